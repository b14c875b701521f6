/*
 * Shows a list of bank cards, each row with the bank name, a masked account number and an icon
 * loaded by Glide. A row gets the pressed background when its entry's checked flag is set. Rows
 * are recycled through a ViewHolder stored in the view's tag, so the view lookups run only when a
 * row is first inflated.
 */
package com.branolin.anew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.anew.bean.BankChannel;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;

import java.util.List;

public class BankChannelAdapter extends BaseAdapter {
  private Context context;

  private List<BankChannel.DataBean> dataList;

  public BankChannelAdapter(Context context, List<BankChannel.DataBean> dataList) {
    this.context = context;
    this.dataList = dataList;
  }

  @Override
  public int getCount() {
    return dataList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position rather than the bean, so callers read dataList themselves to get the
    // entry.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.bank_item, parent, false);
      holder.bankName = (TextView) ViewHolderUtil.findViewCached(convertView,R.id.bankname);
      holder.bankNum = (TextView) ViewHolderUtil.findViewCached(convertView,R.id.bankNum);
      holder.bankIcon = (ImageView) ViewHolderUtil.findViewCached(convertView,R.id.bankIcon);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    BankChannel.DataBean dataBean = dataList.get(position);
    //选中项显示按下状态
    if (dataBean.isIschecked()) {
      convertView.setBackgroundResource(R.drawable.integral_shape_press);
    } else {
      convertView.setBackgroundResource(R.drawable.integral_shape);
    }
    holder.bankName.setText(dataBean.getBankName());

    String account = dataBean.getAcctNo();
    // Keeps the first six and the last four characters with "****" between them, so
    // 6222021234567890 becomes 622202****7890. The account needs at least six characters or the
    // first substring throws.
    account = account.substring(0, 6) + "****" + account.substring(account.length() - 4, account.length());
    holder.bankNum.setText(account);

    Glide.with(context).load(dataBean.getIcon()).into(holder.bankIcon);

    return convertView;
  }

  public class ViewHolder {
    TextView bankName;
    TextView bankNum;
    ImageView bankIcon;

  }
}
