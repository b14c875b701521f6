/*
 * Base for dialogs that slide up from the bottom. It owns a Dialog with the picker style, offers
 * show and dismiss, and dismisses the dialog on any click routed to it. Subclasses set the dialog
 * content and then call applyWindowStyle.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.branolin.me.R;

/**
 * 从底部弹出的对话框基类
 */
public class BottomDialog implements View.OnClickListener{

    protected Context context;
    protected Dialog dialog;
    protected BottomDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.picker_dialog);
    }


    protected void applyWindowStyle(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wl.x = 0;
        // Offsets the window by the full display height, which pushes it down to the bottom edge.
        // The width fills the screen and the height wraps the content.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes to the window through the dialog's callback.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);



    }

    public void show() {

        if (dialog != null)
            dialog.show();
    }

    public void dismiss() {

        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Subclasses call this first in their own onClick, so every routed click closes the
        // dialog.
        dismiss();
    }
}
