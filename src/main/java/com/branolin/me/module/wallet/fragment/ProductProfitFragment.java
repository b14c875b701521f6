/*
 * Shows a paged pull-to-refresh list filled by WalletProfitAdapter, fetched through
 * WalletInfoPresenter with the fixed type code "3". A refresh or load-more event calls loadData,
 * and the presenter's answer comes back through resultWalletInfonew, which fills the adapter,
 * advances pageNo and tells the list whether more pages exist. The other two callback methods stay
 * empty.
 */
package com.branolin.me.module.wallet.fragment;

import android.view.View;

import com.branolin.anew.adapter.WalletProfitAdapter;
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

//com.branolin.me.module.wallet.fragment.ProductProfitFragment
public class ProductProfitFragment extends BaseFragment implements WalletInfoCallback {
    private PtrListViewLayout refresh_ptr_plvl;
    private WalletInfoPresenter walletPresenter;
    private WalletProfitAdapter adapter;
    /**
     * Page number sent with each request; a refresh resets it to 1 and each non-empty answer
     * raises it, so afterwards it names the next page to fetch.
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
        adapter = new WalletProfitAdapter();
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
        // Called only after the listener is set, so the refresh it triggers can reach
        // loadData(true).
        refresh_ptr_plvl.autoRefresh();
    }

    private void loadData(boolean refresh) {
        // A refresh restarts at page 1; load-more reuses the page already advanced by the previous
        // answer.
        pageNo = refresh ? 1 : pageNo;
        walletPresenter.loadWalletBean(App.getInstance().getLoginInfoOrRedirect().getId(),"3",pageNo+"");
    }

    @Override
    public void resultWalletInfo(WalletInfo walletInfo) {

    }

    @Override
    public void resultWalletInfonew(WalletBean.DataBean walletInfo) {
        // The flag is true only for a refresh's answer, because pageNo is raised after this call:
        // refresh sends 1 and ten items arrive, so pageNo becomes 2, and the next load sends 2
        // with the flag false.
        adapter.setItems(walletInfo.getList(), pageNo == 1);
        // An empty or null page leaves pageNo as it is, so a later load asks for the same page
        // again.
        if (walletInfo.getList()!=null&&walletInfo.getList().size()>0) {
            pageNo++;
        }
        // a page with fewer than 10 items means there is nothing more to load
        refresh_ptr_plvl.finishRefresh(walletInfo.getList()==null || walletInfo.getList().size() < 10);
    }

    @Override
    public void resultWalletInfoCash(WalletCash.DataBean walletInfo) {

    }
}
