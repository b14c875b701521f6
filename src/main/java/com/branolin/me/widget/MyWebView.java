/*
 * FrameLayout that owns one full-size WebView with JavaScript enabled and exposes only page
 * loading, a finished-loading callback and teardown.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 包一层 WebView 的容器：加载页面，页面加载完成时回调，用完后销毁
 */
public class MyWebView extends FrameLayout {
    private WebView webView;
    /**
     * Read when each page finishes, so it may be set before or after loadPage.
     */
    private OnLoadFinishListener onLoadFinishListener;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onPageLoaded(view);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    public void setOnLoadFinishListener(OnLoadFinishListener listener) {
        this.onLoadFinishListener = listener;
    }

    /**
     * Removes and destroys the inner WebView; loadPage must not be called afterwards.
     */
    public void destroyWebView() {
        // The WebView is taken out of the layout before destroy, since destroy expects a detached
        // view; the field still refers to it afterwards.
        removeView(webView);
        webView.destroy();
    }

    public interface OnLoadFinishListener {
        void onPageLoaded(WebView view);
    }
}
