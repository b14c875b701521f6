/*
 * Shows a web page inside AgentWeb with its own title bar, optional save and share buttons, and a
 * JavaScript bridge named largePay. A caller opens the screen through start, and initData reads
 * those extras back, builds the web view, loads absoluteURL and attaches the bridge. The shared
 * WebViewClient keeps navigation on the start page's host, and the title callback keeps the latest
 * page title and URL for sharing. Key, click, lifecycle and activity-result events go to AgentWeb
 * before the activity's own handling.
 */
package com.branolin.me.module.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.ShareInfo;
import com.branolin.me.module.common.jsbridge.JsPayBridge;
import com.branolin.me.widget.ShareDialog;
import com.branolin.net.ImageLoader2;

/**
 * 内嵌网页
 */

public class WebActivity extends BaseActivity implements View.OnClickListener{

    private View view_offset, iv_back,tv_close;
    private TextView tv_title,tv_save,tv_share;
    private LinearLayout ll_web_content;

    /**
     * absoluteURL is both the first page loaded and the host that every link is compared with.
     * StringTitle and viewUrl change with each received title and feed the fallback share.
     */
    private String absoluteURL, source,StringTitle ,viewUrl;
    private ShareInfo shareInfo;
    private boolean isShowShare, isShowSave;


    /**
     * The extra keys here must match the ones initData reads. source is left unset, so the
     * fallback share in onClick stays off.
     */
    public static void start(Context context, String url, boolean isShowShare, boolean isShowSave, ShareInfo shareInfo) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("absoluteURL", url);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isShowSave", isShowSave);
        intent.putExtra("shareInfo", shareInfo);
        context.startActivity(intent);
    }

    /**
     * Same as the shorter overload, with source added; any non-empty source lets the share button
     * work without a ShareInfo.
     */
    public static void start(Context context, String url, boolean isShowShare, boolean isShowSave, ShareInfo shareInfo, String source) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("absoluteURL", url);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isShowSave", isShowSave);
        intent.putExtra("shareInfo", shareInfo);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }


    WebViewClient Client=new WebViewClient(){
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of a page whose certificate failed, instead of showing
            // that page.
            handler.cancel();
        }

        // Pages of the opened site stay in this view; other sites open in the browser, away from
        // the payment bridge.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(absoluteURL).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }
    };


    @Override
    protected void initContentView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the keyboard closed when the screen opens, and makes it resize the layout instead
        // of covering the page.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void findViewsId() {
        view_offset = findViewById(R.id.view_offset);
        iv_back = findViewById(R.id.iv_back);
        tv_close = findViewById(R.id.tv_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_share = (TextView) findViewById(R.id.tv_share);
        ll_web_content = (LinearLayout) findViewById(R.id.ll_web_content);
    }

    private AgentWeb mAgentWeb;
    @Override
    protected void initData() {
        // The base navigation bar is hidden and this layout's back, close and title views take its
        // place; view_offset is sized by initOffsetViewHeight.
        navigationbar.setVisibility(View.GONE);
        initOffsetViewHeight(view_offset);
        absoluteURL = getIntent().getStringExtra("absoluteURL");
        source=getIntent().getStringExtra("source");
        isShowShare = getIntent().getBooleanExtra("isShowShare", false);
        isShowSave = getIntent().getBooleanExtra("isShowSave", false);
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        // Must come after isShowSave and isShowShare are read; both default to false when the
        // extra is missing, which hides the button.
        initShowUI();
        // The web view fills ll_web_content (-1 is MATCH_PARENT for both sides) and uses Client
        // for navigation and SSL errors. go starts loading absoluteURL.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web_content, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(Client)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        StringTitle=title;
                        viewUrl=view.getUrl();
                        // An empty title leaves the previous text in tv_title, but StringTitle and
                        // viewUrl are still overwritten.
                        if (!TextUtils.isEmpty(title))
                        tv_title.setText(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(absoluteURL);

        // The bridge is added to the same WebView that AgentWeb created, which exposes JsPayBridge
        // to page scripts under the name largePay.
        mAgentWeb.getWebCreator().get().addJavascriptInterface(new JsPayBridge(this), "largePay");
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            // A secure page may load no plain-HTTP content while the payment bridge is attached.
            mAgentWeb.getWebCreator().get().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    protected void bindListener() {
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_close:
                // Back and close behave the same way. AgentWeb first tries to go back in the page
                // history, and only when it does not consume the event does the activity close
                // through onBackPressed.
                if (!mAgentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                    onBackPressed();
                }
                break;
            case R.id.tv_save:
                ImageLoader2.getInstance().captureView(context, mAgentWeb.getWebCreator().get());
                break;
            case R.id.tv_share:
                // With no ShareInfo, the dialog shares the current page title and URL under a
                // fixed heading, but only when source is non-empty; otherwise nothing opens. With
                // a ShareInfo, an empty image string selects the local image resource id, and a
                // non-empty one selects the image string.
                if (null== shareInfo)
                {
                    if(!TextUtils.isEmpty(source))
                    {
                        Log.i("JDJD","1");
                        new ShareDialog(context,"示例应用帮助",StringTitle, R.mipmap.ic_launcher_round,viewUrl).show();
                    }

                }else {
                    if(TextUtils.isEmpty(shareInfo.getImage()))
                    {
                        Log.i("JDJD","2---"+shareInfo.toString());
                        new ShareDialog(context, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImageResId(), shareInfo.getLink()).show();
                    }
                    else
                    {
                        Log.i("JDJD","3");
                        new ShareDialog(context, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImage(), shareInfo.getLink()).show();
                    }
                }

                break;
        }
    }

    private void initShowUI() {
        tv_save.setVisibility(isShowSave ? View.VISIBLE : View.GONE);
        tv_share.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets each key first, so back walks the page history before the activity sees
        // the key.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // In onPause, onResume and onDestroy, the web view's lifecycle call is made before the
        // matching super call.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }



    /**
     * The result goes to AgentWeb first so that a file chooser opened by the page gets its answer;
     * the activity's own handling runs afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 上传文件结果
        mAgentWeb.uploadFileResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

    }

}
