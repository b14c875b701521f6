/*
 * Shows the images named in the comma-separated "imageUrl" extra, one after another in a
 * LinearLayout, each loaded by Glide, with a thin full-width divider between neighbours.
 */
package com.branolin.anew.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branolin.me.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 */
public class FixpicActivity extends BaseActivityNew {
    @BindView(R.id.ll_imageview)
    LinearLayout llImageview;
    List<String> images = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.fix_pic);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        String stringExtra = getIntent().getStringExtra("imageUrl");
        // Example: "a,b" yields two entries, and a string without a comma becomes one entry. The
        // extra must be present.
        if (stringExtra.contains(",")) {
            String[] split = stringExtra.split(",");
            for (int i = 0; i < split.length; i++) {
                images.add(split[i]);
            }
        } else {
            images.add(stringExtra);
        }

        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(images.get(i)).into(imageView);
            // A divider goes before every image but the first, so n images get n-1 dividers.
            if (i != 0) {
                View view = new View(this);
                view.setBackgroundResource(R.color.background);
                llImageview.addView(view);
                // The divider is added first because addView gives it default layout params;
                // before that getLayoutParams would return null.
                ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
                // 10 pixels high and as wide as the container.
                layoutParams1.height = 10;
                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams1);
            }
            llImageview.addView(imageView);
        }
    }

    @Override
    protected void bindListener() {
        // Sets the screen title.
        setTitleString("上传图片");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }
}
