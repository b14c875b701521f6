/*
 * Wires the dream screen's views into the activity. Each field is looked up by id in the given
 * root, and the press button also gets a click listener that forwards to the activity's onClick.
 * unbind nulls every field, then removes that listener and drops the kept button reference. It can
 * run only once.
 */
package com.branolin.me.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.MyListView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;

public class NewsDreamActivity_ViewBinding implements Unbinder {
  private NewsDreamActivity target;

  /**
   * Kept separately so that unbind can still remove the click listener after target.press has been
   * nulled.
   */
  private View pressView;

  @UiThread
  public NewsDreamActivity_ViewBinding(NewsDreamActivity target) {
    // Searches the window's decor view, so setContentView must run first, as initContentView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDreamActivity_ViewBinding(final NewsDreamActivity target, View source) {
    this.target = target;

    target.putkey = Utils.findRequiredViewAsType(source, R.id.putkey, "field 'putkey'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.press, "field 'press' and method 'onClick'");
    target.press = Utils.castView(view, R.id.press, "field 'press'", Button.class);
    pressView = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // handled, which keeps a double tap from firing two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.Image = Utils.findRequiredViewAsType(source, R.id.Image, "field 'Image'", ImageView.class);
    target.dream = Utils.findRequiredViewAsType(source, R.id.dream, "field 'dream'", RelativeLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", MyListView.class);
    target.sv_index_content = Utils.findRequiredViewAsType(source, R.id.sv_index_content, "field 'sv_index_content'", ScrollView.class);
    target.ptr_index_scroll = Utils.findRequiredViewAsType(source, R.id.ptr_index_scroll, "field 'ptr_index_scroll'", PtrScrollViewLayout.class);
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDreamActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.putkey = null;
    target.press = null;
    target.Image = null;
    target.dream = null;
    target.list_view = null;
    target.sv_index_content = null;
    target.ptr_index_scroll = null;
    target.scrollView1 = null;

    // Runs after the fields are cleared, so it goes through pressView, because target.press is
    // already null by then.
    pressView.setOnClickListener(null);
    pressView = null;
  }
}
