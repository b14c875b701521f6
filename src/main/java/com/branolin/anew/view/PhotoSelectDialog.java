/*
 * Shows a full-width dialog pinned to the bottom of the screen with camera, gallery and cancel
 * buttons, and forwards each press to a PhotoSelectListener. The listener is read at click time,
 * so it has to be set through setListener before the user taps a button. Tapping outside the
 * dialog cancels it without calling the listener.
 */
package com.branolin.anew.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.branolin.me.R;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {
    public PhotoSelectDialog(Context context) {
        super(context, R.style.myDialog);
        this.setContentView(R.layout.layout_select_photo);

        Window win = this.getWindow();
        // Width matches the parent and height wraps the layout, so with bottom gravity the dialog
        // spans the screen width at its lower edge.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);

        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Each of the three registered ids maps to one listener method; none of the branches
        // dismisses the dialog, so closing it after camera, gallery or cancel is left to the
        // listener.
        switch (view.getId()) {
            case R.id.btn_camera:
                listener.camera();
                break;

            case R.id.btn_gallery:
                listener.gallery();
                break;

            case R.id.btn_cancel:
                listener.cancel();
                break;

        }
    }


    public interface PhotoSelectListener {
        public void camera();

        public void gallery();

        public void cancel();
    }

    private PhotoSelectListener listener;

    public PhotoSelectListener getListener() {
        return listener;
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }
}
