/*
 * Binds OrderDetailsActivity's annotated view fields. The constructor looks up each id inside
 * source and assigns the view to the activity's package-visible field, and unbind sets every one
 * of those fields back to null. Utils.findRequiredViewAsType fails with an error naming the field
 * when an id is missing or holds a view of the wrong type. The assignments must stay in step with
 * the @BindView fields: a field that has no line here stays null and causes a NullPointerException
 * at its first use. The binding object keeps the activity in target until unbind releases it.
 */
package io.dcloud.H566B75B0.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoLinearLayout;

import io.dcloud.H566B75B0.R;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been released.
   */
  protected T target;

  /**
   * Runs on the UI thread, once the layout holding these ids has been inflated into source. Every
   * lookup is required, so one missing id stops the binding.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar title view is bound even though the activity shown never sets its text.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tvPname'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvInspectionTime = Utils.findRequiredViewAsType(source, R.id.tv_inspectionTime, "field 'tvInspectionTime'", TextView.class);
    // The id prefix suggests an edit field, but the view is bound and cast only as a TextView.
    target.etInspectionRequire = Utils.findRequiredViewAsType(source, R.id.et_inspection_require, "field 'etInspectionRequire'", TextView.class);
    target.vInspectionRequire = Utils.findRequiredViewAsType(source, R.id.v_inspection_require, "field 'vInspectionRequire'", AutoLinearLayout.class);
    target.entrustTypeName = Utils.findRequiredViewAsType(source, R.id.entrust_type_name, "field 'entrustTypeName'", TextView.class);
    target.vClientRequire = Utils.findRequiredViewAsType(source, R.id.v_client_require, "field 'vClientRequire'", AutoLinearLayout.class);
    target.inspectionLevelName = Utils.findRequiredViewAsType(source, R.id.inspection_level_name, "field 'inspectionLevelName'", TextView.class);
    target.vInspectionLevel = Utils.findRequiredViewAsType(source, R.id.v_inspection_level, "field 'vInspectionLevel'", AutoLinearLayout.class);
    target.tvQualityLevelSlight = Utils.findRequiredViewAsType(source, R.id.tv_quality_level_slight, "field 'tvQualityLevelSlight'", TextView.class);
    target.qualitySerious = Utils.findRequiredViewAsType(source, R.id.quality_serious, "field 'qualitySerious'", TextView.class);
    target.vQualityStands = Utils.findRequiredViewAsType(source, R.id.v_quality_stands, "field 'vQualityStands'", AutoLinearLayout.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvReportTypeName = Utils.findRequiredViewAsType(source, R.id.tv_report_type_name, "field 'tvReportTypeName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvReOne = Utils.findRequiredViewAsType(source, R.id.tv_reOne, "field 'tvReOne'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.v_prono = Utils.findRequiredViewAsType(source, R.id.v_prono, "field 'v_prono'", AutoLinearLayout.class);
    target.tv_pro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tv_pro'", TextView.class);
    // v_photo and v_foot are declared as plain View, so they are found without a type check; only
    // a click listener and visibility are used on them.
    target.v_photo = Utils.findRequiredView(source, R.id.v_photo, "field 'v_photo'");
    // The three stubs are bound as ViewStub. After one is inflated it leaves the view tree, but
    // the field still points to it.
    target.mviewstub = Utils.findRequiredViewAsType(source, R.id.mviewstub, "field 'mviewstub'", ViewStub.class);
    target.mviewstub_yiwancheng = Utils.findRequiredViewAsType(source, R.id.mviewstub_yiwancheng, "field 'mviewstub_yiwancheng'", ViewStub.class);
    target.mviewstub_fuwuzhong = Utils.findRequiredViewAsType(source, R.id.mviewstub_fuwuzhong, "field 'mviewstub_fuwuzhong'", ViewStub.class);
    target.pay_status = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'pay_status'", TextView.class);
    target.v_foot = Utils.findRequiredView(source, R.id.v_foot, "field 'v_foot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, so nothing uses views
    // after unbinding.
    target.tvToolbar = null;
    target.tvType = null;
    target.tvPname = null;
    target.tvOrderNo = null;
    target.tvInspectionTime = null;
    target.etInspectionRequire = null;
    target.vInspectionRequire = null;
    target.entrustTypeName = null;
    target.vClientRequire = null;
    target.inspectionLevelName = null;
    target.vInspectionLevel = null;
    target.tvQualityLevelSlight = null;
    target.qualitySerious = null;
    target.vQualityStands = null;
    target.tvCategoryName = null;
    target.tvReportTypeName = null;
    target.tvRemark = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvReOne = null;
    target.tvReport = null;
    target.v_prono = null;
    target.tv_pro = null;
    target.v_photo = null;
    target.mviewstub = null;
    target.mviewstub_yiwancheng = null;
    target.mviewstub_fuwuzhong = null;
    target.pay_status = null;
    target.v_foot = null;

    // Releases the activity itself and arms the check above against repeated calls.
    this.target = null;
  }
}
