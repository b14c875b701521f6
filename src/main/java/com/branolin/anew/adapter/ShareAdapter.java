/*
 * Shows a paged list of referred users with profit amount, rank, phone, join time and a
 * verification badge. Each row has a button that dials the user's phone after a confirmation
 * dialog. setData either replaces or extends the internal list, which starts empty, so callers
 * load the first page with isClear true and later pages with false. For verified users the name is
 * masked to its first character unless showFullName was passed to the constructor.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.bean.ShareBean;
import com.branolin.me.R;
import com.branolin.me.widget.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter; setData copies elements into it instead of keeping the caller's list.
     */
    private List<ShareBean.DataBean.ListBean> items = new ArrayList<>();
    private boolean showFullName;

    public ShareAdapter(Context context, boolean showFullName) {
        this.context = context;
        this.showFullName = showFullName;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.share_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ShareBean.DataBean.ListBean item = items.get(i);
        // Concatenating "" turns the amount into text before it is set.
        holder.money.setText(item.getProfitAmount() + "");
        holder.name.setText(item.getRankName());
        holder.phone.setText(item.getPhone());
        holder.text3.setText(item.getCreateTime());
        // An auth value of 1 shows the verified icon and, unless showFullName is set, masks the
        // name so "abc" becomes "a**". Any other value shows the unverified icon and the full
        // name.
        if (item.getAuthRealName() == 1) {
            holder.imageview.setImageResource(R.mipmap.icon_aready_auth);
            if (showFullName) {
                holder.text_name.setText(item.getUserName());
            } else {
                holder.text_name.setText(item.getUserName().substring(0, 1) + "**");
            }

        } else {
            holder.imageview.setImageResource(R.mipmap.icon_no_auth);
            holder.text_name.setText(item.getUserName());
        }

        // The listener is replaced on every bind so that a recycled row dials the phone of the
        // item it now shows; item is final so the listener can capture it.
        holder.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(item.getPhone());
            }

        });
        return view;
    }

    class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.search)
        TextView search;
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text_name)
        TextView text_name;
        @BindView(R.id.text3)
        TextView text3;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.imageview)
        ImageView imageview;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Asks for confirmation first. Confirming dismisses the dialog and opens the dialer with a
     * tel: URI through ACTION_DIAL, which fills in the number without placing the call; cancelling
     * only dismisses.
     */
    private void callPhone(final String phone) {
        PromptDialog.PromptDialogBuilder dialogBuilder = new PromptDialog.PromptDialogBuilder(context);
        dialogBuilder.setTitleRes(R.string.dialog_title)
                .setContent("确定要拨打" + phone + "?")
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        context.startActivity(intent);
                    }
                })
                .setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
    }

    /**
     * A null or empty list with isClear set empties the adapter. A non-null list replaces the
     * contents when isClear is set and is appended otherwise, so 20 items followed by 10 more
     * gives 30. A null list without isClear changes nothing and sends no refresh.
     */
    public void setData(List<ShareBean.DataBean.ListBean> data, boolean isClear) {
        if ((data == null || data.size() == 0) && isClear) {
            items.clear();
            notifyDataSetChanged();
        } else if (data != null) {
            if (isClear) {
                items.clear();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }
    }
}
