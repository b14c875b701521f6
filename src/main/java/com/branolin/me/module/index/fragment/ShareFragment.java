/*
 * Shows a pull-to-refresh list of share entries for the logged-in user and routes a tapped entry
 * by its code. initData builds two presenters and the adapter, and bindListener wires item taps
 * and refresh. The first time the fragment becomes visible it starts a refresh, and
 * resultShareIndexData fills the list. A tapped entry is kept in currentClickImageTextInfo; for
 * the promotion-fund code, the page opens only after resultPromoterOpenInfo receives the promoter
 * status, and it reads the kept entry.
 */
package com.branolin.me.module.index.fragment;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.ShareAdapter2;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.entity.ImageTextInfo;
import com.branolin.me.model.entity.PromoterOpenInfo;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.generalize.GeneralizeShareActivity;
import com.branolin.me.module.generalize.presenter.PromoterOpenInfoPresenter;
import com.branolin.me.module.generalize.view.PromoterOpenInfoView;
import com.branolin.me.module.index.presenter.ShareIndexPresenter;
import com.branolin.me.module.index.view.ShareIndexView;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ShareFragment extends BaseFragment implements PromoterOpenInfoView, ShareIndexView {

    private ShareIndexPresenter shareIndexPresenter;
    private ShareAdapter2 shareListAdapter;
    private PtrListViewLayout refresh_ptr_plvl;
    private PromoterOpenInfoPresenter promoterOpenInfoPresenter;
    /**
     * Last tapped entry. resultPromoterOpenInfo reads it, so it must be set before that result
     * arrives.
     */
    private ImageTextInfo currentClickImageTextInfo;

    @Override
    protected void initContentView() {
        setContentView(R.layout.view_refresh_list_view);
    }

    @Override
    protected void findViewsId(View view) {
        refresh_ptr_plvl = (PtrListViewLayout) view.findViewById(R.id.refresh_ptr_plvl);
    }

    @Override
    protected void initData() {
        shareIndexPresenter = new ShareIndexPresenter(this, this, this);
        promoterOpenInfoPresenter = new PromoterOpenInfoPresenter(this, this, this);
        shareListAdapter = new ShareAdapter2();
        refresh_ptr_plvl.setAdapter(shareListAdapter);
    }

    @Override
    protected void bindListener() {
        shareListAdapter.setOnItemClickListener(new ItemCallback<ImageTextInfo>() {
            @Override
            public void bind(ImageTextInfo data, int position) {
                startActivityByImageTextInfo(data);
            }
        });

        refresh_ptr_plvl.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // The user id is read from the app's login info on each refresh rather than
                // stored.
                shareIndexPresenter.loadShareIndex(App.getInstance().getLoginInfoOrRedirect().getId());
            }
        });
    }

    /**
     * Makes the automatic refresh happen only on the first showing of this fragment instance.
     */
    private boolean isLoaded = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && !isLoaded) {
            refresh_ptr_plvl.autoRefresh();
            isLoaded = true;
        }
        super.onHiddenChanged(hidden);
    }

    private void startActivityByImageTextInfo(ImageTextInfo data) {
        currentClickImageTextInfo = data;
        // Codes not listed here do nothing, nor do targets other than the ones each case checks.
        // For the register and credit-card codes only a WEB target opens a page; for the QR code,
        // APP opens GeneralizeShareActivity and WEB opens the page.
        switch (data.getCode()) {
            case "SHARE_PROMOTION_FUND":
                promoterOpenInfoPresenter.loadPromoterOpenInfo(App.getInstance().getLoginInfoOrRedirect().getId());
                break;
            case "SHARE_REGISTER":
            case "SHARE_CREDIT_CARD":
                if ("WEB".equals(data.getTarget())) {
                    // The share flag is true exactly when the entry carries share info, which is
                    // passed along as well.
                    WebActivity.start(context, data.getTargetUrl(),
                            data.getShareInfo() != null,
                            true, data.getShareInfo());
                }
                break;
            case "SHARE_QR_CODE":
                if ("APP".equals(data.getTarget())) {
                    GeneralizeShareActivity.start(context);
                } else if ("WEB".equals(data.getTarget())) {
                    WebActivity.start(context, data.getTargetUrl(),
                            data.getShareInfo() != null,
                            true, data.getShareInfo());
                }
                break;
        }
    }

    @Override
    public void resultShareIndexData(List<ImageTextInfo> list) {
        // Replaces the adapter items with the new list, then ends the refresh with true when the
        // list is null or empty.
        shareListAdapter.setItems(list, true);
        refresh_ptr_plvl.finishRefresh(list == null || list.size() == 0);
    }

    @Override
    public void resultPromoterOpenInfo(PromoterOpenInfo data) {
        // Only a WEB entry opens a page; for any other target the result is ignored.
        if ("WEB".equals(currentClickImageTextInfo.getTarget())) {
            int openStatus;
            // Any status other than 0 becomes code 2: status 0 gives the target URL plus ?code=0,
            // and status 1 gives ?code=2. The page opens with false as the fourth argument, unlike
            // the direct WEB cases, which pass true.
            if (data.getStatus() == 0) {
                openStatus = 0;
            } else {
                openStatus = 2;
            }
            WebActivity.start(context, currentClickImageTextInfo.getTargetUrl().concat("?code=").concat(String.valueOf(openStatus)),
                    currentClickImageTextInfo.getShareInfo() != null,
                    false, currentClickImageTextInfo.getShareInfo());
        }
    }

}
