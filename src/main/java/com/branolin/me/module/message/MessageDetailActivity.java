/*
 * Shows one message passed in the launching intent, either as a web page or as a plain title and
 * text. Message type 0 builds an AgentWeb inside ll_webview_content, loads the message URL and
 * copies each non-empty page title into the navigation bar. Any other type fills the plain text
 * views under a fixed title. mAgentWeb is created only in the web case, so the key, lifecycle and
 * activity-result overrides forward to it only when it is non-null.
 */
package com.branolin.me.module.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.MessageInfo;

/**
 * des:消息详情
 */
public class MessageDetailActivity extends BaseActivity {
    private View osll_normal_message;
    private LinearLayout ll_webview_content;
    private TextView message_detail_tv_title;
    private TextView message_detail_tv_content;
    private MessageInfo messageInfo;

    /**
     * Use this to open the screen. initData reads the message back under the same "messageInfo"
     * key and expects it to be present.
     */
    public static void start(Context context, MessageInfo messageInfo) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageInfo", messageInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void findViewsId() {
        osll_normal_message = findViewById(R.id.osll_normal_message);
        message_detail_tv_title = (TextView) findViewById(R.id.message_detail_tv_title);
        message_detail_tv_content = (TextView) findViewById(R.id.message_detail_tv_content);
        ll_webview_content = (LinearLayout) findViewById(R.id.ll_webview_content);
    }

    @Override
    protected void initData() {
        messageInfo = (MessageInfo) getIntent().getSerializableExtra("messageInfo");
        // Only the container for the chosen form is made visible here.
        if (messageInfo.getMessageType().intValue() == 0) {
            ll_webview_content.setVisibility(View.VISIBLE);
            // A width and height of -1 mean MATCH_PARENT, so the web view fills the container.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(ll_webview_content, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .setSecutityType(AgentWeb.SecurityType.strict)
                    .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            // Empty titles are skipped, so the bar keeps its last title while a
                            // page loads.
                            if (!TextUtils.isEmpty(title)) {
                                navigationbar.setTitle(title);
                            }
                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(messageInfo.getUrl());
        } else {
            navigationbar.setTitle(getString(R.string.message_detail_title));
            osll_normal_message.setVisibility(View.VISIBLE);
            message_detail_tv_title.setText(messageInfo.getTitle());
            message_detail_tv_content.setText(messageInfo.getContent());
        }
    }

    @Override
    protected void bindListener() {

    }

    /**
     * Null for non-web messages, which is why every override below checks it.
     */
    private AgentWeb mAgentWeb;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets the key first, and the activity handles it only when AgentWeb does
        // not.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            // The web lifecycle is paused before the activity's own onPause, and on resume it is
            // resumed before super.onResume.
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAgentWeb != null) {
            // Forwards results so AgentWeb can complete file chooser requests started from the
            // page.
            mAgentWeb.uploadFileResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
