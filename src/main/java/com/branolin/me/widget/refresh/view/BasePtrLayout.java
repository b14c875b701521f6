/*
 * Wraps the classic pull-to-refresh frame with a fixed configuration shared by its subclasses.
 * Construction calls setup() first, then installs a HeaderView as both header and UI handler,
 * tunes the pull physics and close timings, and sets a handler that allows a pull only when the
 * target view is at its top. When a refresh begins, every listener that is set receives the frame.
 * autoRefresh is deferred and needs at least one listener, and callers end each refresh through
 * finishRefresh.
 */
package com.branolin.me.widget.refresh.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.branolin.me.widget.refresh.listener.LoadingListener;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * T is the adapter type that subclasses accept in setAdapter.
 */
public abstract class BasePtrLayout<T> extends PtrClassicFrameLayout {
    /**
     * View checked for upward scroll room; when null, the frame's own content view is checked
     * instead.
     */
    private View targetView;
    private LoadingListener loadingListener;
    private RefreshListener refreshListener;

    public BasePtrLayout(Context context) {
        super(context);
        init();
    }

    public BasePtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs from the superclass constructor, so a subclass's own field initializers have not
        // yet run when setup() executes.
        setup();
        final HeaderView header = new HeaderView(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        // Resistance 2.5 moves the header less than the finger (a 250 px drag moves it about 100
        // px), and ratio 1 triggers a refresh once the header is pulled its own full height;
        // durations are in milliseconds.
        setResistance(2.5f);
        setRatioOfHeaderHeightToRefresh(1);
        setDurationToClose(500);
        setDurationToCloseHeader(1000);
        setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A refresh can start only when the checked view cannot scroll further up, so a
                // pull in mid-list scrolls the list instead.
                return !canChildScrollUp(targetView != null ? targetView : view);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Either listener, both, or neither may be set; when both are set, the loading
                // listener is called first.
                if (loadingListener != null) {
                    loadingListener.onRefresh(ptrFrameLayout);
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(ptrFrameLayout);
                }
            }
        });
    }

    protected abstract void setup();

    public abstract void setNoMoreFooterText(String string);

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setOnLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public abstract void setAdapter(T adpter);

    @Override
    public void autoRefresh() {
        // The Handler binds to the calling thread's looper, so the refresh starts 200 ms later on
        // that thread, and only if a listener is set by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingListener != null || refreshListener != null) {
                    BasePtrLayout.super.autoRefresh();
                }
            }
        }, 200);
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void finishRefresh(boolean success) {
        // The success flag is not read, and the frame is told the refresh is complete in every
        // case.
        super.refreshComplete();
    }
}
