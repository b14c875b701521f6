/*
 * Binds DistroyAccount's three views by id into its fields and clears them on unbind.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class DistroyAccount_ViewBinding implements Unbinder {
    private DistroyAccount target;

    @UiThread
    public DistroyAccount_ViewBinding(DistroyAccount target) {
        // Uses the decor view as the source, which holds the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistroyAccount_ViewBinding(DistroyAccount target, View source) {
        this.target = target;

        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
        // Each lookup is required and typed: a missing id or a view of another class throws at
        // bind time instead of leaving a null field.
        target.modifyLoginPassEtNewPass = Utils.findRequiredViewAsType(source, R.id.modify_login_pass_et_new_pass, "field 'modifyLoginPassEtNewPass'", EditText.class);
        target.modifyLoginPassTvConfirm = Utils.findRequiredViewAsType(source, R.id.modify_login_pass_tv_confirm, "field 'modifyLoginPassTvConfirm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DistroyAccount target = this.target;
        // unbind works only once; the target reference is dropped so the activity is not held
        // afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNum = null;
        target.modifyLoginPassEtNewPass = null;
        target.modifyLoginPassTvConfirm = null;
    }
}
