/*
 * Binds the module list screen's RecyclerView and total label after the base binding has filled
 * the search button, back button and title. unbind clears these two fields and then calls the base
 * unbind, which clears the shared ones; a second unbind throws in either class.
 */
package com.torridor.newcode.newdes.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ChapterVitamin.R;

public class ModuleListActivityNew_ViewBinding extends BaseActivity_ViewBinding {
    private ModuleListActivityNew target;

    @UiThread public ModuleListActivityNew_ViewBinding(ModuleListActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public ModuleListActivityNew_ViewBinding(ModuleListActivityNew target, View source) {
        super(target, source);
        this.target = target;

        // Both ids must be in module_list_layout, or findRequiredViewAsType throws while the
        // screen is created.
        target.rvMod = Utils.findRequiredViewAsType(source, R.id.rv_mod, "field 'rvMod'", RecyclerView.class);
        target.tvItemNo = Utils.findRequiredViewAsType(source, R.id.tv_item_no, "field 'tvItemNo'", TextView.class);
    }

    @Override public void unbind() {
        ModuleListActivityNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMod = null;
        target.tvItemNo = null;

        super.unbind();
    }
}
