/*
 * Grid adapter that shows each BookInfo's title in one text view of a master_gridview item, with
 * item views reused by position.
 */
package com.branolin.me.adapter.malladapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.mall.BookInfo;

import java.util.List;

/**
 * 书籍列表适配器
 */
public class BookAdapter extends BaseAdapter {
    private Context context;
    private List<BookInfo> books;

    public BookAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new item views are inflated; recycled ones keep their layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.master_gridview, parent, false);
        }
        // findViewCached stores the looked-up child in a SparseArray held in the item view's tag,
        // so later rebinds of a recycled view skip findViewById.
        TextView name = ViewHolderUtil.findViewCached(convertView, R.id.class_name);
        name.setText(books.get(position).getTitle());
        return convertView;
    }
}
