/*
 * Shows a collapsible text view filled with a fixed long string when the screen's data is
 * initialised; the listener and click hooks do nothing.
 */
package com.branolin.anew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.view.CollapsibleTextView;
import com.branolin.me.R;

public class TestActivity extends BaseActivityNew {
    @BindView(R.id.desc_collapse_tv)
    CollapsibleTextView descCollapseTv;

    /**
     * Fixed sample content passed to the collapsible view in initData.
     */
    String s = "但发斯蒂芬的佛教啊哦啊二等奖发了恐惧似懂非懂，爱递交奇怪阿尔发票奥支付到上世纪的阿斯顿发送到撒旦法大的事发的爱的色放的阿斯顿发阿斯顿发阿萨德发的多发点";

    @Override
    protected void initContentView() {
        setContentView(R.layout.textactivity);
        ButterKnife.bind(this);
    }



    @Override
    protected void initData() {
        // BufferType.NORMAL hands the content over as plain, non-editable text.
        descCollapseTv.setContent(s, TextView.BufferType.NORMAL);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
