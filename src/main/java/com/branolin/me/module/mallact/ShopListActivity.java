package com.branolin.me.module.mallact;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.mall.ShopListData;
import com.branolin.me.module.mallact.callback.ShopListCallback;
import com.branolin.me.module.mallact.presenter.ShopListPresenter;

import java.util.List;

/**
 * Product grid screen. The presenter gets this activity as the context and as the callback.
 */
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

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void shoplistData(List<ShopListData> shopListDatas) {
        // Only shows the list size in a toast, and expects a non-null list.
        Toast.makeText(context,shopListDatas.size()+"size()",Toast.LENGTH_SHORT).show();

    }

}
