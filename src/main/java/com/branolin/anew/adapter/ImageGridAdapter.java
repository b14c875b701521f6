/*
 * Shows a list of bitmaps in grid cells from griditem_addpic, each with a delete icon whose taps
 * report the cell position through ResultCallback. The editable flag, set through setEditable,
 * affects only the last cell's delete icon, and only when the list holds exactly six bitmaps. The
 * caller must refresh the adapter after changing that flag for the cells to update. The adapter
 * renders the list it was given and never removes bitmaps itself.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branolin.anew.api.ResultCallback;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;

import java.util.List;

/**
 * griedview 适配器
 */

public class ImageGridAdapter extends BaseAdapter {
    private List<Bitmap> bitmaps;
    private Context context;
    private ResultCallback callback;
    /**
     * Defaults to false until setEditable is called.
     */
    private boolean editable;

    public ImageGridAdapter(Context context, List<Bitmap> bitmaps, ResultCallback callback) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.griditem_addpic, parent, false);
            holder.image = ViewHolderUtil.findViewCached(convertView, R.id.imageView1);
            holder.deleteButton = ViewHolderUtil.findViewCached(convertView, R.id.delete_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        holder.image.setImageBitmap(bitmaps.get(position));
        // With 3 bitmaps, positions 0 and 1 show the delete icon and position 2 hides it. With 6
        // bitmaps, position 5 shows it only while editable is false.
        if (position == (bitmaps.size() - 1)) {
            if (bitmaps.size()==6) {
                if (editable){
                    holder.deleteButton.setVisibility(View.GONE);
                }else{
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
            }else{
                holder.deleteButton.setVisibility(View.GONE);
            }
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so a recycled cell reports its current position
        // rather than the one it was first created for.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("hkhkhh", "点击" + position);
                callback.callback(position);
            }
        });
        return convertView;
    }

    public class ImageViewHolder {
        ImageView image;
        ImageView deleteButton;
    }
}
