/*
 * Lets a horizontal scroller inside a ViewPager hand drags to the pager once its content reaches
 * either end. onTouchEvent records down positions, clears canScroll when a move finds scrollX at 0
 * or at the right edge, restores it on up or cancel, and then tells the pager whether to stay out
 * of the gesture. The GestureDetector callbacks apply a similar edge test on each scroll step and
 * release the pager on any fast horizontal fling. parentWidth must hold the visible width for the
 * right-edge test, and onScroll and onFling need a ViewPager set through setViewPager.
 */
package com.branolin.anew.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ViewPagerHorizontalScrollView extends HorizontalScrollView implements GestureDetector.OnGestureListener {

	// 再down时候记录的Y坐标
	private float downY;
	// 拦截时down记录的Y坐标
	private float interceptDownY;
	// 拦截时down记录的x坐标
	private float interceptDownX;
	// 再down时候记录的原始X坐标
	private float downRawX;
	// 控制是否能滚动的值
	private boolean canScroll = true;
	/**
	 * Its first child's parent is the pager itself, which receives the
	 * requestDisallowInterceptTouchEvent calls.
	 */
	private ViewPager viewPager;

	private GestureDetector gestureDetector;

	public ViewPagerHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewPagerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The scroller registers itself as the detector's listener, so the overridden gesture
		// methods below are its callbacks.
		gestureDetector = new GestureDetector(context, this);

		handler = new Handler();

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// View-local coordinates, unlike downRawX, which is taken in screen coordinates.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			interceptDownX = ev.getX();
			interceptDownY = ev.getY();
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
		}

		return super.onInterceptTouchEvent(ev);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downRawX = event.getRawX();
			downY = event.getY();
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// 如果滚动到头了，让外层vip处理事件
			int t = getScrollX();
			// Left edge when scrollX is 0; right edge when the child's measured width equals
			// scrollX plus parentWidth, e.g. 1000 == 600 + 400. The right test uses equality, so a
			// scrollX that never lands exactly on the edge does not match.
			if (t == 0 || getChildAt(0).getMeasuredWidth() == t + parentWidth) {
				canScroll = false;

				// isScrolling is set here and cleared only by scrollChecker once scrollX stops
				// changing.
				isScrolling = true;

			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

			// Reset at the end of every gesture so the next one starts with the scroller keeping
			// the drag.
			canScroll = true;

		}
		Log.i("pingan", "mCanScroll--" + canScroll);
		// true blocks the pager from intercepting so this view scrolls; false lets the pager take
		// the drag as a page swipe.
		if (canScroll) {

			if (viewPager != null && viewPager.getChildAt(0) != null) {
				viewPager.getChildAt(0).getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else {
			if (viewPager != null && viewPager.getChildAt(0) != null)
				viewPager.getChildAt(0).getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.onTouchEvent(event);
	}

	// 记录scrollview全部的范围
	private int parentWidth;

	public void setParentWhidth(int width) {
		parentWidth = width;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.d("pingan", "onDown");

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d("pingan", "onShowPress");

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("pingan", "onSingleTapUp");

		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean result = false;
		int scrollX = getScrollX();

		if (e1 != null && e2 != null) {

			// Only drags that travel further horizontally than vertically are considered for the
			// edge handoff.
			if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {

				// At the left edge with the finger moving right by at least 3 px (e.g. e1.x 100,
				// e2.x 110 gives -10), or at or past the right edge with the finger moving left by
				// at least 3 px, the pager may take over.
				if ((scrollX == 0 && e1.getX() - e2.getX() <= -3) || (getChildAt(0).getMeasuredWidth() <= (scrollX + parentWidth)
						&& e1.getX() - e2.getX() >= 3)) {

					canScroll = false;
					viewPager.getChildAt(0).getParent().requestDisallowInterceptTouchEvent(false);

				} else {
					// Otherwise the scroller keeps the drag and reports the scroll as consumed.
					viewPager.getChildAt(0).getParent().requestDisallowInterceptTouchEvent(true);
					result = true;
				}

			} else {
				Log.d("pingan", "<<<上下滑动");
				// Mostly vertical drags always release the pager.
				viewPager.getChildAt(0).getParent().requestDisallowInterceptTouchEvent(false);
			}

		}

		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d("pingan", "onLongPress");

	}

	/**
	 * Fling velocity in pixels per second below which no direction is recognised.
	 */
	private int flingThreshold = 20;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Horizontal velocity is tested first, so a fling fast in X releases both the direct
		// parent and the pager even if it is also fast in Y; vertical flings only log.
		if (velocityX < -flingThreshold) {
			Log.d("pingan", "向右手势");
			getParent().requestDisallowInterceptTouchEvent(false);
			viewPager.getChildAt(0).getParent().requestDisallowInterceptTouchEvent(false);

		} else if (velocityX > flingThreshold) {
			getParent().requestDisallowInterceptTouchEvent(false);
			viewPager.getChildAt(0).getParent().requestDisallowInterceptTouchEvent(false);
			Log.d("pingan", "向左手势");

		} else if (velocityY < -flingThreshold) {

			Log.d("pingan", "向下手势");
		} else if (velocityY > flingThreshold) {

			Log.d("pingan", "向上手势");
		}

		return true;
	}

	/**
	 * Applies the same thresholds as onFling but only logs, with no effect on touch interception.
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (velocityX < -flingThreshold) {
				Log.d("pingan", "向右手势");
			} else if (velocityX > flingThreshold) {

				Log.d("pingan", "向左手势");
			} else if (velocityY < -flingThreshold) {

				Log.d("pingan", "向下手势");
			} else if (velocityY > flingThreshold) {

				Log.d("pingan", "向上手势");
			}
			return true;
		}
	};

	/**
	 * Set far outside any real scroll offset so the first scrollChecker run always records the
	 * current scrollX.
	 */
	private int lastScrollX = -9999999;

	boolean isScrolling = false;
	boolean scrollFlag = false;

	private Handler handler;
	/**
	 * Polls every 20 ms: while scrollX differs from the previous sample it stores the new value
	 * and reposts itself, and once two samples match it clears isScrolling and stops.
	 */
	private Runnable scrollChecker = new Runnable() {
		@Override
		public void run() {

			if (getScrollX() == lastScrollX) {
				Log.d("hghghg", "停止滚动");
				isScrolling = false;
				handler.removeCallbacks(this);
			} else {
				lastScrollX = getScrollX();
				handler.postDelayed(this, 20);
			}
		}
	};

}
