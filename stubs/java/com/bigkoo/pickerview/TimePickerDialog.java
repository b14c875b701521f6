// Stand-in for the app's fork of Android-PickerView's time picker: a dialog of number wheels; 确定 passes the date to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends Dialog {

    public enum Type {
        ALL, YEAR_MONTH_DAY_HOUR, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;
        private String[] labels = {"", "", "", "", "", ""};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerDialog build() {
            return new TimePickerDialog(this);
        }
    }

    // Calendar fields of the wheels, in order; the type shows the first 6, 4 or 3 of them.
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels;

    private TimePickerDialog(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int count = builder.type == Type.ALL ? 6 : builder.type == Type.YEAR_MONTH_DAY_HOUR ? 4 : 3;
        wheels = new NumberPicker[count];
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < count; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDays();
                }
            });
            row.addView(wheels[i]);
            TextView label = new TextView(context);
            label.setText(builder.labels[i]);
            row.addView(label);
        }
        wheels[0].setMinValue(1900);
        wheels[0].setMaxValue(2100);
        wheels[1].setMinValue(1);
        wheels[1].setMaxValue(12);
        wheels[2].setMinValue(1);
        int[] max = {0, 0, 0, 23, 59, 59};
        for (int i = 3; i < count; i++) {
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(max[i]);
        }
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setId(android.R.id.button2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setId(android.R.id.button1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onTimeSelect(getDate().getTime());
                dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(ok);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(row);
        setContentView(root);
        // Each new dialog starts at the current time, because this stub's builder has no option
        // for another start date or year range.
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            if (i == 1) {
                fitDays();
            }
        }
    }

    private Calendar getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < wheels.length; i++) {
            c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        return c;
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
