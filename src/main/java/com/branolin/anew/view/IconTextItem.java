/*
 * Holds one list entry's data: a label or drawable chosen at construction, an optional click
 * listener, and an ImageView reference that whoever binds the entry can store and read back.
 */
package com.branolin.anew.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class IconTextItem
{
	private String text;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	private ImageView imageView;
	private Drawable drawable;
	private View.OnClickListener clickListener;
	/**
	 * Sets only the drawable; text stays null until setText is called.
	 */
	public IconTextItem(Drawable drawable)
	{
		this.drawable = drawable;
	}

	/**
	 * Sets only the text; drawable stays null until setDrawable is called.
	 */
	public IconTextItem(String text){
		this.text = text;
	}
	public Drawable getDrawable()
	{
		return drawable;
	}
	public void setDrawable(Drawable drawable)
	{
		this.drawable = drawable;
	}
	public View.OnClickListener getClickListener()
	{
		return clickListener;
	}
	public void setClickListener(View.OnClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
}
