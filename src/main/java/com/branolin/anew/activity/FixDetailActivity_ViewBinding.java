/*
 * Fills the ten view fields of FixDetailActivity from a root view and clears them again. The
 * constructor looks up each view by id and assigns it straight to the package-visible field.
 * unbind nulls every field and can run only once per instance.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.MyGridView;

public class FixDetailActivity_ViewBinding implements Unbinder {
  private FixDetailActivity target;

  @UiThread
  public FixDetailActivity_ViewBinding(FixDetailActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixDetailActivity_ViewBinding(FixDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in that error.
    target.fitImage = Utils.findRequiredViewAsType(source, R.id.fit_image, "field 'fitImage'", ImageView.class);
    target.gradview = Utils.findRequiredViewAsType(source, R.id.gradview, "field 'gradview'", MyGridView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", LinearLayout.class);
    target.tableContent = Utils.findRequiredViewAsType(source, R.id.table_content, "field 'tableContent'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", LinearLayout.class);
    target.gridAllText = Utils.findRequiredViewAsType(source, R.id.grid_all_text, "field 'gridAllText'", TextView.class);
    target.buttonConmit = Utils.findRequiredViewAsType(source, R.id.button_conmit, "field 'buttonConmit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixDetailActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the activity
    // after unbinding.
    this.target = null;

    // After this the activity's view fields are null, and any later use of them, such as setData
    // from a late network reply, fails.
    target.fitImage = null;
    target.gradview = null;
    target.table = null;
    target.tableContent = null;
    target.hint = null;
    target.introduce = null;
    target.money = null;
    target.submit = null;
    target.gridAllText = null;
    target.buttonConmit = null;
  }
}
