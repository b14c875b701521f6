/*
 * Bottom-sheet dialog that lets the user choose one of three payment types for an order and then
 * starts the payment. Choosing a radio button sets payType to 1, 2 or 3. Submitting dismisses the
 * dialog, posts the order number and payType to the server, and on success passes the returned
 * data to startPayment. startPayment then dispatches on payType.
 */
package com.branolin.me.module.mallact.order.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.module.mallact.order.OrderPayHelper;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

public class PayDialog extends Dialog implements View.OnClickListener {



    private String orderNo;
    private double amount;
    /**
     * Defaults to 1, so the first radio button is checked when the dialog opens.
     */
    private int payType=1;

    private Context activity;
    public PayDialog(@NonNull Context context,String orderNo,double amount) {
        super(context, R.style.dialog_style);

        // The context must be an Activity, because it is cast here and later used to start payment
        // screens.
        this.activity=(Activity)context;
        this.orderNo=orderNo;
        this.amount=amount;
        initView();
    }

    private void initView(){

        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_bottom, null);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);//显示在底部
        window.setWindowAnimations(R.style.dialog_enter_exit_animation);//进入退出动画效果

        // Clears only the left and right padding of the decor view, so that with MATCH_PARENT the
        // sheet spans the full screen width.
        window.getDecorView().setPadding(0,window.getDecorView().getPaddingTop(),0,window.getDecorView().getPaddingBottom());//去掉设置的padding

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设定宽度为屏幕的宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        window.setAttributes(lp);

        this.setContentView(contentView);

        ImageView imageView = (ImageView) this.findViewById(R.id.point);
        imageView.setOnClickListener(this);

        Button submit=(Button)this.findViewById(R.id.submit);
        submit.setOnClickListener(this);


        RadioGroup zxGroup=(RadioGroup)this.findViewById(R.id.zx_group);

        zxGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    //选择微信支付
                    case R.id.pay_btn_wx:
                        payType = 1;
                        break;

                    //选择支付宝
                    case R.id.pay_btn_al:
                        payType = 2;
                        break;

                    //选择银联支付
                    case R.id.pay_btn_bank:
                        payType = 3;
                        break;
                }

            }
        });


        RadioButton rb1=(RadioButton)this.findViewById(R.id.pay_btn_wx);
        RadioButton rb2=(RadioButton)this.findViewById(R.id.pay_btn_al);
        RadioButton rb3=(RadioButton)this.findViewById(R.id.pay_btn_bank);

        // The change listener is already attached, so checking the default button runs it and
        // writes the same payType back.
        switch (payType) {
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
                break;
        }


        contentView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top of pop_layout, which is the dimmed area over the sheet,
                // dismisses the dialog. Returning true consumes every touch on the content view.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        PayDialog.this.dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {


            case R.id.submit:

                this.dismiss();

                // The dialog is closed first, and the request is sent only when there is a
                // non-empty order number.
                if(orderNo!=null&&orderNo.length()>0){
                    submitPay(orderNo,payType);
                }


                break;

            case R.id.point:

                this.dismiss();

                break;
        }

    }


    /**
     * onError and onSessionExpired only show a message, so only a success leads on to startPayment.
     */
    public void submitPay(String orderNo,int payType){

        ApiParams pro=new ApiParams();
        pro.put("OrderNo",orderNo);
        pro.put("PayType",payType);

        RequestBuilder builder=new RequestBuilder();
        // The response is parsed as a ResponseObjectSet wrapping SelectTypeData, and getData
        // supplies the value for startPayment.
        builder.setUrl(ApiUrl.selectsType())
                .setHeaders(new HttpHeader().with("post","post"))
                .setParams(pro)
                .setDataClasses(ResponseObjectSet.class,SelectTypeData.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<SelectTypeData>>() {
            @Override
            public void onError(String error, Integer code) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseObjectSet<SelectTypeData> result) {

                SelectTypeData data=result.getData();
                startPayment(data);
            }

            @Override
            public void onSessionExpired() {
                Toast.makeText(activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            }


        });
    }


    //开始支付
    public void startPayment(SelectTypeData data){
        // Reads the payType field, not the argument given to submitPay. The two are equal when the
        // call comes from onClick. It also uses the order number returned by the server.
        if(data!=null){
            String on=data.getOrderNo();
            if(payType==1){
                OrderPayHelper.payChatOrder(on, AppConfig.wechatSecretKey(),activity);
            }else if(payType==2){
                OrderPayHelper.payOrder(on,AppConfig.alipaySecretKey(),activity);
            }else if(payType==3){
                // The amount is turned into text by concatenation, so 12.0 is passed as "12.0".
                UnionsListActivity.start(activity,on,amount+"");
            }
        }

    }

}
