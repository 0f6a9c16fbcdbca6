/*
 * Binds tv_coupon and tv_share of RecommendPrizesActivity from the inflated layout, and unbind
 * sets both to null before dropping the activity.
 */
package io.dcloud.H566B75B0.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H566B75B0.R;

public class RecommendPrizesActivity_ViewBinding<T extends RecommendPrizesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendPrizesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_coupon = null;
    target.tv_share = null;

    this.target = null;
  }
}
