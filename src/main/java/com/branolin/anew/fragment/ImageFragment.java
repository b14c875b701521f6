/*
 * Shows one full-screen image page. getInstance stores the page's arguments, including the image's
 * start size and location and the image string. onCreateView inflates the layout once and keeps it
 * in a field, then calls init each time. init gives PhotoView its start size and location, sets a
 * black background, and loads the image with Glide.
 */
package com.branolin.anew.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.branolin.anew.view.photoview.PhotoView;
import com.branolin.me.R;

public class ImageFragment extends Fragment {
    private View view;
    private final int mBgColor = Color.BLACK;
    boolean isfirst = false;

    /**
     * The keys written here must match the keys init reads. If a key is missing, getInt returns 0
     * and getString returns null.
     */
    public static ImageFragment getInstance(int position, int locationX, int locationY, int width, int height, String mDatas, int flag) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("locationX", locationX);
        bundle.putInt("locationY", locationY);
        bundle.putInt("width", width);
        bundle.putInt("flag", flag);
        bundle.putInt("height", height);
        bundle.putString("mDatas", mDatas);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the stored view means a second onCreateView returns the same view tree, and init
        // sets it up again.
        if (view == null) {
            view = inflater.inflate(R.layout.project_image_fragment, container, false);
        }
        init();
        return view;
    }

    private void init() {
        Bundle bundle = getArguments();
        PhotoView photoView = view.findViewById(R.id.image);

        int width = bundle.getInt("width");
        int height = bundle.getInt("height");
        int locationX = bundle.getInt("locationX");
        int locationY = bundle.getInt("locationY");
        // setStartLocation receives the size and location given to getInstance, and
        // applyStartLocation applies them before the image is loaded.
        photoView.setStartLocation(width, height, locationX, locationY);
        photoView.applyStartLocation();
        // -1 is MATCH_PARENT, so the image fills its parent in both directions.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        LinearLayout parentView = (LinearLayout) view.findViewById(R.id.back_black);
        parentView.setBackgroundColor(mBgColor);
        // This replaces the params set above with LinearLayout params, again MATCH_PARENT in both
        // directions.
        photoView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        String mDatas = getArguments().getString("mDatas");
        // The string from the arguments is passed to Glide as the model, and Glide loads it into
        // the PhotoView asynchronously.
        Glide.with(getContext()).load(mDatas).into(photoView);
    }

}
