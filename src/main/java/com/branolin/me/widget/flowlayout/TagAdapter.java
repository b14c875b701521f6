/*
 * Holds a list of items for a tag layout and tells one registered DataChangedListener when it
 * changes; that listener also reports the checked items for getSelectedItems. Subclasses create
 * and bind the tag views. addAll only appends, so its callers must call notifyDataChanged
 * themselves, while setData notifies.
 */
package com.branolin.me.widget.flowlayout;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *适配器
 */
public abstract class TagAdapter<T> {
    private List<T> data = new ArrayList<>();
    private DataChangedListener dataChangedListener;
    private ItemSelectedListener itemSelectedListener;

    public int getCount(){
        return data.size();
    }

    public T getItem(int position){
        return data.get(position);
    }

    /**
     * 获取数据源
     */
    public List<T> getData(){
        // Returns the backing list itself, so edits through it change getCount without a
        // notification.
        return data;
    }

    public void addAll(List<T> list){
        data.addAll(list);
    }

    /**
     *更新数据源
     */
    public void setData(List<T> list,boolean clear){
        // Null or empty with clear empties the data and notifies; null without clear does nothing;
        // otherwise items are appended, after clearing if asked, and listeners notified.
        if((list == null || list.size()==0) && clear){
            data.clear();
            notifyDataChanged();
        }else if(list!=null){
            if(clear){
                data.clear();
            }
            addAll(list);
            notifyDataChanged();
        }
    }

    public void notifyDataChanged(){
        if(dataChangedListener!=null){
            dataChangedListener.onDataChanged();
        }
    }
    //获取选中的数据
    public List<T> getSelectedItems(){
        // With no listener nothing can report checked items, so an empty immutable list is
        // returned.
        if(dataChangedListener==null){
            return Collections.emptyList();
        }
        return (List<T>) dataChangedListener.getCheckedItemList();
    }

    public void notifyItemSelected(T item){
        if(itemSelectedListener!=null){
            itemSelectedListener.onSelected(item);
        }
    }

    /**
     * 绑定对应的TagView元素
     */
    protected abstract void bindTagView(TagView tagView, T item);

    /**
     * 创建TagView子元素
     */
    protected abstract TagView createTagView(Context context);

    public void setOnDataChangedListener(DataChangedListener listener){
        dataChangedListener = listener;
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener){
        itemSelectedListener = listener;
    }

    /**
     * 当调用{@link TagAdapter#notifyDataChanged()}参数元素时，将调用此方法
     */
    public interface DataChangedListener{
        void onDataChanged();
        List<Object> getCheckedItemList();
    }

    public interface ItemSelectedListener<T> {
        void onSelected(T item);
    }
}
