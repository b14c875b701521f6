/*
 * Shows a recruitment screen made of two parts. One part is a WebView loading a share page under
 * the API base URL. The other is a panel that switches between an unregistered view and a
 * registered profile with name, phone and a five-star level. Tapping the register image checks
 * real-name status, then fetches the user's record with request type 14. By its status it shows an
 * under-review dialog (1), fills the profile (2), or opens MasterActivity (any other status, or no
 * data). View fields are bound in onCreateView and unbound in onDestroyView, so view-touching code
 * belongs between those two calls.
 */
package com.branolin.anew.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branolin.anew.activity.MasterActivity;
import com.branolin.anew.activity.MasterOrder;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.MasterBean;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.common.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 招募大军
 */
public class getHomErecruitFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rigster)
    ImageView rigster;
    @BindView(R.id.rl_un_rigister)
    RelativeLayout rlUnRigister;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phone_num)
    TextView phoneNum;
    @BindView(R.id.my_order)
    RelativeLayout myOrder;
    @BindView(R.id.mymoney)
    RelativeLayout mymoney;
    @BindView(R.id.rl_rigister)
    LinearLayout rlRigister;
    @BindView(R.id.star_1)
    ImageView star1;
    @BindView(R.id.star_2)
    ImageView star2;
    @BindView(R.id.star_3)
    ImageView star3;
    @BindView(R.id.star_4)
    ImageView star4;
    @BindView(R.id.star_5)
    ImageView star5;
    Unbinder unbinder;
    /**
     * Refilled from the five star views on every setlevel call, so index 0 is always star1.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Holds the last status seen by setData or getInfo.
     */
    private int status;

    @Override
    protected void initContentView() {
        setContentView(R.layout.gethomerecruit);
    }

    @Override
    protected void findViewsId(View v) {

    }

    @Override
    public void onHiddenChanged(boolean HidDen) {
        super.onHiddenChanged(HidDen);

    }

    @Override
    protected void initData() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the loaded page's scripts to run.
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webview.requestFocus();
        //缩放操作
        webSettings.setBuiltInZoomControls(true); //支持缩放
        webSettings.setSupportZoom(true); //设置可以支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置布局方式
        //其他细节操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check; this lets the
            // page load plain-http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebChromeClient webChromeClient = new WebChromeClient();
        // A plain WebChromeClient, so browser UI events such as JavaScript dialogs get the default
        // handling.
        webview.setWebChromeClient(webChromeClient);

        // The page path is appended to ApiUrl.baseUrl(), so that base must end with a slash.
        webview.loadUrl(ApiUrl.baseUrl() + "views/share/mydj.html");
    }

    @Override
    protected void bindListener() {
        mymoney.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        rigster.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the root view returned by the superclass; the Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Only status 2 shows the profile. A null data object, or any other status, shows the
     * unregistered panel.
     */
    public void setData(MasterBean.DataBean data) {
        if (data != null) {
            status = data.getStatus();
            if (status == 2) {
                rlUnRigister.setVisibility(View.GONE);
                rlRigister.setVisibility(View.VISIBLE);
                username.setText(data.getUserName());
                phoneNum.setText(data.getMobileNo());
                // Level sets how many of the five stars are lit, counting from the first.
                setlevel(data.getLevel());
            } else {
                rlUnRigister.setVisibility(View.VISIBLE);
                rlRigister.setVisibility(View.GONE);
            }
        } else {
            rlUnRigister.setVisibility(View.VISIBLE);
            rlRigister.setVisibility(View.GONE);
        }
    }

    private void showDailog() {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("你的注册信息正在审核中,请耐心等待!")
                .setCenterButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Star i is lit when i < level. For example, level 3 lights stars 0, 1 and 2 and leaves stars
     * 3 and 4 empty. A level of 0 or below lights none, and 5 or above lights all five.
     */
    private void setlevel(int level) {
        imageViews.clear();
        imageViews.add(star1);
        imageViews.add(star2);
        imageViews.add(star3);
        imageViews.add(star4);
        imageViews.add(star5);
        for (int i = 0; i < 5; i++) {
            if (i < level) {
                imageViews.get(i).setImageResource(R.mipmap.star_master);
            } else {
                imageViews.get(i).setImageResource(R.mipmap.un_star_master);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rigster:
                // The record is fetched only when AuthGuard.checkRealName returns true.
                if (AuthGuard.checkRealName(getContext())) {
                    getInfo();
                }
                break;
            case R.id.my_order:
                startActivity(new Intent(getContext(), MasterOrder.class));
                break;
        }
    }

    private void getInfo() {
        HashMap<String,String> map = new HashMap<>();
        // The user id is turned into a string by concatenating it with an empty string.
        map.put("userId",App.getInstance().getLoginInfoOrRedirect().getId()+"");
        ShopRetrofitManager.getInstance().request(map, 14, new StatusCallback() {
            @Override
            public void onStatus(int code, String data) {
                // A non-zero code ends the callback with no message and no state change.
                if (code == 0) {
                    MasterBean bean = JsonUtils.parseObject(data, MasterBean.class);
                    MasterBean.DataBean dataBean = bean.getData();
                    if (dataBean != null) {
                        status = dataBean.getStatus();
                        // Status 1 shows the waiting dialog and leaves the panel unchanged.
                        if (status == 1) {
                            showDailog();
                        } else {
                            if (status == 2) {
                                ToastUtils.showShortToast("审核已经通过");
                                // setData re-reads the status and, since it is 2, switches to the
                                // profile panel.
                                setData(dataBean);
                            } else {
                                Intent intent = new Intent(getContext(), MasterActivity.class);

                                startActivity(intent);
                            }
                        }


                    } else {
                        // A response with no data object is treated like an unregistered user and
                        // opens MasterActivity.
                        Intent intent = new Intent(getContext(), MasterActivity.class);

                        startActivity(intent);
                    }

                }
            }
        });
    }
}
