/*
 * Lists payment channels for a bank card using a layout chosen by the caller. Only when that
 * layout is R.layout.channel_item does it look up the row's views and fill them with icon, name,
 * rate, amount range, hours, settlement bank, remark and a radio button that mirrors the channel's
 * checked flag. With any other layout the row is inflated and returned unfilled.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.anew.bean.BankChannel;
import com.branolin.me.R;

import java.util.List;

/**
 * 通道管理
 */
public class ChannelAdapter extends BaseAdapter {
  private Context context;
  private List<BankChannel.DataBean.ChannelsBean> channels;
  /**
   * Layout id fixed per instance; it decides whether rows are looked up and filled at all.
   */
  private int layoutRes;

  public ChannelAdapter(Context context,  int layoutRes,List<BankChannel.DataBean.ChannelsBean> channels) {
    this.context = context;
    this.channels = channels;
    this.layoutRes=layoutRes;
  }

  @Override
  public int getCount() {
    return channels.size();
  }

  @Override
  public Object getItem(int position) {
    return channels.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(layoutRes, null);
      holder = new ViewHolder();
      // For any other layout the holder's fields stay null, which is why the fill block below
      // repeats the same check.
      if(layoutRes==R.layout.channel_item){
        holder.icon = (ImageView) convertView.findViewById(R.id.bank_icon);
        holder.rightGone = (ImageView) convertView.findViewById(R.id.right_gone);
        holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_btn);
        holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
        holder.rate = (TextView) convertView.findViewById(R.id.rate);
        holder.money = (TextView) convertView.findViewById(R.id.money);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.card = (TextView) convertView.findViewById(R.id.card);
        holder.remark = (TextView) convertView.findViewById(R.id.remark);
      }

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    if(layoutRes==R.layout.channel_item){
      BankChannel.DataBean.ChannelsBean dataBean = channels.get(position);
      Glide.with(context).load(dataBean.getChanelIco()).into(holder.icon);
      holder.channelName.setText(dataBean.getChannelName());
      // Rate and fixed cost are shown together, so a rate of 0.6 with a cost of 2 reads "0.6%+2元".
      holder.rate.setText(dataBean.getCurrentRate() + "%+" + dataBean.getCostPrice() + "元");
      // Amount range and service hours are each shown as "start-end".
      holder.money.setText(dataBean.getTradeMinAmt() + "-" + dataBean.getTradeMaxAmt());
      holder.time.setText(dataBean.getStartTime() + "-" + dataBean.getEndTime());
      holder.card.setText(dataBean.getSettlementBank());
      holder.remark.setText(dataBean.getRemark());
      holder.radioButton.setChecked(dataBean.isIschecked());
      // The right-hand image is visible only for a checked channel whose getSetIsGone is false. It
      // is hidden for unchecked channels and for checked ones with that flag set.
      if(dataBean.isIschecked()){

        if (dataBean.getSetIsGone()){
          holder.rightGone.setVisibility(View.GONE);
        }else {
          holder.rightGone.setVisibility(View.VISIBLE);
        }

      }else {
        holder.rightGone.setVisibility(View.GONE);
      }

    }



    return convertView;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  static class ViewHolder {
    ImageView icon;
    RadioButton radioButton;
    TextView channelName;
    TextView rate;
    TextView money;
    TextView time;
    TextView card;
    TextView remark;
    ImageView rightGone;
  }
}
