/*
 * Shows a paged pull-to-refresh list filled by WalletProfitDetailAdapter, fetched through
 * WalletInfoPresenter with the fixed type code "2". Refresh and load-more events call loadData,
 * and the presenter's answer comes back in resultWalletInfonew, which fills the adapter, raises
 * pageNo and tells the list whether to stop loading. The other two callback methods do nothing.
 */
package com.branolin.me.module.wallet.fragment;

import android.view.View;

import com.branolin.anew.adapter.WalletProfitDetailAdapter;
import com.branolin.anew.bean.WalletBean;
import com.branolin.anew.bean.WalletCash;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.entity.WalletInfo;
import com.branolin.me.module.wallet.callback.WalletInfoCallback;
import com.branolin.me.module.wallet.presenter.WalletInfoPresenter;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

//com.branolin.me.module.wallet.fragment.ReturnCommissionFragment
public class ReturnCommissionFragment extends BaseFragment implements WalletInfoCallback {
    private PtrListViewLayout refresh_ptr_plvl;
    private WalletInfoPresenter walletPresenter;
    private WalletProfitDetailAdapter adapter;
    /**
     * Next page to request; a refresh resets it to 1 and each non-empty answer increments it.
     */
    private int pageNo = 0;

    @Override
    protected void initContentView() {
        setContentView(R.layout.view_refresh_list_view);

    }

    @Override
    protected void findViewsId(View rootView) {
        refresh_ptr_plvl = (PtrListViewLayout) rootView.findViewById(R.id.refresh_ptr_plvl);

    }

    @Override
    protected void initData() {
        walletPresenter = new WalletInfoPresenter(this, this, this);
        adapter = new WalletProfitDetailAdapter();
        refresh_ptr_plvl.setAdapter(adapter);
        refresh_ptr_plvl.setNoMoreFooterText(getString(R.string.wallet_bottom_tip_label));

    }

    @Override
    protected void bindListener() {
        refresh_ptr_plvl.setOnLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh(PtrFrameLayout PtrFrameLayout) {
                loadData(true);
            }

            @Override
            public void onLoad() {
                loadData(false);
            }
        });
        // Placed after the listener is bound so the refresh it starts ends up in loadData(true).
        refresh_ptr_plvl.autoRefresh();
    }

    private void loadData(boolean refresh) {
        // Refresh always begins at page 1, while load-more sends the page the last answer advanced
        // to.
        pageNo = refresh ? 1 : pageNo;
        walletPresenter.loadWalletBean(App.getInstance().getLoginInfoOrRedirect().getId(),"2",pageNo+"");
    }

    @Override
    public void resultWalletInfo(WalletInfo walletInfo) {

    }

    @Override
    public void resultWalletInfonew(WalletBean.DataBean walletInfo) {
        // The second argument is true only for a refresh's answer, because the increment below
        // comes after it: refresh sends 1 and ten rows return, pageNo becomes 2, and the next load
        // sends 2 with false.
        adapter.setItems(walletInfo.getList(), pageNo == 1);
        // Only a non-empty page moves pageNo on, so after an empty one the next load repeats the
        // same page number.
        if (walletInfo.getList()!=null&&walletInfo.getList().size()>0) {

            pageNo++;
        }
        // a page with fewer than 10 items means there is nothing more to load
        refresh_ptr_plvl.finishRefresh(walletInfo.getList()==null|| walletInfo.getList().size()<10);
    }

    @Override
    public void resultWalletInfoCash(WalletCash.DataBean walletInfo) {

    }
}
