/*
 * Wires the seven ParentHolder fields, including the nested module RecyclerView, to views found by
 * id in the item view, and unbind clears those references again. The ParentHolder constructor uses
 * recyclerView, llCourse and cvParentCourse, so this lookup must have run before it reaches them.
 */
package com.torridor.newcode.newdes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ChapterVitamin.R;

public class CourseExpandableRecyclerAdapter$ParentHolder_ViewBinding implements Unbinder {
  private CourseExpandableRecyclerAdapter.ParentHolder target;

  @UiThread
  public CourseExpandableRecyclerAdapter$ParentHolder_ViewBinding(CourseExpandableRecyclerAdapter.ParentHolder target,
      View source) {
    this.target = target;

    // Any missing id or mismatched view type throws here with the field name, so the course title
    // layout must contain all seven ids.
    target.txtCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'txtCourseName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_course, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'recyclerView'", RecyclerView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.tvCompLabel = Utils.findRequiredViewAsType(source, R.id.tv_comp_label, "field 'tvCompLabel'", TextView.class);
    // cvParentCourse is typed as a LinearLayout, so ll_parent_course must be one in the layout, or
    // the lookup throws.
    target.cvParentCourse = Utils.findRequiredViewAsType(source, R.id.ll_parent_course, "field 'cvParentCourse'", LinearLayout.class);
    target.tvModInfo = Utils.findRequiredViewAsType(source, R.id.tv_mod_info, "field 'tvModInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseExpandableRecyclerAdapter.ParentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind throws instead of passing silently; the
    // view fields are then nulled so the holder stops keeping the item views alive.
    this.target = null;

    target.txtCourseName = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.llCourse = null;
    target.tvCompLabel = null;
    target.cvParentCourse = null;
    target.tvModInfo = null;
  }
}
