/*
 * Binds nineteen views of a ModuleActivity to its fields and later clears them. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root view it
 * is given. Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which throws if the id is
 * not found or the view has another type, naming the field in the message. unbind nulls the same
 * fields and forgets the target, so it works once per binding; a second call throws
 * IllegalStateException.
 */
package com.torridor.newcode.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ChapterVitamin.R;

public class ModuleActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private ModuleActivity target;

    @UiThread
    public ModuleActivity_ViewBinding(ModuleActivity target) {
        // The decor view holds the content only after setContentView, so the layout has to be set
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleActivity_ViewBinding(ModuleActivity target, View source) {
        this.target = target;

        // Every lookup is required, so the layout must contain each of these ids with the matching
        // view type, or construction fails at the first one missing.
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.nestedSV = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nestedSV'", NestedScrollView.class);
        target.llMasterParent = Utils.findRequiredViewAsType(source, R.id.ll_master_parent, "field 'llMasterParent'", LinearLayout.class);
        target.llModule = Utils.findRequiredViewAsType(source, R.id.ll_module, "field 'llModule'", LinearLayout.class);
        target.llCompleted = Utils.findRequiredViewAsType(source, R.id.ll_completed, "field 'llCompleted'", LinearLayout.class);
        target.tvCompNo = Utils.findRequiredViewAsType(source, R.id.tv_comp_no, "field 'tvCompNo'", TextView.class);
        target.tvCompLabel = Utils.findRequiredViewAsType(source, R.id.tv_comp_label, "field 'tvCompLabel'", TextView.class);
        target.llPending = Utils.findRequiredViewAsType(source, R.id.ll_pending, "field 'llPending'", LinearLayout.class);
        target.tvPendingNo = Utils.findRequiredViewAsType(source, R.id.tv_pending_no, "field 'tvPendingNo'", TextView.class);
        target.tvPendingLabel = Utils.findRequiredViewAsType(source, R.id.tv_pending_label, "field 'tvPendingLabel'", TextView.class);
        target.tvAllNo = Utils.findRequiredViewAsType(source, R.id.tv_all_no, "field 'tvAllNo'", TextView.class);
        target.tvAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_all_label, "field 'tvAllLabel'", TextView.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The ViewPager is looked up under the id f_list_row_ll, so the layout must put a
        // ViewPager at that id or the type check throws.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.f_list_row_ll, "field 'viewPager'", ViewPager.class);
        target.llSorting = Utils.findRequiredViewAsType(source, R.id.ll_sorting, "field 'llSorting'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // tvTitle comes from tv_title here, while the other binding in this package takes its
        // title from the id title.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tv_no_data_found, "field 'tvNoDataFound'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleActivity target = this.target;
        // Copying target to a local and nulling the field first makes a repeated unbind throw
        // instead of clearing an activity twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's hold on the view tree; any code that uses
        // these fields after unbind meets null.
        target.mDrawer = null;
        target.nestedSV = null;
        target.llMasterParent = null;
        target.llModule = null;
        target.llCompleted = null;
        target.tvCompNo = null;
        target.tvCompLabel = null;
        target.llPending = null;
        target.tvPendingNo = null;
        target.tvPendingLabel = null;
        target.tvAllNo = null;
        target.tvAllLabel = null;
        target.llAll = null;
        target.recyclerView = null;
        target.viewPager = null;
        target.llSorting = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.tvNoDataFound = null;
    }
}
