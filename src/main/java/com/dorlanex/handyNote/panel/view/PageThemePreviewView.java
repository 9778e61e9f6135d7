/*
 * Tile that shows a page document's name in its title child and a preview drawable in its image_bg
 * child. bindDocument leaves the title as laid out when the document is null or its name is blank.
 * setImageDrawable sets the drawable as the image of an ImageView child, or as the background of
 * any other view, and does nothing when that child is absent.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.PageDocument;
import unnamed.R;
import unnamed.StringUtils;

public class PageThemePreviewView extends RelativeLayout {
	
	public PageThemePreviewView(Context context) {
		super(context);
	}

	public PageThemePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageThemePreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}
	
	public final void bindDocument(PageDocument doc)
	{
		if (doc != null)
		{
			TextView name_view = (TextView) findViewById(R.id.title);
			if (name_view != null && !StringUtils.isBlank(doc.name))
			{
				name_view.setText(doc.name);
			}
		}
	}

	public void setImageDrawable(Drawable drawable)
	{
		View bg = findViewById(R.id.image_bg);
		if (bg != null)
		{
			if (bg instanceof ImageView)
			{
				((ImageView)bg).setImageDrawable(drawable);
			} else
			{
				bg.setBackgroundDrawable(drawable);
			}
		}
	}

}
