/*
 * Binds BaseActivity's search button, back button and title to views found under a source view,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws when an id is missing or the view has the wrong type. Subclass
 * bindings call this constructor first and this unbind last.
 */
package com.torridor.newcode.newdes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ChapterVitamin.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    @UiThread public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'btnSearch'", ImageView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'btnBack'", ImageView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", TextView.class);
    }

    @Override @CallSuper public void unbind() {
        BaseActivity target = this.target;
        // Clearing target on the first unbind makes a second unbind throw instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSearch = null;
        target.btnBack = null;
        target.titleTxt = null;
    }
}
