/*
 * Fills the fragment with a single image, stretched by FIT_XY to its full size, whose drawable id
 * comes from the fragment arguments; the other lifecycle hooks do nothing.
 */
package com.branolin.me.module.launcher.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branolin.me.base.BaseFragment;

public class GuideFragment extends BaseFragment {

    public static final String IMAGE_RES_ID_KEY = "IMAGE_RES_ID_KEY";


    @Override
    protected void initContentView() {
        ImageView mImg = new ImageView(context);
        mImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImg.setScaleType(ImageView.ScaleType.FIT_XY);

        // Arguments must be set before the view is built; if the key is absent, getInt returns 0.
        int res_id = getArguments().getInt(IMAGE_RES_ID_KEY);
        mImg.setImageResource(res_id);
        setContentView(mImg);


    }

    @Override
    protected void findViewsId(View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }
}
