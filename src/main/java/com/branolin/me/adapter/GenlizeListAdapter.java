/*
 * Binds GenlizeListInfo rows with rank name, user name, phone and creation time, and substitutes a
 * fixed label when the user name is missing. bindView attaches no click handling.
 */
package com.branolin.me.adapter;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.GenlizeListInfo;
import com.branolin.me.model.entity.ProfitInfo;

public class GenlizeListAdapter extends GenericListAdapter<GenlizeListInfo> {

    private ItemCallback<ProfitInfo> itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_genlizelist_record;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final GenlizeListInfo info, final int position) {
        info.getRankId();

        viewHolder.setText(R.id.tv_genid, info.getRankName());
        String name=info.getUserName();
        // A null or empty name gets the fixed label, so a recycled row never keeps the previous
        // row's name or shows a blank one.
        if(name!=null&&name.length()>0){
            viewHolder.setText(R.id.tv_gain_name, name);
        }else {
            viewHolder.setText(R.id.tv_gain_name, "未认证用户");
        }
        // Concatenating with an empty string turns the phone value into a String whatever its
        // type; a null reference would appear as the text null.
        viewHolder.setText(R.id.gen_recode, ""+info.getPhone());
        viewHolder.setText(R.id.gen_time, info.getCreateTime());

    }
}
