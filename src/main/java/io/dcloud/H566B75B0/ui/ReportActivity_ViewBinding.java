/*
 * Connects a ReportActivity instance to the views of a layout that already exists: the constructor
 * looks up each view by resource id under the given source view and stores it in the matching
 * field of the target, and unbind reverses this by nulling those same fields. The binder keeps the
 * target between these two calls, and whether that reference is null is how unbind tells that
 * clearing has already happened. The call order is fixed: construct once after the layout is in
 * place, then call unbind at most once. Each lookup fails at once, so a layout missing any of
 * these ids stops binding rather than leaving a field null.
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

/**
 * The type parameter lets this binder serve ReportActivity or any subclass of it. The fields it
 * writes must be reachable from this package, because it assigns them directly.
 */
public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to reject a
   * second call.
   */
  protected T target;

  /**
   * Must run on the main thread, and source must already contain every id looked up below. The
   * target is stored before any lookup, so if a lookup throws partway, the fields set before it
   * stay assigned on the activity, and no binder is returned to the caller.
   */
  @UiThread
  public ReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType searches source for the id and casts the result to the given
    // class. If the id is absent, or the view is not of that class, it throws
    // IllegalStateException with a message that includes the quoted description, such as field
    // 'tvOrderClient', so the quoted name shows which field failed.
    target.tvOrderClient = Utils.findRequiredViewAsType(source, R.id.tv_order_client, "field 'tvOrderClient'", TextView.class);
    // Fields prefixed v are looked up as AutoLinearLayout, so the layout must use that class or a
    // subclass for these ids; a plain LinearLayout under one of them fails the cast and throws.
    target.vOrderType = Utils.findRequiredViewAsType(source, R.id.v_order_type, "field 'vOrderType'", AutoLinearLayout.class);
    target.tvOrderProducers = Utils.findRequiredViewAsType(source, R.id.tv_order_producers, "field 'tvOrderProducers'", TextView.class);
    target.vOrderProducers = Utils.findRequiredViewAsType(source, R.id.v_order_producers, "field 'vOrderProducers'", AutoLinearLayout.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.vOrderNum = Utils.findRequiredViewAsType(source, R.id.v_order_num, "field 'vOrderNum'", AutoLinearLayout.class);
    target.tvInspectionTime = Utils.findRequiredViewAsType(source, R.id.tv_inspection_time, "field 'tvInspectionTime'", TextView.class);
    target.vInspectionTime = Utils.findRequiredViewAsType(source, R.id.v_inspection_time, "field 'vInspectionTime'", AutoLinearLayout.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.vArriveTime = Utils.findRequiredViewAsType(source, R.id.v_arrive_time, "field 'vArriveTime'", AutoLinearLayout.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.vLeaveTime = Utils.findRequiredViewAsType(source, R.id.v_leave_time, "field 'vLeaveTime'", AutoLinearLayout.class);
    target.vOrderServerTime = Utils.findRequiredViewAsType(source, R.id.v_order_server_time, "field 'vOrderServerTime'", AutoLinearLayout.class);
    // Fields prefixed et are requested only as TextView, so the layout may put a TextView or any
    // subclass of it, such as EditText, under these ids.
    target.etInspectionRequire = Utils.findRequiredViewAsType(source, R.id.et_inspection_require, "field 'etInspectionRequire'", TextView.class);
    target.vInspectionRequire = Utils.findRequiredViewAsType(source, R.id.v_inspection_require, "field 'vInspectionRequire'", AutoLinearLayout.class);
    target.tvClientRequire = Utils.findRequiredViewAsType(source, R.id.tv_client_require, "field 'tvClientRequire'", TextView.class);
    target.vClientRequire = Utils.findRequiredViewAsType(source, R.id.v_client_require, "field 'vClientRequire'", AutoLinearLayout.class);
    target.tvInspectionLevel = Utils.findRequiredViewAsType(source, R.id.tv_inspection_level, "field 'tvInspectionLevel'", TextView.class);
    target.vInspectionLevel = Utils.findRequiredViewAsType(source, R.id.v_inspection_level, "field 'vInspectionLevel'", AutoLinearLayout.class);
    target.etQualityStands = Utils.findRequiredViewAsType(source, R.id.et_quality_stands, "field 'etQualityStands'", TextView.class);
    target.tvQualityLevelSlight = Utils.findRequiredViewAsType(source, R.id.tv_quality_level_slight, "field 'tvQualityLevelSlight'", TextView.class);
    target.tvQualityLevelSerious = Utils.findRequiredViewAsType(source, R.id.tv_quality_level_serious, "field 'tvQualityLevelSerious'", TextView.class);
    target.vQualityStands = Utils.findRequiredViewAsType(source, R.id.v_quality_stands, "field 'vQualityStands'", AutoLinearLayout.class);
    target.vOrderDetailNumber = Utils.findRequiredViewAsType(source, R.id.v_order_detail_number, "field 'vOrderDetailNumber'", AutoLinearLayout.class);
    target.tvInspectionProductsNum = Utils.findRequiredViewAsType(source, R.id.tv_inspection_products_num, "field 'tvInspectionProductsNum'", TextView.class);
    target.vOrderProductsNum = Utils.findRequiredViewAsType(source, R.id.v_order_products_num, "field 'vOrderProductsNum'", AutoLinearLayout.class);
    target.etProductsName = Utils.findRequiredViewAsType(source, R.id.et_products_name, "field 'etProductsName'", TextView.class);
    target.vOrderProductsPhoto = Utils.findRequiredViewAsType(source, R.id.v_order_products_photo, "field 'vOrderProductsPhoto'", AutoLinearLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", TextView.class);
    target.vOrderProductType = Utils.findRequiredViewAsType(source, R.id.v_order_product_type, "field 'vOrderProductType'", AutoLinearLayout.class);
    target.etRealNum = Utils.findRequiredViewAsType(source, R.id.et_real_num, "field 'etRealNum'", TextView.class);
    target.vOrderAppointmentMember = Utils.findRequiredViewAsType(source, R.id.v_order_appointment_member, "field 'vOrderAppointmentMember'", AutoLinearLayout.class);
    target.etSampleNum = Utils.findRequiredViewAsType(source, R.id.et_sample_num, "field 'etSampleNum'", TextView.class);
    target.vOrderReportType = Utils.findRequiredViewAsType(source, R.id.v_order_report_type, "field 'vOrderReportType'", AutoLinearLayout.class);
    target.vOrderRemark = Utils.findRequiredViewAsType(source, R.id.v_order_remark, "field 'vOrderRemark'", AutoLinearLayout.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.vInspectionPhoto = Utils.findRequiredViewAsType(source, R.id.v_inspection_photo, "field 'vInspectionPhoto'", AutoLinearLayout.class);
    target.etCartonSize = Utils.findRequiredViewAsType(source, R.id.et_carton_size, "field 'etCartonSize'", TextView.class);
    target.vCartonSize = Utils.findRequiredViewAsType(source, R.id.v_carton_size, "field 'vCartonSize'", AutoLinearLayout.class);
    target.etCartonWeight = Utils.findRequiredViewAsType(source, R.id.et_carton_weight, "field 'etCartonWeight'", TextView.class);
    target.vCartonWeight = Utils.findRequiredViewAsType(source, R.id.v_carton_weight, "field 'vCartonWeight'", AutoLinearLayout.class);
    target.etProductSize = Utils.findRequiredViewAsType(source, R.id.et_product_size, "field 'etProductSize'", TextView.class);
    target.vProductSize = Utils.findRequiredViewAsType(source, R.id.v_product_size, "field 'vProductSize'", AutoLinearLayout.class);
    target.etProductWeight = Utils.findRequiredViewAsType(source, R.id.et_product_weight, "field 'etProductWeight'", TextView.class);
    target.vProductWeight = Utils.findRequiredViewAsType(source, R.id.v_product_weight, "field 'vProductWeight'", AutoLinearLayout.class);
    target.etSingleCartonNum = Utils.findRequiredViewAsType(source, R.id.et_single_carton_num, "field 'etSingleCartonNum'", TextView.class);
    target.vSingleCartonNum = Utils.findRequiredViewAsType(source, R.id.v_single_carton_num, "field 'vSingleCartonNum'", AutoLinearLayout.class);
    target.etNumberOfInnerBoxes = Utils.findRequiredViewAsType(source, R.id.et_number_of_inner_boxes, "field 'etNumberOfInnerBoxes'", TextView.class);
    target.vNumberOfInnerBoxes = Utils.findRequiredViewAsType(source, R.id.v_number_of_inner_boxes, "field 'vNumberOfInnerBoxes'", AutoLinearLayout.class);
    target.vBadProduct = Utils.findRequiredViewAsType(source, R.id.v_bad_product, "field 'vBadProduct'", AutoLinearLayout.class);
    target.etBadProductsInstruction = Utils.findRequiredViewAsType(source, R.id.et_bad_products_instruction, "field 'etBadProductsInstruction'", TextView.class);
    target.vBadProductsDescribe = Utils.findRequiredViewAsType(source, R.id.v_bad_products_describe, "field 'vBadProductsDescribe'", AutoLinearLayout.class);
    target.vBadProductsPhoto = Utils.findRequiredViewAsType(source, R.id.v_bad_products_photo, "field 'vBadProductsPhoto'", AutoLinearLayout.class);
    target.vSummarizeReport = Utils.findRequiredViewAsType(source, R.id.v_summarize_report, "field 'vSummarizeReport'", AutoLinearLayout.class);
    target.etReportSummarize = Utils.findRequiredViewAsType(source, R.id.et_report_summarize, "field 'etReportSummarize'", TextView.class);
    // badLevel and orderNum use ids without the tv, v or et prefixes of the others, but they go
    // through the same required lookup, so they too must exist in the layout.
    target.badLevel=Utils.findRequiredViewAsType(source, R.id.bad_level, "field 'badLevel'", TextView.class);
    target.orderNum=Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind is one-shot; a caller that may tear
    // down twice has to guard the call itself.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These assignments mirror the constructor's one for one. A view field added above must also
    // be cleared here, or the activity keeps that view after unbind.
    target.tvOrderClient = null;
    target.vOrderType = null;
    target.tvOrderProducers = null;
    target.vOrderProducers = null;
    target.tvOrderAddress = null;
    target.vOrderNum = null;
    target.tvInspectionTime = null;
    target.vInspectionTime = null;
    target.tvArriveTime = null;
    target.vArriveTime = null;
    target.tvLeaveTime = null;
    target.vLeaveTime = null;
    target.vOrderServerTime = null;
    target.etInspectionRequire = null;
    target.vInspectionRequire = null;
    target.tvClientRequire = null;
    target.vClientRequire = null;
    target.tvInspectionLevel = null;
    target.vInspectionLevel = null;
    target.etQualityStands = null;
    target.tvQualityLevelSlight = null;
    target.tvQualityLevelSerious = null;
    target.vQualityStands = null;
    target.vOrderDetailNumber = null;
    target.tvInspectionProductsNum = null;
    target.vOrderProductsNum = null;
    target.etProductsName = null;
    target.vOrderProductsPhoto = null;
    target.etNumber = null;
    target.vOrderProductType = null;
    target.etRealNum = null;
    target.vOrderAppointmentMember = null;
    target.etSampleNum = null;
    target.vOrderReportType = null;
    target.vOrderRemark = null;
    target.tvLanguage = null;
    target.vInspectionPhoto = null;
    target.etCartonSize = null;
    target.vCartonSize = null;
    target.etCartonWeight = null;
    target.vCartonWeight = null;
    target.etProductSize = null;
    target.vProductSize = null;
    target.etProductWeight = null;
    target.vProductWeight = null;
    target.etSingleCartonNum = null;
    target.vSingleCartonNum = null;
    target.etNumberOfInnerBoxes = null;
    target.vNumberOfInnerBoxes = null;
    target.vBadProduct = null;
    target.etBadProductsInstruction = null;
    target.vBadProductsDescribe = null;
    target.vBadProductsPhoto = null;
    target.vSummarizeReport = null;
    target.etReportSummarize = null;
    target.badLevel=null;
    target.orderNum=null;

    // Cleared last, after all fields are nulled; this releases the binder's hold on the activity
    // and makes the check above reject any later call.
    this.target = null;
  }
}
