// Stand-in for Android-PickerView's OptionsPickerView: a dialog listing the options; a tap passes its index to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class OptionsPickerView extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Linked columns are not offered: the app shows a single column. */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }

    private final ListView list;

    private OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        super(context);
        list = new ListView(context);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap chooses at once, and the second and third indices are always 0;
                // Android-PickerView passes the positions of its other wheels.
                listener.onOptionsSelect(position, 0, 0);
                dismiss();
            }
        });
        setContentView(list);
    }

    public void setPicker(List<String> options) {
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, options));
    }
}
