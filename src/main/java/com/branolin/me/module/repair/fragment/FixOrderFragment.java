/*
 * Shows the user's repair orders as a paged pull-to-refresh list, filtered by a status menu and a
 * type menu that share one popup. initData() builds the menu lists, popup and adapter and then
 * calls init(), which creates the shared response callback OkGos and sends the first request.
 * Every later fetch goes through getData() and ends in OkGos.onParsed(), which appends to
 * mlistdata. Pull-to-refresh, menu picks, becoming visible again and a successful cancel all clear
 * mlistdata and reset mPage to 0 first, while load-more only advances mPage as long as isPullUp is
 * true. Each row can open order details, cancel an order in status 1, or call customer service
 * behind a CALL_PHONE permission check.
 */
package com.branolin.me.module.repair.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.branolin.me.R;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.pairmodel.RepairOrderList;
import com.branolin.me.module.repair.mend.RepairOrderTail;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.util.Utils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@RuntimePermissions
public class FixOrderFragment extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private View view_offset;
    private View iv_back;
    private LinearLayout supselect, supsort;
    private TextView activityTv, product_tv;
    private TextView tv_close;
    private ListView listview;
    private BGARefreshLayout lv;
    /**
     * The one callback reused by every list request; it is created only in init(), so getData()
     * dereferences it and must not run before init() has run once.
     */
    private com.branolin.me.module.mallact.request.ApiCallback<RepairOrderList> OkGos;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Backing list shared by reference with mAdapter; it is cleared and appended in place so the
     * adapter sees changes after notifyDataSetChanged(), and reassigning it would break that link.
     */
    private List<RepairOrderList.Data> mlistdata;
    private List<String> mlistmenu;
    private List<String> mTypeList;
    private int position1;
    private OrderAdapter mAdapter;
    /**
     * Zero-based page index sent as pageindex: 0 on the first load and on every reset, then +1 for
     * each load-more, e.g. the third page sent is 2.
     */
    private int mPage = 0;
    private int pagesize = 10;
    private HashMap<String, String> map;
    /**
     * Defaults sent by init(). Refresh, load-more, menu picks and onHiddenChanged() send
     * statusnum and typenum instead.
     */
    private String Status = "0";
    private String type = "1";
    /**
     * Gates load-more; onParsed() sets it false when a page comes back empty, and every reset path
     * sets it true again.
     */
    private boolean isPullUp;
    /**
     * Current filter codes, starting equal to the defaults and replaced by the code at the picked
     * menu position; refresh, load-more and onHiddenChanged() read these.
     */
    private String typenum = type;
    private String statusnum = Status;
    private ListView popListView;
    private ListView secondlist;
    private PopupWindow popMenu;
    /**
     * menusecond and statusID are parallel, so status menu position i sends statusID[i]; for
     * example, picking the first entry sends "0".
     */
    private String[] menusecond = {"全部", "待支付", "待受理", "待维修", "结清尾款", "待评价", "已完成", "申请退款", "退款成功"};
    /**
     * TypeList and typeID are parallel in the same way: picking position 1 in the type menu sends
     * "2".
     */
    private String[] TypeList = {"家修", "家政", "家教"};
    private String[] typeID = {"1", "2", "3"};
    private String[] statusID = {"0","1", "2", "3", "4", "5","6","7","8"};
    private List<String> mtypeID;
    private List<String> mstatusID;
    private int menuIndex = 0;

    @Override
    protected void initContentView() {
        setContentView(R.layout.fix_order);
    }

    @Override
    protected void findViewsId(View rootView) {
        view_offset = rootView.findViewById(R.id.view_offset);
        iv_back = rootView.findViewById(R.id.iv_back);
        supselect = (LinearLayout) rootView.findViewById(R.id.supplier_list_product);
        supsort = (LinearLayout) rootView.findViewById(R.id.supplier_list_activity);
        activityTv = (TextView) rootView.findViewById(R.id.supplier_list_activity_tv);
        product_tv = (TextView) rootView.findViewById(R.id.supplier_list_product_tv);
        tv_close = (TextView) rootView.findViewById(R.id.tv_close);
        lv = (BGARefreshLayout) rootView.findViewById(R.id.lv);
        listview = (ListView) rootView.findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        // The context must be set before initPopMenu(), which inflates the popup with it, and
        // before the adapter is built.
        context = getActivity();
        initOffsetViewHeight(view_offset);
        // Arrays.asList gives fixed-size list views over the arrays, used both by the menu
        // adapters and for position-to-code lookups.
        mlistmenu = Arrays.asList(menusecond);
        mTypeList = Arrays.asList(TypeList);
        mtypeID = Arrays.asList(typeID);
        mstatusID = Arrays.asList(statusID);
        initPopMenu();
        mlistdata = new ArrayList<>();
        mlistdata.clear();
        isPullUp = true;
        // The adapter gets the same list object, so later clear() and addAll() on mlistdata show
        // up in the list without a new adapter.
        mAdapter = new OrderAdapter(mlistdata, context);
        // init() runs last because it needs lv, mAdapter and mlistdata already in place.
        init();
    }

    @Override
    protected void bindListener() {
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        supselect.setOnClickListener(this);
        supsort.setOnClickListener(this);
    }

    /**
     * 初始化请求*
     */

    public void init() {
        mPage = 0;
        // Every outcome ends both the refresh and load-more spinners, so the layout never stays
        // stuck in a loading state whichever callback fires.
        OkGos = new com.branolin.me.module.mallact.request.ApiCallback<RepairOrderList>(new RepairOrderList()) {
            @Override
            public void onResponse(String response, String tag) {
                lv.endRefreshing();
                lv.endLoadingMore();
            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                lv.endRefreshing();
                lv.endLoadingMore();
            }

            @Override
            public void onParsed(RepairOrderList orderList) {
                lv.endRefreshing();
                lv.endLoadingMore();
                // An empty page turns load-more off and resets mPage; a non-empty page is
                // appended. For example, with pagesize 10, pages 0 and 1 returning 10 rows each
                // and page 2 returning none stops further load-more.
                if (orderList != null) {
                    List<RepairOrderList.Data> data = orderList.getData();
                    if (data.size() == 0) {
                        isPullUp = false;
                        mPage = 0;
                    } else if (data.size() > 0) {
                        mlistdata.addAll(data);
                        // The adapter is attached only on the first non-empty response, so before
                        // that the ListView has no adapter.
                        if (listview.getAdapter() == null) {
                            listview.setAdapter(mAdapter);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // The fragment becomes the delegate, so pull-down and pull-up gestures arrive in
        // onBGARefreshLayoutBeginRefreshing() and onBGARefreshLayoutBeginLoadingMore().
        lv.setDelegate(this);
        // The true argument turns on the load-more footer in the normal refresh view holder.
        lv.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        getData(mPage, pagesize, Status, type);
    }

    /**
     * Builds a fresh body per call; every value is sent as a string, e.g. page 2 becomes "2".
     * Before any menu choice, status and type are the defaults Status and type.
     */
    public void getData(int PageIndex, int pagesize, String status, String type) {
        map = new HashMap<>();
        // Numbers are appended to "" to turn them into strings, so the user id is sent as text
        // like the paging values.
        map.put("userid", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        map.put("pageindex", PageIndex + "");
        map.put("pagesize", pagesize + "");
        map.put("Status", status);
        map.put("type", type);
        // The response is not handled here; it arrives in the OkGos callback, which appends the
        // rows.
        OkGos.postJson(ApiUrl.baseShopUrl() + ApiUrl.repairOrderList(), map);
    }
//call
    @permissions.dispatcher.NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent(getString(R.string.customer_phone))
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(Utils.getCallIntent(getString(R.string.customer_phone)));
                    }
                })
                .create()
                .show();
    }

    /**
     * 再一次询问用户权限 *
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForCallPhone(final PermissionRequest request) {
        // proceed() asks the system for the permission again, while cancel() leads to the denied
        // callback below.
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
     * 拒绝权限回调*
     */
    @permissions.dispatcher.OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showCallPhoneDenied() {
        ToastUtils.showShortToast("拒绝电话权限无法拨打电话");
    }

    /**
     * 动态权限默认不在弹出设置*
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        // Once the user has chosen not to be asked again, no request is made; the dialog only
        // tells them to turn the permission on in system settings.
        new PromptDialog.PromptDialogBuilder(context)
                .setTitle("无法拨打电话")
                .setContent("请为".concat(getString(R.string.app_name).concat("去系统设置里开启电话权限")))
                .setRightButton("确定", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // delegate the permission handling
        CallPhonePermissions.handleRequestPermissionsResult(this, requestCode, grantResults);
        // The permission result goes to CallPhonePermissions first, so the annotated callbacks
        // above run, and is then still passed to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setphone() {
        // Entry point for each row's contact button; the permission check decides whether
        // callPhone() or one of the permission dialogs runs.
        CallPhonePermissions.callPhoneWithPermissionCheck(this);
    }

    /**
     * 条件筛选*
     */
    private void initPopMenu() {
        // One full-screen popup holds both menu lists; onClick() shows one and hides the other
        // depending on which header was tapped.
        View view = View.inflate(context, R.layout.item_listview_popwin, null);
        popMenu = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Dismissing the popup turns both header texts back to black, undoing the money_color
        // highlight that the menu adapters apply.
        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activityTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                product_tv.setTextColor(getActivity().getResources().getColor(R.color.black));
            }
        });
        // A non-null background together with focusability lets a tap outside the popup or the
        // back key dismiss it.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);
        popListView = (ListView) view.findViewById(R.id.popwin_supplier_list_lv);
        secondlist = (ListView) view.findViewById(R.id.secondlist);
        ViewGroup.LayoutParams layoutParams = popListView.getLayoutParams();
        // Both lists are set to the screen width so they span the popup whatever width the layout
        // gives them.
        layoutParams.width = getScreenWidth();
        popListView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = secondlist.getLayoutParams();
        layoutParams1.width = getScreenWidth();
        secondlist.setLayoutParams(layoutParams1);

        // Tapping the area below the lists closes the popup without changing any filter.
        view.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popMenu.dismiss();
            }
        });

        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A status pick shows its label in the header, stores the matching status code,
                // empties the list and resets paging, then requests page 0 with the new status and
                // the current type.
                popMenu.dismiss();
                product_tv.setText(mlistmenu.get(position));
                activityTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                product_tv.setTextColor(getActivity().getResources().getColor(R.color.black));
                statusnum = mstatusID.get(position);
                mlistdata.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
                isPullUp = true;
                getData(mPage, pagesize, statusnum, typenum);
            }
        });
        secondlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popMenu.dismiss();
                // A type pick does the same for the type header and code, while keeping the
                // current status code.
                String s = mTypeList.get(position);
                activityTv.setText(s);
                activityTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                product_tv.setTextColor(getActivity().getResources().getColor(R.color.black));
                typenum = mtypeID.get(position);
                mlistdata.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
                isPullUp = true;
                getData(mPage, pagesize, statusnum, typenum);
            }
        });
    }

    /**
     * Returns the display width in pixels from the activity's window manager, so it needs the
     * fragment to be attached to an activity.
     */
    public int getScreenWidth() {
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_close:
                // The back arrow and the close text both end the screen the same way.
                finish();
                break;
            case R.id.supplier_list_product:
                // A new adapter is set each time the menu opens, so the highlighted row is worked
                // out again from the header's current text.
                popListView.setVisibility(View.VISIBLE);
                secondlist.setVisibility(View.GONE);
                popListView.setAdapter(new BaseViewHolderAdapter<String>(context, mlistmenu, R.layout.popmall_second) {
                    @Override
                    public void convert(ViewHolder holder, String item, int position) {
                        holder.setText(R.id.secondtext, mlistmenu.get(position));
                        final TextView view = (TextView) holder.getRootView().findViewById(R.id.secondtext);
                        view.setTextColor(getActivity().getResources().getColor(R.color.black));

                        // The row whose text matches the status header text is drawn in
                        // money_color, the header is drawn the same way, and the other header is
                        // reset to black.
                        String typetext = product_tv.getText().toString().trim();
                        String trim1 = view.getText().toString().trim();
                        if (typetext.equals(trim1)) {
                            view.setTextColor(getActivity().getResources().getColor(R.color.money_color));
                            product_tv.setTextColor(getActivity().getResources().getColor(R.color.money_color));
                        }
                        activityTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    }
                });
                // The popup drops 2 px below the tapped header.
                popMenu.showAsDropDown(product_tv, 0, 2);
                menuIndex = 0;
                break;
            case R.id.supplier_list_activity:
                secondlist.setVisibility(View.VISIBLE);
                popListView.setVisibility(View.GONE);
                // Mirrors the status menu: the type row matching the type header text is
                // highlighted and the status header is reset to black.
                secondlist.setAdapter(new BaseViewHolderAdapter<String>(context, mTypeList, R.layout.popmall_second) {
                    @Override
                    public void convert(ViewHolder holder, String item, int position) {
                        holder.setText(R.id.secondtext, mTypeList.get(position));
                        TextView view = (TextView) holder.getRootView().findViewById(R.id.secondtext);
                        view.setTextColor(getActivity().getResources().getColor(R.color.black));

                        String s = activityTv.getText().toString().trim();
                        // 获取textview 上面的值
                        String trim1 = view.getText().toString().trim();
                        if (s.equals(trim1)) {
                            view.setTextColor(getActivity().getResources().getColor(R.color.money_color));
                            activityTv.setTextColor(getActivity().getResources().getColor(R.color.money_color));
                        }
                        product_tv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    }
                });
                popMenu.showAsDropDown(activityTv, 0, 2);
                menuIndex = 2;
                break;

            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout j) {
        // Pull-down reloads from page 0 with the current filters; it is also called directly after
        // a successful cancel.
        mPage = 0;
        mlistdata.clear();
        mAdapter.notifyDataSetChanged();
        getData(mPage, pagesize, statusnum, typenum);
        isPullUp = true;

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout j) {
        // Returning true tells the layout a load is in progress; after an empty page isPullUp is
        // false, so no request is sent and false is returned.
        if (isPullUp) {
            mPage = mPage + 1;
            getData(mPage, pagesize, statusnum, typenum);
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible again, page 0 is reloaded with the chosen filters, the same ones
        // load-more sends.
        if (!hidden) {
            mlistdata.clear();
            mAdapter.notifyDataSetChanged();
            mPage = 0;
            isPullUp = true;
            // 刷新call api
            getData(mPage, pagesize, statusnum, typenum);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 维修订单listview adapter*
     */
    public class OrderAdapter extends BaseAdapter {
        private Context context;
        private List<RepairOrderList.Data> orders;

        public OrderAdapter(List<RepairOrderList.Data> orders, Context context) {
            this.orders = orders;
            this.context = context;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused, so each row's
            // text, visibility and listeners are set from scratch.
            View view = View.inflate(context, R.layout.repair_item_order, null);
            LinearLayout lv = (LinearLayout) view.findViewById(R.id.item_out);
            TextView orderid = (TextView) view.findViewById(R.id.ordeid);
            TextView rea_name = (TextView) view.findViewById(R.id.repair_name);
            TextView paymoney = (TextView) view.findViewById(R.id.paymoney);
            TextView order_state = (TextView) view.findViewById(R.id.order_state);
            TextView pre_time = (TextView) view.findViewById(R.id.pre_time);
            TextView contact = (TextView) view.findViewById(R.id.contact);
            //取消订单
            TextView cell_order = (TextView) view.findViewById(R.id.cellorder);
            // The order id is captured as final so the cancel, detail and display code below all
            // use this row's id.
            final String id = orders.get(position).getOrderId();
            cell_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's cancel button goes to cellorder(), which refreshes the list on
                    // success.
                    cellorder(id);
                }
            });
            orderid.setText(context.getResources().getString(R.string.number_fixed) + id);
            lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body passes this order's id to RepairOrderTail.start().
                    RepairOrderTail.start(context, id);
                }
            });
            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls through the outer fragment so the permission-checked call flow runs.
                    FixOrderFragment.this.setphone();
                }
            });

            rea_name.setText(context.getResources().getString(R.string.pair_xm) + orders.get(position).getRepairContent());
            paymoney.setText(context.getResources().getString(R.string.zhifu_je) + orders.get(position).getOrderAmount() + context.getResources().getString(R.string.yuan));
            // Statuses 1 to 8 each set a label string; only status 1 shows the cancel button, and
            // any other value leaves the label and button as the layout inflated them.
            int ordetStatus = orders.get(position).getOrderStatus();
            switch (ordetStatus) {
                case 1:
                    order_state.setText(context.getResources().getString(R.string.nopay));
                    cell_order.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    order_state.setText(context.getResources().getString(R.string.wait_hands));
                    cell_order.setVisibility(View.GONE);
                    break;
                case 3:
                    order_state.setText(context.getResources().getString(R.string.wait_fixs));
                    cell_order.setVisibility(View.GONE);
                    break;
                case 4:
                    order_state.setText(context.getResources().getString(R.string.out_allpay));
                    cell_order.setVisibility(View.GONE);
                    break;
                case 5:
                    order_state.setText(context.getResources().getString(R.string.waitjudge));
                    cell_order.setVisibility(View.GONE);
                    break;
                case 6:
                    order_state.setText(context.getResources().getString(R.string.has_finished));
                    cell_order.setVisibility(View.GONE);
                    break;
                case 7:
                    order_state.setText(context.getResources().getString(R.string.costedback));
                    cell_order.setVisibility(View.GONE);
                    break;
                case 8:
                    order_state.setText(context.getResources().getString(R.string.costed_sucess));
                    cell_order.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            String allpreTime = orders.get(position).getRepairTime();
            // Every "T" in the repair time is replaced by two spaces, not only the first one;
            // values without it are shown unchanged.
            if (allpreTime.contains("T")) {
                // 包含这个字符
                String noTtime = allpreTime.replace("T", "  ");
                pre_time.setText(context.getResources().getString(R.string.arr_times) + noTtime);
            } else {
                pre_time.setText(context.getResources().getString(R.string.arr_times) + allpreTime);
            }
            return view;
        }

    }


    /**
     * 维修订单 取消订单*
     */
    public void cancelOrder(String orderid, final Context context) {
        // Sends the order id as a query value appended to cellRunOrder(); on success it shows a
        // toast with the given context and reloads page 0 through the refresh handler, and errors
        // or session expiry leave the list unchanged.
        ApiParams params = new ApiParams();
        new RequestBuilder()
                .setUrl(ApiUrl.cellRunOrder() + "orderid=" + orderid)
                .setDataClass(BaseDatamall.class)
                .build()
               .execute(new ApiCallback<BaseDatamall>() {
                   @Override
                   public void onSuccess(BaseDatamall baseDatamall) {
                       boolean success = baseDatamall.isSuccess();
                       if (success) {
                           //取消订单成功
                           Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                           onBGARefreshLayoutBeginRefreshing(lv);
                       }

                   }

                   @Override
                   public void onError(String s, Integer integer) {

                   }

                   @Override
                   public void onSessionExpired() {

                   }
               });
    }


    /**
     * 维修订单取消其他订单*
     */
    public void cellorder(String orderid) {
        ApiParams params = new ApiParams();
        // Used by each row's cancel button. It appends the order id to deleRepairOrder(), sends a
        // "post" header and parses a ResponseObjectSet wrapping BaseDatamall. On success it shows
        // a toast and reloads the list from page 0 with the current filters.
        new RequestBuilder()
                .setUrl(ApiUrl.deleRepairOrder() + "orderid=" + orderid)
                .setHeaders(new HttpHeader().with("post", "post"))
                .setParams(params)
                .setDataClasses(ResponseObjectSet.class,BaseDatamall.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<BaseDatamall>>() {
                    @Override
                    public void onSuccess(ResponseObjectSet<BaseDatamall> result) {
                        boolean success = result.isSuccess();
                        if (success) {
                            //取消订单成功
                            Toast.makeText(context, context.getResources().getString(R.string.qxorder), Toast.LENGTH_SHORT).show();
                            //刷新页面
                            onBGARefreshLayoutBeginRefreshing(lv);
                        }
                    }

                    @Override
                    public void onError(String msg, Integer code) {

                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
    }
}
