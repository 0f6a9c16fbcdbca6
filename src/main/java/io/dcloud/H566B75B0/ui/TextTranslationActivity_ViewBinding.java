/*
 * Butter Knife binder for TextTranslationActivity: the constructor looks up v_baojia in the source
 * view, failing if it is absent, and stores it on the target; unbind clears that field and the
 * target.
 */
package io.dcloud.H566B75B0.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H566B75B0.R;

public class TextTranslationActivity_ViewBinding<T extends TextTranslationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TextTranslationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.v_baojia = Utils.findRequiredView(source, R.id.v_baojia, "field 'v_baojia'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v_baojia = null;

    this.target = null;
  }
}
