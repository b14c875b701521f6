/*
 * Shows a full-width bottom sheet of share targets and shares a web link, with a thumbnail, title
 * and description, through the UMShare ShareAction API. The two constructors differ only in where
 * the thumbnail comes from: a drawable resource or an image URL. Both constructors build the views
 * at once. A click maps the tapped view to a SHARE_MEDIA platform, dismisses the sheet and starts
 * the share with shareListener attached as its callback.
 */
package com.branolin.me.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branolin.me.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * ShareAction needs this. The constructors cast the given context to Activity, so any other
     * context type throws ClassCastException.
     */
    private Activity activity;

    private TextView shareWechatView;
    private TextView shareWechatCircleView;
    private TextView shareQqView;
    private TextView shareQzoneView;
    private TextView shareCancelView;

    private String shareTitle;
    private String shareContent;
    private int imageResId;  // 分享图片
    /**
     * When non-empty, this takes precedence over imageResId for the thumbnail; the resource
     * constructor leaves it null.
     */
    private String imageUrl;
    private String shareUrl; // 分享链接

    public ShareDialog(@NonNull Context context, String title, String content, int imageResId, String shareUrl) {
        super(context, R.style.dialog_style);
        this.activity = (Activity)context;

        this.shareTitle = title;
        this.shareContent = content;
        this.imageResId = imageResId;
        this.shareUrl = shareUrl;

        initViews();
    }

    public ShareDialog(@NonNull Context context, String title, String content, String imageUrl, String shareUrl) {
        super(context, R.style.dialog_style);
        this.activity = (Activity)context;

        this.shareTitle = title;
        this.shareContent = content;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;

        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);

        Window window = getWindow();
        // The window is set up before setContentView. It uses bottom gravity, zero horizontal
        // decor padding and MATCH_PARENT width, so the sheet spans the screen edge to edge while
        // its height wraps the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_enter_exit_animation);
        //设置窗口内布局填充全部父容器
        window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(),
                0, window.getDecorView().getPaddingBottom());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setContentView(contentView);

        shareWechatView = (TextView) findViewById(R.id.share_tv_wechat);
        shareWechatCircleView = (TextView) findViewById(R.id.share_tv_wechat_wxcircle);
        shareQqView = (TextView) findViewById(R.id.share_tv_qq);
        shareQzoneView = (TextView) findViewById(R.id.share_tv_qzone);
        shareCancelView = (TextView) findViewById(R.id.share_tv_cancel);

        shareWechatView.setOnClickListener(this);
        shareWechatCircleView.setOnClickListener(this);
        shareQqView.setOnClickListener(this);
        shareQzoneView.setOnClickListener(this);
        shareCancelView.setOnClickListener(this);
    }

    /**
     * Passed as the callback of each share started from this dialog.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            //分享成功的回调
        }
        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            //分享失败的回调
        }
        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            //分享取消的回调
        }
    };

    @Override
    public void onClick(View view) {
        // Stays null for an unknown view id, in which case the click does nothing; the cancel row
        // dismisses and returns before any share is built.
        SHARE_MEDIA share_media;
        switch (view.getId()) {
            case R.id.share_tv_wechat:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.share_tv_wechat_wxcircle:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.share_tv_qq:
                share_media = SHARE_MEDIA.QQ;
                break;
            case R.id.share_tv_qzone:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case R.id.share_tv_cancel:
                dismiss();
                return;
            default:
                 share_media = null;
                break;
        }
        if (share_media != null) {
            // The sheet is dismissed first; then the link is wrapped as a UMWeb that carries the
            // thumbnail, title and description.
            dismiss();
            UMWeb web = new UMWeb(shareUrl);

            UMImage image;
            // An empty or null imageUrl falls back to imageResId; with the URL constructor, that
            // field keeps its default of 0.
            if(TextUtils.isEmpty(imageUrl)) {
                image = new UMImage(getContext(), imageResId);
            } else {
                image = new UMImage(getContext(), imageUrl);
            }

            web.setThumb(image);
            web.setTitle(shareTitle);
            web.setDescription(shareContent);
            new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
        }
    }
}
