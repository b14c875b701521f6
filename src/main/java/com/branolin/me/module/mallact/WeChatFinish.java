/*
 * Shows a finish screen whose back arrow, close text and confirm button, as well as the system
 * back key, all open IndexActivity rather than returning to the previous screen. The three views
 * are found in findViewsId and get this activity as their click listener in bindListener.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;

public class WeChatFinish extends BaseActivity implements View.OnClickListener {
    private View view_offset;
    private View iv_back;
    private TextView tv_close;
    private TextView sure;

    public static void start(Context context) {
        Intent intent = new Intent(context, WeChatFinish.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.chat_finish);
    }

    @Override
    protected void findViewsId() {
        view_offset = findViewById(R.id.view_offset);
        iv_back = findViewById(R.id.iv_back);
        tv_close = (TextView) findViewById(R.id.tv_close);
        sure = (TextView) findViewById(R.id.sure);
    }

    @Override
    public void onClick(View view) {
        // All three ids lead to the same place, so no button differs in effect.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_close:
            case R.id.sure:
                IndexActivity.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Hides the shared navigation bar; view_offset takes its place at the top and is sized by
        // initOffsetViewHeight.
        navigationbar.setVisibility(View.GONE);
        // 设置沉浸效果
        initOffsetViewHeight(view_offset);
    }

    @Override
    protected void bindListener() {
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        IndexActivity.start(context);
    }
}
