/*
 * Binds the material screen's RecyclerView and TabLayout after the base binding has filled the
 * search button, back button and title. unbind clears these two fields first and then calls the
 * base unbind, which clears the shared ones; both throw on a second call.
 */
package com.torridor.newcode.newdes.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ChapterVitamin.R;

public class ModuleActivityTest_ViewBinding extends BaseActivity_ViewBinding {
    private ModuleActivityTest target;

    @UiThread public ModuleActivityTest_ViewBinding(ModuleActivityTest target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public ModuleActivityTest_ViewBinding(ModuleActivityTest target, View source) {
        super(target, source);
        this.target = target;

        // Both ids must be in activity_module_test, or findRequiredViewAsType throws while the
        // screen is created.
        target.recModule = Utils.findRequiredViewAsType(source, R.id.recyclerModule, "field 'recModule'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabModules, "field 'tabLayout'", TabLayout.class);
    }

    @Override public void unbind() {
        ModuleActivityTest target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recModule = null;
        target.tabLayout = null;

        super.unbind();
    }
}
