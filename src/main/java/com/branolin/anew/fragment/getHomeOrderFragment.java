/*
 * Shows a paged list of the logged-in user's repair orders, filtered by a status and a type picked
 * from a shared popup menu, and loaded by posting JSON to the repair order list endpoint. getData
 * builds each request from mPage, pagesize, statusnum and typenum, and the OkGos callback set up
 * in init appends each returned page to mlistdata, the same list OrderAdapter reads. Clearing
 * mlistdata before a fetch therefore replaces the rows instead of extending them. Pull-to-refresh,
 * filter picks, becoming visible again and a "refresh" broadcast all clear the list and request
 * page 0, while load-more advances mPage only while isPullUp is true. init must run before any
 * getData call, because getData posts through the OkGos callback that init creates.
 */
package com.branolin.anew.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branolin.anew.activity.Evaluate;
import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.pairmodel.RepairOrderList;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.module.repair.mend.RepairOrderTail;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.util.Utils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Desc: 家修订单界面
 */
@RuntimePermissions
public class getHomeOrderFragment extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Built once in initData around mlistdata; it is attached to listview only when the first
     * non-empty page arrives.
     */
    private OrderAdapter mAdapter;
    /**
     * Zero-based page index sent as pageindex. Refresh and filter picks reset it to 0 and each
     * load-more adds one, so after a refresh and two load-mores it is 2.
     */
    private int mPage = 0;
    /**
     * Rows per request, sent as pagesize on every getData call.
     */
    private int pagesize = 10;
    /**
     * supselect opens the status list and supsort opens the type list; show_location is the anchor
     * the popup drops down from.
     */
    private LinearLayout
            supselect,
            supsort, show_location;
    private View view_offset;


    /**
     * Fixed-size list over menusecond. A tapped position i becomes statusnum, so the order of
     * menusecond fixes which status code each label sends.
     */
    private List<String> mlistmenu;
    private PopupWindow popMenu;
    private ListView popListView, listview;
    private TextView activityTv, product_tv;
    private ListView secondlist;
    private String Status = "0";
    private String[] menusecond = {"全部", "待支付", "待受理", "待维修", "结清尾款", "待评价", "已完成", "申请退款", "退款成功"};
    /**
     * Position plus one becomes typenum, so "家修" sends "1", matching typenum's starting value.
     */
    private String[] TypeList = {"家修", "家政", "家教"};
    private List<String> mTypeList;
    /**
     * Set to 0 when the status list is shown and to 2 when the type list is shown.
     */
    private int menuIndex = 0;
    /**
     * Type code sent with every request and passed as the "type" extra to the detail and
     * evaluation screens; "1" corresponds to TypeList[0].
     */
    private String typenum = "1";
    /**
     * Status code sent with every request; "0" is the index of "全部".
     */
    private String statusnum = "0";
    /**
     * Rebuilt on every getData call, so no parameter carries over between requests.
     */
    private HashMap<String, String> map;
    private BGARefreshLayout refreshLayout;
    /**
     * Gates load-more. An empty page sets it false, and refresh, filter picks and initData set it
     * back to true.
     */
    private boolean isPullUp;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Created in init. Its onParsed is the only place in this class where rows are added to
     * mlistdata.
     */
    private ApiCallback<RepairOrderList> OkGos;
    /**
     * Registered on the application context in onAttach and unregistered in onDestroyView.
     */
    private RefreshReceiver receiveBroadCast;


    @Override
    protected void initContentView() {
        setContentView(R.layout.gethomeorder);
    }

    @Override
    protected void findViewsId(View v) {
        view_offset = v.findViewById(R.id.view_offset);
        supselect = (LinearLayout) v.findViewById(R.id.supplier_list_product);
        supsort = (LinearLayout) v.findViewById(R.id.supplier_list_activity);
        activityTv = (TextView) v.findViewById(R.id.supplier_list_activity_tv);
        product_tv = (TextView) v.findViewById(R.id.supplier_list_product_tv);
        show_location = (LinearLayout) v.findViewById(R.id.show_location);
        // Wraps listview and supplies the pull-to-refresh and load-more gestures; init sets this
        // fragment as its delegate.
        refreshLayout = (BGARefreshLayout) v.findViewById(R.id.lv);
        listview = (ListView) v.findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        // context must be set before initPopMenu and the adapter, because both read it.
        context = getActivity();
        mlistmenu = Arrays.asList(menusecond);
        mTypeList = Arrays.asList(TypeList);
        initPopMenu();
        // The list must exist before the adapter is built, since the adapter keeps this same
        // reference rather than a copy.
        mlistdata = new ArrayList<>();
        mlistdata.clear();
        isPullUp = true;
        // Because the adapter shares mlistdata, later clear and addAll calls show on screen after
        // notifyDataSetChanged.
        mAdapter = new OrderAdapter(mlistdata, context);
        // init creates OkGos and wires refreshLayout; it sends no request itself.
        init();
    }

    @Override
    protected void bindListener() {
        // Both filter headers route to onClick, which chooses the list by view id.
        supselect.setOnClickListener(this);
        supsort.setOnClickListener(this);
    }

    public void init() {
        mPage = 0;
        // One callback object serves every page request, so its handlers cannot tell a refresh
        // from a load-more.
        OkGos = new ApiCallback<RepairOrderList>(new RepairOrderList()) {

            // The raw response only stops the indicators; rows are added in onParsed.
            @Override
            public void onResponse(String query, String key) {
                // Both indicators are stopped because the callback does not know which gesture
                // started the request.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();

            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                // On failure mlistdata is left as it was, so a list cleared just before the
                // request stays empty.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onParsed(RepairOrderList data) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A null result leaves the list untouched and skips the notify.
                if (data != null) {
                    List<RepairOrderList.Data> datas = data.getData();

                    // An empty page stops further load-more and rewinds mPage to 0. A non-empty
                    // page is appended and the adapter is attached if the list has none yet.
                    if (datas.size() == 0) {
                        isPullUp = false;
                        mPage = 0;

                    } else if (datas.size() > 0) {
                        mlistdata.addAll(datas);
                        // Comparing adapter references keeps the adapter from being set again on
                        // every page, which would rebind the whole list.
                        if (listview.getAdapter() != mAdapter) {
                            listview.setAdapter(mAdapter);
                        }

                    }
                    // Runs for both branches, so a cleared list followed by an empty page is drawn
                    // as empty.
                    mAdapter.notifyDataSetChanged();
                }

            }
        };
        // Refresh and load-more gestures call back into onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setDelegate(this);
        // The true argument enables the load-more footer in the BGA refresh view holder.
        refreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true));

    }

    /**
     * The parameters shadow the fields pagesize and Status. For example, getData(2, 10, "1", "3")
     * sends pageindex "2", pagesize "10", Status "1" and type "3". Results arrive later in the
     * OkGos callbacks.
     */
    public void getData(int page, int pagesize, String Status, String type) {
        map = new HashMap<>();
        // Numbers are sent as strings by appending "" to them.
        map.put("userid", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        map.put("pageindex", page + "");
        map.put("pagesize", pagesize + "");
        map.put("Status", Status);
        map.put("type", type);
        // The URL is the shop base URL joined with the repair order list path.
        OkGos.postJson(ApiUrl.baseShopUrl() + ApiUrl.repairOrderList(), map);

    }

    /**
     * Runs only through CallPhonePermissions once CALL_PHONE is granted. Use setphone
     * rather than calling this directly.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        // Confirms before dialing: the dialog shows the customer_phone string, and the right
        // button dials that same string.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(getString(R.string.customer_phone))
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // The dialog is dismissed before the call intent starts.
                        startActivity(Utils.getCallIntent(getString(R.string.customer_phone)));

                    }
                })
                .create()
                .show();


    }

    /**
     * PermissionsDispatcher calls this when Android advises explaining the request. proceed asks
     * for the permission again; cancel ends the flow and leads to the denied handler.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForCallPhone(final PermissionRequest request) {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("拨打电话需要开启电话权限?")
                .setRightButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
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

    /**
     * Reached when the user refuses the permission, or taps "不开启" in the rationale dialog.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showCallPhoneDenied() {
        ToastUtils.showShortToast("拒绝电话权限无法拨打电话");
    }

    /**
     * Once the user has chosen never to be asked again, the app can no longer prompt, so this
     * dialog only tells them to enable the permission in system settings.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法拨打电话")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启电话权限")))
                .setRightButton("确定", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to CallPhonePermissions so the matching annotated method above runs.
        CallPhonePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Entry point for each row's contact button. The permission check decides whether callPhone,
     * the rationale or a denial handler runs.
     */
    public void setphone() {
        CallPhonePermissions.checkAndCallPhone(this);
    }

    /**
     * One PopupWindow holds both lists, and onClick shows one while hiding the other, so the same
     * window serves the status and type filters.
     */
    private void initPopMenu() {

        View contentView = View.inflate(context, R.layout.item_listview_popwin, null);
        popMenu = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every dismissal passes through here. It undoes the 0.7 dimming set in onClick and
        // returns both header labels to black.
        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activityTv.setTextColor(
                        getActivity().getResources().getColor(R.color.black));
                product_tv.setTextColor(
                        getActivity().getResources().getColor(R.color.black));

                backgroundAlpha(1); //恢复屏幕亮度

            }
        });
        // A background drawable together with focus lets an outside touch or the back key dismiss
        // the popup.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);

        popListView = (ListView) contentView.findViewById(R.id.popwin_supplier_list_lv);
        secondlist = (ListView) contentView.findViewById(R.id.secondlist);


        // Both lists are stretched to the full display width measured by getScreenWidth.
        ViewGroup.LayoutParams params1 = popListView.getLayoutParams();
        params1.width = getScreenWidth();
        popListView.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = secondlist.getLayoutParams();
        params2.width = getScreenWidth();
        secondlist.setLayoutParams(params2);


