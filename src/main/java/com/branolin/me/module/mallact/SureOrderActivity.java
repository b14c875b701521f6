/*
 * Shows an order confirmation screen for one product specification passed in through the Intent,
 * and keeps the payable total in costpy current as the user changes quantity, address, store
 * pickup or points deduction. Each of these inputs, and each presenter reply (address list,
 * shipping fee, deduction amount), ends in fianlcost, which reads shared fields such as kd, costly
 * and addressid. Pull-to-refresh reloads addresses, and the selected address id feeds the
 * shipping-fee request for products shipped by express. Submitting creates the order, whose reply
 * opens a PayWayPopup. The popup's chosen PayType then routes selectType to WeChat, Alipay or bank
 * payment.
 */
package com.branolin.me.module.mallact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.mall.AddOrderDatas;
import com.branolin.me.model.mall.ByProIdDatas;
import com.branolin.me.model.mall.ChatPayData;
import com.branolin.me.model.mall.DisctDatas;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.model.mall.SpecifDatas;
import com.branolin.me.model.mall.UserRessDatas;
import com.branolin.me.module.mallact.presenter.AddOrder;
import com.branolin.me.module.mallact.presenter.AddressListPresenter;
import com.branolin.me.module.mallact.presenter.Deduction;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.me.module.mallact.presenter.PayTypePresenter;
import com.branolin.me.module.mallact.presenter.ShippingCost;
import com.branolin.me.module.mallact.presenter.WeChatPayPresenter;
import com.branolin.me.module.mallact.callback.DiscountCallback;
import com.branolin.me.module.mallact.callback.KdMoneyCallback;
import com.branolin.me.module.mallact.callback.OrderIdCallback;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.me.module.mallact.callback.RessListCallback;
import com.branolin.me.module.mallact.callback.SelectTypeCallback;
import com.branolin.me.module.product.callback.WeChatPayCallback;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.branolin.net.common.JsonUtils;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.branolin.pay.alipay.AlipayInfo;
import com.branolin.pay.alipay.AlipayPayer;
import com.branolin.pay.alipay.AlipayResult;
import com.branolin.pay.wechat.WechatPayInfo;
import com.branolin.pay.wechat.WechatPayer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认支付界面
 */


public class SureOrderActivity extends BaseActivity implements View.OnClickListener, SelectTypeCallback, RessListCallback, DiscountCallback, KdMoneyCallback, OrderIdCallback, OrderPayCallback, WeChatPayCallback {
    private ImageView enjian, surejia, imgview;
    private Button submit_order;
    private TextView surenum, reviced, cpname, perple, pnumber, ressdetail, cprice, specip, dicount, costpy, mhintress, qdcost;
    private ScrollView sv_index_content;
    private PtrScrollViewLayout ptr_index_scroll;
    private CheckBox issend;
    private LinearLayout layout;
    /**
     * Request code for ManAddressActivity; onActivityResult only accepts a result whose
     * requestCode and resultCode are both 0.
     */
    private int REQUESTCODE = 0;
    @BindView(R.id.address)
    TextView address;
    private String spcifId;
    private ByProIdDatas prod;
    private SpecifDatas data;
    /**
     * Unit price of the specification from SpecifDatas; every displayed price multiplies it by
     * prod.getUserDeduction().
     */
    private double Price;
    private CheckBox checkBox;
    private PayTypePresenter typesPresenter;
    private WeChatPayPresenter wxPresenter;
    private PayOrder patPresenter;
    private Deduction ditPresenter;
    private ShippingCost kdMoneyPresenter;
    private AddOrder orderPresenter;
    private EditText buyerWord;

    /**
     * 总金额，订单号
     */
    private String TotalAmt, OrderNo;
    /**
     * 支付弹窗视图
     */
    private View popView;
    /**
     * Replaced on every handle call, so itemsOnClick always dismisses the most recently shown
     * popup.
     */
    private PayWayPopup popWindow;

