/*
 * Binds the module screen's RecyclerView after the base binding has filled the search button, back
 * button and title. unbind clears it first and then calls the base unbind, which clears the shared
 * fields; a second unbind throws.
 */
package com.torridor.newcode.newdes.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ChapterVitamin.R;

public class MultiModuleActivityNew_ViewBinding extends BaseActivity_ViewBinding {
    private MultiModuleActivityNew target;

    @UiThread public MultiModuleActivityNew_ViewBinding(MultiModuleActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public MultiModuleActivityNew_ViewBinding(MultiModuleActivityNew target, View source) {
        super(target, source);
        this.target = target;

        // recyclerModule must be in activity_multi_module_new, or findRequiredViewAsType throws
        // while the screen is created.
        target.recModule = Utils.findRequiredViewAsType(source, R.id.recyclerModule, "field 'recModule'", RecyclerView.class);
    }

    @Override public void unbind() {
        MultiModuleActivityNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recModule = null;

        super.unbind();
    }
}
