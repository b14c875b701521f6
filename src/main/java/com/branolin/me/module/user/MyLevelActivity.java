/*
 * Shows the logged-in user's level and its description, and links to a channel purchase list and a
 * sharing page. initData sets the title, creates UserLevelPresenter and requests the level for the
 * login id right away. The presenter answers through onGetUserLevelSuccess, which fills the two
 * text views; until then they show whatever the layout holds.
 */
package com.branolin.me.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branolin.anew.activity.ShareBenefit;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.UserLevelInfo;
import com.branolin.me.module.product.activity.ChannelBuyListActivity;
import com.branolin.me.module.user.callback.UserLevelCallback;
import com.branolin.me.module.user.presenter.UserLevelPresenter;

public class MyLevelActivity extends BaseActivity implements View.OnClickListener, UserLevelCallback {

    private TextView tv_my_level_rank, tv_my_generalize ;
    private TextView tv_my_level_channel;
    private TextView tv_my_level_desc;

    private UserLevelPresenter userLevelPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyLevelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_level);
    }

    @Override
    protected void findViewsId() {
        tv_my_level_rank = (TextView) findViewById(R.id.tv_my_level_rank);
        tv_my_level_channel = (TextView) findViewById(R.id.tv_my_level_channel);
        tv_my_level_desc = (TextView) findViewById(R.id.tv_my_level_desc);
        // The generalize view's id is my_generalize, not tv_my_generalize, and onClick matches on
        // that same id.
        tv_my_generalize= (TextView) findViewById(R.id.my_generalize);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("我的等级");
        userLevelPresenter = new UserLevelPresenter(this, this, this);
        // Loads as soon as the screen is set up, with no retry here if nothing comes back.
        userLevelPresenter.loadUserLevel(App.getInstance().getLoginInfoOrRedirect().getId());
    }

    @Override
    protected void bindListener() {
        tv_my_level_channel.setOnClickListener(this);
        tv_my_generalize.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_level_channel:
                // Opens the channel purchase list with the flag set to true.
                ChannelBuyListActivity.start(context, true);
                break;
            case  R.id.my_generalize:
                // ShareBenefit is started with a plain intent, with no extras.
                startActivity(new Intent(context,ShareBenefit.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetUserLevelSuccess(UserLevelInfo info) {
        // The rank name is added after a fixed prefix. A rank name of "Gold" is shown as
        // "我的等级：Gold".
        tv_my_level_rank.setText(String.format("我的等级：%s", info.getRankName()));
        tv_my_level_desc.setText(info.getDesc());
    }
}
