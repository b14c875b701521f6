/*
 * Shows a system notice in a non-cancelable, centred, full-width dialog that closes only through
 * its confirm button. Notices of message type 0 load a URL into a web view and appear only after
 * the page has finished loading. Other types show their title and content text immediately. On
 * dismissal the web view is destroyed and the notice id is stored in SPUtil; show then skips any
 * type-0 notice whose id matches the stored one.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.entity.MessageInfo;
import com.branolin.me.util.SPUtil;

/**
 * @description: 系统公告
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {
    private TextView titleText, contentText;
    private MyWebView webView;
    private View confirmButton, normalMessageView;
    private MessageInfo notice;
    private View rootView;
    /**
     * Preference key holding the id of the last dismissed notice; it holds one value, so each
     * newly dismissed notice overwrites it.
     */
    private final String noticeIdKey = "key_notice_id";

    public NoticeDialog(@NonNull Context context, MessageInfo notice) {
        super(context, R.style.dialog_style);
        this.notice = notice;
        initViews();
    }

    private void initViews() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_notice, null);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_enter_exit_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(rootView);
        setCancelable(false);
        titleText = (TextView) rootView.findViewById(R.id.tv_notice_title);
        contentText = (TextView) rootView.findViewById(R.id.tv_notice_content);
        webView = (MyWebView) rootView.findViewById(R.id.webview_notice);
        confirmButton = rootView.findViewById(R.id.tv_notice_confirm);
        normalMessageView = rootView.findViewById(R.id.osll_normal_notice_message);
        confirmButton.setOnClickListener(this);
        // Every dismissal with a non-null id records that id, including text notices, but only the
        // web path reads it back.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                webView.destroyWebView();
                if (notice.getId() != null)
                    SPUtil.put(false, noticeIdKey, String.valueOf(notice.getId()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice_confirm:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        if (notice.getMessageType() == 0) {
            // Example: a web notice with id 7, once dismissed, stores "7" and is not shown again
            // while that value remains. A notice with a null id is never skipped.
            if (notice.getId() != null && SPUtil.getString(false, noticeIdKey, "").equals(String.valueOf(notice.getId())))
                return;
            webView.setOnLoadFinishListener(new MyWebView.OnLoadFinishListener() {
                @Override
                public void onPageLoaded(WebView view) {
                    // The real show waits for the page-loaded callback. NoticeDialog.super.show
                    // calls Dialog.show rather than this override, so the id check and page load
                    // do not repeat.
                    NoticeDialog.super.show();
                }
            });
            webView.setVisibility(View.VISIBLE);
            webView.loadPage(notice.getUrl());
            Log.i("ghhgg", "gggg" + notice.getUrl());
        } else {
            normalMessageView.setVisibility(View.VISIBLE);
            titleText.setText(notice.getTitle());
            contentText.setText(notice.getContent());
            Log.i("ghhgg", "zzzz" + notice.getContent());
            super.show();
        }

    }
}
