/*
 * Lists user comments with avatar, name, date, text and an optional reply line. Each row's views
 * are looked up once in the ViewHolder constructor and reused through the view tag. getView trims
 * the creation time to its date part and shows the reply line only when a reply exists.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.anew.bean.CommentBean;
import com.branolin.me.R;
import com.branolin.me.widget.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<CommentBean.DataBean> comments;
    private LinearLayout layout;

    public CommentAdapter(Context context, List<CommentBean.DataBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentAdapter.ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.commentlist, null);
            holder = new CommentAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CommentAdapter.ViewHolder) view.getTag();
        }
        CommentBean.DataBean dataBean = comments.get(i);
        String createTime = dataBean.getCreateTime();
        // Keeps everything before the first "T", so a value shaped like yyyy-MM-ddTHH:mm:ss shows
        // only yyyy-MM-dd. A value without "T" is shown unchanged.
        if (createTime.contains("T")) {
            createTime = createTime.substring(0, createTime.indexOf("T"));
        }
        holder.name.setText(dataBean.getCommentUserName());
        holder.time.setText(createTime);

        holder.content.setText(dataBean.getComment());
        // Visibility is set on both branches because a recycled row may carry the previous
        // comment's reply. The reply text is shown after a customer-service label.
        if (!TextUtils.isEmpty(dataBean.getReply())) {
            holder.replyContent.setText("客服回复：" + dataBean.getReply());
            holder.replyContent.setVisibility(View.VISIBLE);
        } else {
            // Logs the creation time and user name for each row that has no reply.
            Log.i("ghhghg", dataBean.getCreateTime() + "到底了查看" + dataBean.getCommentUserName());
            holder.replyContent.setVisibility(View.GONE);
        }
        Glide.with(context).load(dataBean.getUserLogo()).into(holder.avatar);
        return view;
    }

    class ViewHolder {
        CircleImageView avatar;
        TextView name,time,content,replyContent,gradeName;

        ViewHolder(View view) {//手动绑定
            avatar = (CircleImageView) view.findViewById(R.id.civ_user_center_head);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView)view.findViewById(R.id.time);
            content = (TextView)view.findViewById(R.id.content);
            replyContent = (TextView)view.findViewById(R.id.back_content);
            gradeName = (TextView)view.findViewById(R.id.grade_name);
        }
    }
}
