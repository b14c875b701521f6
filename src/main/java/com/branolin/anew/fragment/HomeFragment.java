/*
 * Builds the home tab: it wires the service entries and two lists, then asks a HomePresenter for
 * sign-in text, news and scenery, which come back through the HomeView callbacks. The lists are
 * backed by newsList and sceneryList. Each callback replaces their contents in place and then
 * notifies its adapter, and the click handlers index the same lists by position. The navigation
 * bar must be handed in with setNavigationbar before initData and bindListener, since both use it.
 * Sign-in status is reloaded whenever the tab becomes visible, or resumes while visible. The
 * customer-service call goes through HomeCallPhonePermissions, which pairs with the CALL_PHONE
 * handlers below.
 */
package com.branolin.anew.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import com.branolin.anew.activity.ConvenienceActivity;
import com.branolin.anew.activity.GetHome;
import com.branolin.me.R;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.HomeMessageData;
import com.branolin.me.model.entity.HomeNewsData;
import com.branolin.me.model.entity.HomeSceneryData;
import com.branolin.me.model.entity.HomeSigninData;
import com.branolin.me.model.entity.IndexData;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.index.presenter.HomePresenter;
import com.branolin.me.module.index.view.HomeView;
import com.branolin.me.module.mallact.BookCentActivity;
import com.branolin.me.module.mallact.WebCargalActivity;
import com.branolin.me.module.mallact.WebMentActivity;
import com.branolin.me.module.news.activity.NewsListActivity;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.util.Utils;
import com.branolin.me.widget.MyListView;
import com.branolin.me.widget.NavigationBar;
import com.branolin.me.widget.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：签到/认证提示、服务入口（便民服务、充值、违章、书城、上门维修、客服）、新闻和景点
 */
