/*
 * Menu screen of five service entries. The base class sets the layout, ButterKnife binds the
 * views, the title is set, and every entry's clicks go to the shared onClick. onClick opens the
 * matching screen and passes the logged-in user's id to the two web pages that need it.
 */
package com.branolin.anew.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.mallact.BusInfoActivity;
import com.branolin.me.module.mallact.WebCargalActivity;
import com.branolin.me.module.mallact.WebMentActivity;
import com.branolin.me.module.repair.WashIndexActivity;

public class ConvenienceActivity extends BaseActivityNew implements View.OnClickListener {

    @BindView(R.id.recharge)
    LinearLayout recharge;
    @BindView(R.id.car)
    LinearLayout car;
    @BindView(R.id.violation)
    LinearLayout violation;
    @BindView(R.id.business)
    LinearLayout business;
    @BindView(R.id.online)
    LinearLayout online;

    @Override
    protected void initContentView() {
        setContentView(R.layout.convenienceservice);
        // Binding must follow setContentView, since the views are looked up in the window that the
        // layout fills.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("便民服务");
    }

    @Override
    protected void bindListener() {
        recharge.setOnClickListener(this);
        car.setOnClickListener(this);
        violation.setOnClickListener(this);
        business.setOnClickListener(this);
        online.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.recharge:
                // The query text is appended straight after the two URL parts, with no separator
                // added here.
                String url = WebUrl.malldeve() + WebUrl.easycost() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId();
                WebMentActivity.start(context, url);
                break;
            case R.id.car:
                WashIndexActivity.start(context);
                break;
            case R.id.violation:
                // Same pattern as recharge, but with a different host and a camel-case userId key.
                String url1 = ApiUrl.BaseCarHost() + ApiUrl.carIllega() + "userId=" + App.getInstance().getLoginInfoOrRedirect().getId();
                WebCargalActivity.start(context, url1);
                break;
            case R.id.business:
                BusInfoActivity.start(context);
                break;
            case R.id.online:
                WebActivity.start(context, WebUrl.malldeve() + WebUrl.surance(), false, false, null);
                break;
        }
    }
}
