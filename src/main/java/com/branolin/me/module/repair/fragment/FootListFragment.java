/*
 * Shows an order list as five tabs over one content area. Each tab click recolors the labels,
 * moves an indicator bar under the chosen tab and replaces the content area with that tab's
 * fragment in a new transaction. findViewsId collects the tab views into Btns in tab order, sizes
 * the indicator to one tab slot and highlights tab 0; initData then puts tab 0's fragment in
 * place. For each tab, the highlighted label, the indicator index and the fragment chosen must all
 * refer to the same position. When the fragment is shown again after being hidden, it resets to
 * tab 0.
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
import com.branolin.me.module.repair.runorder.CompleFragment;
import com.branolin.me.module.repair.runorder.MidSendFragment;
import com.branolin.me.module.repair.runorder.NoPayFragment;
import com.branolin.me.module.repair.runorder.TotalOrderFragment;
import com.branolin.me.module.repair.runorder.WaitSendFragment;
import com.branolin.me.util.DeviceUtil;

public class FootListFragment extends BaseFragment implements View.OnClickListener{
    private View view_offset;
    private View iv_back;
    private TextView tv_close;
    /**
     * Tab views in on-screen order; each entry's index is the slot the indicator moves to, and
     * every entry must be a TextView because the color methods cast them.
     */
    private View[] Btns;
    private FragmentManager fm;
    /**
     * Holds only the transaction of the latest click or initData run; a new one is begun each time
     * because a committed transaction cannot be committed again.
     */
    private FragmentTransaction ft;
    private View indicatorView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.foot_list);
    }


    /**
     * 获取控件ID
     */

    @Override
    protected void findViewsId(View contentView) {
        view_offset = contentView.findViewById(R.id.view_offset);
        iv_back = contentView.findViewById(R.id.iv_back);
        tv_close = ((TextView) contentView.findViewById(R.id.tv_close));
        Btns=new View[5];
        Btns[0]=contentView.findViewById(R.id.all_Btn);
        Btns[1]=contentView.findViewById(R.id.obligation_Btn);
        Btns[2]=contentView.findViewById(R.id.consu_Btn);
        Btns[3]=contentView.findViewById(R.id.mable_Btn);
        Btns[4]=contentView.findViewById(R.id.evaluate_Btn);

        // The indicator is one slot of the tab count. For example, 1080 px / 5 = 216 px, matching
        // the steps startIndicatorAnim moves in.
        int itemWidth=DeviceUtil.getScreenWidth(context)/Btns.length;

        //指示条



        indicatorView=contentView.findViewById(R.id.indicator);
        // The cast requires the indicator's parent in the layout to be a LinearLayout; the width
        // is set in pixels from the screen width, not from the measured tab widths.
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        lp.width=itemWidth;
        indicatorView.setLayoutParams(lp);
        Btns[0].setOnClickListener(this);
        Btns[1].setOnClickListener(this);
        Btns[2].setOnClickListener(this);
        Btns[3].setOnClickListener(this);
        Btns[4].setOnClickListener(this);

        //设置初始颜色
        setallColor();
    }
    /**
     * Highlights tab 0 with money_color and sets the other four to shoptext_color; the sibling
     * methods below do the same for tabs 1 to 4, so exactly one label is highlighted after any of
     * them runs.
     */
    public void setallColor(){
        ((TextView)Btns[0]).setTextColor(context.getResources().getColor(R.color.money_color));
        ((TextView)Btns[1]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[2]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[3]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[4]).setTextColor(context.getResources().getColor(R.color.shoptext_color));

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // context is set from the hosting activity here; the color methods and startIndicatorAnim
        // read it.
        context = getActivity();
        initOffsetViewHeight(view_offset);
        fm=getActivity().getFragmentManager();
        ft=fm.beginTransaction();
        // Tab 0's list is shown on load to match the highlight that setallColor applies in
        // findViewsId.
        ft.replace( R.id.fragment_content , new TotalOrderFragment());
        ft.commit();
    }

    @Override
    protected void bindListener() {
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new transaction per click; for back and close nothing is added to it, but it is still
        // committed at the end.
        fm=getActivity().getFragmentManager();
        ft=fm.beginTransaction();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.all_Btn:
                setallColor();
                // Each case passes its own tab index as both from and to, so the duration works
                // out to 0 and the indicator jumps straight to that tab.
                startIndicatorAnim(0, 0, Btns.length,context, indicatorView);
                ft.replace( R.id.fragment_content , new TotalOrderFragment());
                break;
            case R.id.obligation_Btn:
                obligatColor();
                startIndicatorAnim(1, 1, Btns.length,context, indicatorView);
                ft.replace( R.id.fragment_content , new NoPayFragment());
                break;
            case R.id.consu_Btn:
                ConsuColor();
                startIndicatorAnim(2,2, Btns.length,context, indicatorView);
                ft.replace( R.id.fragment_content , new WaitSendFragment());
                break;
            case R.id.mable_Btn:
                mableColor();
                startIndicatorAnim(3,3, Btns.length,context, indicatorView);
                ft.replace( R.id.fragment_content , new MidSendFragment());
                break;
            case R.id.evaluate_Btn:
                evaluColor();
                startIndicatorAnim(4, 4, Btns.length,context, indicatorView);
                ft.replace( R.id.fragment_content , new CompleFragment());
                break;
            default:
                break;
        }

        // Commits whichever replace the chosen case added; each tab click builds a new fragment
        // instance rather than reusing the previous one.
        ft.commit();
    }
    public void obligatColor(){
        ((TextView)Btns[1]).setTextColor(context.getResources().getColor(R.color.money_color));
        ((TextView) Btns[0]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[2]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[3]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[4]).setTextColor(context.getResources().getColor(R.color.shoptext_color));

    }
    public void ConsuColor(){
        ((TextView)Btns[2]).setTextColor(context.getResources().getColor(R.color.money_color));
        ((TextView) Btns[0]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[1]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[3]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[4]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
    }
    public void mableColor(){
        ((TextView)Btns[3]).setTextColor(context.getResources().getColor(R.color.money_color));
        ((TextView) Btns[0]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[1]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[2]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[4]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
    }
    public void evaluColor(){
        ((TextView)Btns[4]).setTextColor(context.getResources().getColor(R.color.money_color));
        ((TextView) Btns[0]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[1]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[2]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
        ((TextView)Btns[3]).setTextColor(context.getResources().getColor(R.color.shoptext_color));
    }


    /**
     * Moves the indicator horizontally from one tab slot to another, taking 100 ms per slot
     * crossed. For example, with a 1080 px screen and 5 tabs, moving from 1 to 3 gives itemWidth
     * 216, a move from 216 px to 648 px, and a duration of 200 ms. The offsets are relative to the
     * indicator's laid-out position, so that position counts as tab 0. A count of 0 makes the
     * division throw.
     */
    public static void startIndicatorAnim(int fromIndex, int toIndex, int count, Context context, View indicatorView){
        int screenWidth = com.branolin.me.util.DeviceUtil.getScreenWidth(context);
        int itemWidth = screenWidth / count;
        long duration = Math.abs(fromIndex - toIndex) * 100;

        // 参数1,2 起始位置
        TranslateAnimation anim = new TranslateAnimation(itemWidth * fromIndex,
                itemWidth * toIndex, 0, 0);
        anim.setDuration(duration);
        anim.setFillAfter(true);// 控件停留在动画移动后的位置

        indicatorView.startAnimation(anim);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible again, initData puts tab 0's fragment back, and the color and
        // indicator calls reset the tabs to match, whichever tab was chosen before it was hidden.
        if (!hidden){
            initData();
            setallColor();
            startIndicatorAnim(0, 0, Btns.length, context, indicatorView);
        }


        super.onHiddenChanged(hidden);
    }
}
