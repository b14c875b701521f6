/*
 * Bottom sheet listing text items above a 48dp cancel row. Builder collects the items and the
 * listener; each show call builds the layout into a new ChoiceDialog, shows it and returns it. A
 * row tap passes the dialog, the item text and its position to the listener, which must dismiss
 * the dialog itself, while cancel only dismisses.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单选对话框：点选一项交给监听者(由监听者决定是否关闭)，取消只关闭
 */
public class ChoiceDialog extends Dialog {

    /**
     * Uses dialog_style; all content and window setup is done in Builder.show.
     */
    public ChoiceDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public static class Builder {
        private Context context;
        /**
         * Starts empty so show works without setItems; setItems replaces the reference, and the
         * adapter and the click handler both read that same list.
         */
        private List<String> items = new ArrayList<>();
        private ChoiceDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setChoiceDialogListener(ChoiceDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ChoiceDialog show() {
            final ChoiceDialog dialog = new ChoiceDialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);

            ListView listView = new ListView(context);
            listView.setId(R.id.listview);
            // Row positions equal list indexes, which lets the click handler look up
            // items.get(position).
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // The listener gets the dialog so it decides whether to dismiss it; the
                        // row tap alone leaves it open.
                        listener.onItemSelected(dialog, items.get(position), position);
                    }
                }
            });
            content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView cancel = new TextView(context);
            cancel.setText(R.string.dialog_cancel_label);
            cancel.setGravity(Gravity.CENTER);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without calling the listener, so a cancel is never reported as a
                    // choice.
                    dialog.dismiss();
                }
            });
            content.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48)));

            dialog.setContentView(content);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_enter_exit_animation);
            // Zeroes the decor view's side padding and, together with BOTTOM gravity, makes a
            // full-width sheet at the screen bottom sized to its content.
            window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(), 0, window.getDecorView().getPaddingBottom());
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            return dialog;
        }

        public interface ChoiceDialogListener {
            void onItemSelected(DialogInterface dialog, String item, int position);
        }
    }
}
