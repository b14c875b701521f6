/*
 * Binds the twenty-seven DiscFragment view fields to views in the fragment's layout and clears
 * them again. The constructor finds each field's view by id in the source view and casts it to the
 * field's type; unbind sets every field back to null. The two calls pair up per view: construct
 * when the view is created, and unbind once when it is destroyed.
 */
package com.branolin.me.module.index.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;

public class DiscFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. It is non-null from construction until unbind, after which null
   * marks the binding as spent.
   */
  private DiscFragment target;

  @UiThread
  public DiscFragment_ViewBinding(DiscFragment target, View source) {
    this.target = target;

    target.icon_new = Utils.findRequiredViewAsType(source, R.id.icon_new, "field 'icon_new'", ImageView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
    target.news_layout = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'news_layout'", RelativeLayout.class);
    target.icon_smile = Utils.findRequiredViewAsType(source, R.id.icon_smile, "field 'icon_smile'", ImageView.class);
    target.smile = Utils.findRequiredViewAsType(source, R.id.smile, "field 'smile'", TextView.class);
    target.smile_layout = Utils.findRequiredViewAsType(source, R.id.smile_layout, "field 'smile_layout'", RelativeLayout.class);
    target.icon_chat = Utils.findRequiredViewAsType(source, R.id.icon_chat, "field 'icon_chat'", ImageView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", TextView.class);
    target.chat_layout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chat_layout'", RelativeLayout.class);
    target.icon_year = Utils.findRequiredViewAsType(source, R.id.icon_year, "field 'icon_year'", ImageView.class);
    target.years = Utils.findRequiredViewAsType(source, R.id.years, "field 'years'", TextView.class);
    target.year_layout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'year_layout'", RelativeLayout.class);
    target.icon_dream = Utils.findRequiredViewAsType(source, R.id.icon_dream, "field 'icon_dream'", ImageView.class);
    target.dream = Utils.findRequiredViewAsType(source, R.id.dream, "field 'dream'", TextView.class);
    target.dream_layout = Utils.findRequiredViewAsType(source, R.id.dream_layout, "field 'dream_layout'", RelativeLayout.class);
    target.icon_lott = Utils.findRequiredViewAsType(source, R.id.icon_lott, "field 'icon_lott'", ImageView.class);
    target.lott = Utils.findRequiredViewAsType(source, R.id.lott, "field 'lott'", TextView.class);
    target.lott_layout = Utils.findRequiredViewAsType(source, R.id.lott_layout, "field 'lott_layout'", RelativeLayout.class);
    target.icon_stel = Utils.findRequiredViewAsType(source, R.id.icon_stel, "field 'icon_stel'", ImageView.class);
    target.stel = Utils.findRequiredViewAsType(source, R.id.stel, "field 'stel'", TextView.class);
    target.stel_layout = Utils.findRequiredViewAsType(source, R.id.stel_layout, "field 'stel_layout'", RelativeLayout.class);
    target.icon_cert = Utils.findRequiredViewAsType(source, R.id.icon_cert, "field 'icon_cert'", ImageView.class);
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", TextView.class);
    target.cert_layout = Utils.findRequiredViewAsType(source, R.id.cert_layout, "field 'cert_layout'", RelativeLayout.class);
    target.sv_index_content = Utils.findRequiredViewAsType(source, R.id.sv_index_content, "field 'sv_index_content'", ScrollView.class);
    target.ptr_index_scroll = Utils.findRequiredViewAsType(source, R.id.ptr_index_scroll, "field 'ptr_index_scroll'", PtrScrollViewLayout.class);
    // scrollView1 is bound last although it is declared before sv_index_content; the order has no
    // effect because each lookup stands alone.
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field before nulling the views, so a second
    // unbind fails instead of running again.
    DiscFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the destroyed view hierarchy be collected while the fragment
    // object itself lives on.
    target.icon_new = null;
    target.news = null;
    target.news_layout = null;
    target.icon_smile = null;
    target.smile = null;
    target.smile_layout = null;
    target.icon_chat = null;
    target.chat = null;
    target.chat_layout = null;
    target.icon_year = null;
    target.years = null;
    target.year_layout = null;
    target.icon_dream = null;
    target.dream = null;
    target.dream_layout = null;
    target.icon_lott = null;
    target.lott = null;
    target.lott_layout = null;
    target.icon_stel = null;
    target.stel = null;
    target.stel_layout = null;
    target.icon_cert = null;
    target.cert = null;
    target.cert_layout = null;
    target.sv_index_content = null;
    target.ptr_index_scroll = null;
    target.scrollView1 = null;
  }
}
