/*
 * Pull-to-refresh layout for arbitrary content that decides, per touch gesture, whether the finger
 * moves mostly sideways. A GestureDetector fed from dispatchTouchEvent fixes the direction at the
 * gesture's first scroll event. Horizontal gestures are then dispatched through
 * dispatchTouchEventSupper, the rest through the normal path. setup, setAdapter and
 * setNoMoreFooterText do nothing here.
 */
package com.branolin.me.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.branolin.me.widget.refresh.view.BasePtrLayout;

public class PtrScrollViewLayout extends BasePtrLayout {

	private GestureDetector gestureDetector;
	/**
	 * Per-gesture state. The scroll direction is fixed by the first scroll event of a gesture and
	 * reset on ACTION_UP or ACTION_CANCEL.
	 */
	private boolean disallowIntercept = false;
	private boolean horizontalScroll = false;
	private boolean directionUndecided = true;

	public PtrScrollViewLayout(Context context) {
		super(context);
		init();
	}

	public PtrScrollViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PtrScrollViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		gestureDetector = new GestureDetector(getContext(), gestureListener);
	}

	@Override
	public void setup() {

	}

	@Override
	public void setAdapter(Object adapter) {

	}

	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Example: distanceX -12 and distanceY 5 give 12 > 5, a horizontal step; a tie counts
			// as vertical. Only the first step of a gesture sets the direction; later steps just
			// return their own verdict.
			float absDistanceX = distanceX < 0 ? -distanceX : distanceX;
			float absDistanceY = distanceY < 0 ? -distanceY : distanceY;
			if (absDistanceX > absDistanceY) {
				if (directionUndecided) {
					horizontalScroll = true;
					directionUndecided = false;
				}
				return true;
			} else {
				if (directionUndecided) {//第一次判断出是竖向滑动的时候，记录horizontalScroll
					horizontalScroll = false;
					directionUndecided = false;
				}
				return false;
			}
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_DOWN arrives with the direction undecided, so it and any events before the first
		// scroll take the plain super path.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// 手指抬起时重置滑动方向
			directionUndecided = true;
			horizontalScroll = false;
			disallowIntercept = false;
			return super.dispatchTouchEvent(ev);
		} else {
			// gestureDetector.onTouchEvent runs first, so every non-UP, non-CANCEL event reaches the detector.
			// Moving it after the other operands would let short-circuiting skip it.
			if (gestureDetector.onTouchEvent(ev) && disallowIntercept && horizontalScroll) {
				// Both horizontal branches dispatch the same way; a gesture stays horizontal until
				// it ends, even if later moves are vertical.
				return dispatchTouchEventSupper(ev);
			} else if (horizontalScroll) {
				return dispatchTouchEventSupper(ev);
			} else {
				return super.dispatchTouchEvent(ev);
			}
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		// Keeps a child's disallow request for the current gesture; dispatchTouchEvent clears it
		// on up or cancel.
		disallowIntercept = disallow;
		super.requestDisallowInterceptTouchEvent(disallow);
	}

	@Override
	public void setNoMoreFooterText(String noMoreText) {

	}
}
