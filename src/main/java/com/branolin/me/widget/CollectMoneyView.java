/*
 * Calculator-style amount keypad: it inflates a keyboard layout, keeps the typed expression in
 * inputText and reports every change through OnKeyboardClickListener. Digit, operator and point
 * keys append their own label text, and the delete key drops the last character. The equal key or
 * calculate() evaluates the expression with the recursive evaluate, formats the result through
 * TextFormterUtil.formatMoney and reports it. Key presses are ignored until a listener is set with
 * setOnItemClickCallback.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.util.TextFormterUtil;
import com.branolin.me.util.ToastUtils;

/**
 * 收款页面的数字键盘view
 */

public class CollectMoneyView extends FrameLayout implements View.OnClickListener {

    /**
     * This holds the raw expression, such as "12+3.5". It starts empty and is replaced by the
     * formatted result after evaluation.
     */
    private String inputText = "";
    private TextView oneText;
    private TextView twoText;
    private TextView threeText;
    private TextView equalText;
    private TextView fourText;
    private TextView fiveText;
    private TextView sixText;
    private ImageView deleteIcon;
    private TextView sevenText;
    private TextView eightText;
    private TextView nineText;
    private TextView zeroText;
    private TextView concatText;
    private TextView pointText;
    private TextView confirmText;
    private OnKeyboardClickListener keyListener;

