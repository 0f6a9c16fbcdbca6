/*
 * Connects the sixteen @BindView fields of FactoryInspection to their views and releases them
 * again. The constructor looks up each id in source and stores the view on target. Every lookup is
 * a required one, so a missing view or a wrong type stops binding with an exception that names the
 * field. unbind nulls the same fields and may be called once; a second call throws.
 */
package io.dcloud.H566B75B0.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H566B75B0.R;

public class FactoryInspection_ViewBinding<T extends FactoryInspection> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are
   * cleared.
   */
  protected T target;

  @UiThread
  public FactoryInspection_ViewBinding(T target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it to the given class; the quoted text names
    // the field in ButterKnife's error if the view is absent or of another type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.vDate = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'vDate'", LinearLayout.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.vReportType = Utils.findRequiredViewAsType(source, R.id.v_report_type, "field 'vReportType'", LinearLayout.class);
    target.vProducer = Utils.findRequiredViewAsType(source, R.id.v_producer, "field 'vProducer'", LinearLayout.class);
    target.tvYaochangyaoqiu = Utils.findRequiredViewAsType(source, R.id.tv_yaochangyaoqiu, "field 'tvYaochangyaoqiu'", TextView.class);
    target.vYaochangyaoqiu = Utils.findRequiredViewAsType(source, R.id.v_yaochangyaoqiu, "field 'vYaochangyaoqiu'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.vCountry = Utils.findRequiredViewAsType(source, R.id.v_country, "field 'vCountry'", LinearLayout.class);
    target.etPlanSize = Utils.findRequiredViewAsType(source, R.id.et_plan_size, "field 'etPlanSize'", EditText.class);
    target.tv_weituofang = Utils.findRequiredViewAsType(source, R.id.tv_weituofang, "field 'tv_weituofang'", TextView.class);
    target.vPlanSize = Utils.findRequiredViewAsType(source, R.id.v_plan_size, "field 'vPlanSize'", LinearLayout.class);
    target.tvProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'tvProducer'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // v_weituofang is declared as a plain View, so it needs no cast and uses the untyped lookup.
    target.v_weituofang = Utils.findRequiredView(source, R.id.v_weituofang, "field 'v_weituofang'");
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.vDate = null;
    target.tvReportType = null;
    target.vReportType = null;
    target.vProducer = null;
    target.tvYaochangyaoqiu = null;
    target.vYaochangyaoqiu = null;
    target.tvCountry = null;
    target.vCountry = null;
    target.etPlanSize = null;
    target.tv_weituofang = null;
    target.vPlanSize = null;
    target.tvProducer = null;
    target.btnSubmit = null;
    target.v_weituofang = null;
    target.et_remark = null;

    // Dropping the reference lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