    /**
     * Position of the default address in the last loaded list; stays 0 when no entry is marked
     * default.
     */
    private int index;
    private AddressListPresenter RessPresenter;
    /**
     * -1 means no delivery address is known; submit is refused in that state unless pickup is
     * checked, and fianlcost then treats shipping as zero.
     */
    private int addressid = -1;
    /**
     * costly holds the deduction cap from the last DisctData reply and stays 0.0 until one
     * arrives.
     */
    private double cost, costly;
    /**
     * Address id sent to the shipping-fee request; it is updated together with addressid, but an
     * empty address list clears only addressid.
     */
    private int kdressid = -1;
    /**
     * 判断是否是使用的快递
     */
    private int ischeckInfo = 0;
    /**
     * Last shipping fee as returned by kdMoney; fianlcost parses it with Double.valueOf, so it
     * must stay a numeric string, and resets it to "0" when addressid is -1.
     */
    private String kd = "0";
    /**
     * 判断是否选了地址  false 是没选 true 是选了
     */
    private boolean selectid = false, flag;
    /**
     * Copied from checkBox at submit time and passed to the create-order call.
     */
    private boolean IsDeduction;
    /**
     * 创建订单数据
     */
    private AddOrderDatas glabDatas;
    /**
     * 判断是否已创建订单
     */
    private boolean glabfls = false;
    /**
     * 积分
     */
    private String integral;

    /**
     * JSON array text with the single product line, built on each submit.
     */
    private String order;

    @Override
    protected void initContentView() {
        setContentView(R.layout.enorder_activity);
    }

    @Override
    protected void findViewsId() {
        // All views except address are looked up by id here; address is injected by ButterKnife in
        // onCreate.
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        reviced = (TextView) findViewById(R.id.reviced);
        mhintress = (TextView) findViewById(R.id.mhintress);
        qdcost = (TextView) findViewById(R.id.qdcost);
        issend = (CheckBox) findViewById(R.id.issend);
        perple = (TextView) findViewById(R.id.perple);
        pnumber = (TextView) findViewById(R.id.pnumber);
        ressdetail = (TextView) findViewById(R.id.ressdetail);
        enjian = (ImageView) findViewById(R.id.enjian);
        surejia = (ImageView) findViewById(R.id.surejia);
        submit_order = (Button) findViewById(R.id.submit_order);
        surenum = (TextView) findViewById(R.id.surenum);
        buyerWord = (EditText) findViewById(R.id.buyer_word);
        checkBox = (CheckBox) findViewById(R.id.cb);
        cprice = (TextView) findViewById(R.id.cprice);
        cpname = (TextView) findViewById(R.id.cpname);
        specip = (TextView) findViewById(R.id.specip);
        dicount = (TextView) findViewById(R.id.dicount);
        costpy = (TextView) findViewById(R.id.costly);
        imgview = (ImageView) findViewById(R.id.imgview);
        layout = (LinearLayout) findViewById(R.id.layout);
        // Tapping the address block opens address selection, see onClick.
        layout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen starts a refresh, which reloads the address list through the
        // listener set in bindListener, so addresses added elsewhere show up on return.
        ptr_index_scroll.startRefresh();
    }

