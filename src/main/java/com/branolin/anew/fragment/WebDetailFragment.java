/*
 * Shows a product's detail page in a WebView inside the ShopDetail activity. initData builds the
 * page URL from WebUrl pieces and the proId argument, hands the WebView to the host activity,
 * enables JavaScript, keeps link navigation inside the same view and then loads the page.
 * ButterKnife binds webview in onCreateView, and the stored Unbinder releases it in onDestroyView.
 */
package com.branolin.anew.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branolin.anew.activity.ShopDetail;
import com.branolin.anew.view.CustomScrollView;
import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.WebUrl;

public class WebDetailFragment extends BaseFragment implements View.OnClickListener {
    private String url;
    @BindView(R.id.webview)
    WebView webview;
    Unbinder unbinder;
    CustomScrollView scrollView;

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void initContentView() {
        setContentView(R.layout.webdetails);
    }

    @Override
    protected void findViewsId(View view) {

    }

    @Override
    protected void initData() {
    initstart();
    }
    /**
     * 初始化页面
     */
    protected void initstart() {
        //获取传过来的数据
        int proId = getArguments().getInt("proId");

        // The id is appended after proid=, so a proId of 42 makes the URL end in proid=42.
        url=WebUrl.malldeve()+WebUrl.prodrtail()+"proid="+proId;
        Log.i("gggg",url);
        //把webview设置过去
        ((ShopDetail)getActivity()).setWebview(webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //不获取焦点
        webview.setFocusable(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded again in this same WebView, and returning true tells the
                // WebView the app has handled the URL itself.
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (view.getContentHeight()>0){

                }
              if (getActivity()!=null) {

              }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        });
        webview.loadUrl(url);

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by super.onCreateView; the Unbinder is kept so
        // onDestroyView can release webview.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets webview to null; calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }

    public void setScrollveiw(CustomScrollView scrollView) {
// Only stores the reference passed in by the caller.
this.scrollView=scrollView;
    }
}
