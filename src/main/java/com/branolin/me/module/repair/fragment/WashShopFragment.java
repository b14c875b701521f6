/*
 * Shows a paged list of shops fetched from the shop API in a pull-to-refresh ListView; tapping a
 * row opens CarTypeActivity with that shop's id. initData builds the shared list and adapter, then
 * init creates a single ApiCallback that every page request reuses. getData builds the URL for a
 * page index. Pull-to-refresh resets the page to 0 and clears the list, and load-more advances the
 * page while isPullUp allows it. The callback appends each page to mdata, which the adapter reads
 * by reference, and turns isPullUp off when a page comes back empty.
 */
package com.branolin.me.module.repair.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.pairmodel.WashShop;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.module.repair.CarTypeActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class WashShopFragment extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private View view_offset;
    private View iv_back;
    private TextView tv_close;
    private ListView listview;
    /**
     * Whether load-more may request another page; cleared when a page returns no rows and set
     * again on refresh.
     */
    private boolean isPullUp;
    private BGARefreshLayout lv;
    /**
     * Page index sent as pageindex; it starts at 0, so the first load asks for page 0.
     */
    private int mPage;
    /**
     * The same list instance is handed to ShopAdapter, so clear and addAll here change what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private List<WashShop.Data> mdata;
    private ShopAdapter mdapter;
    /**
     * Created once in init and reused for every page request, so all responses go through the same
     * onParsed.
     */
    private ApiCallback OkGos;
    private Context context;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
            case R.id.tv_close:
                finish();
                break;
                default:break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.wash_shop);
    }

    @Override
    protected void findViewsId(View view) {
        view_offset = view.findViewById(R.id.view_offset);
        iv_back = view.findViewById(R.id.iv_back);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        lv = (BGARefreshLayout) view.findViewById(R.id.lv);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the adapter index because no header views are
                // added to this ListView.
                WashShop.Data list = (WashShop.Data) mdapter.getItem(position);
                int id11 = list.getId();
                CarTypeActivity.start(context,id11);
            }
        });
    }

    @Override
    protected void initData() {
        // context must be set before the refresh holder and adapter are built and before any row
        // click uses it.
        context = getActivity();
        initOffsetViewHeight(view_offset);
        mdata = new ArrayList<>();
        mdata.clear();
        lv.setDelegate(this);
        lv.setRefreshViewHolder(new BGANormalRefreshViewHolder(context,true));
        mdapter = new ShopAdapter(mdata,context);
        // Triggers the first request for page 0 through getData.
        init();
        isPullUp = true;
    }
    public void init(){
        OkGos = new ApiCallback<WashShop>(new WashShop()) {
            @Override
            public void onParsed(WashShop object) {
                // Both spinners are stopped on every outcome, so whichever gesture started the
                // request ends its indicator.
                lv.endRefreshing();
                lv.endLoadingMore();
                if (object != null) {
                    List<WashShop.Data> list = object.getData();
                    // An empty page marks the end of the data; for example, if page 3 returns 0
                    // rows, isPullUp becomes false and mPage goes back to 0, so the next load-more
                    // returns false without a request.
                    if (list.size() == 0) {
                        //没有下一页
                        isPullUp = false;
                        mPage = 0;
                    }
                    if (list.size() > 0) {
                        mdata.addAll(list);
                        // The adapter is attached only once the first non-empty page arrives and
                        // is not attached again later.
                        if (listview.getAdapter() == null) listview.setAdapter(mdapter);
                    }
                    mdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(String result, String error) {
                lv.endRefreshing();
                lv.endLoadingMore();
            }

            @Override
            public void onFailure(Call ex, Response errMsg, Exception e) {
                lv.endRefreshing();
                lv.endLoadingMore();
            }
        };
        getData(mPage);
    }
    public void getData(int mPage) {
        // For page 2 the query ends in "pageindex=2&pagesize=" followed by MallUtils.PAGE_SIZE.
        String url = ApiUrl.baseShopUrl() + ApiUrl.bustailList()+"pageindex="+mPage+"&pagesize="+ MallUtils.PAGE_SIZE;
        OkGos.getJsonCopy(url);
    }

    @Override
    protected void bindListener() {
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPage = 0;
        // Old rows are cleared and the adapter is notified before the request, so the list empties
        // at once instead of mixing with the new page 0.
        mdata.clear();
        mdapter.notifyDataSetChanged();
        getData(mPage);
        // Re-enables load-more after an earlier empty page turned it off.
        isPullUp = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells BGARefreshLayout that a load has started, and the callback ends it
        // later; returning false reports that there is nothing more to load and sends no request.
        if (isPullUp){
            mPage +=1;
            getData(mPage);
            return true;
        }else {
            return false;
        }
    }

    public class ShopAdapter extends BaseAdapter{
        private List<WashShop.Data> data;
        private Context context;
        public ShopAdapter(List<WashShop.Data> data, Context context){
            this.data = data;
            this.context = context;
        }
        @Override
        public int getCount() {
            // The count follows the shared mdata list, so it changes with every addAll or clear in
            // the fragment.
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShopViewHolder holder = null;
            // A new row view is inflated only when none is recycled; the holder saves the
            // findViewById lookups for recycled rows.
            if (view == null){
                holder = new ShopViewHolder();
                view = View.inflate(context, R.layout.layout_shop_item,null);
                holder.shopName = (TextView) view.findViewById(R.id.shop_name);
                holder.address = (TextView) view.findViewById(R.id.shopress);
                holder.price = (TextView) view.findViewById(R.id.priced);
                holder.prePrice = (TextView) view.findViewById(R.id.pre);
                holder.image = (ImageView) view.findViewById(R.id.pic);
                view.setTag(holder);
            }else{
                holder = (ShopViewHolder) view.getTag();
            }
            WashShop.Data list = data.get(i);
            String image = list.getImage();
            // A relative image path gets the image host prefix; a null path passes null to Glide,
            // so the default picture is shown instead.
            Glide.with(context).load(image != null ? ApiUrl.baseLoadImgIP()+image : null).placeholder(R.mipmap.defaultpic).into(holder.image);
            String businessAddress = list.getBusinessAddress();
            // Null fields set an empty string so a recycled row does not keep the previous shop's
            // text.
            if (businessAddress != null)holder.address.setText(context.getResources().getString(R.string.dzname)+businessAddress);
            else holder.address.setText("");
            String businessName = list.getBusinessName();
            if (businessName != null) holder.shopName.setText(businessName);
            else holder.shopName.setText("");
            double car = list.getCar();
            double businessCar = list.getBusinessCar();
            // The business price is shown struck through as the former price; for example,
            // businessCar 30.0 displays "¥30.0", because a double concatenates with one decimal
            // place.
            holder.prePrice.setText("\u00A5" +businessCar);
            // OR-ing the flag keeps the existing paint flags; setting it again on a recycled row
            // has no further effect.
            holder.prePrice.setPaintFlags(holder.prePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setText(context.getResources().getString(R.string.paycost)+"\u00A5" +car);
            return view;
        }

        class ShopViewHolder {
            private ImageView image;
            private TextView shopName;
            private TextView address;
            private TextView price;
            private TextView prePrice;
        }
    }
}
