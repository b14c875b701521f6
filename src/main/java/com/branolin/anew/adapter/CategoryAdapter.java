/*
 * Fills a grid of categories, each cell showing a name and an image loaded by Glide. Cells are
 * recycled through a ViewHolder kept in the view's tag, so the view lookups happen only when a
 * cell is first inflated.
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
import com.branolin.anew.bean.CategoryBean;
import com.branolin.me.R;
import com.branolin.me.adapter.malladapt.ViewHolderUtil;
import com.branolin.me.config.ApiUrl;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
  private Context context;
  private List<CategoryBean.DataBean> categories;

  public CategoryAdapter(Context context, List<CategoryBean.DataBean> categories) {
    this.context = context;
    this.categories = categories;
  }

  @Override
  public int getCount() {
    return categories.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position, not the category bean.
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
      convertView = LayoutInflater.from(context).inflate(R.layout.grid_class, parent, false);
      holder.classImage = (ImageView) ViewHolderUtil.findViewCached(convertView, R.id.class_image);
      holder.className = (TextView) ViewHolderUtil.findViewCached(convertView, R.id.class_name);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    CategoryBean.DataBean categoryBean = categories.get(position);
    holder.className.setText(categoryBean.getCategoryName());
    // The image address is baseShopUrl() followed directly by the stored path with no separator
    // added. A path of "img/a.png" is therefore appended exactly as it stands.
    Glide.with(context).load(ApiUrl.baseShopUrl() + categoryBean.getCategoryImage())
        .into(holder.classImage);

    return convertView;
  }

  public class ViewHolder {
    ImageView classImage;
    TextView className;
  }
}
