/*
 * Wires a ViewPager to a string list taken from the launching intent and keeps a "n/total" label
 * in step with the page shown. initContentView must run before initData and bindListener, because
 * both use the views it looks up. initData builds a PagerAdapter that creates one ImageView per
 * page and loads its picture through Glide. bindListener refreshes the label on later page
 * changes. A click on any picture lands in onClick on this activity.
 */
package com.branolin.anew.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;

import java.util.ArrayList;

/**
 * Full-screen view of a product's pictures: "images" holds the picture paths (relative to the shop
 * host) and "position" the one to open at. Tapping a picture closes the view.
 */
public class ProjectImageDescActivity extends BaseActivityNew {

    private ViewPager image_pager;
    private TextView image_index;
    private ArrayList<String> images;

    @Override
    protected void initContentView() {
        setContentView(R.layout.image_desc);
        image_pager = (ViewPager) findViewById(R.id.image_pager);
        image_index = (TextView) findViewById(R.id.image_index);
    }

    @Override
    protected void initData() {
        setTitleString("商品图片");
        images = getIntent().getStringArrayListExtra("images");
        // A missing extra becomes an empty list, so getCount and showIndex can call size() without
        // a null check.
        if (images == null) {
            images = new ArrayList<>();
        }
        image_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each call makes a fresh ImageView, and destroyItem removes it from the container
                // again, so only the pages the pager keeps alive hold views.
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The stored path is appended to the base URL as-is, so each entry must carry
                // whatever separator the base lacks.
                Glide.with(context).load(ApiUrl.baseShopUrl() + images.get(position)).into(image);
                image.setOnClickListener(ProjectImageDescActivity.this);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an out-of-range index into the page range; the label is written here
        // directly because the page-change listener reports only later changes.
        image_pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        showIndex(image_pager.getCurrentItem());
    }

    @Override
    protected void bindListener() {
        image_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Turns the zero-based index into a one-based count, e.g. position 1 with 3 images shows
        // "2/3".
        image_index.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void onClick(View v) {
        finish();
        // Zero animation ids suppress the exit transition.
        overridePendingTransition(0, 0);
    }
}
