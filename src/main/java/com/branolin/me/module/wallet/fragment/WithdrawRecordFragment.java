/*
 * Shows a paged pull-to-refresh list of cash records filled by WalletCashAdapter, fetched through
 * WalletInfoPresenter.loadWalletCash with the fixed type code "4". Refresh and load-more events
 * call loadData, and the answer returns in resultWalletInfoCash, which fills the adapter, advances
 * pageNo and reports whether more pages remain. Tapping a row opens its detail screen; the other
 * two callbacks are empty.
 */
package com.branolin.me.module.wallet.fragment;

import android.view.View;

import com.branolin.anew.adapter.WalletCashAdapter;
import com.branolin.anew.bean.WalletBean;
import com.branolin.anew.bean.WalletCash;
import com.branolin.me.R;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.entity.WalletInfo;
import com.branolin.me.module.wallet.WithdrawRecordDetailActivity;
import com.branolin.me.module.wallet.callback.WalletInfoCallback;
import com.branolin.me.module.wallet.presenter.WalletInfoPresenter;
import com.branolin.me.widget.refresh.PtrListViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

//com.branolin.me.module.wallet.fragment.WithdrawRecordFragment
public class WithdrawRecordFragment extends BaseFragment implements WalletInfoCallback {
    private PtrListViewLayout refresh_ptr_plvl;
    private WalletInfoPresenter walletPresenter;
    private WalletCashAdapter adapter;
    /**
     * Page to request next; 1 after a refresh, then incremented after each non-empty answer.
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
        adapter = new WalletCashAdapter();
        refresh_ptr_plvl.setAdapter(adapter);
        refresh_ptr_plvl.setNoMoreFooterText(getString(R.string.wallet_bottom_tip_label));
        // A tap on a row opens WithdrawRecordDetailActivity with that row's id, using the context
        // inherited from BaseFragment.
        adapter.setItemClickListener(new ItemCallback<WalletCash.DataBean.ListBean>() {
            @Override
            public void bind(WalletCash.DataBean.ListBean bean, int position) {
                WithdrawRecordDetailActivity.start(context, bean.getId());
            }
        });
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
        // Comes after the listener is set so the triggered refresh reaches loadData(true).
        refresh_ptr_plvl.autoRefresh();
    }
    private void loadData(boolean refresh) {
        // Refresh resets to page 1; load-more sends whatever page the previous answer advanced to.
        pageNo = refresh ? 1 : pageNo;
        // Uses loadWalletCash instead of loadWalletBean, so the answer arrives in
        // resultWalletInfoCash, not resultWalletInfonew.
        walletPresenter.loadWalletCash(App.getInstance().getLoginInfoOrRedirect().getId(),"4",pageNo+"");
    }

    @Override
    public void resultWalletInfo(WalletInfo walletInfo) {

    }

    @Override
    public void resultWalletInfonew(WalletBean.DataBean walletInfo) {

    }

    @Override
    public void resultWalletInfoCash(WalletCash.DataBean walletInfo) {
        // The flag is true only while handling a refresh's answer: refresh sends 1 and ten rows
        // arrive, pageNo becomes 2, and the following load sends 2 with the flag false.
        adapter.setItems(walletInfo.getList(), pageNo == 1);
        // A null or empty list keeps pageNo unchanged, so the next load requests the same page.
        if (walletInfo.getList()!=null&&walletInfo.getList().size()>0) {
            pageNo++;
        }
        // a page with fewer than 10 items means there is nothing more to load
        refresh_ptr_plvl.finishRefresh(walletInfo.getList()==null|| walletInfo.getList().size()<10);
    }
}
