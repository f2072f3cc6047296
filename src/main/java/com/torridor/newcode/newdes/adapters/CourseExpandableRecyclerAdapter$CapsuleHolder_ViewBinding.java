/*
 * Looks up the three CapsuleHolder views by id in the item view and assigns them to the holder,
 * then clears them again in unbind.
 */
package com.torridor.newcode.newdes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ChapterVitamin.R;

public class CourseExpandableRecyclerAdapter$CapsuleHolder_ViewBinding implements Unbinder {
  private CourseExpandableRecyclerAdapter.CapsuleHolder target;

  @UiThread
  public CourseExpandableRecyclerAdapter$CapsuleHolder_ViewBinding(CourseExpandableRecyclerAdapter.CapsuleHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout lacking one of these ids fails when the holder is created.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'txtName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressModule, "field 'progressBar'", ProgressBar.class);
    target.imgCap = Utils.findRequiredViewAsType(source, R.id.imageCap, "field 'imgCap'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseExpandableRecyclerAdapter.CapsuleHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.progressBar = null;
    target.imgCap = null;
  }
}
