/*
 * Product detail screen for one shop product, identified by the "proId" intent extra. A
 * pull-to-refresh triggers presenters that load the product detail and a comment, and each result
 * returns through one of the callback methods here to fill the banner, prices, badges and the
 * comment area. Tapping the spec area or the buy button requests the spec list. Its callback opens
 * SpecifPopupWindow, whose grid (SpecifGridAdapter) records the chosen spec in the shared select,
 * selectindex and data fields. addCar and nowbuy then read the chosen spec and the quantity view.
 * pinfo, imgs and UserDeduction, set by initProId, are also read by the popup and by the menu and
 * share actions, so the detail should load before they are used.
 */
package com.branolin.me.module.mallact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.Transformation;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.ShareInfo;
import com.branolin.me.model.mall.ByProIdDatas;
import com.branolin.me.model.mall.CommentDatas;
import com.branolin.me.model.mall.RecommendDatas;
import com.branolin.me.model.mall.SpecifDatas;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.mallact.callback.AddCartCallback;
import com.branolin.me.module.mallact.callback.ShopDetailCallback;
import com.branolin.me.module.mallact.callback.SpecifCallback;
import com.branolin.me.module.mallact.callback.CommentCallback;
import com.branolin.me.module.mallact.callback.DeleteCollectCallback;
import com.branolin.me.module.mallact.callback.DetailCollectCallback;
import com.branolin.me.module.mallact.callback.RecommendCallback;
import com.branolin.me.module.mallact.presenter.AddCartPresenter;
import com.branolin.me.module.mallact.presenter.CollectDetail;
import com.branolin.me.module.mallact.presenter.CommentListPresenter;
import com.branolin.me.module.mallact.presenter.ShopDetailPresenter;
import com.branolin.me.module.mallact.presenter.SpecificationListPresenter;
import com.branolin.me.util.mallutil.GlideCircleTransform;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.ShareDialog;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements each presenter callback interface, so every request made below reports back to a
 * method of this activity rather than to a separate listener object.
 */