@RuntimePermissions
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeView {
    private NavigationBar navigationbar;
    private TextView tv_home_signin;
    private View tv_home_convenience, tv_home_recharge, tv_home_violation, tv_home_book, tv_home_repair, tv_home_customer_server, tv_home_news_more;
    private MyListView lv_home_news, lv_home_scenery;
    /**
     * Given to newsAdapter in initData and refilled in place by setNewsData; the news item click
     * reads it by row position.
     */
    private List<HomeNewsData.DataBean> newsList = new ArrayList<>();
    private List<HomeSceneryData.DataBean> sceneryList = new ArrayList<>();
    private BaseViewHolderAdapter<HomeNewsData.DataBean> newsAdapter;
    private BaseViewHolderAdapter<HomeSceneryData.DataBean> sceneryAdapter;
    private HomePresenter homePresenter;
    /**
     * Last sign-in result from the presenter. It is null until the first result arrives, or when
     * null is delivered; then tapping the sign-in text does nothing.
     */
    private HomeSigninData.DataBean signinData;

    /**
     * IndexActivity passes its navigation bar before the fragment is added; the home tab puts the
     * sign-in text on its right side.
     */
    public void setNavigationbar(NavigationBar navigationbar) {
        this.navigationbar = navigationbar;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.fragment_home);
    }

    @Override
    protected void findViewsId(View view) {
        tv_home_signin = (TextView) view.findViewById(R.id.tv_home_signin);
        tv_home_convenience = view.findViewById(R.id.tv_home_convenience);
        tv_home_recharge = view.findViewById(R.id.tv_home_recharge);
        tv_home_violation = view.findViewById(R.id.tv_home_violation);
        tv_home_book = view.findViewById(R.id.tv_home_book);
        tv_home_repair = view.findViewById(R.id.tv_home_repair);
        tv_home_customer_server = view.findViewById(R.id.tv_home_customer_server);
        tv_home_news_more = view.findViewById(R.id.tv_home_news_more);
        lv_home_news = (MyListView) view.findViewById(R.id.lv_home_news);
        lv_home_scenery = (MyListView) view.findViewById(R.id.lv_home_scenery);
    }

    @Override
    protected void initData() {
        // Dereferences navigationbar, so setNavigationbar must have been called first.
        navigationbar.setRightText("签到");
        // simple_list_item_2 gives two lines: the title in text1, and the author and creation
        // time, two spaces apart, in text2.
        newsAdapter = new BaseViewHolderAdapter<HomeNewsData.DataBean>(context, newsList, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, HomeNewsData.DataBean item, int position) {
                holder.setText(android.R.id.text1, item.getTitle())
                        .setText(android.R.id.text2, item.getAuthor() + "  " + item.getCreateTime());
            }
        };
        lv_home_news.setAdapter(newsAdapter);
        sceneryAdapter = new BaseViewHolderAdapter<HomeSceneryData.DataBean>(context, sceneryList, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, HomeSceneryData.DataBean item, int position) {
                // For a score of 4.8 the first line ends in "4.8分"; the second joins city and area
                // names with no separator before the price.
                holder.setText(android.R.id.text1, item.getSceneryName() + "  " + item.getScore() + "分")
                        .setText(android.R.id.text2, item.getCityName() + item.getAreaName() + "  ￥" + item.getPrice());
            }
        };
        lv_home_scenery.setAdapter(sceneryAdapter);

        // The same fragment fills all three constructor arguments, and results return through the
        // HomeView methods below.
        homePresenter = new HomePresenter(this, this, this);
        // Each load reports to its own callback: setSigninData, setNewsData and setSceneryData.
        homePresenter.loadSignin();
        homePresenter.loadNews();
        homePresenter.loadScenery();
    }

    @Override
    protected void bindListener() {
        // The bar's right text shares onClick with the page's views and is matched by the
        // navigation_bar_tv_right id.
        navigationbar.setRightTextViewClickListener(this);
        tv_home_signin.setOnClickListener(this);
        tv_home_convenience.setOnClickListener(this);
        tv_home_recharge.setOnClickListener(this);
        tv_home_violation.setOnClickListener(this);
        tv_home_book.setOnClickListener(this);
        tv_home_repair.setOnClickListener(this);
        tv_home_customer_server.setOnClickListener(this);
        tv_home_news_more.setOnClickListener(this);
        lv_home_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any newsUrl is opened, even an empty one, unlike scenery rows, which are checked
                // first.
                WebActivity.start(context, newsList.get(position).getNewsUrl(), false, false, null);
            }
        });
        lv_home_scenery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scenery rows without a jump URL ignore the click.
                if (!TextUtils.isEmpty(sceneryList.get(position).getJumpUrl())) {
                    WebActivity.start(context, sceneryList.get(position).getJumpUrl(), false, false, null);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // 回到首页时刷新签到状态
        if (!hidden && homePresenter != null) {
            // homePresenter is created in initData, so visibility changes before that skip the
            // reload.
            homePresenter.loadSignin();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从签到页等页面回到首页时也刷新
        if (!isHidden() && homePresenter != null) {
            // Skipped while hidden, since onHiddenChanged reloads once the tab is shown again.
            homePresenter.loadSignin();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_tv_right://签到
                // The user id is read from the login info at click time and appended by plain
                // concatenation. The path from WebUrl.qdsigned must therefore already end ready
                // for the userid parameter; the same holds for the two URLs below.
                WebActivity.start(context, WebUrl.webmall() + WebUrl.qdsigned() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId(), false, false, null);
                break;
            case R.id.tv_home_signin://签到或认证提示，服务端给出跳转地址时打开
                // Opens a page only when the last sign-in result carried a non-empty jump URL;
                // otherwise the tap is ignored.
                if (signinData != null && !TextUtils.isEmpty(signinData.getJumpUrl())) {
                    WebActivity.start(context, signinData.getJumpUrl(), false, false, null);
                }
                break;
            case R.id.tv_home_convenience://便民服务
                startActivity(new Intent(context, ConvenienceActivity.class));
                break;
            case R.id.tv_home_recharge://话费充值
                WebMentActivity.start(context, WebUrl.malldeve() + WebUrl.easycost() + "userid=" + App.getInstance().getLoginInfoOrRedirect().getId());
                break;
            case R.id.tv_home_violation://违章缴费
                WebCargalActivity.start(context, ApiUrl.BaseCarHost() + ApiUrl.carIllega() + "userId=" + App.getInstance().getLoginInfoOrRedirect().getId());
                break;
            case R.id.tv_home_book://书城
                BookCentActivity.start(context);
                break;
            case R.id.tv_home_repair://上门维修
                startActivity(new Intent(context, GetHome.class));
                break;
            case R.id.tv_home_customer_server://客服
                // Goes through the permission helper instead of calling callPhone directly, so
                // CALL_PHONE is checked or requested first.
                HomeCallPhonePermissions.callPhoneWithPermissionCheck(this);
                break;
            case R.id.tv_home_news_more://更多新闻
                NewsListActivity.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void resultIndexData(IndexData data) {
        // 首页不请求index.info.query
    }

    @Override
    public void setNewsData(List<HomeNewsData.DataBean> data) {
        // A null result leaves the news list empty instead of keeping old rows.
        newsList.clear();
        if (data != null) {
            newsList.addAll(data);
        }
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSceneryData(List<HomeSceneryData.DataBean> data) {
        sceneryList.clear();
        // There is no null check here, unlike setNewsData, so the presenter must deliver a list,
        // even if it is empty.
        sceneryList.addAll(data);
        sceneryAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSigninData(HomeSigninData.DataBean data) {
        // Stored even when null, which clears the jump target; the text view then keeps its
        // previous message.
        signinData = data;
        if (data != null) {
            tv_home_signin.setText(data.getMsg());
        }
    }

    @Override
    public void setMessageData(List<HomeMessageData.DataBean> messageData) {
        // 首页不请求平台消息
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
        // Reached only with CALL_PHONE granted; it still asks for confirmation before dialing the
        // customer_phone number.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(getString(R.string.customer_phone))
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dial intent uses the same string resource that the dialog shows, so
                        // the number displayed is the number called.
                        startActivity(Utils.getCallIntent(getString(R.string.customer_phone)));
                    }
                })
                .create()
                .show();
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCallPhone(final PermissionRequest request) {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("拨打电话需要开启电话权限?")
                .setRightButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // proceed resumes the pending permission request; cancel leads to the
                        // denied handler below.
                        request.proceed();
                    }
                })
                .setLeftButton("不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .create()
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showCallPhoneDenied() {
        // Runs after a plain denial, and also after the user cancels the rationale dialog.
        ToastUtils.showShortToast("拒绝电话权限无法拨打电话");
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void onCallPhoneNeverAskAgain() {
        // Once the system stops showing the request, only system settings can grant the
        // permission, so this dialog just informs and offers no retry.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法拨打电话")
                .setContent("请为" + getString(R.string.app_name) + "去系统设置里开启电话权限")
                .setRightButton("确定", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to HomeCallPhonePermissions so it can dispatch to callPhone or to the
        // denied or never-ask handlers.
        HomeCallPhonePermissions.handlePermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
