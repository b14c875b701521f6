/*
 * Builds a four-row, three-column grid of TextView keys in code and turns taps into a growing
 * digit string. Digit keys append up to passwordLength characters and the delete key drops the
 * last one. After either change, the whole current string goes to OnItemClickCallback.onInput. The
 * cancel key clears the string and calls onCancel instead. Keys are told apart by their label
 * text, so onClick and KEYS must use the same labels.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.util.DensityUtil;

/**
 * 数字密码键盘：数字键追加一位(最多 passwordLength 位)，删除键去掉最后一位，每次把当前输入交给回调；取消键清空并回调 onCancel
 */
public class NumberKeyBoardView extends LinearLayout implements View.OnClickListener {
    private static final String KEY_CANCEL = "取消";
    private static final String KEY_DELETE = "删除";
    /**
     * Row-major order: indexes 0-2 form the first row, and indexes 9 and 11 are the cancel and
     * delete keys that the constructor styles as function keys.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", KEY_CANCEL, "0", KEY_DELETE};
    /**
     * The digit and delete keys reuse the ids of the collect-money keyboard, so they can be found by
     * id like that keyboard's keys.
     */
    private static final int[] KEY_IDS = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
            R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, View.NO_ID, R.id.tv_zero, R.id.iv_del};

    /**
     * Caps how many digits onClick will append; changing it does not trim text already typed.
     */
    private int passwordLength = 6;
    /**
     * Digits typed so far; only onClick changes it.
     */
    private StringBuilder input = new StringBuilder();
    private OnItemClickCallback callback;

    public NumberKeyBoardView(Context context) {
        this(context, null);
    }

    public NumberKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        int keyHeight = DensityUtil.dp2px(context, 52);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at every third key, so the 12 keys give 4 rows, each keyHeight
            // tall. Index 0 always creates a row, so row is set before its first use.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            TextView key = new TextView(context);
            key.setId(KEY_IDS[i]);
            key.setText(KEYS[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.BLACK);
            // Indexes 9 and 11 are cancel and delete; they get smaller text and a transparent
            // background, so the light gray container shows through.
            boolean isFunctionKey = i == 9 || i == 11;
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, isFunctionKey ? 16 : 22);
            key.setBackgroundColor(isFunctionKey ? Color.TRANSPARENT : Color.WHITE);
            key.setOnClickListener(this);
            // Zero width with weight 1 splits each row into three equal keys, and the 1px margins
            // let the gray background show as grid lines.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            row.addView(key, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped key is identified by its label, so changing a text in KEYS changes what that
        // key does.
        String key = ((TextView) v).getText().toString();
        if (KEY_CANCEL.equals(key)) {
            input.setLength(0);
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        if (KEY_DELETE.equals(key)) {
            // Delete on an empty input still reaches the callback below, with an empty string.
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else if (input.length() < passwordLength) {
            input.append(key);
        } else {
            return;
        }
        if (callback != null) {
            callback.onInput(input.toString());
        }
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public interface OnItemClickCallback {
        void onInput(String text);

        void onCancel();
    }
}
