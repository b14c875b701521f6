/*
 * Presents a full-screen filter for withdrawal records: a single-choice list of status tags plus a
 * start and end date, reported to a FilterListener on confirm. One lazily built date picker serves
 * both dates, and pickerType tells its callback which date to fill. Confirm requires both dates or
 * neither, and a start that is not after the end. It then passes yyyy-MM-dd strings and the chosen
 * status, each null when unset, and dismisses. Reset clears the dates and tags, and the back key
 * dismisses through a key listener on the content view.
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
import com.branolin.me.adapter.TradeTagAdapter;
import com.branolin.me.model.entity.CheckItem;
import com.branolin.me.util.DateUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 提现汇款记录筛选
 */
public class WithdrawRecordFilterPopup extends PopupWindow implements View.OnClickListener {
    private TagFlowLayout tagLayout;
    private TradeTagAdapter tagAdapter;

    private View startTimeContainer;
    private View endTimeContainer;
    private TextView startDateView;
    private TextView endDateView;

    private TextView confirmButton;
    private TextView resetButton;

    private Context context;

    /**
     * Null until picked from the date picker, and null again after reset; both are checked
     * together on confirm.
     */
    private Date startDate;
    private Date endDate;

    private FilterListener filterListener;

    private TimePickerDialog timePicker;
    /**
     * 1 means the next picked date is the start and 2 means the end; it is set just before the
     * shared picker is shown.
     */
    private int pickerType;

    public interface FilterListener {
        void onFilter(String start, String end, Integer status);
    }

    public WithdrawRecordFilterPopup(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_withdraw_record_choose, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupWindow_in_out_style);

        setOutsideTouchable(true);
        // Focusable lets the popup window receive key events, which the back-key listener in
        // setContentView relies on.
        setFocusable(true);

        resetButton = (TextView) contentView.findViewById(R.id.withdraw_record_choose_tv_reset);
        confirmButton = (TextView) contentView.findViewById(R.id.withdraw_record_choose_tv_confirm);

        tagLayout = (TagFlowLayout) contentView.findViewById(R.id.tag_flow_layout);
        startDateView = (TextView) contentView.findViewById(R.id.withdraw_record_choose_tv_start_date);
        endDateView = (TextView) contentView.findViewById(R.id.withdraw_record_choose_tv_end_date);
        startTimeContainer = contentView.findViewById(R.id.ll_start_time_content);
        endTimeContainer = contentView.findViewById(R.id.ll_end_time_content);

        startTimeContainer.setOnClickListener(this);
        endTimeContainer.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        tagAdapter = new TradeTagAdapter();
        tagLayout.setAdapter(tagAdapter);
        // At most one status tag can be checked, which is why confirm reads only the first
        // selected item.
        tagLayout.setMaxSelectedCount(1);

        // Five fixed status tags are built, with ids 0 to 4.
        tagAdapter.setData(Arrays.asList(
                new CheckItem(0, "平台审核处理中"),
                new CheckItem(1, "平台审核成功"),
                new CheckItem(2, "平台审核失败"),
                new CheckItem(3, "提现成功"),
                new CheckItem(4, "提现失败")
        ), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_time_content:
                pickerType = 1;
                showTimePicker();
                break;
            case R.id.ll_end_time_content:
                pickerType = 2;
                showTimePicker();
                break;
            case R.id.withdraw_record_choose_tv_reset:
                resetFilter();
                break;
            case R.id.withdraw_record_choose_tv_confirm:
                // Validation runs in order and stops at the first failure with a toast, leaving
                // the popup open; for example, setting only an end date gives the start-date toast
                // and no callback.
                if (startDate == null && endDate != null) {
                    ToastUtils.showShortToast("请选择开始日期");
                    break;
                }
                if (startDate != null && endDate == null) {
                    ToastUtils.showShortToast("请选择结束日期");
                    break;
                }
                // Compares full millisecond times, so equal dates pass and a start later than the
                // end is rejected.
                if (startDate != null && endDate != null && startDate.getTime() > endDate.getTime()) {
                    ToastUtils.showShortToast("开始日期不能大于结束日期");
                    break;
                }
                List<CheckItem> list = tagAdapter.getSelectedItems();
                if (filterListener != null) {
                    // Each date is sent as yyyy-MM-dd or null, and status is null when no tag is
                    // checked; otherwise it is the first selected item's status integer.
                    filterListener.onFilter(
                            startDate == null ? null : DateUtil.formatTimeByFormat(startDate.getTime(), "yyyy-MM-dd"),
                            endDate == null ? null : DateUtil.formatTimeByFormat(endDate.getTime(), "yyyy-MM-dd"),
                            list.size() == 0 ?
                                    null : list.get(0).getStatusInt());
                }
                // Reached only after validation passes, even when no listener is set.
                dismiss();
                break;
        }
    }

    private void resetFilter() {
        startDate = null;
        endDate = null;
        startDateView.setText("选择开始日期");
        endDateView.setText("选择结束日期");
        // Both the layout's checked state and the adapter's are cleared, so the two stay in step.
        tagLayout.clearCheckedItems();
        tagAdapter.clearChecked();
    }

    /**
     * 显示日期选择器
     */
    private void showTimePicker() {
        // Built once and reused for both dates; its callback reads pickerType when a date is
        // picked, so the value set before show() decides which date is filled.
        if (timePicker == null) {
            timePicker = new TimePickerDialog.Builder(context, new TimePickerDialog.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date selectedDate) {
                    switch (pickerType) {
                        case 1:
                            startDate = selectedDate;
                            startDateView.setText(DateUtil.formatTimeByFormat(startDate.getTime(), "yyyy-MM-dd"));
                            break;
                        case 2:
                            endDate = selectedDate;
                            endDateView.setText(DateUtil.formatTimeByFormat(endDate.getTime(), "yyyy-MM-dd"));
                            break;
                    }
                }
            }).setType(TimePickerDialog.Type.YEAR_MONTH_DAY).setLabel("年", "月", "日", "时", "分", "秒"
            ).build();
        }
        if (!timePicker.isShowing()) {
            // Each new showing starts from today rather than the last picked date, and a picker
            // that is already showing is left as it is.
            timePicker.setDate(Calendar.getInstance());
            timePicker.show();
        }
    }

    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    @Override
    public void setContentView(View contentView) {
        // Called from initViews with the inflated view; a null view is ignored without calling
        // super.
        if (contentView != null) {
            super.setContentView(contentView);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            // The back key is consumed and dismisses the popup, while any other key returns false
            // and passes on.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            return true;
                    }
                    return false;
                }
            });
        }
    }
}
