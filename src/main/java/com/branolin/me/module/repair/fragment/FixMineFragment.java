/*
 * Sets the layout for a repair-section fragment; its lookup, data, listener and click hooks are
 * empty, so the fragment shows only that static layout.
 */
package com.branolin.me.module.repair.fragment;

import android.view.View;

import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;

public class FixMineFragment extends BaseFragment implements View.OnClickListener{

    @Override
    protected void initContentView() {
        setContentView(R.layout.fix_mine);
    }

    @Override
    protected void findViewsId(View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
