/*
 * Connects FactoryCounseling's annotated view fields to an inflated layout and releases them. The
 * constructor finds each id in source and stores the view on target. unbind nulls all eighteen
 * fields and clears target; after that, another unbind throws.
 */
package io.dcloud.H566B75B0.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H566B75B0.R;

public class FactoryCounseling_ViewBinding<T extends FactoryCounseling> implements Unbinder {
  /**
   * Non-null while bindings are live; null means unbind has already run.
   */
  protected T target;

  @UiThread
  public FactoryCounseling_ViewBinding(T target, View source) {
    this.target = target;

    // v_date is a plain View, so it is found without a type check.
    target.v_date = Utils.findRequiredView(source, R.id.v_date, "field 'v_date'");
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tvWeituofang = Utils.findRequiredViewAsType(source, R.id.tv_weituofang, "field 'tvWeituofang'", TextView.class);
    target.vWeituofang = Utils.findRequiredViewAsType(source, R.id.v_weituofang, "field 'vWeituofang'", LinearLayout.class);
    target.tvProducer = Utils.findRequiredViewAsType(source, R.id.tv_producer, "field 'tvProducer'", TextView.class);
    target.vProducer = Utils.findRequiredViewAsType(source, R.id.v_producer, "field 'vProducer'", LinearLayout.class);
    target.tvYaoqiu = Utils.findRequiredViewAsType(source, R.id.tv_yaoqiu, "field 'tvYaoqiu'", TextView.class);
    target.vYaoqiu = Utils.findRequiredViewAsType(source, R.id.v_yaoqiu, "field 'vYaoqiu'", LinearLayout.class);
    target.tvChukoukeren = Utils.findRequiredViewAsType(source, R.id.tv_chukoukeren, "field 'tvChukoukeren'", TextView.class);
    target.vChukoukeren = Utils.findRequiredViewAsType(source, R.id.v_chukoukeren, "field 'vChukoukeren'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.vCountry = Utils.findRequiredViewAsType(source, R.id.v_country, "field 'vCountry'", LinearLayout.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.vReportType = Utils.findRequiredViewAsType(source, R.id.v_report_type, "field 'vReportType'", LinearLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    // initlister attaches click listeners to these fields, so they must be assigned before it
    // runs.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v_date = null;
    target.tv_date = null;
    target.tvWeituofang = null;
    target.vWeituofang = null;
    target.tvProducer = null;
    target.vProducer = null;
    target.tvYaoqiu = null;
    target.vYaoqiu = null;
    target.tvChukoukeren = null;
    target.vChukoukeren = null;
    target.tvCountry = null;
    target.vCountry = null;
    target.tvReportType = null;
    target.vReportType = null;
    target.tvEndDate = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.scrollView = null;

    // Dropping target releases the activity and makes any later unbind hit the check above.
    this.target = null;
  }
}
