/*
 * Renders a grid of time slots from a TimeBean list that the caller owns and that is held by
 * reference, so later changes to it appear only after the caller notifies the adapter. Each cell
 * takes one of three looks: disabled, selectable and selected, or selectable and unselected. The
 * look comes from the bean's clickable and checked flags, and the clickable flag is tested first.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branolin.anew.bean.TimeBean;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;

import java.util.List;

public class TimeGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied; getCount and getView read it live, so it must not be null.
     */
    private List<TimeBean> timeList;

    public TimeGridAdapter(Context context, List<TimeBean> timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    @Override
    public int getCount() {
        return timeList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the TimeBean; callers who need the bean must
        // index timeList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TimeGridHolder timeGridHolder;

        if (null == convertView) {
            timeGridHolder = new TimeGridHolder();

            // Passing the parent with attachToRoot false lets the cell root's layout params apply,
            // and the GridView attaches the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.time_grid_itme, parent, false);
            timeGridHolder.timeText = (TextView) ViewHolderUtil.findViewCached(convertView, R.id.time);
            timeGridHolder.background = (RelativeLayout) ViewHolderUtil.findViewCached(convertView, R.id.item_background);
            timeGridHolder.checkedIcon = (ImageView) ViewHolderUtil.findViewCached(convertView, R.id.image_ok);
            convertView.setTag(timeGridHolder);
        } else {
            timeGridHolder = (TimeGridHolder) convertView.getTag();
        }

        TimeBean timeBean = timeList.get(position);
        boolean isClickeable = timeBean.isClickable();
        boolean isSelect = timeBean.isChecked();
        // A cell that is not clickable is drawn disabled even when checked is true: the check mark
        // is hidden and the disabled background is used. Every branch sets icon visibility,
        // background and text color, so a recycled cell never keeps an earlier state.
        if (!isClickeable) {
            //不可点击
            timeGridHolder.checkedIcon.setVisibility(View.GONE);
            timeGridHolder.background.setBackgroundResource(R.drawable.integral_shape);
            timeGridHolder.timeText.setTextColor(context.getResources().getColor(R.color.new_FontLight));
        } else {
            if (isSelect) {
                //已选中
                timeGridHolder.checkedIcon.setVisibility(View.VISIBLE);
                timeGridHolder.timeText.setTextColor(context.getResources().getColor(R.color.main_color));
                timeGridHolder.background.setBackgroundResource(R.drawable.integral_shape_press);
            } else {
                //未选中
                timeGridHolder.background.setBackgroundResource(R.drawable.integral_shape_clickeable);
                timeGridHolder.checkedIcon.setVisibility(View.GONE);
                timeGridHolder.timeText.setTextColor(context.getResources().getColor(R.color.new_FontGray));
            }
        }

        // The label is set after the state styling and is the same in all three states.
        timeGridHolder.timeText.setText(timeBean.getTimeText());

        return convertView;
    }

    /**
     * Holds the three child views found when the cell is first inflated, stored as the cell's tag.
     */
    public class TimeGridHolder {
        TextView timeText;
        RelativeLayout background;
        ImageView checkedIcon;
    }
}
