/*
 * Connects each view field of POSActivity to the view with its layout id and releases them again.
 * The one-argument constructor uses the activity window's decor view as the search root. The
 * two-argument constructor looks up every id under source, casts each view to its field's type and
 * stores it on the target. unbind clears the held target and every field, and it may be called
 * only once.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;

public class POSActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private POSActivity target;

  @UiThread
  public POSActivity_ViewBinding(POSActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public POSActivity_ViewBinding(POSActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the quoted
    // field name appears in that error. Field order follows the declarations in POSActivity.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.cardImage1 = Utils.findRequiredViewAsType(source, R.id.card_image_1, "field 'cardImage1'", ImageView.class);
    target.cardImage2 = Utils.findRequiredViewAsType(source, R.id.card_image_2, "field 'cardImage2'", ImageView.class);
    target.cardImage3 = Utils.findRequiredViewAsType(source, R.id.card_image_3, "field 'cardImage3'", ImageView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.banknum = Utils.findRequiredViewAsType(source, R.id.banknum, "field 'banknum'", TextView.class);
    target.bankImage1 = Utils.findRequiredViewAsType(source, R.id.bank_image_1, "field 'bankImage1'", ImageView.class);
    target.bankImage2 = Utils.findRequiredViewAsType(source, R.id.bank_image_2, "field 'bankImage2'", ImageView.class);
    target.bankSelect1 = Utils.findRequiredViewAsType(source, R.id.bank_select_1, "field 'bankSelect1'", TextView.class);
    target.bankSelect2 = Utils.findRequiredViewAsType(source, R.id.bank_select_2, "field 'bankSelect2'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", LinearLayout.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessNum = Utils.findRequiredViewAsType(source, R.id.business_num, "field 'businessNum'", TextView.class);
    target.shopImage1 = Utils.findRequiredViewAsType(source, R.id.shop_image_1, "field 'shopImage1'", ImageView.class);
    target.shopImage2 = Utils.findRequiredViewAsType(source, R.id.shop_image_2, "field 'shopImage2'", ImageView.class);
    target.shopImage3 = Utils.findRequiredViewAsType(source, R.id.shop_image_3, "field 'shopImage3'", ImageView.class);
    target.business = Utils.findRequiredViewAsType(source, R.id.business, "field 'business'", LinearLayout.class);
    target.ivUsernameTip = Utils.findRequiredViewAsType(source, R.id.iv_username_tip, "field 'ivUsernameTip'", ImageView.class);
    target.innerGone = Utils.findRequiredViewAsType(source, R.id.inner_gone, "field 'innerGone'", LinearLayout.class);
    target.businessLl = Utils.findRequiredViewAsType(source, R.id.business_ll, "field 'businessLl'", LinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    POSActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so none of them is used
    // after unbinding.
    target.name = null;
    target.phonenum = null;
    target.address = null;
    target.cardImage1 = null;
    target.cardImage2 = null;
    target.cardImage3 = null;
    target.bank = null;
    target.banknum = null;
    target.bankImage1 = null;
    target.bankImage2 = null;
    target.bankSelect1 = null;
    target.bankSelect2 = null;
    target.message = null;
    target.businessName = null;
    target.businessNum = null;
    target.shopImage1 = null;
    target.shopImage2 = null;
    target.shopImage3 = null;
    target.business = null;
    target.ivUsernameTip = null;
    target.innerGone = null;
    target.businessLl = null;
    target.tvNext = null;
  }
}
