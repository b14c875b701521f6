/*
 * Shows a paged pull-to-refresh list filled by WalletProfitRemarkAdapter, fetched through
 * WalletInfoPresenter with the fixed type code "1". Refresh and load-more events go to loadData,
 * and the answer arrives in resultWalletInfonew, which fills the adapter, moves pageNo forward and
 * reports to the list whether more data remains. The WalletInfo and WalletCash callbacks are left
 * empty.
 */
package com.branolin.me.module.wallet.fragment;

import android.view.View;

import com.branolin.anew.adapter.WalletProfitRemarkAdapter;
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

//com.branolin.me.module.wallet.fragment.ProfitReturnFragment
public class ProfitReturnFragment extends BaseFragment implements WalletInfoCallback {

    private PtrListViewLayout refresh_ptr_plvl;
    private WalletInfoPresenter walletPresenter;
    private WalletProfitRemarkAdapter adapter;
    /**
     * Page requested next; set to 1 by a refresh and raised by one after every non-empty answer.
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
        adapter = new WalletProfitRemarkAdapter();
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
        // Runs after setOnLoadingListener so the triggered refresh has a listener to call.
        refresh_ptr_plvl.autoRefresh();
    }

    private void loadData(boolean refresh) {
        // Load-more keeps the current value, which the previous answer already advanced past the
        // page it delivered.
        pageNo = refresh ? 1 : pageNo;
        walletPresenter.loadWalletBean(App.getInstance().getLoginInfoOrRedirect().getId(),"1",pageNo+"");

    }

    @Override
    public void resultWalletInfo(WalletInfo walletInfo) {

    }

    @Override
    public void resultWalletInfonew(WalletBean.DataBean walletInfo) {
        // pageNo == 1 holds only while handling a refresh's answer. For example, a refresh sends 1
        // and gets ten rows, pageNo becomes 2, and load-more then sends 2 with the flag false.
        adapter.setItems(walletInfo.getList(), pageNo == 1);
        // A null or empty page does not advance pageNo, so the same page is asked for on the next
        // load.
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
