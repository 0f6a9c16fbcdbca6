/*
 * Connects ReportPhotoActivity to its photo grid. The constructor finds the view with id
 * image_gridView under source and throws IllegalStateException if it is missing or is not an
 * ImageGridView. unbind nulls the field and the target, and it throws if called a second time.
 */
package io.dcloud.H566B75B0.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.ImageGridView;

public class ReportPhotoActivity_ViewBinding<T extends ReportPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.image_gridView = Utils.findRequiredViewAsType(source, R.id.image_gridView, "field 'image_gridView'", ImageGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image_gridView = null;

    this.target = null;
  }
}
