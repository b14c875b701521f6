/*
 * Base fragment with lazy, one-time setup. In initContentView a subclass chooses either a View or
 * a layout id. findViewsId, initData and bindListener run once, the first time the fragment is
 * visible and also has a view. It shows loading and messages through a dialog and toasts, cancels
 * its tagged calls when destroyed, and clears the child fragment manager on detach.
 */
package com.branolin.me.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branolin.me.application.App;
import com.branolin.me.util.DeviceUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.LoadingDialog;
import com.branolin.net.call.CallManager;
import com.branolin.net.call.TaggedObjectRegistry;
import com.branolin.net.callback.LoadView;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseFragment extends Fragment implements LoadView{
    protected Context context;
    protected LoadingDialog loading;
    /**
     * Cleared after the first setup and never reset, so setup runs at most once per instance even
     * if the view is created again.
     */
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        loading = new LoadingDialog(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager, an off-screen page gets its view while the hint is false; swiping to it then
        // calls this with true, and setup runs here.
        if (isVisibleToUser) {
            init();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.initContentView();
        // A View set through setContentView wins over a layout id; with neither set, layoutId
        // stays 0 and inflation fails.
        if (contentView == null) {
            return inflater.inflate(layoutId, container, false);
        }

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Outside a pager the hint stays true, so setup runs as soon as the view exists.
        init();
    }

    @Override
    public void onDestroy() {
        loading.showFailure(null);
        CallManager.getInstance().cancel(BaseFragment.this);
        TaggedObjectRegistry.getInstance().remove(this);
        // Dropped so that a later onCreateView asks initContentView again.
        contentView = null;
        super.onDestroy();
    }

    /**
     * 通过反射清空 mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Reads the support Fragment class's private field by name; if the field is absent,
            // every detach throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void init() {
        if (getUserVisibleHint() && isFirstVisible && getView() != null) {
            this.findViewsId(getView());
            initData();
            bindListener();
            isFirstVisible = false;
        }
    }

    private View contentView;

    protected abstract void initContentView();

    protected abstract void findViewsId(View contentView);

    protected abstract void initData();

    protected abstract void bindListener();

    protected void initOffsetViewHeight(View offsetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // set status bar view
            ViewGroup.LayoutParams params = offsetView.getLayoutParams();
            params.height=DeviceUtil.getStatusHeight(context);
            offsetView.setLayoutParams(params);
        }
    }

    @Override
    public void showLoading(String message) {
        loading.showMessage(message);
    }

    @Override
    public void dismissLoading(String load) {
        loading.showFailure(load);
        // These two server messages mean the account is gone; setLoginInfo(null) clears the stored
        // login and opens the login screen.
        if ("用户信息不存在".equals(load)||"该用户不存在".equals(load)){//用户不存在时清除登录信息
            App.getInstance().setLoginInfo(null);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void tokenInvalid() {

    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }

    private int layoutId;

    protected void setContentView(@LayoutRes int id) {
        this.layoutId = id;
    }


    public void finish(){
        // Only valid while attached, since getActivity is null otherwise.
        getActivity().finish();
    }

    public boolean isMobileNO(String mobiles){
        // Eleven digits: 13x, 15x except 154, or 18x, followed by eight digits; "13800000000"
        // matches and "15412345678" does not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
