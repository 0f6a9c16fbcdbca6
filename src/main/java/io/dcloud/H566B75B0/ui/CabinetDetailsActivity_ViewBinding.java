/*
 * Connects CabinetDetailsActivity's annotated view fields to the views of an inflated layout, and
 * releases them again. The constructor looks up each id in source and assigns the result to the
 * matching field on target. unbind sets every one of those fields to null and drops target; after
 * that, a further unbind throws.
 */
package io.dcloud.H566B75B0.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoLinearLayout;

import io.dcloud.H566B75B0.R;

public class CabinetDetailsActivity_ViewBinding<T extends CabinetDetailsActivity> implements Unbinder {
  /**
   * Non-null while bindings are live; null marks them as cleared.
   */
  protected T target;

  @UiThread
  public CabinetDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvWeituofang = Utils.findRequiredViewAsType(source, R.id.tv_weituofang, "field 'tvWeituofang'", TextView.class);
    target.vWeituofang = Utils.findRequiredViewAsType(source, R.id.v_weituofang, "field 'vWeituofang'", AutoLinearLayout.class);
    target.tvProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'tvProducer'", TextView.class);
    target.vProducer = Utils.findRequiredViewAsType(source, R.id.v_producer, "field 'vProducer'", AutoLinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.vCountry = Utils.findRequiredViewAsType(source, R.id.v_country, "field 'vCountry'", AutoLinearLayout.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", TextView.class);
    target.tvQuerenyang = Utils.findRequiredViewAsType(source, R.id.tv_querenyang, "field 'tvQuerenyang'", TextView.class);
    target.vQuerenyang = Utils.findRequiredViewAsType(source, R.id.v_querenyang, "field 'vQuerenyang'", AutoLinearLayout.class);
    target.tvChoucha = Utils.findRequiredViewAsType(source, R.id.tv_choucha, "field 'tvChoucha'", TextView.class);
    target.vChoucha = Utils.findRequiredViewAsType(source, R.id.v_choucha, "field 'vChoucha'", AutoLinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.vDate = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'vDate'", AutoLinearLayout.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.vReportType = Utils.findRequiredViewAsType(source, R.id.v_report_type, "field 'vReportType'", AutoLinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWeituofang = null;
    target.vWeituofang = null;
    target.tvProducer = null;
    target.vProducer = null;
    target.tvCountry = null;
    target.vCountry = null;
    target.etCount = null;
    target.tvQuerenyang = null;
    target.vQuerenyang = null;
    target.tvChoucha = null;
    target.vChoucha = null;
    target.tvDate = null;
    target.vDate = null;
    target.tvReportType = null;
    target.vReportType = null;
    target.etRemark = null;

    // Clearing target releases the activity and triggers the check above on any later call.
    this.target = null;
  }
}
