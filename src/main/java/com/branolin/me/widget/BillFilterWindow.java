/*
 * Full-screen bill filter popup that collects an optional hour-precision time range and tag
 * selections, then reports them through OnFilterConfirmListener. Tapping the start or end row
 * records in pickerTarget which field is being edited and opens one shared TimePickerDialog; its
 * callback writes startDate or endDate and the matching label. Reset clears the dates, labels and
 * checked tags. Finish checks the range, joins each category's selected tag codes into
 * comma-separated strings, formats the dates, calls the listener and dismisses. The back key also
 * dismisses, through the key listener installed in setContentView.
 */
package com.branolin.me.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerDialog;
import com.branolin.me.R;
import com.branolin.me.adapter.BillFilterTagAdapter;
import com.branolin.me.util.DateUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 账单页面筛选弹窗
 */
public class BillFilterWindow extends PopupWindow implements View.OnClickListener {
    private Context context;

    private View startTimeLayout;
    private View endTimeLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private View resetView;
    private View finishView;
    private TagFlowLayout tagFlowLayout;
    private BillFilterTagAdapter tagAdapter;
    private OnFilterConfirmListener filterListener;
    /**
     * Both dates stay null until a time is picked and are set back to null on reset; only the
     * finish handler reads them.
     */
    private Date startDate;//开始日期
    private Date endDate;//结束日期
    /**
     * These four code strings are rebuilt from the selected tags on every finish tap, and a
     * category with no selected tag stays null.
     */
    private String payWayCodes;//支付方式
    private String arriveWayCodes;//到账方式。D0，T1
    private String paymentStatusCodes;//付款状态
    private String sceneCodes;//支付场景
    private TimePickerDialog timePicker;//时间选择器
    /**
     * 1 means the start field and 2 the end field. It is set before the picker opens and read
     * inside the picker callback.
     */
    private int pickerTarget;//选择时间的目标

