/*
 * Shows the products of one category in a grid and opens a product's detail page on tap. initData
 * reads the "categoryid" extra, 0 if it is absent, and asks ShopListPresenter to load that
 * category, and the list comes back through shoplistData, which sets the grid adapter. The click
 * listener from bindListener reads the tapped item back from the grid and passes its id to
 * ShopDetail as "proId".
 */
package com.branolin.me.module.mallact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.branolin.anew.activity.ShopDetail;
import com.branolin.me.R;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.base.holder.BaseViewHolderAdapter;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.mall.ShopListData;
import com.branolin.me.module.mallact.callback.ShopListCallback;
import com.branolin.me.module.mallact.presenter.ShopListPresenter;

import java.util.List;

public class ShopListActivity extends BaseActivity implements ShopListCallback {

    private ShopListPresenter shopListPresenter;
    private GridView shoplist;
    private ImageView xuims;
    private ImageView sectimg;


    @Override
    protected void initContentView() {
        setContentView(R.layout.shoplist);
    }

    @Override
    protected void findViewsId() {
       shoplist=(GridView)findViewById(R.id.shoplist);
       sectimg=(ImageView)findViewById(R.id.sectimg);
       xuims=(ImageView)findViewById(R.id.xuims);

    }

    @Override
    protected void initData() {
        shopListPresenter = new ShopListPresenter(this, this, this);
        shopListPresenter.loadShopList(getIntent().getIntExtra("categoryid", 0));

    }

    @Override
    protected void bindListener() {
        shoplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ShopDetail.class);
                // The cast relies on the grid's adapter returning ShopListData items, which is the
                // type given to the adapter in shoplistData.
                intent.putExtra("proId", ((ShopListData) parent.getItemAtPosition(position)).getProductId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void shoplistData(List<ShopListData> shopListDatas) {
        // Each result replaces the grid's adapter with a new one; the price is prefixed with "¥"
        // and the image path is appended to baseShopUrlP.
        shoplist.setAdapter(new BaseViewHolderAdapter<ShopListData>(context, shopListDatas, R.layout.hot_item) {
            @Override
            public void convert(ViewHolder helper, ShopListData item, int position) {
                helper.setText(R.id.hotname, item.getProductName());
                helper.setText(R.id.hotprice, "¥" + item.getProductPrice());
                Glide.with(context).load(ApiUrl.baseShopUrlP() + item.getProductImage()).into(helper.getImageView(R.id.hotImg));
            }
        });

    }

}
