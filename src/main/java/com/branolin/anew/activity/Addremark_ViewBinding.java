/*
 * Assigns Addremark's two view fields from views found by id, and nulls them again on unbind. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType throws
 * if a view is missing or has the wrong type.
 */
package com.branolin.anew.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolin.me.R;
import com.branolin.me.widget.ContainsEmojiEditText;

public class Addremark_ViewBinding implements Unbinder {
  private Addremark target;

  @UiThread
  public Addremark_ViewBinding(Addremark target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Addremark_ViewBinding(Addremark target, View source) {
    this.target = target;

    target.feedBackCeet = Utils.findRequiredViewAsType(source, R.id.feed_back_ceet, "field 'feedBackCeet'", ContainsEmojiEditText.class);
    target.feedBackTvSubmit = Utils.findRequiredViewAsType(source, R.id.feed_back_tv_submit, "field 'feedBackTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Addremark target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedBackCeet = null;
    target.feedBackTvSubmit = null;
  }
}
