/*
 * A GridView placed inside a ScrollView that decides, for each drag, whether the outer ScrollView
 * may intercept touches. The host supplies the ScrollView through setScroolview and the App
 * through setApp; until both are set, onTouchEvent only defers to GridView. isTop and startScroll
 * are pushed in from outside through their setters. A down always blocks the outer intercept, a
 * downward move at the top releases it, and an upward move blocks it only while the App reports an
 * update.
 */
package com.branolin.anew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ScrollView;

import com.branolin.me.application.App;

/**
 * 嵌套在ScrollView中的GridView，根据滑动方向决定是否让外层ScrollView拦截触摸事件
 */
public class ShopGridview extends GridView
{

    public ShopGridview(Context context)
    {
        super(context);
    }

    public ShopGridview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    public ShopGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }
    private ScrollView scrollView;
    public void setScroolview(ScrollView scrollView)
    {
          this.scrollView=scrollView;
    }

    private ScrollView getScroolviewnew()
    {
        return scrollView;
    }

    /**
     * Raw screen Y of the last down, so the comparison with later moves ignores the grid's own
     * scroll offset.
     */
    float downY=0;
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // 手指触摸动作事件

        if(getScroolviewnew()!=null&&app!=null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY=ev.getRawY();
                    Log.i("DDDDDD", "--点击-");
                    if(startScroll)
                    {
                        Log.i("DDDDDD", "--点击拦截起效-");
                    }
                    else
                    {
                        Log.i("DDDDDD", "--点击无效-");
                    }

                    // Every down tells the outer ScrollView not to intercept, so the grid receives
                    // the start of each gesture whatever startScroll holds.
                    getScroolviewnew().requestDisallowInterceptTouchEvent(true);
                    if (isTop&&startScroll)
                    {
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y2=ev.getRawY();
                    {
                        // Finger moving down: with downY 300 and y2 340, 300 < 340 takes this
                        // branch.
                        if(downY<y2) {
                            if(isTop)
                            {// 在顶部向下滑时交给外层滚动
                                Log.i("DDDDDD", "下滑在顶部触发不拦截");
                                getScroolviewnew().requestDisallowInterceptTouchEvent(false);
                                // Returning false skips super.onTouchEvent, so the grid does not
                                // scroll on this move and the outer ScrollView can take over.
                                return false;
                            }
                            else {
                                Log.i("DDDDDD", "下滑触发拦截");
                                getScroolviewnew().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        else {
                            // Upward moves and moves with no change in Y (downY >= y2) land here;
                            // the grid keeps the drag while isHasUpdate is true and releases it to
                            // the ScrollView otherwise.
                            boolean isHasU=app.isHasUpdate();
                            Log.i("DDDDDD","上划"+isHasU);
                            getScroolviewnew().requestDisallowInterceptTouchEvent(isHasU);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("DDDDDD","--抬起-");
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.i("DDDDDD","--取消-");
                    break;
                case MotionEvent.ACTION_SCROLL:
                    Log.i("DDDDDD","--滚动-");
                    break;


            }
        }

        // Every event other than the released downward move still reaches GridView's own handling.
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        int TY = this.getScrollY();
        if (TY >= (this.getHeight()))
        {

        }
        super.onScrollChanged(l, t, oldl, oldt);
    }


    App app;

    public void setApp(App app) {
        this.app = app;
    }



    private boolean isTop=false;

    public void setIsTop(boolean isTop)
    {
        this.isTop=isTop;
    }

    private boolean startScroll=false;
    public void setStartScroll(boolean isHasScroll) {
        startScroll=isHasScroll;
    }
}
