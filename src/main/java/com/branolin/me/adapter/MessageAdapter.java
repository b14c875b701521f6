/*
 * Lists MessageInfo entries with title, push time and content, and renders the content as HTML so
 * its markup shows as styled text. Item taps go to an optional callback with the message and its
 * position.
 */
package com.branolin.me.adapter;

import android.text.Html;
import android.view.View;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericRecyclerAdapter;
import com.branolin.me.adapter.base.RecyclerViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.MessageInfo;

public class MessageAdapter extends GenericRecyclerAdapter<MessageInfo> {
    private ItemCallback<MessageInfo> itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_message;
    }


    @Override
    public void bindView(RecyclerViewHolder holder, final MessageInfo info, final int position) {
        holder.setText(R.id.message_tv_title, info.getTitle());
        holder.setText(R.id.message_tv_date, info.getPushTime());
        // Html.fromHtml parses the content so that its tags become styled spans rather than
        // literal text.
        holder.getTextView(R.id.message_tv_content).setText(Html.fromHtml(info.getContent()));
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(itemClickListener!=null){
                   itemClickListener.bind(info,position);
               }
            }
        });
    }


    /**
     * Takes a raw ItemCallback, so a callback of any element type compiles and is assigned to the
     * typed field unchecked.
     */
    public void setOnItemClickListener(ItemCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
