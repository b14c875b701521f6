/*
 * Wraps an inflated layout that must contain a CompoundButton with id tag_view_compoundButton and
 * forwards text and checked state to it. It takes every touch itself: a down event calls the
 * TagClickListener and nothing is passed on, so the button changes only through setChecked.
 * notifyCheckChanged relays the button's state to an optional CheckChangeCallback.
 */
package com.branolin.me.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.branolin.me.R;

/**自带一个CompoundButton的自定义View，
 *“必须包含一个id为tag_view_compoundButton的CompoundButton控件”
 */
public class TagView extends FrameLayout{
    /**
     * Set only in onFinishInflate, so a TagView must come from inflating XML; one built in code
     * has no button.
     */
    private CompoundButton compoundButton;//子view中放的一个CompoundButton。
    private int position;//child position
    private TagClickListener clickListener;//子View的点击事件
    private CheckChangeCallback checkCallback;//子Item-CompoundButton的监听回调接口

    public TagView(Context context) {
        super(context);
    }


    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //CompoundButton的Callback
    public interface CheckChangeCallback{
        void onCheckChanged(CompoundButton buttonView,boolean isChecked);
    }
    //子View的点击事件
    public interface TagClickListener{
        void onClick(CompoundButton compoundButton);
    }
    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        //寻找出child view中的CompoundButton,并保存引用
        compoundButton = (CompoundButton) findViewById(R.id.tag_view_compoundButton);
        // Fails at inflation, so a layout lacking the button is caught before any tag is bound.
        if(compoundButton==null){
            throw new IllegalArgumentException("必须包含一个id为tag_view_compoundButton的CompoundButton控件");
        }
        super.onFinishInflate();
    }

    public void setText(String text){
        compoundButton.setText(text);
    }

    public void setChecked(boolean checked){
        compoundButton.setChecked(checked);
    }

    public boolean isChecked(){
      return   compoundButton.isChecked();
    }

    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public CompoundButton getCompoundButton() {
        return compoundButton;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts on the down event alone; returning false without calling super keeps children, the
        // button included, from receiving touches, and the framework sends no further events of
        // that gesture here.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            if(clickListener!=null){
                clickListener.onClick(compoundButton);
            }
        }
        return false;
    }

    public void setOnClickTagViewListener(TagClickListener l){
        this.clickListener = l;
    }

    public void notifyCheckChanged(){
        if(checkCallback!=null){
            checkCallback.onCheckChanged(compoundButton,compoundButton.isChecked());
        }
    }

    public void setOnChangeCheckCallback(CheckChangeCallback callback){
        this.checkCallback = callback;
    }
}
