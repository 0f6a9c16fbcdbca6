/*
 * Fills and clears MainFragment's view fields for ButterKnife. The constructor looks up each of
 * the eleven views in the inflated source by id and assigns it to the matching field, and unbind
 * sets those same fields back to null. Both lists must therefore match the @BindView fields.
 * MainFragment obtains this binding through ButterKnife.bind and calls unbind from onDestroyView.
 */
package io.dcloud.H566B75B0.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.utils.InScrollReclyView;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks it for null to detect a
   * second call.
   */
  protected T target;

  @UiThread
  public MainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type, so the layout and the field types must agree.
    target.yanhuo = Utils.findRequiredViewAsType(source, R.id.yanhuo, "field 'yanhuo'", TextView.class);
    target.yanchang = Utils.findRequiredViewAsType(source, R.id.yanchang, "field 'yanchang'", TextView.class);
    target.yanchangfudao = Utils.findRequiredViewAsType(source, R.id.yanchangfudao, "field 'yanchangfudao'", TextView.class);
    target.jiangui = Utils.findRequiredViewAsType(source, R.id.jiangui, "field 'jiangui'", TextView.class);
    target.fanyi = Utils.findRequiredViewAsType(source, R.id.fanyi, "field 'fanyi'", TextView.class);
    target.waimaochang = Utils.findRequiredViewAsType(source, R.id.waimaochang, "field 'waimaochang'", TextView.class);
    target.neimaochang = Utils.findRequiredViewAsType(source, R.id.neimaochang, "field 'neimaochang'", TextView.class);
    target.faguizixun = Utils.findRequiredViewAsType(source, R.id.faguizixun, "field 'faguizixun'", TextView.class);
    target.zhuangxiangzixun = Utils.findRequiredViewAsType(source, R.id.zhuangxiangzixun, "field 'zhuangxiangzixun'", TextView.class);
    target.quanbufenlei = Utils.findRequiredViewAsType(source, R.id.quanbufenlei, "field 'quanbufenlei'", TextView.class);
    target.adRecycleview = Utils.findRequiredViewAsType(source, R.id.adRecycleview, "field 'adRecycleview'", InScrollReclyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yanhuo = null;
    target.yanchang = null;
    target.yanchangfudao = null;
    target.jiangui = null;
    target.fanyi = null;
    target.waimaochang = null;
    target.neimaochang = null;
    target.faguizixun = null;
    target.zhuangxiangzixun = null;
    target.quanbufenlei = null;
    target.adRecycleview = null;

    // Clearing the reference is what makes a repeated unbind hit the exception above.
    this.target = null;
  }
}
