/*
 * Shows one product's detail page and lets the user pick a specification, add it to the cart or go
 * on to order it. initData reads the product id from the intent, stacks two fragments in the
 * container and asks ShopDetailPresenter for the product. The shopdetailData callback then fills
 * the banner, prices, postage and collect label, and keeps the product in pinfo. A copy of the tab
 * bar is moved with the scroll view so it stays pinned once scrolled past, and the tab clicks swap
 * which fragment is visible. Choosing a specification loads the list once through
 * SpecificationListPresenter and shows a SpecPopupWindow. The fields select, selectindex, data and
 * num carry that choice to the add-to-cart and buy actions.
 */
package com.branolin.anew.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.net.AppUtils;
import com.branolin.anew.fragment.EstimateFragment;
import com.branolin.anew.fragment.WebDetailFragment;
import com.branolin.anew.view.CollapsibleTextView;
import com.branolin.anew.view.CustomScrollView;
import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.ByProIdDatas;
import com.branolin.me.model.mall.CommentDatas;
import com.branolin.me.model.mall.RecommendDatas;
import com.branolin.me.model.mall.SpecifDatas;
import com.branolin.me.module.mallact.SureOrderActivity;
import com.branolin.me.module.mallact.callback.AddCartCallback;
import com.branolin.me.module.mallact.callback.CommentCallback;
import com.branolin.me.module.mallact.callback.DeleteCollectCallback;
import com.branolin.me.module.mallact.callback.DetailCollectCallback;
import com.branolin.me.module.mallact.callback.RecommendCallback;
import com.branolin.me.module.mallact.callback.ShopDetailCallback;
import com.branolin.me.module.mallact.callback.SpecifCallback;
import com.branolin.me.module.mallact.presenter.AddCartPresenter;
import com.branolin.me.module.mallact.presenter.CollectDetail;
import com.branolin.me.module.mallact.presenter.ShopDetailPresenter;
import com.branolin.me.module.mallact.presenter.SpecificationListPresenter;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.ShareDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class ShopDetail extends BaseActivityNew implements View.OnClickListener,
        AddCartCallback, ShopDetailCallback, SpecifCallback, CommentCallback, DeleteCollectCallback, DetailCollectCallback, RecommendCallback {

    private GestureDetector gd;
    @BindView(R.id.chose_spicl)
    LinearLayout choseSpicl;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.typename)
    TextView typename;
    @BindView(R.id.desc_collapse_tv)
    CollapsibleTextView descCollapseTv;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.nowprice)
    TextView nowprice;
    @BindView(R.id.integral_return)
    TextView integralReturn;
    @BindView(R.id.postage)
    TextView postage;
    @BindView(R.id.des_text)
    TextView desText;
    @BindView(R.id.des_line)
    View desLine;
    @BindView(R.id.des_ll)
    LinearLayout desLl;
    @BindView(R.id.estimate_text)
    TextView estimateText;
    @BindView(R.id.estimate_line)
    View estimateLine;
    @BindView(R.id.estimate)
    LinearLayout estimate;
    @BindView(R.id.tablayout_holder)
    RelativeLayout tablayoutHolder;
    @BindView(R.id.tablayout_real)
    RelativeLayout tablayoutReal;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.saledstext)
    TextView saledstext;
    @BindView(R.id.shengtp)
    LinearLayout shengtp;
    @BindView(R.id.yuanflag)
    TextView yuanflag;
    @BindView(R.id.imageflag)
    ImageView imageflag;
    @BindView(R.id.middle)
    RelativeLayout middle;
    @BindView(R.id.llybuttom)
    LinearLayout llybuttom;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.hascollect)
    LinearLayout hascollect;
    @BindView(R.id.fanli)
    LinearLayout fanli;
    @BindView(R.id.nowbuy)
    LinearLayout nowbuy;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.shop_name)
    LinearLayout shopName;
    @BindView(R.id.des_all)
    LinearLayout desAll;
    private EstimateFragment estimateFragment;
    private FragmentManager fragmentManager;
    private int lastPos = 0;
    /**
     * Which fragment is showing: 1 means webdetailfragment, 2 means estimateFragment. Both tab
     * clicks and setCurrentPage flip it, and each click acts only when it finds the opposite
     * value.
     */
    private int currentFragment = 1;
    private ImageView image_right;
    private SpecPopupWindow popWindow;
    private WebDetailFragment webdetailfragment;
    /**
     * True once the scroll offset is past the holder's top. A tab switch then scrolls back to top
     * so the new fragment starts under the pinned bar.
     */
    private boolean isjump;
    /**
     * Holder top recorded on the last scroll event, used as the scroll target when switching tabs.
     */
    private int top;
    /**
     * Becomes true on the first tap of a specification cell and is never reset. Later popups
     * restore the highlight from it, and add-to-cart and buy check it.
     */
    private boolean select = false;
    /**
     * Index of the tapped specification cell. It stays 0 until a tap, so with a single
     * specification both nowbuy and add-to-cart use the first entry.
     */
    private int selectindex;
    private boolean isCollect = false;
    private SpecAdapter nAdapter;
    private Dialog mdia;
    /**
     * Quantity text inside the current popup, assigned when a SpecPopupWindow is built and read by
     * add-to-cart and nowbuy.
     */
    private TextView num;
    /**
     * Specification whose image, name, price and stock are shown in the popup header. It starts at
     * the first entry and follows cell taps.
     */
    private SpecifDatas data;
    /**
     * Points value from the loaded product, shown as the rebate text and passed on to the order
     * screen.
     */
    private String integration;

    private WebView webview;
    private ShopDetailPresenter shopDetailPresenter;
    private SpecificationListPresenter sfPresenter;
    private RelativeLayout navigation_bar_rl_content;
    private int proId;
    /**
     * Every specification list received is added here. While it is empty, showChooseDialog
     * requests the list again instead of reusing a popup.
     */
    private List<SpecifDatas> SpefList;
    /**
     * Held in a field so the anonymous listener can remove itself by reference after its first
     * run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private PopupWindow mPopupwinow;
    private ByProIdDatas pinfo;
    private CollectDetail tailctPresenter;
    /**
     * Price multiplier. It stays 1 unless a discounted product (saleType not 0) sets it, and the
     * popup applies it to every specification price.
     */
    private double UserDeduction = 1;
    private int companyId;
    /**
     * Product image paths split from the comma-separated ProductImage string. They feed the
     * banner, the popup thumbnail and the full-screen image viewer.
     */
    private ArrayList<String> imgs;
    private boolean isScroll;
    private int scrollviewY = 0;

    @Override
    protected void initContentView() {
        setContentView(R.layout.shopdetail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // Falls back to 0 when the launching intent carries no proId extra.
        proId = getIntent().getIntExtra("proId", 0);

        setTitleString("商品详情");

        navigationbar.setRightText("分享");
        navigationbar.getRightTextView().setOnClickListener(this);

        estimateFragment = new EstimateFragment();
        webdetailfragment = new WebDetailFragment();
        image_right = ((ImageView) findViewById(R.id.navigation_bar_iv_right));


        navigation_bar_rl_content = (RelativeLayout) findViewById(R.id.navigation_bar_rl_content);


        SpefList = new ArrayList<>();

        pinfo = new ByProIdDatas();


        tailctPresenter = new CollectDetail(this, this, this);

        // Giving the scroll view focus makes it the focused view when the page opens.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        // This one Bundle becomes the arguments of both fragments, so each receives the same
        // proId.
        Bundle bundle = new Bundle();
        bundle.putInt("proId", proId);
        webdetailfragment.setArguments(bundle);


        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes any fragment already attached to the container, such as one the FragmentManager
        // restored, before adding fresh ones, so they do not stack. getFragments may hold null
        // entries, hence the null check.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f != null && f.getId() == R.id.container) {
                transaction.remove(f);
            }
        }
        transaction.add(R.id.container, webdetailfragment);
        transaction.add(R.id.container, estimateFragment);

        // Web detail starts visible, matching the initial currentFragment value of 1.
        transaction.hide(estimateFragment);
        transaction.show(webdetailfragment);
        transaction.commit();

        webdetailfragment.setScrollveiw(scrollView);

        // The transaction above is committed asynchronously, so estimateFragment is not yet
        // attached when its arguments are set here.
        estimateFragment.setArguments(bundle);

        shopDetailPresenter = new ShopDetailPresenter(this, this, this);
        // The result arrives through shopdetailData.
        shopDetailPresenter.loadShopDetail(proId);

    }


    @Override
    protected void bindListener() {


        // Removes itself on the first layout pass of the holder and does nothing else.
        tablayoutHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                tablayoutHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);


            }
        });


        // Runs after the container's first layout, when the holder's top is known. It places the
        // floating tab bar at that offset and only then makes it visible.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {


                int height = AppUtils.getScreenHeight(ShopDetail.this)
                        - AppUtils.getStatusBarHeightByResource(ShopDetail.this) - tablayoutHolder.getHeight() - 48;
                tablayoutReal.setTranslationY(tablayoutHolder.getTop());
                Log.i("zzz", "初始化----" + tablayoutHolder.getTop());
                tablayoutReal.setVisibility(View.VISIBLE);

                // Removing the listener keeps this placement to a single run, so later layouts do
                // not reset the scroll-driven offset.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);

            }
        };

        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // Keeps the floating tab bar at max(scrollY, holder top). With the holder top at 600, a
        // scroll of 200 gives 600, so the bar stays at the holder. A scroll of 900 gives 900, so
        // the bar's offset follows the scroll.
        scrollView.setCallbacks(new CustomScrollView.ScrollCallbacks() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                scrollviewY = scrollY;
                isjump = scrollY > tablayoutHolder.getTop();

                int y = Math.max(scrollY, tablayoutHolder.getTop());
                Log.i("zzz", "y--" + scrollY + "---" + tablayoutHolder.getTop() + "setCurrentPage" + y);
                top = tablayoutHolder.getTop();
                tablayoutReal.setTranslationY(y);

            }

            @Override
            public void onBottomReached() {
                // Forwarded to estimateFragment even while that fragment is hidden.
                estimateFragment.setOnButtom();

            }

        });

        desLl.setOnClickListener(this);
        estimate.setOnClickListener(this);
        shopName.setOnClickListener(this);
        choseSpicl.setOnClickListener(this);
        nowbuy.setOnClickListener(this);
        image_right.setOnClickListener(this);
        hascollect.setOnClickListener(this);

        sfPresenter = new SpecificationListPresenter(this, this, this);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens the store page with the company id taken from the loaded product. It is 0
            // until the detail arrives.
            case R.id.shop_name:
                Intent intent = new Intent(this, StoreDetail.class);
                intent.putExtra("id", companyId);
                startActivity(intent);
                break;
            // The navigation bar's right text was set to the share label in initData.
            case R.id.navigation_bar_tv_right:

                share();

                break;
            case R.id.hascollect:
                collect();

                break;
            // Both the specification row and the buy button open the specification chooser.
            case R.id.chose_spicl:
            case R.id.nowbuy:
                showChooseDialog();
                break;
            // Clicking this row shows webdetailfragment and highlights estimateText, but only when
            // estimateFragment is the one showing. A repeat click does nothing.
            case R.id.estimate:
                if (currentFragment == 2) {
                    currentFragment = 1;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(estimateFragment);
                    transaction.show(webdetailfragment);
                    transaction.commit();

                    setPress(estimateText, estimateLine, desText, desLine);


                    // The jump back happens only when the page is scrolled past the tab bar.
                    // Otherwise the scroll position is kept.
                    if (isjump) {
                        scrollView.scrollTo(0, top);
                    }


                }
                break;
            // Clicking this row shows estimateFragment and highlights desText, but only when
            // webdetailfragment is the one showing.
            case R.id.des_ll:

                if (currentFragment == 1) {
                    currentFragment = 2;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(webdetailfragment);
                    transaction.show(estimateFragment);
                    transaction.commit();

                    setPress(desText, desLine, estimateText, estimateLine);


                    if (isjump) {
                        scrollView.scrollTo(0, top);
                    }


                }


                break;
        }

    }

    /**
     * Any non-null result counts as success and shows the added-to-cart toast. A null result shows
     * nothing.
     */
    @Override
    public void addCarData(String s) {
        if (s != null) {
            Toast.makeText(context, context.getString(R.string.shopcarsueed), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void shopdetailData(ByProIdDatas pinfo) {

        // A null product leaves every field at its layout default and keeps the empty ByProIdDatas
        // from initData.
        if (pinfo != null) {


            String typename1 = pinfo.getProductName();
            String desc = pinfo.getProductDescription();
            typename.setText(typename1);

            descCollapseTv.setContent(desc, TextView.BufferType.NORMAL);

            name.setText(pinfo.getRoleName());


            // The product is kept for share and nowbuy, which both read it later.
            this.pinfo = pinfo;
            companyId = pinfo.getCompanyId();
            // ProductImage holds comma-separated paths. For example, "a.jpg,b.jpg" yields two
            // banner entries. With no images the banner is never started and imgs stays empty.
            String urls = pinfo.ProductImage;

            imgs = new ArrayList<String>();
            isCollect = pinfo.getCollect();

            if (urls != null) {
                String[] url = urls.split(",");
                for (int i = 0; i < url.length; i++) {
                    imgs.add(url[i]);
                }

                initbanner();
            }


            integration = pinfo.getIntegration();
            integralReturn.setText("返" + integration + "积分");
            int saleType = pinfo.getSaleType();
            // An IsExpress of 0 shows free postage. Any other value shows not free.
            if (pinfo.getIsExpress() == 0) {
                postage.setText("免邮费");
            } else {
                postage.setText("不包邮");
            }

            saledstext.setText("总销售" + pinfo.getSaleCount() + "笔");
            // The shengtp block is visible only when upgrade equals 1.
            if (pinfo.getUpgrade() == 1) {
                shengtp.setVisibility(View.VISIBLE);
            } else {
                shengtp.setVisibility(View.GONE);
            }
            // With saleType 0, the current price and the struck-through original show the same
            // unrounded value. UserDeduction keeps its value, which is 1 unless an earlier call
            // set it.
            if (saleType == 0) {
                //如果是0  原价
                fanli.setVisibility(View.VISIBLE);
                nowprice.setText(pinfo.getProductPrice() + "");
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price.setText("¥" + pinfo.getProductPrice());

            } else {
                //折扣价格
                fanli.setVisibility(View.GONE);


                UserDeduction = pinfo.getUserDeduction();

                // The discounted price is built from the double product and rounded half-up to two
                // places. For example, 50 × 0.5 shows "25.00", and the original price shows
                // "¥50.00".
                BigDecimal b = new BigDecimal(pinfo.getProductPrice() * UserDeduction);

                nowprice.setText(b.setScale(2, RoundingMode.HALF_UP) + "");
                // setFlags swaps in a paint flag set of just the strike-through flag, so the
                // original price is drawn struck through.
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                Double iii = pinfo.getProductPrice();
                BigDecimal b1 = new BigDecimal(iii);
                price.setText("¥" + b1.setScale(2, RoundingMode.HALF_UP));
            }

            // Only company id 1 gets the self-operated label. For other ids the company text keeps
            // what the layout holds.
            if (pinfo.getCompanyId() == 1) {
                company.setText("自营产品");
            }
            shopname.setText(pinfo.getCompanyName());

            isCollect = pinfo.getCollect();
            if (isCollect) {


                tvCollect.setText(getResources().getString(R.string.hascollect));

            } else {
                tvCollect.setText(getResources().getString(R.string.collect));
            }


        }

    }


    @Override
    public void specifData(List<SpecifDatas> specifList) {

        // A null or empty list shows nothing and leaves SpefList empty, so the next tap requests
        // the list again.
        if (specifList != null && specifList.size() > 0) {
            SpefList.addAll(specifList);

            // Each non-empty response builds a new popup from that response's list and shows it at
            // the bottom of the screen.
            popWindow = new SpecPopupWindow(this, itemsOnClick, specifList);
            popWindow.showAtLocation(choseSpicl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        }

    }


    /**
     * Returns to web detail and its tab highlight from outside this class. Unlike the tab click,
     * it skips the current-state check and the scroll jump.
     */
    public void setCurrentPage() {
        Log.i("zzz", "setCurrentPage");

        currentFragment = 1;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(estimateFragment);
        transaction.show(webdetailfragment);
        transaction.commit();

        setPress(estimateText, estimateLine, desText, desLine);

    }

    /**
     * The first text and line pair gets the main color with its underline shown. The second pair
     * turns gray with its underline hidden.
     */
    private void setPress(TextView desTextPress, View desTextLinePress, TextView desTextNormal, View desTextLineNormal) {
        desTextPress.setTextColor(getResources().getColor(R.color.main_color));
        desTextLinePress.setVisibility(View.VISIBLE);
        desTextNormal.setTextColor(getResources().getColor(R.color.new_FontGray));
        desTextLineNormal.setVisibility(View.GONE);
    }


    /**
     * Builds the overflow menu whose share item closes the menu and opens sharing. The PopupWindow
     * is created on the first call only, then shown below the navigation bar.
     */
    public void initdialog() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_product_menu, null);
        //设置各个控件的点击响应

        RelativeLayout collect = (RelativeLayout) contentView.findViewById(R.id.collect);
        RelativeLayout share = (RelativeLayout) contentView.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupwinow.dismiss();
                share();


            }
        });
        if (mPopupwinow == null) {
            mPopupwinow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupwinow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        mPopupwinow.showAsDropDown(navigation_bar_rl_content, 3, 0, 5);

    }


    /**
     * Builds the share dialog from the loaded product. The image URL is the shop base URL plus
     * Logosplit of the product image string.
     */
    public void share() {

        new ShareDialog(context, pinfo.getProductName(), pinfo.getProductDescription(),
                ApiUrl.baseShopUrl() + Logosplit(pinfo.getProductImage()), pinfo.getNotifyUrl()).show();


    }

    /**
     * 收藏 和取消收藏
     */

    public void collect() {
        // The presenter reports back through detailCect, which updates the label.
        tailctPresenter.collect(proId);
    }


    @Override
    public void CommendData(CommentDatas comment) {

    }

    @Override
    public void RendData(List<RecommendDatas> datas) {

    }

    /**
     * 再点击弹出popupwindow的事件处理
     */

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Only the close icon is handled. It dismisses the current specification popup.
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

    /**
     * Binds the annotated views again once the base onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Starts the carousel over imgs. Each path is loaded with Glide after prefixing the shop base
     * URL, and no titles are supplied.
     */
    public void initbanner() {

        List<String> titles = new ArrayList<String>();

        //设置图片加载器

        banner.setImages(imgs);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrl() + path).into(imageView);
            }
        });

        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        //设置轮播要显示的标题和图片对应（如果不传默认不显示标题）
        banner.setBannerTitles(titles);

        //设置点击事件


        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the image viewer at the tapped index with the full list. It passes a zero
                // origin, the screen width, and 280dp converted to pixels as the height.
                Intent intent = new Intent(ShopDetail.this, ProjectImageDescActivity.class);
                intent.putStringArrayListExtra("images", imgs);
                intent.putExtra("position", position);
                intent.putExtra("locationX", 0);
                intent.putExtra("locationY", 0);
                intent.putExtra("width", AppUtils.getWidthPixels(context));
                intent.putExtra("height", AppUtils.dpToPxSimple(context, 280.0F));
                startActivity(intent);
                // Passing 0 for both animations shows the viewer with no transition.
                ShopDetail.this.overridePendingTransition(0, 0);

            }
        });

        banner.start();

    }


    public void setWebview(WebView webView) {
        this.webview = webView;

    }

    /**
     * Shown when buy is pressed with several specifications and none chosen. It is 80% of the
     * screen wide and 27% tall, so a 1080×1920 screen gives 864×518. Confirming reopens the
     * chooser, and the cancel button just closes the dialog.
     */
    private void diahint() {
        mdia = new Dialog(this, R.style.dia);
        mdia.setContentView(R.layout.diahint_layout);
        mdia.setCancelable(true);
        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mdia.getWindow().getAttributes(); //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.27); //高度设置为屏幕的0.27
        p.width = (int) (d.getWidth() * 0.80); //宽度设置为屏幕的0.8
        mdia.getWindow().setAttributes(p); //设置生效
        mdia.show();
        TextView title = (TextView) mdia.findViewById(R.id.htitle);
        title.setText(context.getResources().getString(R.string.hintspi));
        Button buttonsure = (Button) mdia.findViewById(R.id.buttonsure);
        buttonsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mdia.dismiss();

                showChooseDialog();
            }
        });

        Button buttoncell = (Button) mdia.findViewById(R.id.buttoncell);
        buttoncell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mdia.dismiss();

            }
        });
    }

    /**
     * Requests the specification list the first time, and the popup then appears from specifData.
     * Later calls re-show the popup already built, keeping its quantity and selection.
     */
    private void showChooseDialog() {

        if (SpefList.size() == 0) {


            sfPresenter.loadSpecifications(proId);

        } else {

            if (popWindow != null) {
                popWindow.showAtLocation(choseSpicl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            }
        }

    }

    public class SpecPopupWindow extends PopupWindow {


        /**
         * Builds the bottom sheet for one specification list. It writes the activity's num, data
         * and nAdapter fields, and its click handlers read select and selectindex, which persist
         * across popups.
         */
        public SpecPopupWindow(final Activity context, View.OnClickListener itemsOnClick, final List<SpecifDatas> specifList) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.dialog_sect_pop, null);
            final ImageView pic = (ImageView) view.findViewById(R.id.pic);
            final TextView sizecolor = (TextView) (view.findViewById(R.id.sizecolor));
            final TextView oldPrice = (TextView) (view.findViewById(R.id.old_price));
            final TextView cost = (TextView) (view.findViewById(R.id.cost));
            final TextView store = (TextView) (view.findViewById(R.id.store));
            // Shows the first product image as a placeholder thumbnail. A specification's own
            // image, when present, replaces it below.
            if (imgs != null && imgs.size() > 0) {
                String img = imgs.get(0);
                if (img != null) {
                    com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + Logosplit(img)).placeholder(R.mipmap.defaultpic).into(pic);
                }

            }


            num = (TextView) (view.findViewById(R.id.num));
            final ImageView jian = (ImageView) view.findViewById(R.id.jian);

            Button btn = (Button) view.findViewById(R.id.btncar);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Adds to the cart only after a cell was tapped or when there is just one
                    // specification, where selectindex is still 0. The quantity is parsed from
                    // num, which parseInt rejects if it is not an integer.
                    if (select || specifList.size() == 1) {
                        new AddCartPresenter(ShopDetail.this, ShopDetail.this, ShopDetail.this).addToCart(proId, specifList.get(selectindex), Integer.parseInt(num.getText().toString().trim()));
                    }


                }
            });
            Button timebuy = (Button) view.findViewById(R.id.timebuy);
            timebuy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With several specifications, buying requires a prior selection, and without
                    // one the hint dialog is shown. With one specification it goes straight to
                    // nowbuy.
                    if (specifList.size() > 1) {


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

            jian.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // mCalculation never lowers a quantity of 1, so the minus button stops at 1.
                    int value = ShopDetail.this.mCalculation(num.getText().toString().trim(), false);
                    num.setText(value + "");
                }
            });

            ImageView jia = (ImageView) view.findViewById(R.id.jia);
            jia.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int value = ShopDetail.this.mCalculation(num.getText().toString().trim(), true);
                    num.setText(value + "");

                }
            });


            // The header defaults to the first specification until a cell is tapped.
            data = specifList.get(0);

            // When a rebuilt popup has several specifications and a selection is remembered, the
            // header shows that specification. With a remembered selection and one specification,
            // the header keeps the placeholder.
            if (select) {
                if (specifList.size() > 1) {
                    SpecifDatas data1 = specifList.get(selectindex);

                    String pic1 = data1.getSpecificationsImage();

                    if (pic1 != null) {
                        com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + Logosplit(pic1)).placeholder(R.mipmap.defaultpic).into(pic);

                    }
                    String color = data1.getSpecificationsName();
                    if (color != null) {
                        sizecolor.setText(color);
                    }

                    store.setText("库存" + data1.getStockCount() + "件");
                    // Rounded to two places then turned back to a double, so a price of 20 with
                    // deduction 0.5 shows "￥10.0". Because 10.0 differs from 20, the
                    // struck-through "¥20.0" appears too. With a deduction of 1 the values match
                    // and the old price is hidden.
                    BigDecimal b = new BigDecimal(data1.getPrice() * UserDeduction);
                    double c = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
                    cost.setText("￥" + c);
                    if (c == data1.getPrice()) {
                        oldPrice.setVisibility(View.GONE);

                    } else {
                        oldPrice.setVisibility(View.VISIBLE);
                        oldPrice.setText("¥" + data1.getPrice());
                        oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                }

            } else {
                if (data != null) {
                    String pic2 = data.getSpecificationsImage();
                    if (pic2 != null) {
                        com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + Logosplit(pic2)).placeholder(R.mipmap.defaultpic).into(pic);
                    }

                    String color1 = data.getSpecificationsName();
                    BigDecimal b = new BigDecimal(data.getPrice() * UserDeduction);
                    double price = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
                    cost.setText("￥" + price);
                    if (price == specifList.get(0).getPrice()) {
                        oldPrice.setVisibility(View.GONE);

                    } else {
                        oldPrice.setVisibility(View.VISIBLE);
                        oldPrice.setText("¥" + specifList.get(0).getPrice());
                        oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    store.setText("库存" + data.getStockCount() + "件");
                    if (color1 != null) {
                        sizecolor.setText(color1);
                    }
                }

            }


            ImageView popshut = (ImageView) view.findViewById(R.id.popshut);
            MyGridView popGird = (MyGridView) view.findViewById(R.id.pop_gird);
            // A tap highlights the cell, records it as the selection and redraws the header with
            // that specification's image, price and stock.
            popGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {


                    nAdapter.setSelectedPosition(position);
                    nAdapter.notifyDataSetChanged();
                    select = true;

                    selectindex = position;
                    data = specifList.get(position);
                    if (data != null) {
                        String pic2 = data.getSpecificationsImage();
                        if (pic2 != null) {
                            com.bumptech.glide.Glide.with(context).load(ApiUrl.baseShopUrlP() + Logosplit(pic2)).placeholder(R.mipmap.defaultpic).into(pic);
                        }

                        String color1 = data.getSpecificationsName();
                        BigDecimal b = new BigDecimal(data.getPrice() * UserDeduction);
                        double price = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
                        cost.setText("￥" + price);
                        if (price == data.getPrice()) {
                            oldPrice.setVisibility(View.GONE);

                        } else {
                            oldPrice.setVisibility(View.VISIBLE);
                            oldPrice.setText("¥" + data.getPrice());
                            oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }

                        store.setText("库存" + data.getStockCount() + "件");
                        if (color1 != null) {
                            sizecolor.setText(color1);
                        }

                    }


                }
            });
            // Set after the item listener is attached. The listener reads nAdapter at click time,
            // so it uses this adapter.
            nAdapter = new SpecAdapter(specifList);
            popGird.setAdapter(nAdapter);
            // Re-highlights the remembered selection when the popup is rebuilt.
            if (select) {
                if (specifList.size() > 1) {
                    nAdapter.setSelectedPosition(selectindex);
                    nAdapter.notifyDataSetChanged();
                }
            }


            popshut.setOnClickListener(itemsOnClick);
            //设置弹出窗体的View
            this.setContentView(view);
            //设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置弹出窗体可获取焦点
            this.setFocusable(true);
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            //设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            //view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int height = view.findViewById(R.id.pop_layout).getTop();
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

    public void nowbuy() {
        // Uses the accumulated SpefList at selectindex, not the popup's own list. It hands the
        // specification, its name and id as a string, the points, the quantity text and the
        // product to the order screen.
        SpecifDatas data = SpefList.get(selectindex);

        String speci = data.getSpecificationsName();
        int idspi = data.getId();
        Intent it = new Intent(context, SureOrderActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("specif", data);
        b.putString("special", speci);
        b.putString("integral", integration);
        b.putString("SpecificationsId", "" + idspi);
        b.putString("prodnum", num.getText().toString().trim());

        b.putSerializable("prod", pinfo);
        it.putExtras(b);
        startActivity(it);

    }

    public class SpecAdapter extends BaseAdapter {
        List<SpecifDatas> specifs;
        /**
         * A value of -1 means no cell is selected, so with several specifications every cell
         * starts in the plain style.
         */
        private int selectedPosition = -1;

        public SpecAdapter(List<SpecifDatas> specifs) {
            super();
            this.specifs = specifs;
        }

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new cell on every call without reusing convertView.
            View item = View.inflate(context, R.layout.popwindgird, null);
            SpecifDatas sp = specifs.get(position);
            LinearLayout itembg = (LinearLayout) item.findViewById(R.id.itembg);
            TextView item1 = (TextView) item.findViewById(R.id.item);
            itembg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeselect_spcigird));
            item1.setTextColor(context.getResources().getColor(R.color.white));
            // With several specifications only the selected cell keeps the highlighted style. A
            // lone specification is always highlighted.
            if (specifs.size() > 1) {
                if (position == selectedPosition) {
                    itembg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeselect_spcigird));
                    item1.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    item1.setTextColor(context.getResources().getColor(R.color.text_color));
                    itembg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_spcigird));
                }

            } else {
                itembg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeselect_spcigird));
                item1.setTextColor(context.getResources().getColor(R.color.white));
            }


            String sp1 = sp.getSpecificationsName();

            if (sp1 != null) {
                item1.setText(sp1);
            }


            return item;
        }

    }

    /**
     * 数量加减计算，数量为1时不再减少
     *
     * @param number   文本框的内容
     * @param addorsub true为加，false为减
     * @return 计算后的数量
     */
    public int mCalculation(String number, boolean addorsub) {
        // Empty or null text yields 1. Only the value 1 is held against decrement, so 1 minus
        // gives 1, 1 plus gives 2 and 5 minus gives 4. Text that is not an integer makes parseInt
        // throw NumberFormatException.
        int newnumber = 1;
        if (number == null || number.equals("")) {
        } else {
            newnumber = Integer.parseInt(number);

            if (newnumber == 1) {
                if (addorsub) {
                    newnumber++;
                }
            } else {
                if (addorsub) {
                    newnumber++;
                } else {
                    newnumber--;
                }
            }

        }

        return newnumber;
    }


    @Override
    public void detailCect(String s) {

        // The server message is toasted as-is. The label shows collected only when the message
        // equals "收藏成功", and any other non-null message resets it to collect.
        if (s != null) {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            if (s.equals("收藏成功")) {
                tvCollect.setText("已收藏");
            } else {
                tvCollect.setText("收藏");
            }

        }
    }

    @Override
    public void deleteCt(String s) {


    }


}
