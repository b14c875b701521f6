/*
 * Shows refund reasons as a list of radio buttons in a full-width dialog at the bottom of the
 * screen and reports the chosen row's index to a ReasonSelectListener. The constructor stores the
 * reasons and the listener before initView builds the window and binds a ReasonAdapter over that
 * same list. A change to any row's radio button calls the listener with the row position and
 * dismisses the dialog 100 ms later, while the submit button only dismisses it.
 */
package com.branolin.anew.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.branolin.anew.bean.RefundBean;
import com.branolin.me.R;

import java.util.List;

public class RefundReasonDialog extends Dialog implements View.OnClickListener {
    private Context activity;
    List<RefundBean.DataBean> reasons;

    public RefundReasonDialog(@NonNull Context context,List<RefundBean.DataBean> datas,ReasonSelectListener listener) {
        super(context, R.style.dialog_style);
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException here.
        activity= (Activity) context;
        this.reasons=datas;
        this.listener=listener;
        // initView comes last because the adapter it builds reads reasons and its rows call
        // listener, both assigned just above.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 设置动画
        dialogWindow.setWindowAnimations(R.style.dialog_enter_exit_animation);
        // 填充父容器
        View decorView = dialogWindow.getDecorView();
        // Zeroing the decor view's left and right padding, together with the MATCH_PARENT width
        // below, lets the content reach both screen edges.
        decorView.setPadding(0, decorView.getPaddingTop(), 0, decorView.getPaddingBottom());

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setContentView(view);
        Button submit = (Button) view.findViewById(R.id.submit);
        ListView reasonList= (ListView) view.findViewById(R.id.listview);
        reasonList.setDivider(new ColorDrawable(activity.getResources().getColor(R.color.new_FontLight)));//设置分割线
        reasonList.setDividerHeight(1);//设置分割线高度
        // The adapter gets the same list reference, so getCount and getView read the caller's list
        // directly.
        ReasonAdapter adapter=new ReasonAdapter(activity,reasons);
        reasonList.setAdapter(adapter);
        submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                dismiss();
                break;
            case R.id.point:
                dismiss();
                break;
        }
    }

    /**
     * Binds one RefundBean.DataBean per row, showing its reason text on a RadioButton.
     */
    private class ReasonAdapter extends BaseAdapter {
        Context context;
        List<RefundBean.DataBean> reasons;

        private ReasonAdapter(Context context,List<RefundBean.DataBean> reasons){
            this.reasons=reasons;
            this.context=context;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; no stable id comes from the data.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when the ListView has no recycled view to hand back.
            if (convertView==null){
                convertView= View.inflate(context, R.layout.dialog_select_item,null);
            }
            RadioButton reasonBtn = (RadioButton) convertView.findViewById(R.id.radio_btn);
            // A new listener is set on every bind so the captured position always matches the row
            // currently shown in a recycled view.
            reasonBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Runs on any checked-state change without looking at isChecked, and passes
                    // the row position, e.g. 2 for the third reason.
                    listener.onReasonSelected(position);
                    final Handler handler=new Handler();
                    // The Handler is created on the thread running this callback and dismisses the
                    // dialog 100 ms after the listener returns.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    },100);
                }
            });
            reasonBtn.setText(reasons.get(position).getReason());
            return convertView;
        }
    }

    private ReasonSelectListener listener;
    public interface ReasonSelectListener{
        void onReasonSelected(int position);
    }
}