    @Override
    protected void initData() {
        navigationbar.setTitle(getString(R.string.enorder));
        // Init must run before the listeners below, because they dereference prod, integral and
        // the quantity text it fills in.
        Init();
        RessPresenter = new AddressListPresenter(this, this, this);
        kdMoneyPresenter = new ShippingCost(this, this, this);
        ditPresenter = new Deduction(this, this, this);
        typesPresenter = new PayTypePresenter(this, this, this);
        patPresenter = new PayOrder(this, this, this);
        wxPresenter = new WeChatPayPresenter(this, this, this);
        glabDatas = new AddOrderDatas();
        enjian.setOnClickListener(this);
        surejia.setOnClickListener(this);
        // Checked means store pickup: ischeckInfo becomes 1, the fee line is hidden and the total
        // is recomputed with shipping excluded. Unchecked restores the fee line and, for express
        // products, asks for the fee again; the total then follows from kdMoney.
        issend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    ischeckInfo = 1;
                    if (prod.getIsExpress() == 0) {
                        qdcost.setText(context.getResources().getString(R.string.mianyou));
                    } else {
                        qdcost.setText("¥" + "0.00");
                    }
                    // Passing true as the second argument makes fianlcost leave kd out of the
                    // total.
                    fianlcost(checkBox.isChecked(), true);
                    qdcost.setVisibility(View.GONE);
                    address.setText("提货地址: 示例市示例区示例路1号示例大厦1栋1楼");
                } else {
                    if (qdcost.getVisibility() == View.GONE) {
                        qdcost.setVisibility(View.VISIBLE);
                        address.setText("快递费: ");
                    }
                    ischeckInfo = 0;
                    if (prod.getIsExpress() == 1) {
                        // The quantity text must parse as an integer here, or parseInt throws
                        // NumberFormatException.
                        kdMoneyPresenter.computeCost(kdressid, prod.getProductId(), Integer.parseInt(surenum.getText().toString().trim()));
                    }
                }

            }
        });
        submit_order.setOnClickListener(this);
        ptr_index_scroll.setTargetView(sv_index_content);

        // Gives the root view focus, so focus does not start in the buyer note field.
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
    }


    @Override
    protected void bindListener() {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {

                // ressData handles the reply and ends the refresh animation.
                RessPresenter.loadAddressList();
            }
        });

    }

    /**
     * Returns the next quantity: null or empty text gives 1, "1" with isadd false stays 1, and any
     * other number moves by one, for example "3" with false gives 2 and "3" with true gives 4.
     * Text that is not an integer makes parseInt throw.
     */
    public int mCalculation(String num, boolean isadd) {
        int i;
        if (num != null && !num.equals("")) {
            i = Integer.parseInt(num);
            // Empty branch: decrementing from 1 keeps the value at 1.
            if (i == 1 && isadd == false) {
            } else {
                if (isadd) {
                    i += 1;
                } else {
                    i -= 1;
                }
            }
        } else {
            i = 1;
        }
        return i;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout:
                // With no address yet the user goes to AddressActivity; otherwise
                // ManAddressActivity is opened for a result that onActivityResult reads.
                if (addressid == -1) {
                    // 跳转到选择地址界面
                    AddressActivity.start(context);
                } else {
                    Intent ints = new Intent(context, ManAddressActivity.class);
                    startActivityForResult(ints, REQUESTCODE);
                }
                break;

            case R.id.enjian:
                // After the quantity changes, the points line is quantity times integral, for
                // example integral "50" and quantity 3 show "150积分"; integral must be an integer
                // string.
                int id = mCalculation(surenum.getText().toString().trim(), false);
                surenum.setText(id + "");
                dicount.setText((id * Integer.parseInt(integral)) + "积分");
                // For express products the total is recomputed only once kdMoney returns the new
                // fee, so without an address just a toast is shown; other products recompute at
                // once.
                if (prod.getIsExpress() == 1) {
                    if (kdressid == -1) {
                        Toast.makeText(context, context.getResources().getString(R.string.hdzadd), Toast.LENGTH_SHORT).show();
                    } else {
                        kdMoneyPresenter.computeCost(kdressid, prod.getProductId(), Integer.parseInt(surenum.getText().toString().trim()));
                    }
                } else {
                    fianlcost(checkBox.isChecked(), issend.isChecked());
                }
                break;
            case R.id.surejia:
                // Same flow as the decrement case, with the quantity moving up by one.
                int ids = mCalculation(surenum.getText().toString().trim(), true);
                surenum.setText(ids + "");
                dicount.setText((ids * Integer.parseInt(integral)) + "积分");
                if (prod.getIsExpress() == 1) {
                    if (kdressid == -1) {
                        Toast.makeText(context, context.getResources().getString(R.string.hdzadd), Toast.LENGTH_SHORT).show();
                    } else {
                        kdMoneyPresenter.computeCost(kdressid, prod.getProductId(), Integer.parseInt(surenum.getText().toString().trim()));
                    }
                } else {
                    fianlcost(checkBox.isChecked(), issend.isChecked());
                }
                break;
            case R.id.submit_order:
                // glabfls stays true after an order is created, so later taps reopen the payment
                // popup for that order instead of creating a second one.
                if (glabfls == false) {
                    // The tap is ignored whenever MallUtils.isFastClick reports true.
                    if (!MallUtils.isFastClick()) {
                        // Proceeds when an address is set or store pickup is checked; the second
                        // half reduces to issend.isChecked() because addressid != -1 has already
                        // failed.
                        if (addressid != -1 || (addressid == -1 && issend.isChecked())) {
                            String alist = surenum.getText().toString().trim();
                            // One object per order line, with every value put as a string; only
                            // the single chosen specification is sent.
                            JSONArray array = new JSONArray();
                            try {
                                JSONObject jo = new JSONObject();
                                jo.put("ProductId", data.getProductId() + "");
                                jo.put("SpecificationsId", spcifId + "");
                                jo.put("count", alist + "");
                                array.put(jo);
                                order = array.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String buyer = buyerWord.getText().toString().trim();
                            if (checkBox.isChecked()) {
                                IsDeduction = true;
                            } else {
                                IsDeduction = false;
                            }
                            // The reply arrives in OrderIdData.
                            AddOrder(order, addressid, buyer, IsDeduction, ischeckInfo);

                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.hdzadd), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    /**
                     * 订单已创建，重新显示支付弹窗
                     */
                    handle(glabDatas);
                }
                break;
        }
    }

    public void Init() {
        // Reads the extras "special", "integral", "SpecificationsId", "prod", "specif" and
        // "prodnum"; prod and data are dereferenced at once and by every later price calculation,
        // so both must be present.
        String special = getIntent().getStringExtra("special");
        integral = getIntent().getStringExtra("integral");
        spcifId = getIntent().getStringExtra("SpecificationsId");
        dicount.setText(integral + "积分");
        prod = (ByProIdDatas) getIntent().getSerializableExtra("prod");
        data = (SpecifDatas) getIntent().getSerializableExtra("specif");
        String number = getIntent().getStringExtra("prodnum");
        // prodnum becomes the quantity text that every total and fee request parses as an integer.
        surenum.setText(number);
        String proname = data.getSpecificationsName();
        Price = data.getPrice();
        String specification = data.getSpecificationsImage();
        String a = prod.getProductName();
        if (a != null) {
            cpname.setText(a);
        }
        if (special != null) {
            specip.setText(special);
        }

        // Shown unit price is Price times UserDeduction, rounded half-up to two decimals, for
        // example 100 × 0.85 shows "¥ 85.00".
        BigDecimal b = new BigDecimal(Price * prod.getUserDeduction());
        cprice.setText("¥ " + b.setScale(2, BigDecimal.ROUND_HALF_UP));
        if (specification != null) {
            // Image URL is the shop base URL followed by the path that Logosplit returns for the
            // specification image.
            Glide.with(context).load(ApiUrl.baseShopUrlP() + Logosplit(specification)).placeholder(R.mipmap.defaultpic).into(imgview);
        }
        // Checking asks the Deduction presenter for the cap, and DisctData recomputes the total.
        // Unchecking resets the discount line and recomputes without deduction.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    ditPresenter.load();
                } else {
                    dicount.setText(context.getResources().getString(R.string.dist) + " : ¥0.00");
                    fianlcost(checkBox.isChecked(), issend.isChecked());

                }
            }
        });
    }

    /**
     * 创建订单调用
     */
    public void AddOrder(String products, int addressid, String buyerword, boolean deduction, int ischeckInfo) {
        // A new presenter is made for each submit; its reply comes back through OrderIdData.
        orderPresenter = new AddOrder(this, this, this);
        orderPresenter.createOrder(products, addressid, buyerword, deduction, ischeckInfo);
    }


    @Override
    public void OrderIdData(AddOrderDatas datas) {
        // A null reply leaves glabfls false, so the next submit tries to create the order again.
        if (datas != null) {
            glabfls = true;
            glabDatas = datas;
            handle(datas);
        }
    }

    public void handle(AddOrderDatas datas) {
        // A new popup is built each time, and its constructor sets OrderNo from datas, which
        // itemsOnClick later needs.
        popWindow = new PayWayPopup(this, itemsOnClick, datas);
        popWindow.showAtLocation(submit_order, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void ressData(List<UserRessDatas> datas) {
        // Passes true only when the list is null; a non-empty list calls finishRefresh(false)
        // again below.
        ptr_index_scroll.finishRefresh(datas == null ? true : false);
        if (datas != null) {
            if (datas.size() > 0) {
                reviced.setVisibility(View.VISIBLE);
                perple.setVisibility(View.VISIBLE);
                pnumber.setVisibility(View.VISIBLE);
                ressdetail.setVisibility(View.VISIBLE);
                mhintress.setVisibility(View.GONE);
                ptr_index_scroll.finishRefresh(false);
                /**
                 * 查询是否为默认地址
                 */
                index = 0;
                // Picks the first entry whose IsDefault is 1.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getIsDefault() == 1) {
                        // If no entry has IsDefault 1, index stays at 0, the first entry.
                        index = i;
                        break;
                    }
                }
                // selectid becomes true once the user picks an address in ManAddressActivity, and
                // from then on refreshes no longer replace that choice with the default.
                if (!selectid) {
                    initress(datas, index);
                }
            } else {
                // An empty list clears addressid but keeps kdressid, so a previously known id is
                // still used for the fee request below.
                addressid = -1;
                fianlcost(checkBox.isChecked(), issend.isChecked());
                if (prod.getIsExpress() == 1) {
                    if (kdressid != -1) {
                        kdMoneyPresenter.computeCost(kdressid, prod.getProductId(), Integer.parseInt(surenum.getText().toString().trim()));
                    }
                } else {
                    qdcost.setText(context.getResources().getString(R.string.mianyou));
                }
                perple.setVisibility(View.INVISIBLE);
                pnumber.setVisibility(View.INVISIBLE);
                ressdetail.setVisibility(View.INVISIBLE);
                mhintress.setVisibility(View.VISIBLE);
                reviced.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Copies the chosen entry's id into both addressid and kdressid. Express products then wait
     * for kdMoney to update the total, while others show free shipping and recompute at once.
     */
    public void initress(List<UserRessDatas> datas, int index) {
        String receiverName = datas.get(index).getReceiverName();
        addressid = datas.get(index).getAddressId();
        kdressid = addressid;
        if (prod.getIsExpress() == 1) {
            kdMoneyPresenter.computeCost(kdressid, prod.getProductId(), Integer.parseInt(surenum.getText().toString().trim()));
        } else {
            qdcost.setText(context.getResources().getString(R.string.mianyou));
            fianlcost(checkBox.isChecked(), issend.isChecked());
        }
        if (receiverName != null) {
            perple.setText(receiverName);
        }
        String mobileNo = datas.get(index).getMobileNo();
        if (mobileNo != null) {
            pnumber.setText(mobileNo);
        }
        String provinceName = datas.get(index).getProvinceName();
        String cityName = datas.get(index).getCityName();
        String areaName = datas.get(index).getAreaName();
        String addressDetail = datas.get(index).getAddressDetail();
        // The label from resources is followed by province, city, area and detail with no
        // separators.
        ressdetail.setText(context.getResources().getString(R.string.address) + ":" + provinceName + cityName + areaName + addressDetail);
    }

    @Override
    public void DisctData(DisctDatas datas, String msg) {
        if (datas != null) {
            costly = datas.getDeductionMony();
            double spd_money = Integer.parseInt(surenum.getText().toString().trim()) * (Price * prod.getUserDeduction());
            double a = spd_money * 0.1;
            fianlcost(checkBox.isChecked(), issend.isChecked());
        }
    }

    /**
     * @param deduction 选择积分抵扣
     * @param isexpress 选择到店自取
     */
    public void fianlcost(boolean deduction, boolean isexpress) {
        int sque = Integer.parseInt(surenum.getText().toString().trim());
        double spd_money = sque * (Price * prod.getUserDeduction());
        if (deduction) {
            double a = spd_money * 0.1;
            if (isexpress) {
                // Subtracts whichever is smaller, the 10% amount or the cap held in costly.
                if (a < costly) {
                    BigDecimal b = new BigDecimal(spd_money - a);
                    costpy.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                } else {
                    BigDecimal b = new BigDecimal(spd_money - costly);
                    costpy.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                }
            } else {
                // Overwrites the kd field itself, so the stale fee stays cleared until kdMoney
                // supplies a new one.
                if (addressid == -1) {
                    kd = "0";
                }
                double transprice = Double.valueOf(kd);
                if (a < costly) {
                    BigDecimal b = new BigDecimal(spd_money - a + transprice);
                    costpy.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                } else {
                    BigDecimal b = new BigDecimal(spd_money - costly + transprice);
                    costpy.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                }
            }
        } else {
            if (isexpress) {
                BigDecimal b = new BigDecimal(spd_money);
                costpy.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            } else {
                if (addressid == -1) {
                    kd = "0";
                }
                double transprice = Double.valueOf(kd);
                BigDecimal b = new BigDecimal(spd_money + transprice);
                costpy.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            }
        }

    }

    @Override
    public void kdMoney(String transprice) {
        if (transprice != null) {
            kd = transprice;
            fianlcost(checkBox.isChecked(), issend.isChecked());
            qdcost.setText("¥" + transprice);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView field address; it is only read inside the pickup checkbox listener.
        ButterKnife.bind(this);
    }

    @Override
    public void OrderPayData(String data) {


        try {
        // An UnsupportedEncodingException from decoding skips payment entirely and is only
        // printed.
        com.alibaba.fastjson.JSONObject object = JsonUtils.parseJsonObject(java.net.URLDecoder.decode(data, "UTF-8"));
            Log.d("URLDecoder",java.net.URLDecoder.decode(data, "UTF-8"));

           AlipayInfo info = new AlipayInfo(object.getString("data"));
            Log.d("payInfoJSON",object.getString("data"));
            PayStrategy<AlipayInfo> payer = new AlipayPayer(this);
            payer.setInfo(info);
            payer.setCallback(new PayCallback<AlipayResult>() {
            @Override
          public void onResult(AlipayResult result) {


                // Every result, whatever its status, leads to the order list and closes this
                // screen.
                OrderListActivity.start(context);
                finish();
            }
          });
            payer.pay();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }



    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // selectid is set even when data is null, which stops later refreshes from applying the
        // default address.
        if (requestCode == 0 && resultCode == 0) {
            selectid = true;
            if (data != null) {
                // The "datas" extra is cast to UserRessDatas and dereferenced at once, so a result
                // with data must carry it.
                UserRessDatas datas = (UserRessDatas) data.getSerializableExtra("datas");
                kdressid = datas.getAddressId();
                addressid = datas.getAddressId();
                // Only express products request a new fee; for others the total is not recomputed
                // here.
                if (prod.getIsExpress() == 1) {
                    kdMoneyPresenter.computeCost(kdressid, prod.getProductId(), Integer.parseInt(surenum.getText().toString().trim()));
                }
                String receiverName = datas.getReceiverName();
                if (receiverName != null) {
                    perple.setText(receiverName);
                }
                String mobileNo = datas.getMobileNo();
                if (mobileNo != null) {
                    pnumber.setText(mobileNo);
                }
                String provinceName = datas.getProvinceName();
                String cityName = datas.getCityName();
                String areaName = datas.getAreaName();
                String addressDetail = datas.getAddressDetail();
                // Unlike initress, the address parts are shown without the label prefix.
                ressdetail.setText(provinceName + cityName + areaName + addressDetail);
            }
        }


    }

    @Override
    public void selectType(SelectTypeData data) {

        if (data != null) {
            String orderNo = data.getOrderNo();
            // Pay money is turned into text by string concatenation and passed on unchanged for
            // bank payment.
            TotalAmt = data.getPayMoney() + "";
            switch (PayType) {
                case 1:
                    wxPresenter.submitWeChatPay(orderNo, AppConfig.wechatSecretKey());
                    break;
                case 2:
                    patPresenter.payOrder(orderNo, AppConfig.alipaySecretKey());
                    break;
                case 3:
                    UnionsListActivity.start(context, orderNo, TotalAmt);
                    break;
            }

        }

    }

    @Override
    public void WeChatSuccess(ChatPayData data) {
        if (data != null) {
            WechatPayInfo info = new WechatPayInfo(
                    AppConfig.wxShareId(),
                    data.getTimeStamp(),
                    data.getNonceStr(),
                    data.getPackageValue(),
                    data.getPartnerId(),
                    data.getPrepayId(),
                    data.getSign()
            );
            PayStrategy<WechatPayInfo> payer = new WechatPayer(context);
            payer.setInfo(info);
            payer.pay();
        }
    }

    /**
     * 选择支付类型
     */
    private int PayType = 1;

    /**
     * Shared by the popup's submit button and its point image. Submit requests payment only when a
     * non-empty OrderNo was set by the popup. Point opens the order detail and clears glabfls, so
     * the next submit creates a new order.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    popWindow.dismiss();
                    if (OrderNo != null && OrderNo.length() > 0) {
                        typesPresenter.selectPayType(OrderNo, PayType);
                    }
                    break;
                case R.id.point:
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("OrderId", OrderNo);
                    startActivity(intent);
                    popWindow.dismiss();
                    glabfls = false;
                    break;
                default:
                    break;

            }

        }

    };

    /**
     * Inner class, so it writes the activity fields popView, PayType and OrderNo directly.
     */
    public class PayWayPopup extends PopupWindow {

        public PayWayPopup(final Activity context, View.OnClickListener itemsOnClick, final AddOrderDatas datas) {
            super(context);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = inflater.inflate(R.layout.payway_activity, null);

            RadioGroup zx_group = (RadioGroup) popView.findViewById(R.id.zx_group);
            // Maps each radio button id to the PayType value that selectType dispatches on.
            zx_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.pay_btn_wx:
                            PayType = 1;
                            break;
                        case R.id.pay_btn_al:
                            PayType = 2;
                            break;
                        case R.id.pay_btn_bank:
                            PayType = 3;
                            break;
                    }
                }
            });
            RadioButton pay_btn_wx = (RadioButton) popView.findViewById(R.id.pay_btn_wx);
            RadioButton pay_btn_al = (RadioButton) popView.findViewById(R.id.pay_btn_al);
            RadioButton pay_btn_bank = (RadioButton) popView.findViewById(R.id.pay_btn_bank);
            // Restores the previous choice; setChecked fires the group listener, which writes back
            // the same PayType.
            switch (PayType) {
                case 1:
                    pay_btn_wx.setChecked(true);
                    break;
                case 2:
                    pay_btn_al.setChecked(true);
                    break;
                case 3:
                    pay_btn_bank.setChecked(true);
                    break;
            }

            ImageView point = (ImageView) popView.findViewById(R.id.point);
            TextView number = (TextView) popView.findViewById(R.id.number);
            TextView time = (TextView) popView.findViewById(R.id.time);
            TextView price = (TextView) popView.findViewById(R.id.price);
            TextView amount = (TextView) popView.findViewById(R.id.amount);
            Button sumimt = (Button) popView.findViewById(R.id.submit);
            sumimt.setOnClickListener(itemsOnClick);
            // This assignment is what makes the order number available to itemsOnClick and
            // selectType.
            OrderNo = datas.getOrderNo();
            if (OrderNo != null) {
                number.setText(context.getString(R.string.number) + OrderNo);
            }
            String add_time = datas.getCreateTime();
            String format = "";
            // Creation time is shown as its first 10 characters when it is longer; shorter text is
            // shown whole, and empty or null text leaves the field unset.
            if (add_time != null && add_time.length() > 0) {
                if (add_time.length() > 10) {
                    format = add_time.substring(0, 10);
                    time.setText(context.getString(R.string.time) + format);
                } else {
                    time.setText(context.getString(R.string.time) + add_time);
                }
            }
            String amounts = datas.getPayMoney();
            if (amounts != null) {
                // getPayMoney must be a numeric string, or the BigDecimal constructor throws
                // NumberFormatException.
                BigDecimal b = new BigDecimal(amounts);
                price.setText("¥" + b.setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            amount.setText(context.getString(R.string.amouts) + 1);
            point.setOnClickListener(itemsOnClick);
            setContentView(popView);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Focus, together with the background drawable below, lets the back key and outside
            // touches reach the popup.
            setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 返回键关闭PopupWindow
            setBackgroundDrawable(dw);

            // 点击弹窗内容上方的空白区域关闭PopupWindow
            popView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Top edge of the content block; touches above it fall on the dimmed area.
                    int height = popView.findViewById(R.id.pop_layout).getTop();

                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            PayWayPopup.this.dismiss();
                        }
                    }
                    // Returning false leaves the touch event unconsumed, so child views still
                    // receive it.
                    return false;
                }
            });
        }

    }


}