    public CollectMoneyView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CollectMoneyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CollectMoneyView(@NonNull Context context, @Nullable AttributeSet attrs, @android.support.annotation.AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_collect_money_keyboard, null));
        oneText = (TextView) findViewById(R.id.tv_one);
        twoText = (TextView) findViewById(R.id.tv_two);
        threeText = (TextView) findViewById(R.id.tv_three);
        equalText = (TextView) findViewById(R.id.tv_equal);
        fourText = (TextView) findViewById(R.id.tv_four);
        fiveText = (TextView) findViewById(R.id.tv_five);
        sixText = (TextView) findViewById(R.id.tv_six);
        deleteIcon = (ImageView) findViewById(R.id.iv_del);
        sevenText = (TextView) findViewById(R.id.tv_seven);
        eightText = (TextView) findViewById(R.id.tv_eight);
        nineText = (TextView) findViewById(R.id.tv_nine);
        zeroText = (TextView) findViewById(R.id.tv_zero);
        concatText = (TextView) findViewById(R.id.tv_concat);
        pointText = (TextView) findViewById(R.id.tv_point);
        confirmText = (TextView) findViewById(R.id.tv_confirm);

        oneText.setOnClickListener(this);
        twoText.setOnClickListener(this);
        threeText.setOnClickListener(this);
        equalText.setOnClickListener(this);
        fourText.setOnClickListener(this);
        fiveText.setOnClickListener(this);
        sixText.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        sevenText.setOnClickListener(this);
        eightText.setOnClickListener(this);
        nineText.setOnClickListener(this);
        zeroText.setOnClickListener(this);
        concatText.setOnClickListener(this);
        pointText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, every key press, digits included, is dropped and inputText does not
        // change.
        if (null != keyListener) {
            switch (v.getId()) {
                case R.id.tv_one:
                case R.id.tv_two:
                case R.id.tv_three:
                case R.id.tv_equal:
                case R.id.tv_four:
                case R.id.tv_five:
                case R.id.tv_six:
                case R.id.tv_seven:
                case R.id.tv_eight:
                case R.id.tv_nine:
                case R.id.tv_zero:
                case R.id.tv_concat:
                case R.id.tv_point:
                    // The key's label text is the token appended, so evaluation runs only if the
                    // equal key's label reads exactly "=".
                    String key = ((TextView) v).getText().toString().trim();
                    appendInput(key);
                    break;
                case R.id.iv_del:
                    // On empty input, delete keeps "" instead of calling substring with -1.
                    inputText = TextUtils.isEmpty(inputText) ? "" : inputText.substring(0, inputText.length() - 1);
                    keyListener.onInputChanged(inputText);
                    break;
                case R.id.tv_confirm:
                    keyListener.onConfirm();
                    break;
            }
        }
    }

    /**
     * 添加输入内容
     */
    private void appendInput(String text) {
        // If evaluate throws, for example on "1.2.3", inputText keeps what was typed and only a
        // toast appears.
        if ("=".equals(text)) {
            try {
                inputText = String.valueOf(evaluate(inputText));
                inputText = TextFormterUtil.formatMoney(inputText);
                keyListener.onInputChanged(inputText);
            } catch (Exception e) {
                ToastUtils.showShortToast("输入错误");
            }
        } else if (!TextUtils.isEmpty(inputText) && text.matches("^[+]|[-]|[*]|[/]|[.]$") && inputText.substring(inputText.length() - 1, inputText.length()).matches("^[+]|[-]|[*]|[/]|[.]$")) {
            return;
        } else {
            inputText = inputText.concat(text);
            keyListener.onInputChanged(inputText);
        }
    }

    /**
     * 计算结果
     */
    public void calculate() {
        // This goes through appendInput, which notifies keyListener without a null check, so a
        // listener should be set before calling it.
        appendInput("=");
    }

    /**
     * 清除输入
     */
    public void clear() {
        inputText = "";
        if (null != keyListener) {
            keyListener.onInputChanged(inputText);
        }
    }

    public void setOnItemClickCallback(OnKeyboardClickListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Recursively splits at the first + found, otherwise at the first -, then *, then /. Because
     * addition and subtraction split first, multiplication binds tighter: "2+3*4" becomes 2 +
     * evaluate("3*4") = 14. An empty side evaluates to 0, so "-5" gives 0 - 5 = -5 and "5+" gives
     * 5.
     */
    private double evaluate(String expr) throws Exception {
        double returnValue;
        if (expr == null || "".equals(expr.trim())) {
            return 0;
        }
        int plusIndex = expr.indexOf("+");
        int minusIndex = expr.indexOf("-");
        int multiplyIndex = expr.indexOf("*");
        int divideIndex = expr.indexOf("/");
        int bracketIndex = expr.indexOf("(");
        // When no operator is left, the text is parsed as a double. A malformed number such as
        // "1.2.3" throws NumberFormatException, which goes up to appendInput.
        if (plusIndex == -1 && minusIndex == -1 && multiplyIndex == -1 && divideIndex == -1) {
            if (expr.trim() == null || "".equals(expr.trim())) {
                throw new Exception("operate error");
            } else {
                returnValue = Double.parseDouble(expr.trim());
            }
        } else if (bracketIndex != -1) {
            int endex = expr.indexOf(")");
            if (endex == -1) {
                throw new Exception("括号不匹配");
            }
            String tempExpr = expr.substring(bracketIndex + 1, endex);
            double values = evaluate(tempExpr.trim());
            returnValue = evaluate(expr.replace(expr.substring(bracketIndex, endex + 1), String.valueOf(values)));
        } else if (plusIndex != -1) {
            returnValue = evaluate(expr.substring(0, plusIndex)) + evaluate(expr.substring(plusIndex + 1, expr.length()));
        } else if (minusIndex != -1) {
            returnValue = evaluate(expr.substring(0, minusIndex)) - evaluate(expr.substring(minusIndex + 1, expr.length()));
        } else if (multiplyIndex != -1) {
            returnValue = evaluate(expr.substring(0, multiplyIndex)) * evaluate(expr.substring(multiplyIndex + 1, expr.length()));
        } else if (divideIndex != -1) {
            // This is double division, so dividing by zero gives infinity or NaN rather than an
            // exception.
            returnValue = evaluate(expr.substring(0, divideIndex)) / evaluate(expr.substring(divideIndex + 1, expr.length()));
        } else {
            returnValue = Integer.parseInt(expr.trim());
        }
        return returnValue;
    }

    public interface OnKeyboardClickListener {
        /**
         * This receives the full current text every time, not just the key pressed.
         */
        void onInputChanged(String inputText);

        void onConfirm();
    }
}
