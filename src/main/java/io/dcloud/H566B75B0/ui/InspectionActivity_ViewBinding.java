/*
 * Connects InspectionActivity's view fields to views in the inflated layout and disconnects them
 * again. The constructor looks up each view by its resource id in source. The typed lookups cast
 * the view to the field's class, and a missing id or wrong type fails at once with the quoted
 * field name in the message. unbind clears every field so the activity holds no views after
 * teardown, and clears its own target so a second call is refused.
 */
package io.dcloud.H566B75B0.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H566B75B0.R;

public class InspectionActivity_ViewBinding<T extends InspectionActivity> implements Unbinder {
  /**
   * Kept only so unbind can clear the same activity's fields; it is null once unbinding has
   * happened.
   */
  protected T target;

  /**
   * Must run on the main thread after the layout exists, since every lookup reads the live view
   * tree under source.
   */
  @UiThread
  public InspectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", RadioGroup.class);
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'rg2'", RadioGroup.class);
    target.rg3 = Utils.findRequiredViewAsType(source, R.id.rg3, "field 'rg3'", RadioGroup.class);
    target.rg4 = Utils.findRequiredViewAsType(source, R.id.rg4, "field 'rg4'", RadioGroup.class);
    // Plain findRequiredView returns an untyped View, for fields that are only used as View.
    target.v_producer = Utils.findRequiredView(source, R.id.v_producer, "field 'v_producer'");
    target.v_date = Utils.findRequiredView(source, R.id.v_date, "field 'v_date'");
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.v_type = Utils.findRequiredView(source, R.id.v_type, "field 'v_type'");
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.v_report_type = Utils.findRequiredView(source, R.id.v_report_type, "field 'v_report_type'");
    target.tvProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'tvProducer'", TextView.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.addKuanhao = Utils.findRequiredViewAsType(source, R.id.add_kuanhao, "field 'addKuanhao'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.v_add = Utils.findRequiredViewAsType(source, R.id.v_add, "field 'v_add'", LinearLayout.class);
    target.v_weituofang = Utils.findRequiredView(source, R.id.v_weituofang, "field 'v_weituofang'");
    target.tv_weituofang = Utils.findRequiredViewAsType(source, R.id.tv_weituofang, "field 'tv_weituofang'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_appointment_num = Utils.findRequiredViewAsType(source, R.id.tv_appointment_num, "field 'tv_appointment_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg1 = null;
    target.rg2 = null;
    target.rg3 = null;
    target.rg4 = null;
    target.v_producer = null;
    target.v_date = null;
    target.tv_date = null;
    target.v_type = null;
    target.tv_type = null;
    target.v_report_type = null;
    target.tvProducer = null;
    target.tvReportType = null;
    target.addKuanhao = null;
    target.btnSubmit = null;
    target.v_add = null;
    target.v_weituofang = null;
    target.tv_weituofang = null;
    target.tv_total = null;
    target.et_remark = null;
    target.tv_appointment_num = null;

    // Clearing the reference last marks this binding as used, which the check at the start of
    // unbind relies on.
    this.target = null;
  }
}