    public BillFilterWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.window_bill_filter, null);
        // This goes through the overridden setContentView below, which also wires the back key.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupWindow_in_out_style);
        setOutsideTouchable(true);
        // Focus lets the content view receive key events, which the back key listener depends on.
        setFocusable(true);

        startTimeLayout = view.findViewById(R.id.ll_start_time_content);
        endTimeLayout = view.findViewById(R.id.ll_end_time_content);
        startTimeText = (TextView) view.findViewById(R.id.tv_bill_filter_start_time);
        endTimeText = (TextView) view.findViewById(R.id.tv_bill_filter_end_time);
        resetView = view.findViewById(R.id.tv_bill_filter_reset);
        finishView = view.findViewById(R.id.tv_bill_filter_finish);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow_layout);

        tagFlowLayout.setMaxSelectedCount(-1);
        tagAdapter = new BillFilterTagAdapter();
        tagFlowLayout.setAdapter(tagAdapter);
        tagAdapter.setData(createFilterTags(),true);

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        resetView.setOnClickListener(this);
        finishView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_time_content://选择开始时间
                pickerTarget = 1;
                showTimePicker();
                break;
            case R.id.ll_end_time_content://选择结束时间
                pickerTarget = 2;
                showTimePicker();
                break;
            case R.id.tv_bill_filter_reset://重置
                // Only the state and labels are cleared; the window stays open so new choices can
                // be made.
                startDate = null;
                endDate = null;
                payWayCodes = null;
                arriveWayCodes = null;
                paymentStatusCodes = null;
                sceneCodes = null;
                startTimeText.setText("选择时间");
                endTimeText.setText("选择时间");
                tagFlowLayout.clearCheckedItems();
                break;
            case R.id.tv_bill_filter_finish://筛选完成
                // Without a listener, the checks and code building are skipped and the window
                // simply dismisses.
                if (null != filterListener) {
                    // The range must be complete or absent. A single date shows a toast and
                    // returns early, leaving the window open with its selections.
                    if (null == startDate && null != endDate) {
                        ToastUtils.showShortToast("请选择开始日期");
                        return;
                    }
                    if (null != startDate && null == endDate) {
                        ToastUtils.showShortToast("请选择结束日期");
                        return;
                    }
                    // Equal start and end pass; only a start strictly later than the end is
                    // rejected.
                    if (null != startDate && null != endDate && startDate.getTime() > endDate.getTime()) {
                        ToastUtils.showShortToast("开始日期不能大于结束日期");
                        return;
                    }

                    // The codes are cleared first so codes from an earlier confirm do not carry
                    // over. Each category then gets its tag codes joined with commas in the order
                    // getSelectedItems returns them; for example, selecting 微信 and then QQ gives
                    // payWayCodes "10,30".
                    payWayCodes = null;
                    arriveWayCodes = null;
                    paymentStatusCodes = null;
                    sceneCodes = null;
                    for (FilterTag filterTag : tagAdapter.getSelectedItems()) {
                        switch (filterTag.getCategory()) {
                            case FilterTag.PAY_WAY:
                                payWayCodes = payWayCodes == null ? filterTag.getCode() : payWayCodes.concat(",").concat(filterTag.getCode());
                                break;
                            case FilterTag.ARRIVE_WAY:
                                arriveWayCodes = arriveWayCodes == null ? filterTag.getCode() : arriveWayCodes.concat(",").concat(filterTag.getCode());
                                break;
                            case FilterTag.PAYMENT_STATUS:
                                paymentStatusCodes = paymentStatusCodes == null ? filterTag.getCode() : paymentStatusCodes.concat(",").concat(filterTag.getCode());
                                break;
                            case FilterTag.SCENE:
                                sceneCodes = sceneCodes == null ? filterTag.getCode() : sceneCodes.concat(",").concat(filterTag.getCode());
                                break;
                        }
                    }
                    // Minutes and seconds are written as 00, so a start picked at hour 14 is sent
                    // as 14:00:00 on that day. Unset dates pass through as null.
                    filterListener.onFilterConfirm(startDate == null ? null : DateUtil.formatTimeByFormat(startDate.getTime(), "yyyy-MM-dd HH:00:00"),
                            endDate == null ? null : DateUtil.formatTimeByFormat(endDate.getTime(), "yyyy-MM-dd HH:00:00"),
                            payWayCodes, arriveWayCodes, paymentStatusCodes, sceneCodes);
                }
                dismiss();
                break;
        }
    }

    /**
     * 显示开始/结束时间选择器
     */
    private void showTimePicker() {
        // The dialog is built once and reused for both fields. Its callback reads pickerTarget at
        // the moment a time is chosen, not when the dialog was built.
        if (null == timePicker) {
            timePicker = new TimePickerDialog.Builder(context, new TimePickerDialog.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The label shows only the date and hour, matching the YEAR_MONTH_DAY_HOUR
                    // picker type.
                    String time = DateUtil.formatTimeByFormat(date.getTime(), "yyyy-MM-dd HH 时");
                    switch (pickerTarget) {
                        case 1://开始时间
                            startDate = date;
                            startTimeText.setText(time);
                            break;
                        case 2://结束时间
                            endDate = date;
                            endTimeText.setText(time);
                            break;
                    }
                }
            }).setType(TimePickerDialog.Type.YEAR_MONTH_DAY_HOUR).setLabel("年", "月", "日", "时", "分", "秒").build();
        }
        // The guard skips a dialog that is already open. Each new show resets the wheels to the
        // current time rather than the last chosen date.
        if (!timePicker.isShowing()) {
            timePicker.setDate(Calendar.getInstance());
            timePicker.show();
        }
    }

    /**
     * 创建过滤标签
     */
    private List<FilterTag> createFilterTags() {
        // There are twelve tags across four categories. The list order comes from the add calls
        // below, not from the numbering of the variables.
        List<FilterTag> filterTags = new ArrayList<>();
        FilterTag filterTag1 = new FilterTag("微信", String.valueOf(10), FilterTag.PAY_WAY);
        FilterTag filterTag2 = new FilterTag("支付宝", String.valueOf(20), FilterTag.PAY_WAY);
        FilterTag filterTag3 = new FilterTag("QQ", String.valueOf(30), FilterTag.PAY_WAY);
        FilterTag filterTag4 = new FilterTag("银联快捷", String.valueOf(40), FilterTag.PAY_WAY);
        FilterTag filterTag5 = new FilterTag("扫码支付", "02", FilterTag.SCENE);
        FilterTag filterTag6 = new FilterTag("付款码", "01", FilterTag.SCENE);
        FilterTag filterTag11 = new FilterTag("桌牌码", "06", FilterTag.SCENE);
        // The payment status codes are not in list order: the list goes "0", "2", "1", and these
        // strings are what is sent to the listener.
        FilterTag filterTag9 = new FilterTag("付款中", "0", FilterTag.PAYMENT_STATUS);
        FilterTag filterTag8 = new FilterTag("付款成功", "2", FilterTag.PAYMENT_STATUS);
        FilterTag filterTag7 = new FilterTag("付款失败", "1", FilterTag.PAYMENT_STATUS);
        FilterTag filterTag10 = new FilterTag("D0", "D0", FilterTag.ARRIVE_WAY);
        FilterTag filterTag12 = new FilterTag("T1", "T1", FilterTag.ARRIVE_WAY);

        filterTags.add(filterTag1);
        filterTags.add(filterTag2);
        filterTags.add(filterTag3);
        filterTags.add(filterTag4);
        filterTags.add(filterTag5);
        filterTags.add(filterTag6);
        filterTags.add(filterTag11);
        filterTags.add(filterTag9);
        filterTags.add(filterTag8);
        filterTags.add(filterTag7);
        filterTags.add(filterTag10);
        filterTags.add(filterTag12);
        return filterTags;
    }

    public void setFilterListener(OnFilterConfirmListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void setContentView(View contentView) {
        // A null view is ignored entirely, and no content is set.
        if (null != contentView) {
            super.setContentView(contentView);
            // Focus is taken so the key listener below receives the back key. Back dismisses the
            // window and is consumed; any other key returns false so default handling continues.
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean returnValue = false;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            returnValue = true;
                            break;
                    }
                    return returnValue;
                }
            });
        }
    }

    /**
     * 过滤标签
     */
    public class FilterTag implements Serializable {
        /**
         * These are the category values matched in the finish handler's switch; a tag with any
         * other category is left out of every code string.
         */
        public static final int PAY_WAY = 1;//支付方式
        public static final int ARRIVE_WAY = 2;//到账方式
        public static final int PAYMENT_STATUS = 3;//付款状态
        public static final int SCENE = 4;//支付场景

        private String name;
        private String code;
        private int category;//分类

        public FilterTag(String name, String code, int category) {
            this.name = name;
            this.code = code;
            this.category = category;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }
    }

    /**
     * Any argument may be null: the dates when no range was picked, and each code string when no
     * tag of that category was selected.
     */
    public interface OnFilterConfirmListener {
        void onFilterConfirm(String startDate, String endDate, String payWayCodes, String arriveWayCodes, String paymentStatusCodes, String sceneCodes);
    }
}
