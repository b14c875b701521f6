/*
 * Binds AddAddressDetail's view fields to views under a given root and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which throws when the id is missing from the
 * layout or the view has another type, so the layout set in initContentView must contain all nine
 * ids. No click listeners are attached here; those come from bindListener in the activity.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class AddAddressDetail_ViewBinding implements Unbinder {
  private AddAddressDetail target;

  @UiThread
  public AddAddressDetail_ViewBinding(AddAddressDetail target) {
    // The one-argument form looks up views under the window's decor view, so it works only after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressDetail_ViewBinding(AddAddressDetail target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", EditText.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.locationDetail = Utils.findRequiredViewAsType(source, R.id.location_detail, "field 'locationDetail'", EditText.class);
    target.addressGone = Utils.findRequiredViewAsType(source, R.id.address_gone, "field 'addressGone'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", LinearLayout.class);
    target.isdefault = Utils.findRequiredViewAsType(source, R.id.isdefault, "field 'isdefault'", ImageView.class);
    target.addlocation = Utils.findRequiredViewAsType(source, R.id.addlocation, "field 'addlocation'", RelativeLayout.class);
    target.llIsdefault = Utils.findRequiredViewAsType(source, R.id.ll_isdefault, "field 'llIsdefault'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressDetail target = this.target;
    // unbind works once: it drops the target reference and nulls every bound field, and a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phonenum = null;
    target.location = null;
    target.locationDetail = null;
    target.addressGone = null;
    target.btnSave = null;
    target.isdefault = null;
    target.addlocation = null;
    target.llIsdefault = null;
  }
}
