/*
 * Shows the wash order list as three tabs over one content area, built the same way as
 * FootListFragment. A tap recolors the labels, moves a one-third-width indicator to the tapped tab
 * and replaces the content with that tab's fragment. findViewsId gathers the tab views into Btns,
 * sizes the indicator and highlights tab 0; initData loads tab 0's fragment. Index 0 is all_Text,
 * 1 is pay_Btn and 2 is comple_Btn, and each click case must use the same index for both color and
 * indicator.
 */
package com.branolin.me.module.repair.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.module.repair.washorder.WashAllFragment;
import com.branolin.me.module.repair.washorder.WashCompFragment;
import com.branolin.me.module.repair.washorder.WashPayFragment;
import com.branolin.me.util.DeviceUtil;

public class WashListFragment extends BaseFragment implements View.OnClickListener{
    private View view_offset;
    private View iv_back;
    private TextView tv_close;
    private View[] Btns;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private View indicatorView;
    @Override
    protected void initContentView() {
        setContentView(R.layout.wash_list);
    }

    @Override
    protected void findViewsId(View view) {
        view_offset = view.findViewById(R.id.view_offset);
        iv_back = view.findViewById(R.id.iv_back);
        tv_close = (TextView) view.findViewById(R.id.tv_close);

        // The order of these entries sets each tab's index; all three must be TextViews for the
        // color methods' casts.
        Btns=new View[3];
        Btns[0]=view.findViewById(R.id.all_Text);
        Btns[1]=view.findViewById(R.id.pay_Btn);
        Btns[2]=view.findViewById(R.id.comple_Btn);

        // For example, 1080 px / 3 = 360 px wide, matching the steps of startIndicatorAnim of
        // 1080 / 3 = 360 px.
        int itemWidth=DeviceUtil.getScreenWidth(context)/Btns.length;

        //指示条


        indicatorView=view.findViewById(R.id.indicator);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        lp.width=itemWidth;
        indicatorView.setLayoutParams(lp);
        Btns[0].setOnClickListener(this);
        Btns[1].setOnClickListener(this);
        Btns[2].setOnClickListener(this);

        //设置初始颜色
        setallColor();
    }
    /**
     * Highlights tab 0; obligatColor and ConsuColor do the same for tabs 1 and 2, leaving exactly
     * one label in money_color.
     */
    public void setallColor(){
        ((TextView)Btns[0]).setTextColor(context.getResources().getColor(R.color.money_color));
        ((TextView)Btns[1]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[2]).setTextColor(context.getResources().getColor(R.color.shoptext_color));

    }

    @Override
    protected void initData() {
        // context comes from the hosting activity and is what the color methods and the indicator
        // helper read.
        context = getActivity();
        initOffsetViewHeight(view_offset);
        fm=getActivity().getFragmentManager();

        ft=fm.beginTransaction();
        ft.replace( R.id.fragment_content ,new WashAllFragment());
        ft.commit();

    }

    @Override
    protected void bindListener() {
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        fm=getActivity().getFragmentManager();
        // Begun fresh on each click because a committed transaction cannot be reused; for back and
        // close it is committed with nothing in it.
        ft=fm.beginTransaction();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_close:
                finish();
                break;

            case  R.id.pay_Btn:
                obligatColor();
                // from and to are equal in every case, so the duration is 0 and the bar jumps
                // without a visible slide.
                startIndicatorAnim(1, 1, Btns.length,context, indicatorView);
                ft.replace( R.id.fragment_content ,new WashPayFragment());
                break;
            case R.id.all_Text:
                setallColor();
                startIndicatorAnim(0, 0, Btns.length,context, indicatorView);
                ft.replace( R.id.fragment_content , new WashAllFragment());
                break;
            case R.id.comple_Btn:
                ConsuColor();
                startIndicatorAnim(2, 2, Btns.length,context, indicatorView);
                ft.replace( R.id.fragment_content ,new WashCompFragment());
                break;
            default:
                break;
        }

        ft.commit();

    }




    /**
     * Works the same as the FootListFragment helper. For example, 3 tabs on 1080 px gives 360 px
     * slots, so moving from 0 to 2 runs from 0 to 720 px over 200 ms. Offsets are relative to
     * where layout placed the indicator, which is treated as slot 0.
     */
    public static void startIndicatorAnim(int fromIndex, int toIndex, int count, Context context, View indicatorView){
        int screenWidth = DeviceUtil.getScreenWidth(context);
        int itemWidth = screenWidth / count;
        long duration = Math.abs(fromIndex - toIndex) * 100;

        // 参数1,2 起始位置
        TranslateAnimation anim = new TranslateAnimation(itemWidth * fromIndex,
                itemWidth * toIndex, 0, 0);
        anim.setDuration(duration);
        anim.setFillAfter(true);// 控件停留在动画移动后的位置

        indicatorView.startAnimation(anim);
    }

    /**
     * Highlights tab 2 (comple_Btn) and dims tabs 0 and 1.
     */
    public void ConsuColor(){
        ((TextView)Btns[2]).setTextColor(context.getResources().getColor(R.color.money_color));
        ((TextView) Btns[0]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[1]).setTextColor(context.getResources().getColor(R.color.shoptext_color));

    }


    /**
     * Highlights tab 1 (pay_Btn) and dims tabs 0 and 2.
     */
    public void obligatColor(){
        ((TextView)Btns[1]).setTextColor(context.getResources().getColor(R.color.money_color));
        ((TextView) Btns[0]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[2]).setTextColor(context.getResources().getColor(R.color.shoptext_color));

    }


}