//      按钮为弹窗最底部
        contentView.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMenu.dismiss();
            }
        });


        //一级列表单击
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A status pick keeps typenum and replaces statusnum with the tapped index.
                popMenu.dismiss();
                product_tv.setText(mlistmenu.get(i));
                activityTv.setTextColor(
                        getActivity().getResources().getColor(R.color.black));
                product_tv.setTextColor(
                        getActivity().getResources().getColor(R.color.black));
                // Picking "待支付" at index 1 sends Status "1"; picking "全部" sends "0".
                statusnum = i + "";
                // The list is cleared and isPullUp re-enabled, because an earlier empty page may
                // have switched load-more off for the previous filter.
                mlistdata.clear();
                mPage = 0;
                isPullUp = true;
                getData(mPage, pagesize, statusnum, typenum);
            }
        });

        //二级列表单击
        secondlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                popMenu.dismiss();
                // A type pick keeps statusnum and replaces typenum.
                String type = mTypeList.get(position);

                activityTv.setText(type);
                activityTv.setTextColor(
                        getActivity().getResources().getColor(R.color.black));
                product_tv.setTextColor(
                        getActivity().getResources().getColor(R.color.black));
                // Picking "家教" at position 2 sends type "3".
                typenum = (position + 1) + "";
                mlistdata.clear();
                mPage = 0;
                isPullUp = true;
                getData(mPage, pagesize, statusnum, typenum);
            }
        });


    }

    /**
     * Returns the default display's width in pixels, read into a Point.
     */
    public int getScreenWidth() {
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }


    @Override
    public void onClick(View view) {
        // Each branch builds a fresh adapter on every open, so convert rereads the header text and
        // highlights the current pick.
        switch (view.getId()) {
            case R.id.supplier_list_product://状态
                // The status list is shown and the type list hidden inside the shared popup.
                popListView.setVisibility(View.VISIBLE);
                secondlist.setVisibility(View.GONE);
                popListView.setAdapter(new BaseViewHolderAdapter<String>(context, mlistmenu, R.layout.popmall_second) {
                    @Override
                    public void convert(ViewHolder helper, String item, int position) {
                        helper.setText(R.id.secondtext, mlistmenu.get(position));
                        TextView qxtView = (TextView) helper.getRootView().findViewById(R.id.secondtext);
                        qxtView.setTextColor(
                                getActivity().getResources().getColor(R.color.black));
                        // A row whose trimmed text equals the header text is painted money_color,
                        // along with the header; if nothing matches, every row stays black.
                        if (product_tv.getText().toString().trim().equals(qxtView.getText().toString().trim())) {
                            qxtView.setTextColor(
                                    getActivity().getResources().getColor(R.color.money_color));
                            product_tv.setTextColor(
                                    getActivity().getResources().getColor(R.color.money_color));

                        }
                        activityTv.setTextColor(
                                getActivity().getResources().getColor(R.color.black));


                    }
                });
                // Dims the whole activity window while the popup is open; onDismiss restores it to
                // 1.
                backgroundAlpha(0.7f); //设置屏幕透明度
                // Drops the popup 2 pixels below show_location.
                popMenu.showAsDropDown(show_location, 0, 2);
                menuIndex = 0;
                break;
            case R.id.supplier_list_activity://类型
                secondlist.setVisibility(View.VISIBLE);
                popListView.setVisibility(View.GONE);
                // Same as the status branch, but matching against activityTv and leaving
                // product_tv black.
                secondlist.setAdapter(new BaseViewHolderAdapter<String>(context, mTypeList, R.layout.popmall_second) {
                    @Override
                    public void convert(ViewHolder helper, String item, int position) {
                        helper.setText(R.id.secondtext, mTypeList.get(position));
                        TextView qxtView = (TextView) helper.getRootView().findViewById(R.id.secondtext);
                        qxtView.setTextColor(
                                getActivity().getResources().getColor(R.color.black));
                        if (activityTv.getText().toString().trim().equals(qxtView.getText().toString().trim())) {
                            qxtView.setTextColor(
                                    getActivity().getResources().getColor(R.color.money_color));
                            activityTv.setTextColor(
                                    getActivity().getResources().getColor(R.color.money_color));

                        }
                        product_tv.setTextColor(
                                getActivity().getResources().getColor(R.color.black));

                    }
                });
                backgroundAlpha(0.7f); //设置屏幕透明度
                popMenu.showAsDropDown(show_location, 0, 2);
                menuIndex = 2;
                break;

        }
    }


    /**
     * 开始刷新回调
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh keeps the current filters and reloads from page 0 into an emptied list.
        mPage = 0;
        mlistdata.clear();
        getData(mPage, pagesize, statusnum, typenum);
        isPullUp = true;
    }

    /**
     * 开始加载更多回调
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells BGARefreshLayout that a load has started; returning false ends
        // load-more at once.
        boolean isLoad = false;

        if (isPullUp) {
            // Right after a refresh mPage is 0, so the first load-more requests page 1.
            mPage++;
            getData(mPage, pagesize, statusnum, typenum);
            isLoad = true;
        }

        return isLoad;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible again, the list reloads page 0 with the current filters. mPage and
        // isPullUp are not changed here.
        if (!hidden) {
            mlistdata.clear();
            getData(0, pagesize, statusnum, typenum);
        }
        super.onHiddenChanged(hidden);
    }


    /**
     * The same list object is the adapter's orders, so every change here is what the ListView
     * draws.
     */
    private List<RepairOrderList.Data> mlistdata;


    /**
     * Reads rows straight from the list it was built with and gives each row its own click routes
     * and status-driven buttons.
     */
    public class OrderAdapter extends BaseAdapter {
        private List<RepairOrderList.Data> orders;
        private Context context;

        public OrderAdapter(List<RepairOrderList.Data> orders, Context context) {
            this.orders = orders;
            this.context = context;

        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int i) {
            return orders.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is just the position.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a new row and wires its listeners for the order at this position.
            View view_qxt = View.inflate(context, R.layout.repair_item_order, null);
            final LinearLayout item_out = (LinearLayout) view_qxt.findViewById(R.id.item_out);
            final TextView orderid = (TextView) view_qxt.findViewById(R.id.ordeid);
            final TextView address = (TextView) view_qxt.findViewById(R.id.repair_name);
            final TextView paymoney = (TextView) view_qxt.findViewById(R.id.paymoney);
            final TextView order_state = (TextView) view_qxt.findViewById(R.id.order_state);
            final TextView pre_time = (TextView) view_qxt.findViewById(R.id.pre_time);
            final TextView contact = (TextView) view_qxt.findViewById(R.id.contact);
            final TextView cellOrder = (TextView) view_qxt.findViewById(R.id.cellorder);
            final TextView paybtn = (TextView) view_qxt.findViewById(R.id.pay_btn);
            RepairOrderList.Data data = orders.get(position);
            // Captured as final so every listener below opens the same order.
            final String orderId = data.getOrderId();

            cellOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is set by the status switch below, so only status 5 ("去评价") opens
                    // Evaluate. Every other label opens RepairOrderTail with message "退款".
                    if (cellOrder.getText().toString().equals("去评价")) {
                        Intent intent = new Intent(getHomeOrderFragment.this.getContext(), Evaluate.class);
                        intent.putExtra("orderid", orderId);
                        // typenum is read at click time, so the extra carries the type filter
                        // active when the row is tapped.
                        intent.putExtra("type", typenum);
                        intent.putExtra("message", "退款");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getHomeOrderFragment.this.getContext(), RepairOrderTail.class);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("type", typenum);
                        intent.putExtra("message", "退款");
                        startActivity(intent);

                    }


                }
            });

            // The repair content is shown in the view named orderid.
            orderid.setText(data.getRepairContent());
            // Tapping the row body opens the detail screen with an empty message.
            item_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getHomeOrderFragment.this.getContext(), RepairOrderTail.class);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("type", typenum);
                    intent.putExtra("message", "");
                    startActivity(intent);

                }
            });


            paybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getHomeOrderFragment.this.getContext(), RepairOrderTail.class);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("type", typenum);
                    intent.putExtra("message", "");
                    // Started through the activity with request code 820, so the result goes to
                    // the host activity's onActivityResult, not this fragment's.
                    getActivity().startActivityForResult(intent, 820);

                }
            });
            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through the CALL_PHONE permission flow before any dialing.
                    setphone();
                }
            });

            address.setText(data.getRepairAddress());
            String time = data.getRepairTime();
            // String.replace swaps every "T", so a timestamp written as dateTtime is shown as
            // "date time".
            if (time.contains("T")) {
                time = time.replace("T", " ");
            }
            // The repair time goes into paymoney, and the order amount, suffixed with 元, into
            // pre_time.
            paymoney.setText(time);
            pre_time.setText(data.getOrderAmount() + "元");

            // Each case sets the status text and only the button visibilities it names. A button a
            // case leaves out, such as cellOrder in case 1, keeps its visibility from the layout,
            // and unknown codes fall to default with the layout's text.
            switch (data.getOrderStatus()) {
                case 1:
                    order_state.setText(context.getResources().getString(R.string.nopay));
                    paybtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    order_state.setText(context.getResources().getString(R.string.wait_hands));
                    cellOrder.setVisibility(View.VISIBLE);
                    // Codes 2, 3 and 4 share this label, so their button opens RepairOrderTail
                    // with message "退款".
                    cellOrder.setText("申请退款");
                    paybtn.setVisibility(View.GONE);
                    break;
                case 3:
                    order_state.setText(context.getResources().getString(R.string.wait_fixs));
                    cellOrder.setVisibility(View.VISIBLE);
                    cellOrder.setText("申请退款");
                    paybtn.setVisibility(View.GONE);
                    break;
                case 4:
                    order_state.setText(context.getResources().getString(R.string.out_allpay));
                    cellOrder.setVisibility(View.VISIBLE);
                    cellOrder.setText("申请退款");
                    break;
                case 5:
                    order_state.setText("待评价");
                    cellOrder.setVisibility(View.VISIBLE);
                    // This exact label is what the cellOrder listener checks to open Evaluate.
                    cellOrder.setText("去评价");
                    paybtn.setVisibility(View.GONE);
                    break;
                case 6:
                    order_state.setText("退款审核中");
                    cellOrder.setVisibility(View.GONE);
                    paybtn.setVisibility(View.GONE);
                    break;
                case 7:
                    order_state.setText("退款成功");
                    cellOrder.setVisibility(View.GONE);
                    paybtn.setVisibility(View.GONE);
                    break;
                case 8:
                    order_state.setText("退款审核失败");
                    cellOrder.setVisibility(View.GONE);
                    paybtn.setVisibility(View.GONE);
                    break;
                case 9:
                    order_state.setText("已完成");
                    cellOrder.setVisibility(View.GONE);
                    paybtn.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return view_qxt;
        }
    }

    /**
     * Appends "orderid=" and the id to the cellRunOrder URL. On success it toasts through the
     * passed context and refreshes; errors and session expiry are ignored.
     */
    public void cancelOrder(String orderId, final Context context) {
        ApiParams params = new ApiParams();

        RequestBuilder builder = new RequestBuilder();
        builder.setUrl(ApiUrl.cellRunOrder() + "orderid=" + orderId)
                .setDataClass(BaseDatamall.class)
                .build()
                .execute(new com.branolin.net.request.ApiCallback<BaseDatamall>() {
                    @Override
                    public void onSuccess(BaseDatamall data) {
                        if (data.isSuccess()) {
                            Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                            // Reloading from page 0 shows the cancelled order's new status.
                            onBGARefreshLayoutBeginRefreshing(refreshLayout);
                        }


                    }

                    @Override
                    public void onError(String message, Integer code) {


                    }


                    @Override
                    public void onSessionExpired() {

                    }
                });

    }

    /**
     * Sends OrderId and Reason to the deleRepairOrder endpoint. Success toasts and refreshes, a
     * failed result toasts the server's message, and transport errors and session expiry are
     * ignored.
     */
    public void cellorder(String orderid, String reason) {
        ApiParams params = new ApiParams();
        params.with("OrderId", orderid);
        params.with("Reason", reason);
        RequestBuilder builder = new RequestBuilder();
        builder.setUrl(ApiUrl.deleRepairOrder())
                .setHeaders(new HttpHeader().with("post", "post"))
                .setParams(params)
                .setDataClasses(ResponseObjectSet.class, BaseDatamall.class)
                .build()
                .execute(new com.branolin.net.request.ApiCallback<ResponseObjectSet<BaseDatamall>>() {
                    @Override
                    public void onSuccess(ResponseObjectSet<BaseDatamall> data) {
                        if (data.isSuccess()) {
                            Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                            // Refreshing clears mlistdata and reloads page 0 with the current
                            // filters.
                            onBGARefreshLayoutBeginRefreshing(refreshLayout);
                        } else {
                            Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(String message, Integer code) {

                    }


                    @Override
                    public void onSessionExpired() {

                    }
                });
    }

    //设置屏幕透明度
    public void backgroundAlpha(float alpha) {
        // Applies to the whole activity window: 0.7 dims it behind the popup, and 1 restores full
        // opacity.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);

    }

    /**
     * A broadcast with action "refresh" sent to the application context reloads page 0 with the
     * current filters. mPage and isPullUp are not touched.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("refresh".equals(intent.getAction())) {
                mlistdata.clear();
                getData(0, pagesize, statusnum, typenum);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new receiver is created on each attach and registered on the application context. Any
        // exception is printed and swallowed, and the fragment carries on.
        receiveBroadCast = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        try {
            context.getApplicationContext().registerReceiver(receiveBroadCast, intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unregistering must use the same application context the receiver was registered on;
            // a failure is printed and ignored.
            getActivity().getApplicationContext().unregisterReceiver(receiveBroadCast);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
