/*
 * Shows the outcome of a submitted authentication, chosen by an integer passed to start. showUI
 * maps each of the four result constants to an icon and a headline. The two success results also
 * set a description, while the two pending-review results hide it. The back button only finishes
 * the activity.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;

public class AuthResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These values are passed to start as result_type and select the branch in showUI.
     */
    public static final int RESULT_REALNAME_SUCCESS = 1;//实名认证
    public static final int RESULT_REALNAME_AUDIT = 2;//提交信息待审核
    public static final int RESULT_MERCHANT = 3;//商家信息待审核
    public static final int RESULT_SHOP = 4;//店铺认证成功

    private ImageView iv_auth_result_icon;
    private TextView tv_auth_result_tip;
    private TextView tv_auth_result_desc;
    private TextView tv_auth_result_back;

    private int result_type;

    public static void start(Context context, int result_type) {
        Intent starter = new Intent(context, AuthResultActivity.class);
        starter.putExtra("result_type", result_type);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_auth_result);
    }

    @Override
    protected void findViewsId() {
        iv_auth_result_icon = (ImageView) findViewById(R.id.iv_auth_result_icon);
        tv_auth_result_tip = (TextView) findViewById(R.id.tv_auth_result_tip);
        tv_auth_result_desc = (TextView) findViewById(R.id.tv_auth_result_desc);
        tv_auth_result_back = (TextView) findViewById(R.id.tv_auth_result_back);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("认证结果");
        // A missing extra gives -1, which matches no case, so the layout's default icon and texts
        // stay.
        result_type = getIntent().getIntExtra("result_type", -1);
        showUI(result_type);
    }

    @Override
    protected void bindListener() {
        tv_auth_result_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back only closes this screen; nothing is returned to the caller.
            case R.id.tv_auth_result_back:
                finish();
                break;
        }
    }

    /**
     * Pending-review results hide the description view, while success results keep it visible and
     * replace its text.
     */
    private void showUI(int result_type) {
        switch (result_type) {
            case RESULT_REALNAME_SUCCESS:
                iv_auth_result_icon.setImageResource(R.mipmap.icon_id_card_auth_success);
                tv_auth_result_tip.setText("恭喜你,个人实名认证成功");
                tv_auth_result_desc.setText("您提交的资料已通过审核");
                break;
            case RESULT_REALNAME_AUDIT:
                iv_auth_result_icon.setImageResource(R.mipmap.icon_id_card_auth_audit);
                tv_auth_result_tip.setText("您提交的实名资料已转入审核");
                tv_auth_result_desc.setVisibility(View.GONE);
                break;
            case RESULT_MERCHANT:
                iv_auth_result_icon.setImageResource(R.mipmap.icon_merchant_auth_audit);
                tv_auth_result_tip.setText("您提交的商家资料已转入审核");
                tv_auth_result_desc.setVisibility(View.GONE);
                break;
            case RESULT_SHOP:
                iv_auth_result_icon.setImageResource(R.mipmap.icon_shop_auth_audit);
                tv_auth_result_tip.setText("恭喜你,店铺认证成功");
                tv_auth_result_desc.setText("您提交的资料已通过审核");
                break;
        }
    }
}
