/*
 * Shows the authentication centre: a grid of auth items, a count taken from the channel auth
 * status, and the names of available channels. Each onResume asks AuthPresenter for fresh channel
 * data when login info exists. resultAvailableChannel then fills the count, the channel list and
 * the adapter from the answer. Tapping an item dispatches on its auth type: types 1, 3, 4 and 5 go
 * into AuthGuard's flow, and type 2 goes to merchant authentication.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.AuthItemAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.AuthItem;
import com.branolin.me.model.entity.AvailableChannel;
import com.branolin.me.model.entity.ChannelAuthStatus;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.module.common.callback.AvailableChannelCallback;
import com.branolin.me.module.common.presenter.AuthPresenter;
import com.branolin.me.module.common.user.UserInfoManager;

import java.util.List;

/**
 * 认证中心
 */
public class AuthCenterActivity extends BaseActivity implements AvailableChannelCallback {
    private GridView gv_auth_item;
    private TextView auth_num;
    private TextView tv_enable_channel;
    private AuthItemAdapter authListAdapter;
    private AuthPresenter availableChannelPresenter;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, AuthCenterActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_auth_center);
    }

    @Override
    protected void findViewsId() {
        gv_auth_item = (GridView) findViewById(R.id.auth_center_gv_auth_item);
        auth_num = (TextView) findViewById(R.id.auth_center_auth_num);
        tv_enable_channel = (TextView) findViewById(R.id.auth_center_tv_enable_channel);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.auth_center_title));
        availableChannelPresenter = new AuthPresenter(this, this, this);
        authListAdapter = new AuthItemAdapter();
        gv_auth_item.setAdapter(authListAdapter);

        authListAdapter.setListener(new ItemCallback<AuthItem>() {
            @Override
            public void bind(AuthItem item, int position) {
                // Types outside 1 to 5 match no case, so the tap does nothing.
                switch (item.getAuthType()) {
                    case 1:
                        AuthGuard.startAuthFlow(AuthCenterActivity.this, 1);
                        break;
                    case 2:
                        // Merchant authentication opens only after the real-name check passes;
                        // isAuth carries the current merchant status into the next screen.
                        if (AuthGuard.checkRealName(AuthCenterActivity.this)) {
                            Intent intent = new Intent(AuthCenterActivity.this, MerchantAuthActivity.class);
                            intent.putExtra("isAuth", AuthGuard.checkMerchantAuth(AuthCenterActivity.this));
                            AuthCenterActivity.this.startActivity(intent);
                        }
                        break;
                    case 3:
                        AuthGuard.startAuthFlow(AuthCenterActivity.this, 3);
                        break;
                    case 4:
                        AuthGuard.startAuthFlow(AuthCenterActivity.this, 4);
                        break;
                    case 5:
                        AuthGuard.startAuthFlow(AuthCenterActivity.this, 5);
                        break;
                }

            }
        });
    }


    @Override
    protected void onResume() {
        // With no login info nothing is requested, and the grid keeps whatever it last showed.
        if (App.getInstance().getLoginInfoOrRedirect() != null) {
            availableChannelPresenter.requestAvailableChannels(App.getInstance().getLoginInfoOrRedirect().getId());
            // User info is refreshed alongside the channel request, with both arguments null.
            UserInfoManager.getInstance().refresh(null,null);
        }
        super.onResume();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void resultAvailableChannel(List<AvailableChannel> availableChannelList, List<AuthItem> authItemList, ChannelAuthStatus channelAuthStatus) {

        auth_num.setText(String.valueOf(channelAuthStatus.getCount()));

        // Available names are joined with a trailing comma that is cut off below: with channels A
        // and C available and B not, the text is "A,C," and then "A,C".
        StringBuilder sb = new StringBuilder();
        for (AvailableChannel item : availableChannelList) {
            if (item.isAvailable()) {
                sb.append(item.getChannelName());
                sb.append(",");
            }
        }
        // When no channel is available the label is left unchanged, not cleared, so an earlier
        // list can stay on screen.
        if(!TextUtils.isEmpty(sb.toString())){
            tv_enable_channel.setText(sb.toString().substring(0, sb.toString().length() - 1));
        }

        authListAdapter.setAccountType(channelAuthStatus.getMerchantauthType());
        authListAdapter.setItems(authItemList, true);
    }

}
