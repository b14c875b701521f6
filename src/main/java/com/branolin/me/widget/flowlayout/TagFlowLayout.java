/*
 * Builds one TagView per adapter item and keeps a position-to-item map of checked tags, limited by
 * maxSelectedCount. A tap reaches the click listener, which only calls setChecked; the
 * CompoundButton's change listener then updates the map, notifies the adapter of single selections
 * and tells the TagView. setAdapter must run before any adapter notification, since it creates the
 * map and registers this view as the listener.
 */
package com.branolin.me.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 继承自FlowLayout。ViewGroup，管理TagAdapter
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.DataChangedListener {
    /**
     * Keyed by adapter position; created in setAdapter, so null until an adapter is set.
     */
    private Map<Integer, Object> checkedItems;//被选中的子View
    private TagAdapter adapter;//适配器
    /**
     * -1 means no limit, 1 means single choice, any other value caps multi-selection.
     */
    private int maxSelectedCount = -1;//最大选择数
    /**
     * Used only in single choice, to uncheck the previous tag when another is picked.
     */
    private TagView lastSelectedView;//上一个选中的子View

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置Adapter
     *
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null) {
            checkedItems = new HashMap<>();
            this.adapter.setOnDataChangedListener(this);
        }
    }

    /**
     * 设置最多可选数量
     *
     * @param maxSelectedCount 值为1时，可以选择1个 ，-1时无限制，其他：有限制的多选
     */
    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    /**
     * 注册的观察者，当Adapter调用notifyDataChanged。
     * 这个方法作用：根据Adapter添加子View，设置监听事件，当然还会绑定子View
     */
    @Override
    public void onDataChanged() {
        //保存之前清除所有Item
        removeAllViews();
        // Rebuilds every tag view; earlier selections are dropped with the old views.
        checkedItems.clear();
        lastSelectedView = null;
        final int itemCount = adapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            final int position = i;
            final Object item = adapter.getItem(position);
            final TagView tagView = adapter.createTagView(getContext());//创建自定义实现的子View
            tagView.setPosition(position);
            tagView.getCompoundButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // In single choice the click handler unchecks the previous view first, so its
                    // entry is removed here before the new view is checked.
                    if (!isChecked) {
                        checkedItems.remove(position);
                        tagView.notifyCheckChanged();
                    } else if (maxSelectedCount == 1) {
                        // Removing a key that is already gone does nothing, so this is harmless
                        // after the uncheck above.
                        if (lastSelectedView != null) {
                            checkedItems.remove(lastSelectedView.getPosition());
                        }
                        checkedItems.put(position, item);
                        lastSelectedView = tagView;
                        adapter.notifyItemSelected(checkedItems.get(tagView.getPosition()));
                        tagView.notifyCheckChanged();
                    } else if (maxSelectedCount == -1 || checkedItems.size() < maxSelectedCount) {
                        checkedItems.put(position, item);
                        tagView.notifyCheckChanged();
                    }
                }
            });

            tagView.setOnClickTagViewListener(new TagView.TagClickListener() {
                @Override
                public void onClick(CompoundButton compoundButton) {
                    if (tagView.isChecked()) {// 原来是选中的
                        // With single choice and exactly one tag recorded, tapping it keeps it
                        // checked; otherwise the tap unchecks it.
                        if (maxSelectedCount != 1 || checkedItems.size() != 1) {
                            tagView.setChecked(false);
                        }
                    } else {//原来是未选中
                        if (maxSelectedCount == 1) {// 单选
                            if (lastSelectedView != null) {
                                lastSelectedView.setChecked(false);
                            }
                            tagView.setChecked(true);
                        } else if (maxSelectedCount == -1 || checkedItems.size() < maxSelectedCount) {// 无限制的多选或未超过最大可选数量
                            tagView.setChecked(true);
                        }
                    }
                }
            });

            // Bound before being added, so content is in place for its first measure.
            adapter.bindTagView(tagView, item);//绑定视图
            addView(tagView);
        }
        requestOptimalLayout();//添加完view后调用最优布局，添加到FlowLayout的pendingViews<View>中
    }

    /**
     * 实现DataChangedListener接口方法
     */
    @Override
    public List<Object> getCheckedItemList() {
        // A copy, so callers can't alter the map; order follows HashMap iteration, not position.
        return new ArrayList<>(checkedItems.values());
    }

    /**
     * 取消所有子View的选中状态
     */
    public void clearCheckedItems(){
        for(int i = 0;i<getChildCount();i++){
            View child = getChildAt(i);
            if(child instanceof TagView){
                ((TagView) child).setChecked(false);
            }
        }
        // Each setChecked(false) already removes its entry through the change listener; this clear
        // also covers entries for tags no longer among the children.
        checkedItems.clear();
    }
}
