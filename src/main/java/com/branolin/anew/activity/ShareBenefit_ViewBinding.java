/*
 * Binds the four views ShareBenefit needs (the edit box, the search text, the tab layout and the
 * fragment container) by id into its fields through ButterKnife, and clears them again when unbind
 * is called.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class ShareBenefit_ViewBinding implements Unbinder {
    private ShareBenefit target;

    @UiThread
    public ShareBenefit_ViewBinding(ShareBenefit target) {
        // With no explicit root, the window's decor view is searched, so the activity's layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareBenefit_ViewBinding(ShareBenefit target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type, so a layout change fails here instead of leaving a null field.
        target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", EditText.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tablayout_holder, "field 'tab'", TabLayout.class);
        target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareBenefit target = this.target;
        // A second unbind throws because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editView = null;
        target.search = null;
        target.tab = null;
        target.fragmentContent = null;
    }
}
