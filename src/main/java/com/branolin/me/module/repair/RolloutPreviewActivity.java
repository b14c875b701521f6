/*
 * Reads the photo list and the starting index from the intent and shows one ImageView per photo,
 * loaded through Glide. A "position/total" label stays current as pages change. Pages are plain
 * views built in instantiateItem and removed in destroyItem, and each page view is its own key
 * object. A missing list becomes an empty one.
 */
package com.branolin.me.module.repair;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.pic.RolloutInfo;

import java.util.ArrayList;

/**
 * Full-screen preview of the photos picked for an order: "data" holds the photos, "index" the one
 * to open at. Swiping pages through them and tapping a photo closes the preview.
 */
public class RolloutPreviewActivity extends BaseActivity {

    private ViewPager preview_pager;
    private TextView preview_index;
    private ArrayList<RolloutInfo> data;

    @Override
    protected void initContentView() {
        setContentView(R.layout.rollout_preview);
    }

    @Override
    protected void findViewsId() {
        preview_pager = (ViewPager) findViewById(R.id.preview_pager);
        preview_index = (TextView) findViewById(R.id.preview_index);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("图片预览");
        // An unchecked cast of the serialized extra to the photo list.
        data = (ArrayList<RolloutInfo>) getIntent().getSerializableExtra("data");
        if (data == null) {
            // Replaced with an empty list so getCount and showIndex never meet null.
            data = new ArrayList<>();
        }
        preview_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads each photo's url into the view after the page is built.
                Glide.with(context).load(data.get(position).url).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be added to the container here, or the page stays blank.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        preview_pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        // Reads back the pager's current item rather than the extra, so the label matches the page
        // actually shown.
        showIndex(preview_pager.getCurrentItem());
    }

    @Override
    protected void bindListener() {
        preview_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Shows a 1-based position: page 0 of 5 photos reads "1/5".
        preview_index.setText((position + 1) + "/" + data.size());
    }
}
