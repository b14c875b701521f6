/*
 * Wraps a single-column options picker that shows bank short names, with linkage turned off, and
 * reports the chosen BankInfo to a listener. setBankList fills the picker and keeps the list. The
 * selection callback maps the picked index back into that list.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.OptionsPickerView;
import com.branolin.me.model.entity.BankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表选择器
 */
public class BankPicker implements OptionsPickerView.OnOptionsSelectListener {

    private OptionsPickerView initPicker;
    private OnBankSelectedListener listener;
    private Context context;
    private List<BankInfo> bankList;

    public BankPicker(Context context){
        this.context = context;
        initPicker();
    }

    private void initPicker() {
        initPicker = new OptionsPickerView.Builder(context, this).setLinkage(false).build();
    }

    /**
     * Names are added in list order, so picker row n matches bankList entry n. A null list throws
     * when it is iterated.
     */
    public void setBankList(List<BankInfo> bankList){
        this.bankList = bankList;
        List<String> shortnames = new ArrayList<>();
        for (BankInfo info : bankList) {
            shortnames.add(info.getShortName());
        }
        initPicker.setPicker(shortnames);
    }

    public void show(){
        initPicker.show();
    }
    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        if (listener != null) {
            // Only the first index is read, because setPicker was given a single list.
            listener.onSelected(initPicker, bankList.get(options1));
        }
    }
    public void setListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnBankSelectedListener {
        void onSelected(DialogInterface picker, BankInfo bankInfo);
    }
}
