/*
 * Runs a home screen fragment in which a pull-to-refresh scroll view holds an image banner, a
 * scrolling notice line, a category grid, recommend cards and a product grid. initData creates the
 * presenters, loads repair types once and starts an automatic refresh. Each refresh asks the
 * presenters for banners, home entries and notices, which come back through dexBannerData,
 * homeData and noticedData, while getData fetches the category, recommend and product lists from
 * the shop service. Views set in findViewsId are looked up by hand, but mygridview, gridview,
 * content and gridLayout are set by the ButterKnife binding made in onCreateView and cleared again
 * in onDestroyView.
 */
package com.branolin.anew.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.branolin.anew.activity.FixDetailActivity;
import com.branolin.anew.activity.ShopDetail;
import com.branolin.anew.adapter.HomeProductAdapter;
import com.branolin.anew.adapter.TopGridAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.GetHomeBean;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.pairmodel.DexBannerDatas;
import com.branolin.me.model.pairmodel.ListRepairTypeDatas;
import com.branolin.me.model.pairmodel.NoticedDatas;
import com.branolin.me.model.pairmodel.PairHomeDatas;
import com.branolin.me.model.pairmodel.RepairTypeDatas;
import com.branolin.me.module.repair.PlaceMainActivity;
import com.branolin.me.module.repair.mend.FixedMainActivity;
import com.branolin.me.module.repair.mend.RepairSortActivity;
import com.branolin.me.module.repair.presenter.DexBannerPresenter;
import com.branolin.me.module.repair.presenter.NoticedPresenter;
import com.branolin.me.module.repair.presenter.RepairHomePresenter;
import com.branolin.me.module.repair.presenter.RepairTypePresenter;
import com.branolin.me.module.repair.view.DexBannerView;
import com.branolin.me.module.repair.view.HomeDataView;
import com.branolin.me.module.repair.view.NoticedView;
import com.branolin.me.module.repair.view.RepairTypeView;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.branolin.net.common.JsonUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class getHomeFragment extends BaseFragment implements View.OnClickListener ,DexBannerView,NoticedView,HomeDataView,RepairTypeView {


    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private Banner banner;
    private TextView tv_marquee_message;
    private RelativeLayout third_image;
    private RelativeLayout onekey;
    private RelativeLayout second_image;
    private LinearLayout index_Image;
    private LinearLayout foot_image;
    private DexBannerPresenter pairBannerPresenter;
    private NoticedPresenter noticePresenter;
    private RepairHomePresenter homePresenter;

    private List<String> slideimgs;
    private List<PairHomeDatas> mList;
    private View view_offset;

    /**
     * Request code for the CALL_PHONE permission request; onRequestPermissionsResult only acts on
     * results carrying this code.
     */
    public final int REQUEST_CALL=760;


    @Override
    protected void initContentView() {
        setContentView(R.layout.gethomefragment);
    }

    @Override
    protected void findViewsId(View view) {
        view_offset=view.findViewById(R.id.view_offset);
        ptr_index_scroll=view.findViewById(R.id.ptr_index_scroll);
        sv_index_content=view.findViewById(R.id.sv_index_content);
        banner=view.findViewById(R.id.banner);
        tv_marquee_message=view.findViewById(R.id.tv_marquee_message);
        index_Image=view.findViewById(R.id.index_Image);
        second_image=view.findViewById(R.id.second_image);
        onekey=view.findViewById(R.id.onekey);
        third_image=view.findViewById(R.id.third_image);
        foot_image=view.findViewById(R.id.foot_image);
        // Cached so the click handlers that open RepairSortActivity can pass the app's current
        // appMode.
        app= (App) getActivity().getApplication();
    }
    private App app;
    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {
        slideimgs=new ArrayList<>();
        mList=new ArrayList<>();
        pairBannerPresenter = new DexBannerPresenter(getHomeFragment.this,getHomeFragment.this,this);
        homePresenter = new RepairHomePresenter(getHomeFragment.this, getHomeFragment.this, this);
        noticePresenter = new NoticedPresenter(getHomeFragment.this, getHomeFragment.this, this);
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // Starts the first load without a user pull; it reaches the presenters through the refresh
        // listener registered in bindListener.
        ptr_index_scroll.autoRefresh();


        typePresenter=new RepairTypePresenter(this,this,this);
        // The result arrives in typeData and fills mTypeDatas, which the sort screen receives when
        // an all-function item is tapped.
        typePresenter.loadRepairTypes(1);
    }


    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // All three presenters are asked again on every pull, and each of their callbacks
                // ends the refresh.
                pairBannerPresenter.loadBanners();
                homePresenter.loadHome();
                // getData runs only on the first refresh, and again after a failed one. It adds card
                // views to gridLayout without removing old ones, so running it on every pull would
                // duplicate the recommend cards.
                if (!isfirst){
                    isfirst=true;
                    getData();
                }

                noticePresenter.loadNoticed();


            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ShopDetail.class);
                // productList is set by getData to the same list given to HomeProductAdapter, so
                // position indexes straight into it.
                intent.putExtra("proId",productList.get(position).getProductId());
                startActivity(intent);
            }
        });
        index_Image.setOnClickListener(this);
        onekey.setOnClickListener(this);
        second_image.setOnClickListener(this);
        third_image.setOnClickListener(this);
        foot_image.setOnClickListener(this);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // itemList is the list given to TopGridAdapter. Only status 1 opens a screen:
                // isAllFunction 1 opens RepairSortActivity with every loaded repair type, starting
                // at index 0. Any other isAllFunction value opens FixDetailActivity for the item's
                // classifyId. A status other than 1 shows the prompt dialog.
                GetHomeBean.DataBean.ItemListBean itemListBean=itemList.get(position);

                if (itemListBean.getStatus()==1){
                    if (itemListBean.getIsAllFunction()!=1){
                        Intent intent=new Intent(getContext(), FixDetailActivity.class);
                        intent.putExtra("classifyid",itemListBean.getClassifyId());
                        startActivity(intent);
                    }else {
                        RepairSortActivity.startnew(context, new ListRepairTypeDatas(mTypeDatas), 0,app.appMode);
                    }
                }else {
                    showWindow();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.index_Image:
                // Before the cutoff time the tile only shows the prompt dialog; after it,
                // serviceInfo opens the first home entry (position 0).
                if (System.currentTimeMillis()<AppUtils.parseDateTime("2018-09-10 00:00:00")){
                    showWindow();
                }else {
                    serviceInfo(context,0);
                }
                break;
            case R.id.second_image:
                // The second and third tiles only show a hint toast.
                Toast.makeText(context,context.getResources().getString(R.string.clickhint),Toast.LENGTH_SHORT).show();
                break;
            case R.id.third_image:

                Toast.makeText(context,context.getResources().getString(R.string.clickhint),Toast.LENGTH_SHORT).show();
                break;

            case R.id.foot_image:


                PlaceMainActivity.start(context);
                break;
            case R.id.onekey:
                // From API 23 CALL_PHONE is granted at run time, so it is checked first and
                // requested if missing, with the call then placed from onRequestPermissionsResult.
                // Older versions get it at install and call directly.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL);
                    }else {
                        Intent intent=new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:"+"400-000-0000"));
                        startActivity(intent);
                    }
                }else {
                    Intent intent=new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+"400-000-0000"));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        // A grant places the same call as the onekey tile; a denial or a cancelled request shows a
        // toast.
        if (requestCode==REQUEST_CALL){
            // grantResults is empty when the request was cancelled
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){

                Intent intent=new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+"400-000-0000"));
                startActivity(intent);

            }else {
                Toast.makeText(context,"你需要开通拨号权限才能使用哦,亲",Toast.LENGTH_SHORT).show();

            }

        }
    }

    private List<GetHomeBean.DataBean.ProductListBean> productList;
    private List<GetHomeBean.DataBean.ItemListBean> itemList;
    /**
     * Shows a one-button prompt with a fixed message; used by every tile, grid item and card that
     * is not open yet.
     */
    private void showWindow(){


        new PromptDialog.PromptDialogBuilder(context)
                .setTitleRes(R.string.dialog_title)
                .setContent("稍后即将开放,客官请稍安勿躁")
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
    /**
     * Collects the repair types from typeData; it is wrapped in ListRepairTypeDatas each time the
     * sort screen is opened.
     */
    private List<RepairTypeDatas> mTypeDatas=new ArrayList<>();

    @Override
    public void dexBannerData(List<DexBannerDatas> list) {
        // The flag passed is true only for a null list. A non-empty list ends the refresh again
        // with false.
        ptr_index_scroll.finishRefresh(list==null);
        // Cleared before refilling so repeated refreshes do not stack images. On a null or empty
        // list the banner is not restarted, so the images it already has stay.
        slideimgs.clear();
        if (list!=null&& list.size()>0){
            ptr_index_scroll.finishRefresh(false);
            for (DexBannerDatas dexBannerDatas : list) {
                slideimgs.add(dexBannerDatas.getPicUrl());
            }

            initbanner(slideimgs);
        }
    }

    /**
     * Image paths are relative: the loader prefixes ApiUrl.baseShopUrl(), so a path "a.png" loads
     * baseShopUrl() + "a.png". banner.start() runs last, after the images, loader and listener are
     * set.
     */
    public void initbanner(List<String> list) {
        banner.setImages(list);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(ApiUrl.baseShopUrl()+path).into(imageView);
            }
        });
        banner.setIndicatorGravity(6);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        banner.start();
    }

    @Override
    public void noticedData(List<NoticedDatas> list) {
        ptr_index_scroll.finishRefresh(list==null);
        if (list!=null&& list.size()>0){
            ptr_index_scroll.finishRefresh(false);
        }
            // Notices are numbered from 1, turned from HTML into plain text and joined with two
            // spaces, so notices "A" and "B" give "1 . A  2 . B  ". A null or empty list shows
            // fixed fallback text instead.
            if (list != null && list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append((i + 1)+ " . ").append(Html.fromHtml(list.get(i).getNoticeInfo()).toString())
                            .append("  ");
                }
                tv_marquee_message.setText(sb.toString());
            } else {
                tv_marquee_message.setText("目前暂无公告");
            }
            // A TextView marquee only scrolls while the view is selected or focused.
            tv_marquee_message.setSelected(true);
    }

    @Override
    public void homeData(List<PairHomeDatas> list) {
        ptr_index_scroll.finishRefresh(list==null);
        // Replaced on each refresh; a null or empty result leaves mList empty, and serviceInfo
        // then does nothing.
        mList.clear();
        if (list!=null&& list.size()>0){
            ptr_index_scroll.finishRefresh(false);
            mList.addAll(list);
        }
    }

    /**
     * Stores the entry's id as App.appMode and its serviceInfo string as App.channel on the App
     * singleton, then opens FixedMainActivity, which runs after those fields are set. position
     * must be below mList.size(); only the empty case is checked.
     */
    public void serviceInfo(Context context,int position){
        if (mList.size()>0){
            int appmode=mList.get(position).getId();
            String url=mList.get(position).getServiceInfo();
            App app=App.getInstance();
            app.appMode=appmode;
            app.channel=url;
            FixedMainActivity.start(context);
        }
    }
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields through getHomeFragment_ViewBinding; the Unbinder is kept so
        // onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the four bound fields to null, which is why getData's callback checks
        // mygridview before touching views.
        unbinder.unbind();
    }


    @Override
    public void typeData(List<RepairTypeDatas> list) {
        // Appends to mTypeDatas; a null or empty list adds nothing. It is requested only once,
        // from initData.
        if (list!=null&&list.size()>0){
            mTypeDatas.addAll(list);
        }
    }
    private RepairTypePresenter typePresenter;

    /**
     * Set to true when getData starts and back to false when it fails, so the next refresh tries
     * again.
     */
    private boolean isfirst =false;








    /**
     * Sends an empty parameter map with request code 19 through ShopRetrofitManager. On status 0
     * it parses the JSON into GetHomeBean and fills the category grid, the recommend cards and the
     * product grid, in that order.
     */
    private void getData(){

        Map<String, Object> params = new HashMap<>();
        ShopRetrofitManager.getInstance().request(params, 19, new StatusCallback() {
            @Override
            public void onStatus(int i, String s) {
                // The reply can arrive after the view is destroyed or the fragment is detached;
                // returning here avoids using cleared views or a null context.
                if (mygridview==null||getContext()==null){
                    return;
                }
                // Only status 0 counts as success; anything else resets isfirst so the next pull
                // runs getData again.
                if (i==0){
                   GetHomeBean dataBean = JsonUtils.parseObject(s, GetHomeBean.class);
                   GetHomeBean.DataBean data=dataBean.getData();
                   itemList=data.getItemList();
                   TopGridAdapter adapter=new TopGridAdapter(getContext(),itemList);
                   mygridview.setAdapter(adapter);


                   List<GetHomeBean.DataBean.RecommendListBean> recommendList = data.getRecommendList();
                    for (int index=0;index<recommendList.size();index++){
                        GetHomeBean.DataBean.RecommendListBean recommendListBean=recommendList.get(index);
                        GridLayout.LayoutParams layoutParams=new GridLayout.LayoutParams();
                        // The first card uses the large layout: 160dp tall, spanning two rows with
                        // row weight 2. Every later card uses the small layout, 80dp tall in one
                        // row, so two small cards match the height of the first.
                        View view;if (index==0){
                            view = View.inflate(getContext(), R.layout.fix_class_item_1, null);
                            layoutParams.height=AppUtils.dpToPxSimple(getContext(),160.0F);
                            layoutParams.rowSpec=GridLayout.spec(GridLayout.UNDEFINED,2,2.0F);
                            layoutParams.columnSpec=GridLayout.spec(GridLayout.UNDEFINED,1.0F);
                        }else {
                            view = View.inflate(getContext(), R.layout.fix_class_item_2, null);
                            layoutParams.height=AppUtils.dpToPxSimple(getContext(),80.0F);
                            layoutParams.rowSpec=GridLayout.spec(GridLayout.UNDEFINED,1.0F);
                            layoutParams.columnSpec=GridLayout.spec(GridLayout.UNDEFINED,1.0F);
                        }
                        // Each card is half the screen width in pixels; on a 1080 px wide screen
                        // that is 540 px.
                        layoutParams.width= AppUtils.getWidthPixels(getContext())/2;
                        gridLayout.addView(view,layoutParams);

                        TextView name=view.findViewById(R.id.name);
                        TextView describe =view.findViewById(R.id.describe);
                        TextView money=view.findViewById(R.id.money);
                        ImageView image=view.findViewById(R.id.image);
                        name.setText(recommendListBean.getName());
                        // Uses the same base-URL prefix as the banner images.
                        Glide.with(getContext()).load(ApiUrl.baseShopUrl()+recommendListBean.getMiniImagePath()).into(image);

                        // isTitleBlue 1 colours the title with main_color; any other value uses
                        // new_FontGray.
                        if (recommendListBean.getIsTitleBlue()==1){
                            name.setTextColor(getResources().getColor(R.color.main_color));
                        }else {
                            name.setTextColor(getResources().getColor(R.color.new_FontGray));
                        }
                        money.setVisibility(View.GONE);
                        describe.setText(recommendListBean.getRemark());
                        // Routes a tap the same way as a category grid item, using this card's
                        // status, isAllFunction and classifyId.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recommendListBean.getStatus()==1){
                                    if (recommendListBean.getIsAllFunction()!=1){
                                        Intent intent=new Intent(getContext(), FixDetailActivity.class);
                                        intent.putExtra("classifyid",recommendListBean.getClassifyId());
                                        startActivity(intent);
                                    }else {
                                        RepairSortActivity.startnew(context, new ListRepairTypeDatas(mTypeDatas), 0,app.appMode);
                                    }
                                }else {
                                    showWindow();
                                }
                            }
                        });
                    }
                    // The product list is stored for gridview's click handler before its adapter
                    // is set.
                    productList = data.getProductList();
                    HomeProductAdapter productAdapter=new HomeProductAdapter(getContext(),productList);
                    gridview.setAdapter(productAdapter);
                }else {
                    isfirst=false;
                }

            }
        });

    }

    /**
     * Package-private so getHomeFragment_ViewBinding, in the same package, can assign these fields
     * directly.
     */
    @BindView(R.id.mygridview)
    MyGridView mygridview;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.gridLayout)
    GridLayout gridLayout;
}
