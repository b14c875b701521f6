/*
 * Lists a master's orders in rows from master_order_item, showing the order id, a status label,
 * the creation time, the repair content, the repair time, the address and the contacts. Each bind
 * runs getStatusText, which both returns the label and changes the row's action area for that
 * status. Tapping the row, the accept button or the reject button opens MasterOrderDetail with the
 * order id under the "id" extra. Row views are found once and kept in a MasterOrderViewHolder
 * stored as the view tag.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branolin.anew.activity.MasterOrderDetail;
import com.branolin.anew.bean.MasterOrderBean;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;

import java.util.List;

/**
 *  师傅订单 adapter
 */

public class MasterOrderAdapter extends BaseAdapter {
    /**
     * Also the context used to start MasterOrderDetail from the click listeners.
     */
    private Context context;
    private List<MasterOrderBean.DataBean> orders;

    public MasterOrderAdapter(Context context, List<MasterOrderBean.DataBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the order.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MasterOrderViewHolder holder;
        if (convertView == null) {
            holder = new MasterOrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.master_order_item, parent, false);
            holder.orderNum = ViewHolderUtil.findViewCached(convertView, R.id.order_num);
            holder.statusText = ViewHolderUtil.findViewCached(convertView, R.id.status_text);
            holder.addTime = ViewHolderUtil.findViewCached(convertView, R.id.add_time);
            holder.content = ViewHolderUtil.findViewCached(convertView, R.id.appointment_content);
            holder.startTime = ViewHolderUtil.findViewCached(convertView, R.id.start_time);
            holder.address = ViewHolderUtil.findViewCached(convertView, R.id.appointment_address);
            holder.contacts = ViewHolderUtil.findViewCached(convertView, R.id.contacts);

            holder.submitLayout = ViewHolderUtil.findViewCached(convertView, R.id.order_submit);
            holder.addOrder = ViewHolderUtil.findViewCached(convertView, R.id.add_order);
            holder.reject = ViewHolderUtil.findViewCached(convertView, R.id.reject);
            convertView.setTag(holder);
        } else {
            holder = (MasterOrderViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners below can capture this row's order.
        final MasterOrderBean.DataBean dataBean = orders.get(position);

        holder.orderNum.setText(dataBean.getOrderId());
        // The status is read once per bind, and the listeners see the value from bind time, so a
        // changed status needs an adapter refresh before the row reflects it.
        final int status = dataBean.getOrderStatus();
        // Must run on every bind, because it also resets the accept text, the reject visibility
        // and the submit area of a recycled row.
        holder.statusText.setText(getStatusText(status, holder));
        holder.content.setText(dataBean.getRepairContent());
        holder.addTime.setText(dataBean.getCreateTime());
        holder.startTime.setText(dataBean.getRepairTime());
        holder.address.setText(dataBean.getRepairAddress());
        holder.contacts.setText(dataBean.getContacts());
        // Listeners are replaced on every bind, so a recycled row opens the order it now shows.
        // Both branches of the status check start the same detail screen with the same id.
        holder.addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 2) {
                    // 待接单
                    Intent intent = new Intent(context, MasterOrderDetail.class);
                    // The detail screen receives the order id under the key "id", which all three
                    // listeners use.
                    intent.putExtra("id", dataBean.getOrderId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MasterOrderDetail.class);
                    intent.putExtra("id", dataBean.getOrderId());
                    context.startActivity(intent);
                }
            }
        });
        // Opens the detail screen for this order rather than rejecting it in place.
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拒单
                Intent intent = new Intent(context, MasterOrderDetail.class);
                intent.putExtra("id", dataBean.getOrderId());
                context.startActivity(intent);
            }
        });
        // Tapping anywhere else on the row also opens the detail screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MasterOrderDetail.class);
                intent.putExtra("id", dataBean.getOrderId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Maps orderStatus 1–9 to a label and adjusts the row's actions as a side effect. The actions
     * first return to the layout's own state, since a recycled row keeps the last order's. Statuses 3
     * and 4 rename addOrder to "确认订单" and hide reject. Statuses 5–9 hide the whole submitLayout.
     * Status 1, status 2 and any other value keep the layout's state. A status outside 1–9 gives an
     * empty label.
     */
    private String getStatusText(int status, MasterOrderViewHolder holder) {
        String text = "";
        holder.submitLayout.setVisibility(View.VISIBLE);
        holder.reject.setVisibility(View.VISIBLE);
        holder.addOrder.setText("接单");
        // The string literals set in each case are what the row shows. For statuses 1 to 4, the
        // Chinese comment naming the stage differs from the shown label, for example status 3 is
        // commented 已接单 but shows 待维修.
        switch (status) {
            case 1:
                // 待付款
                text = "未付款";
                break;
            case 2:
                // 待抢单
                text = "待受理";
                break;
            case 3:
                // 已接单
                text = "待维修";
                holder.addOrder.setText("确认订单");
                holder.reject.setVisibility(View.GONE);
                break;
            case 4:
                // 待结算
                text = "支付尾款";
                holder.addOrder.setText("确认订单");
                holder.reject.setVisibility(View.GONE);
                break;
            case 5:
                // 待评价
                holder.submitLayout.setVisibility(View.GONE);
                text = "待评价";
                break;
            case 6:
                // 退款审核中
                holder.submitLayout.setVisibility(View.GONE);
                text = "退款审核中";
                break;
            case 7:
                // 退款成功
                holder.submitLayout.setVisibility(View.GONE);
                text = "退款成功";
                break;
            case 8:
                // 退款审核失败
                holder.submitLayout.setVisibility(View.GONE);
                text = "退款审核失败";
                break;
            case 9:
                // 已完成
                holder.submitLayout.setVisibility(View.GONE);
                text = "已完成";
                break;
        }
        return text;
    }

    /**
     * Holds the row's child views. addOrder and reject are text views that act as the row's
     * buttons.
     */
    public class MasterOrderViewHolder {
        TextView orderNum;
        TextView statusText;
        TextView addTime;
        TextView content;
        TextView startTime;
        TextView address;
        TextView contacts;
        TextView addOrder;
        TextView reject;

        RelativeLayout submitLayout;
    }
}