public class ShopDetailActivity extends BaseActivity implements
        View.OnClickListener, AddCartCallback, ShopDetailCallback,
        SpecifCallback, CommentCallback, DeleteCollectCallback,
        DetailCollectCallback, RecommendCallback {
    /**
     * Pull-to-refresh wrapper around the scroll content. Its refresh listener issues the detail
     * and comment requests.
     */
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private ImageView image_right;
    private Banner banner;
    private TextView typename;
    private TextView price;
    private TextView descript;
    private ImageView fImage; // 第一个推荐商品
    private TextView ftext;
    private List<String> imgs; // 轮播的数据
    private TextView userComent;
    private ImageView sImage; // 第二个推荐商品
    private TextView stext;
    private ImageView dImage; // 第三个推荐商品
    private TextView dtext;
    private ImageView endImage; // 第四个推荐商品
    private TextView endtext;
    private TextView nickname;
    private Button addcar;
    private Button nowbuy;
    /**
     * Flipped on every tap of the collect item in the menu, and used only to pick that item's
     * label. It starts false, and nothing here sets it from a server response.
     */
    private boolean isCollect = false;
    private boolean isLoaded;
    // ==============================================================================
    private CommentListPresenter commentPresenter;    // 评论列表Preenter
    // 商品详情解析
    private ShopDetailPresenter shopDetailPresenter; //商品详情
    private RelativeLayout queryall;        // 查看全部评价
    private LinearLayout chose_spicl; // 立即购买的对话框选择规则
    // 商品详情
    private LinearLayout prodetail;
    private TextView idname;
    private TextView nowprice;
    private TextView prodmoney;
    /**
     * Read from the intent with a default of 0. It is sent with every request and appended to
     * every web link this screen opens.
     */
    private int proId;
    /**
     * Starts as an empty ByProIdDatas built in initData, so the menu, share and web-link handlers
     * call getters on an object until a non-null detail replaces it in shopdetailData.
     */
    private ByProIdDatas pinfo;
    /**
     * The spec the popup header currently shows. It is reset to the first spec whenever a popup is
     * built and replaced by the tapped spec on each grid click.
     */
    private SpecifDatas data;  //默认没有选择

    // 用户评论
    private ImageView userimg; //用户头像
    private TextView zwsj; //暂无数据

    // 相关主题推荐
    private LinearLayout mrelatezj;
    private int number = 4;

    // 收藏相关请求
    private CollectDetail tailctPresenter;

    // ==============================================================================
    private boolean select = false; // 默认没有选择 false
    /**
     * Position, within the latest spec list, of the last tapped grid item. It is 0 until a tap
     * sets it, and addCar and nowbuy use it as an index into SpefList.
     */
    private int selectindex; // 规格选择的对应
    private List<SpecifDatas> SpefList; // 选择的对应规格
    private SpecifPopupWindow popWindow; // 自定义view选择框
    private View popView;
    private AddCartPresenter acPresenter;   // 添加到购物车的Preenter
    private SpecificationListPresenter sfPresenter; // 规格Preenter
    private SpecifGridAdapter nAdapter;
    /**
     * Quantity view of the most recently built popup. It stays null until a popup exists, and
     * addCar and nowbuy read their amount from it.
     */
    private TextView num; // 购买数目
    private Dialog mdia;
    /**
     * Menu popup, created on the first menu open and reused on later opens.
     */
    private PopupWindow mPopupwinow = null;

    @Override
    protected void initContentView() {
        setContentView(R.layout.shopdetail_activity);
    }

    @Override
    protected void findViewsId() {
        image_right = (ImageView) findViewById(R.id.navigation_bar_iv_right);
        // 头部
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        banner = (Banner) findViewById(R.id.banner);// 轮播图
        // 商品详情
        typename = (TextView) findViewById(R.id.typename);
        price = (TextView) findViewById(R.id.price);
        descript = (TextView) findViewById(R.id.descript);
        // 推荐商品
        fImage = (ImageView) findViewById(R.id.fImage);
        ftext = (TextView) findViewById(R.id.ftext);
        sImage = (ImageView) findViewById(R.id.sImage);
        stext = (TextView) findViewById(R.id.stext);
        dImage = (ImageView) findViewById(R.id.dImage);
        dtext = (TextView) findViewById(R.id.dtext);
        endImage = (ImageView) findViewById(R.id.endImage);
        endtext = (TextView) findViewById(R.id.endtext);
        // 评论
        nickname = (TextView) findViewById(R.id.nickname);
        userComent = (TextView) findViewById(R.id.user_coment);
        addcar = (Button) findViewById(R.id.addcar);
        nowbuy = (Button) findViewById(R.id.nowbuy);
        // ===============================================================================
        // 首先是查看所有的评价
        queryall = (RelativeLayout) findViewById(R.id.queryall);
        // 立即购买的规格选择
        chose_spicl = (LinearLayout) findViewById(R.id.chose_spicl);
        prodmoney = (TextView) findViewById(R.id.prodmoney);
        // 商品详情
        prodetail = (LinearLayout) findViewById(R.id.prodetail);
        idname = (TextView) findViewById(R.id.idname);
        nowprice = (TextView) findViewById(R.id.nowprice);
        // 用户评論
        userimg = (ImageView) findViewById(R.id.userimg);
        zwsj = (TextView) findViewById(R.id.zwsj);
        // 某相关主题推荐
        mrelatezj = (LinearLayout) findViewById(R.id.mrelatezj);
        baoyouimg = (TextView) findViewById(R.id.baoyouimg);
        shengtp = (TextView) findViewById(R.id.shengtp);
        fanli = (TextView) findViewById(R.id.fanli);
        saledstext = (TextView) findViewById(R.id.saledstext);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, and that 0 is then used in every request and link.
        proId = getIntent().getIntExtra("proId", 0);
        Log.i("ghghhg", proId + "个");
        navigationbar.setTitle(getString(R.string.goodtail));
        navigationbar.setRightImageView(R.mipmap.moredot);
        // 首先请求分析
        shopDetailPresenter = new ShopDetailPresenter(this, this, this);
        commentPresenter = new CommentListPresenter(this, this, this);
        tailctPresenter = new CollectDetail(this, this, this);
        sfPresenter = new SpecificationListPresenter(this, this, this);

        queryall.setOnClickListener(this);
        addcar.setOnClickListener(this);
        nowbuy.setOnClickListener(this);
        chose_spicl.setOnClickListener(this);
        prodetail.setOnClickListener(this);
        mrelatezj.setOnClickListener(this);

        pinfo = new ByProIdDatas();
        // Created empty here so that specifData can clear and refill the same list object that
        // addCar and nowbuy index.
        SpefList = new ArrayList<>();
        // Ptr刷新
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // Starts a refresh right away. The listener set in bindListener then issues the first
        // detail and comment requests, so the screen loads without a user pull.
        ptr_index_scroll.autoRefresh();
    }

    @Override
    protected void bindListener() {
        image_right.setOnClickListener(this);
        // Ptr刷新
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                //请求数据，加载对应的商品信息
                shopDetailPresenter.loadShopDetail(proId);
                commentPresenter.loadComments(proId);

            }
        });
    }

    /**
     * 商品详情数据初始化
     *
     * @param pinfo
     */
    @Override
    public void shopdetailData(ByProIdDatas pinfo) {
        // finishRefresh receives true only when no detail arrived. A null result keeps the
        // previous pinfo and leaves the screen unchanged.
        if (pinfo != null) {
            ptr_index_scroll.finishRefresh(false);
            // initProId works from its parameter, so assigning this.pinfo afterwards does not
            // affect what it shows.
            initProId(pinfo);
            this.pinfo = pinfo;
        }
        ptr_index_scroll.finishRefresh((pinfo == null));
    }

    /**
     * Sale type of the loaded product. 0 shows the plain price and 1 applies UserDeduction. Any
     * other value leaves nowprice and prodmoney as they were.
     */
    private int SaleType;

    /**
     * List price of the product, shown struck through when it differs from the displayed price.
     */
    private double Price1;
    /**
     * Price multiplier. It stays 1.0 until a SaleType 1 detail sets it, and the popup applies it
     * to every spec price as well.
     */
    private double UserDeduction = 1.0;
    private TextView baoyouimg;
    private TextView fanli;
    private TextView shengtp;
    private TextView saledstext;

    /**
     * 首先是对商品的数目的显示检测和价格的自动匹配的数据的初始化然后在轮播图中显示
     *
     * @param datas
     */
    public void initProId(ByProIdDatas datas) {
        // Each badge is a simple flag check: isExpress 0 shows baoyouimg, upgrade 1 shows shengtp,
        // and SaleType 1 shows fanli. Other values hide them.
        this.SaleType = datas.getSaleType();
        int isExpress = datas.getIsExpress();
        if (isExpress == 0) {
            baoyouimg.setVisibility(View.VISIBLE);
        } else {
            baoyouimg.setVisibility(View.GONE);
        }
        int UpGread = datas.getUpgrade();
        if (UpGread == 1) {
            shengtp.setVisibility(View.VISIBLE);
        } else {
            shengtp.setVisibility(View.GONE);
        }
        if (SaleType == 1) {
            fanli.setVisibility(View.VISIBLE);
        } else {
            fanli.setVisibility(View.GONE);
        }
        String productName = datas.getProductName();
        // The sales label is the resource text with the sale count appended.
        saledstext.setText(context.getResources().getString(R.string.salesnt) + datas.getSaleCount());

        String productDescription = datas.getProductDescription();
        idname.setText(datas.getRoleName() + ":");
        // For SaleType 1, the discounted price is computed as a double and rounded to two places
        // half-up. For example, 59.9 × 0.9 displays as 53.91 in both nowprice and prodmoney.
        if (SaleType == 0) {
            nowprice.setText(datas.getProductPrice() + "");
            prodmoney.setText("¥" + datas.getProductPrice());
        } else if (SaleType == 1) { //优惠商品
            UserDeduction = datas.getUserDeduction();
            BigDecimal bmoney = new BigDecimal(datas.getProductPrice()
                    * UserDeduction);
            nowprice.setText("" + bmoney.setScale(2, BigDecimal.ROUND_HALF_UP));
            prodmoney.setText("¥" + bmoney.setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        this.Price1 = datas.getProductPrice();
        // 设置轮播图
        String alimg = datas.ProductImage;
        // imgs is rebuilt on each detail load. When ProductImage is null it stays empty, the
        // banner is not started, and the popup shows no product picture.
        imgs = new ArrayList<>();
        if (alimg != null) {
            // ProductImage is a comma-separated list of paths, and each path becomes one banner
            // page.
            String[] strings = alimg.split(",");
            for (int i = 0; i < strings.length; i++) {
                imgs.add(strings[i]);
            }
            initbanner();
        }
        // 设置商品信息
        if (productName != null) {
            typename.setText(productName);
        }
        // Parses the price text set just above, which the SaleType 0 and 1 branches make numeric.
        // The struck-through price is hidden when it matches: SaleType 0 always matches, while
        // 53.91 against 59.9 shows it.
        double nmoney = Double.parseDouble(nowprice.getText().toString().trim());
        if (Price1 == nmoney) {
            price.setVisibility(View.INVISIBLE);
        } else {
            price.setVisibility(View.VISIBLE);
        }
        // 设置售价
        price.setText("¥" + Price1 + "元");
        // 设置中划线
        price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (productDescription != null) {
            descript.setText(productDescription);
        }
    }

    /**
     * 轮番控件数据初始化
     */
    public void initbanner() {
        // 轮播图实现
        List<String> title = new ArrayList<String>();
        banner.setImages(imgs);// 设置图片集合
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object pth, ImageView imageView) {
                // 具体情况具体加载
                com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrl() + pth).into(imageView);
            }
        });
        banner.setIndicatorGravity(6);
        banner.setBannerTitles(title);
        banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {

            }

        });
        banner.start();
    }

    /**
     * 推荐商品的初始化
     *
     * @param datas
     */
    public void initRecommend(final List<RecommendDatas> datas) {
        // Reads indices 0 to 3, so the list must hold at least four entries. RendData checks this
        // before calling.
        String productImage1 = datas.get(0).getProductImage();
        String productName1 = datas.get(0).getProductName();

        String productImage2 = datas.get(1).getProductImage();
        String productName2 = datas.get(1).getProductName();

        String productImage3 = datas.get(2).getProductImage();
        String productName3 = datas.get(2).getProductName();

        String productImage4 = datas.get(3).getProductImage();
        String productName4 = datas.get(3).getProductName();

        // Each slot is filled independently. A null name keeps the slot's previous text, and a
        // null image keeps its previous picture.
        if (productName1 != null) {
            //设置名称
            ftext.setText(productName1);
        }
        if (productImage1 != null) {
            // A recommendation's image field may list several comma-separated paths. Only the
            // first is loaded, against baseShopUrlP rather than the banner's baseShopUrl.
            String[] split = productImage1.split(",");
            //设置图片
            com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + split[0]).
                    placeholder(R.mipmap.defaultpic).into(fImage);
        }
        if (productImage2 != null) {
            String[] split = productImage2.split(",");
            //设置图片
            com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + split[0]).
                    placeholder(R.mipmap.defaultpic).into(sImage);
        }
        if (productName2 != null) {
            //设置名称
            stext.setText(productName2);
        }
        if (productImage3 != null) {
            String[] split = productImage3.split(",");
            //设置图片
            com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + split[0]).
                    placeholder(R.mipmap.defaultpic).into(dImage);
        }
        if (productName3 != null) {
            //设置名称
            dtext.setText(productName3);
        }
        if (productImage4 != null) {
            String[] split = productImage4.split(",");
            //设置图片
            com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + split[0]).
                    placeholder(R.mipmap.defaultpic).into(endImage);
        }
        if (productName4 != null) {
            //设置名称
            endtext.setText(productName4);
        }
    }

    /**
     * 推荐商品数据
     *
     * @param datas
     */
    @Override
    public void RendData(List<RecommendDatas> datas) {
        // initRecommend fills four slots, so a list of fewer than four leaves them as they were.
        if (datas.size() > 3)
            initRecommend(datas);
    }

    /**
     * 根据商品的查看所有评论
     *
     * @param
     */

    @Override
    public void CommendData(CommentDatas datas) {
        // 默认数据
        if (datas != null) {
            // zwsj is hidden and the name and comment views are shown again. initdata shows the
            // avatar.
            zwsj.setVisibility(View.GONE);
            nickname.setVisibility(View.VISIBLE);
            userComent.setVisibility(View.VISIBLE);
            initdata(datas);
        } else {
            // A null comment result shows the no-data text and hides the avatar, name and comment
            // views.
            zwsj.setVisibility(View.VISIBLE);
            zwsj.setText(context.getResources().getString(R.string.nodata));
            nickname.setVisibility(View.GONE);
            userimg.setVisibility(View.GONE);
            userComent.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the comment area from one comment. It masks the commenter's name, chooses between a
     * default and a loaded avatar, and sets the comment text when one is present.
     */
    public void initdata(CommentDatas datas) {
        // 名字的显示
        String commentUserName = datas.getCommentUserName();
        String userimg1 = datas.getUserLogo();
        // A null, empty or "0" name shows the anonymous placeholder string.
        if (commentUserName == null || commentUserName.equals("0")
                || commentUserName.equals("")) {
            nickname.setText(context.getResources().getString(R.string.norz));
        } else {
            // Longer names are masked to their first character plus "*", so "abc" shows as "a*". A
            // one-character name is shown as is.
            if (commentUserName.length() > 1) {
                nickname.setText(commentUserName.substring(0, 1) + "*");
            } else {
                nickname.setText(commentUserName);
            }
        }
        // 头像加载
        if (userimg1 == null || userimg1.length() <= 0 || userimg1.equals("0") || userimg1.equals("")) {
            userimg.setVisibility(View.VISIBLE);
            userimg.setImageResource(R.mipmap.pinuser);
        } else {
            userimg.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).load(userimg1).
                    bitmapTransform(new Transformation[]{new GlideCircleTransform(context)})
                    .placeholder(R.mipmap.defaultpic).into(userimg);
        }
        //评论
        String comment = datas.getComment();
        // An empty or null comment leaves the previous comment text in place.
        if (comment != null && comment.length() > 0) {
            userComent.setText(comment);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for every view registered in initData and bindListener. The spec and
        // buy buttons only request the spec list, and the popup appears later in specifData.
        switch (v.getId()) {
            case R.id.navigation_bar_iv_right: // 商品详情右上角的更多内容
                initdialog();
                break;
            case R.id.chose_spicl:
                showChooseDialog(); // 立即购买的规格的选择对话框
                break;
            case R.id.nowbuy:
                Spcildia(); // 立即购买的规格的选择对话框
                break;
            case R.id.prodetail: // 产品详情
                // Opens the product detail page for proId. The share data comes from pinfo, which
                // holds empty fields if the detail has not loaded yet.
                WebActivity.start(context, WebUrl.malldeve()
                                + WebUrl.prodrtail() + "proid=" + proId, true,
                        false, new ShareInfo(pinfo.getProductName(), pinfo
                                .getProductDescription(), ApiUrl.baseShopUrl()
                                + Logosplit(pinfo.getProductImage()),
                                WebUrl.prodrtail() + proId));
                break;
            case R.id.mrelatezj:// 相关专题
                // Opens the related-topic page. The share link here is built from webmall, while
                // the detail page's share link above uses prodrtail alone.
                WebActivity
                        .start(
                                context,
                                WebUrl.malldeve() + WebUrl.relatezl()
                                        + "proid=" + proId, true, false,
                                new ShareInfo(pinfo.getProductName(), pinfo
                                        .getProductDescription(), ApiUrl
                                        .baseShopUrl()
                                        + Logosplit(pinfo.getProductImage()),
                                        WebUrl.webmall() + WebUrl.relatezl()
                                        + proId));
                break;
            case R.id.queryall: // 查看所有的评论
                // Opens the full comment list filtered by productid, with no share data.
                WebActivity.start(context, WebUrl.webmall()
                                + "MallComment/CommentList?productid=" + proId,
                        false,
                        false, null);
                break;
            case R.id.addcar:
                // Adding to the cart needs a spec chosen at some point, since select is never
                // cleared. Otherwise the hint dialog asks the user to pick one.
                if (select) {
                    addCar(selectindex);
                } else {
                    diahint();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 收藏的控制
     */
    public void collect() {
        // The same request is sent for collecting and uncollecting. The presenter's reply arrives
        // through detailCect or deleteCt, both of which toast the returned text.
        tailctPresenter.collect(proId);
    }

    /**
     * 分享和收藏的初始化
     */
    public void initdialog() {
        // A fresh menu view is inflated on each call, while the PopupWindow is created only on the
        // first call.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_newmenu, null);
        // 显示文字的点击对话框
        RelativeLayout collect = (RelativeLayout) view.findViewById(R.id.collect);
        RelativeLayout share = (RelativeLayout) view.findViewById(R.id.share);
        share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupwinow.dismiss();
                share(); // 调用的回调和数据
            }
        });
        final TextView hasCollectView = (TextView) view.findViewById(R.id.hascollect);
        collect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupwinow.dismiss();
                // The toggle flips before the request, so the label shows the new state. The
                // request itself is identical in both branches.
                isCollect = !isCollect;
                if (isCollect) {
                    collect();
                    hasCollectView.setText(getResources().getString(R.string.hascollect));

                } else {
                    collect();
                    hasCollectView.setText(getResources().getString(R.string.collect));
                }
            }
        });
        if (mPopupwinow == null) {
            // 实例化
            mPopupwinow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 点击空白处可以退出
            mPopupwinow.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        }
        // Drops the menu below the right navigation icon, offset by 3 pixels on each axis.
        mPopupwinow.showAsDropDown(image_right, 3, 3);// 退出框
    }

    /**
     * 分享的弹出框
     */
    public void share() {
        // The share dialog takes the product name, description, image URL and notify URL from
        // pinfo, so it shares whatever detail loaded last.
        new ShareDialog(context, pinfo.getProductName(), pinfo
                .getProductDescription(), ApiUrl.baseShopUrl()
                + Logosplit(pinfo.getProductImage()), pinfo.getNotifyUrl())
                .show();
    }

    /**
     * 立即购买的 选择对话框
     */
    public void Spcildia() {
        // Same path as the spec area: request specs, then let specifData open the popup.
        showChooseDialog();
    }

    // 未选择规格时的提示对话框
    private void diahint() {
        // Builds a new dialog on each call, sized from the display. On a 1080×1920 display it is
        // 864 wide and 518 high, since 1920 × 0.27 = 518.4 is truncated.
        mdia = new Dialog(this, R.style.dia);
        mdia.setContentView(R.layout.diahint_layout);
        mdia.setCancelable(true);
        // 获取对话框当前的参数值
        Display display = getWindowManager().getDefaultDisplay();
        // The attributes object is edited and then written back with setAttributes, so the new
        // size applies to the window.
        WindowManager.LayoutParams params = mdia.getWindow().getAttributes();
        params.height = (int) (display.getHeight() * 0.27);
        params.width = (int) (display.getWidth() * 0.8);
        mdia.getWindow().setAttributes(params);
        mdia.show();
        TextView htitle = (TextView) mdia.findViewById(R.id.htitle);
        htitle.setText(context.getResources().getString(R.string.hintspi));
        Button sure = (Button) mdia.findViewById(R.id.buttonsure);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the hint and requests the specs again, which builds a new popup
                // once they arrive.
                mdia.dismiss();
                showChooseDialog();
            }
        });

        Button cell = (Button) mdia.findViewById(R.id.buttoncell);
        cell.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mdia.dismiss();
            }
        });
    }

    /**
     * 选择规格的Dialog
     */
    private void showChooseDialog() {
        // Only starts the request. The popup is built in specifData when a non-empty list comes
        // back.
        initSpecif();

    }

    /**
     * 选择商品规格的请求
     */
    public void initSpecif() {
        //请求规格
        sfPresenter.loadSpecifications(proId);
    }

    /**
     * Last quantity parsed in addCar. It starts at 0, and an empty quantity text keeps the
     * previous value.
     */
    private int amouts;

    /**
     * 根据规格添加到购物车中的请求
     *
     * @param selectindex2
     */
    public void addCar(int selectindex2) {

        // selectindex must be a valid position in SpefList, which holds the list from the last
        // specifData call.
        SpecifDatas datas = SpefList.get(selectindex2);
        // The quantity text holds digits written by mCalculation, or the layout's starting text
        // before any plus or minus tap.
        String num2 = num.getText().toString().trim();
        if (num2 != null && !num2.equals("")) {
            amouts = Integer.parseInt(num2);
        }
        //请求加入购物车
        acPresenter = new AddCartPresenter(this, this, this);
        acPresenter.addToCart(proId, datas, amouts);


    }


    @Override
    public void specifData(List<SpecifDatas> data) {
        if (data != null && data.size() > 0) {
            // SpefList is replaced by the latest list loaded on this screen. selectindex is used
            // as an index into it. A null or empty result shows no popup.
            SpefList.clear();
            SpefList.addAll(data);
            // Each result builds a new popup and replaces the popWindow reference. The close
            // button in itemsOnClick dismisses only the popup referenced here.
            popWindow = new SpecifPopupWindow(this, itemsOnClick, data);
            // Shown at the bottom of the window, horizontally centred, with no offset.
            popWindow.showAtLocation(chose_spicl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    @Override
    public void addCarData(String data) {
        if (data != null) {
            // Any non-null reply shows the fixed success string. The reply text itself is not
            // shown.
            Toast.makeText(context, context.getString(R.string.shopcarsueed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void detailCect(String data) {
        // Shows the presenter's reply text as is.
        if (data != null)
            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteCt(String data) {
        // Same handling as detailCect: the reply text is toasted when non-null.
        if (data != null)
            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }


    /**
     * 选择规格填写完数目之后点击添加属性控制
     *
     */
    public class SpecifPopupWindow extends PopupWindow {

        /**
         * Header views of the popup. The constructor, the grid taps and the restored selection
         * update them with the picture, price and stock of the shown spec.
         */
        private ImageView pic;
        private TextView old_price;
        private TextView cost;
        private TextView store;

        public SpecifPopupWindow(Activity context, OnClickListener itemsOnClick,
                                 final List<SpecifDatas> specifs) {
            // Each new popup rebinds the outer popView, num, data and nAdapter, so those fields
            // always refer to the most recently built popup. The product picture is shown once
            // initProId has set imgs.
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = inflater.inflate(R.layout.dialog_sect_pop, null);
            old_price = (TextView) popView.findViewById(R.id.old_price);
            cost = (TextView) popView.findViewById(R.id.cost);
            // 商品库存
            store = (TextView) popView.findViewById(R.id.store);
            // 名字
            TextView sizecolor = (TextView) popView.findViewById(R.id.sizecolor);
            pic = (ImageView) popView.findViewById(R.id.pic);
            // The header picture starts from the first banner image, and a spec image replaces it
            // when present.
            if (imgs != null && imgs.size() > 0) {
                String s = imgs.get(0);
                if (s != null) {
                    com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + Logosplit(s)).
                            placeholder(R.mipmap.defaultpic).into(pic);
                }
            }
            // 数目的设置
            num = (TextView) popView.findViewById(R.id.num);
            ImageView jian = (ImageView) popView.findViewById(R.id.jian);
            // 加入购物车的按钮
            Button btncar = (Button) popView.findViewById(R.id.btncar);
            btncar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same rule as the activity's add button: add the chosen spec, or show the
                    // hint dialog.
                    if (select) {
                        addCar(selectindex);
                    } else {
                        diahint();
                    }
                }
            });

            Button timebuy = (Button) popView.findViewById(R.id.timebuy);
            timebuy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With several specs, buying requires a selection. With a single spec it buys
                    // straight away, using selectindex, which is 0 unless a grid tap set it.
                    if (specifs.size() > 1) {
                        if (select) {
                            nowbuy();
                        } else {
                            diahint();
                        }
                    } else {
                        nowbuy();
                    }

                }
            });
            jian.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus goes through mCalculation, which leaves 1 unchanged, so "3" becomes 2
                    // and "1" stays 1.
                    num.setText("" + mCalculation(num.getText().toString().trim(), false));
                }
            });
            ImageView jia = (ImageView) popView.findViewById(R.id.jia);
            jia.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus always adds one, so "1" becomes 2.
                    num.setText("" + mCalculation(num.getText().toString().trim(), true));
                }
            });
            // 价格
            data = specifs.get(0);
            // Restores a previous selection only when there are several specs. When select is true
            // and there is a single spec, neither branch runs, and the header keeps its layout
            // text.
            if (select) {
                if (specifs.size() > 1) {
                    SpecifDatas datas1 = specifs.get(selectindex);
                    String specificationsImage = datas1
                            .getSpecificationsImage();
                    if (specificationsImage != null) {
                        com.bumptech.glide.Glide.with(context)
                                .load(ApiUrl.baseShopUrlP()
                                        + Logosplit(specificationsImage))
                                .placeholder(R.mipmap.defaultpic).into(pic);
                    }
                    String specificationsName = datas1.getSpecificationsName();
                    if (specificationsName != null) {
                        sizecolor.setText(specificationsName);
                    }
                    store.setText("库存" + datas1.getStockCount() + "件");
                    // The spec price is scaled by UserDeduction and rounded half-up to two places.
                    // Price 120 with deduction 0.8 shows "￥96.0", and the old price "¥120.0" is
                    // struck through. With deduction 1.0 the values are equal and the old price is
                    // hidden.
                    BigDecimal bigDecimal = new BigDecimal(datas1.getPrice() * UserDeduction).setScale(2, BigDecimal.ROUND_HALF_UP);
                    cost.setText("￥" + bigDecimal.doubleValue());
                    if (bigDecimal.doubleValue() != datas1.getPrice()) {
                        old_price.setVisibility(View.VISIBLE);
                        old_price.setText("¥" + datas1.getPrice());
                        old_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        old_price.setVisibility(View.GONE);

                    }
                }
            } else {
                if (data != null) {
                    String specificationsImage = data
                            .getSpecificationsImage();
                    if (specificationsImage != null) {
                        com.bumptech.glide.Glide.with(context)
                                .load(ApiUrl.baseShopUrlP()
                                        + Logosplit(specificationsImage))
                                .placeholder(R.mipmap.defaultpic).into(pic);
                    }
                    String specificationsName = data
                            .getSpecificationsName();
                    BigDecimal bigDecimal = new BigDecimal(data.getPrice() * UserDeduction).setScale(2, BigDecimal.ROUND_HALF_UP);
                    cost.setText("￥" + bigDecimal.doubleValue());
                    // The comparison uses the first spec's price, which is the same object as data
                    // in this branch.
                    if (bigDecimal.doubleValue() != specifs.get(0).getPrice()) {
                        old_price.setVisibility(View.VISIBLE);
                        old_price.setText("¥" + specifs.get(0).getPrice());
                        old_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        old_price.setVisibility(View.GONE);

                    }
                    // 商品库存
                    store.setText("库存" + data.getStockCount() + "件");
                    if (specificationsName != null) {
                        sizecolor.setText(specificationsName);
                    }
                }
            }


            ImageView popshut = (ImageView) popView.findViewById(R.id.popshut);
            MyGridView g_pop_view = (MyGridView) popView.findViewById(R.id.pop_gird); // 规格的gird视图
            // A tap highlights the item, records the choice in select, selectindex and data, and
            // refreshes the header picture, price, stock and name the same way as the constructor.
            g_pop_view.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    nAdapter.setSelectedPosition(position);
                    nAdapter.notifyDataSetChanged();
                    select = true;
                    selectindex = position;
                    data = specifs.get(position);
                    if (data != null) {
                        String specificationsImage = data
                                .getSpecificationsImage();
                        if (specificationsImage != null) {
                            com.bumptech.glide.Glide.with(context)
                                    .load(ApiUrl.baseShopUrlP()
                                            + Logosplit(specificationsImage)).placeholder(R.mipmap.defaultpic)
                                    .into(pic);
                        }
                        String specificationsName = data.getSpecificationsName();
                        BigDecimal bigDecimal = new BigDecimal(data.getPrice() * UserDeduction).setScale(2, BigDecimal.ROUND_HALF_UP);
                        cost.setText("￥" + bigDecimal.doubleValue());
                        if (bigDecimal.doubleValue() != data.getPrice()) {
                            old_price.setVisibility(View.VISIBLE);
                            old_price.setText("¥" + data.getPrice());
                            old_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            old_price.setVisibility(View.GONE);

                        }
                        // 商品库存
                        store.setText("库存" + data.getStockCount() + "件");
                        if (specificationsName != null) {
                            sizecolor.setText(specificationsName);
                        }
                    }
                }

            });
            // A new adapter is built for each popup. Its highlight is restored only when a
            // selection exists and there are several specs.
            nAdapter = new SpecifGridAdapter(specifs);
            g_pop_view.setAdapter(nAdapter);
            if (select && specifs.size() > 1) {
                nAdapter.setSelectedPosition(selectindex);
                nAdapter.notifyDataSetChanged();
            }
            // 取消按钮
            popshut.setOnClickListener(itemsOnClick);
            // 设置弹出框的View
            this.setContentView(popView);
            // 设置弹出框的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            // ARGB color: black with alpha 0xB0, so the popup background is translucent.
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            // 设置弹出框的背景
            this.setBackgroundDrawable(dw);
            // popView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            popView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The top of pop_layout marks where the selection panel begins. A finger
                    // lifted above it closes the popup, and returning true consumes every touch
                    // that reaches popView.
                    int height = popView.findViewById(R.id.pop_layout)
                            .getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 数量的加减的计算的处理
     */
    public int mCalculation(String s, boolean ischoose) {
        int calAmount = 1;
        if (s == null || s.equals("")) {
            calAmount = 1;
        } else {
            int amount = Integer.parseInt(s);
            if (amount != 1 || ischoose) {// 如果不为1就可以减去
                if (ischoose) {
                    amount += 1;
                } else {
                    amount -= 1;
                }
            }
            calAmount = amount;
        }
        return calAmount;
    }

    // 规格选择的适配器
    public class SpecifGridAdapter extends BaseAdapter {
        List<SpecifDatas> specifs = null;

        public SpecifGridAdapter(List<SpecifDatas> specifs) {
            this.specifs = specifs;
        }

        // 设置选中的position
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return specifs.size();
        }

        @Override
        public Object getItem(int position) {

            return specifs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * -1 means no item is highlighted until setSelectedPosition is called.
         */
        private int selectedPosition = -1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item view on every call and ignores convertView.
            View view = View.inflate(context, R.layout.popwindgird, null);
            SpecifDatas s = specifs.get(position);
            LinearLayout itembg = (LinearLayout) view.findViewById(R.id.itembg);
            TextView item = (TextView) view.findViewById(R.id.item);
            // Starts from the highlighted style. The branches below then choose the style actually
            // shown.
            itembg.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.shapeselect_spcigird));
            item.setTextColor(context.getResources().getColor(R.color.white));
            if (specifs.size() > 1) {
                if (position == selectedPosition) {
                    itembg.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.shapeselect_spcigird));
                    item.setTextColor(context.getResources().getColor(
                            R.color.white));
                } else {
                    item.setTextColor(context.getResources().getColor(
                            R.color.text_color));
                    itembg.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.shape_spcigird));
                }

            } else {
                itembg.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.shapeselect_spcigird));
                item.setTextColor(context.getResources().getColor(R.color.white));
            }
            String specificationsName = s.getSpecificationsName();
            if (specificationsName != null) {
                item.setText(specificationsName);
            }
            return view;
        }

    }


    /**
     * 立即购买的实现
     */
    public void nowbuy() {

        // Reads the chosen spec from SpefList at selectindex, and the amount from the popup's
        // quantity text.
        SpecifDatas datas = SpefList.get(selectindex);
        String name = datas.getSpecificationsName();

        int id = datas.getId();

        Intent intent = new Intent(context, SureOrderActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires SpecifDatas and ByProIdDatas to be Serializable. The spec id
        // goes in as a string, and the quantity as the raw text of num.
        bundle.putSerializable("specif", datas);
        bundle.putString("special", name);
        bundle.putString("SpecificationsId", id + "");
        bundle.putString("prodnum", num.getText().toString().trim());
        bundle.putSerializable("prod", pinfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //=========================================================================
    // 规格弹出框的关闭按钮
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popshut:
                    popWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


}
