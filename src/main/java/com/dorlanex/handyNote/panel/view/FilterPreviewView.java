/*
 * Preview tile for one image filter. bindItem shows the filter's label, looked up through
 * FilterUtils from the item's name, in the title view. setImageDrawable puts the preview image
 * into the image_bg child, as image content when that child is an ImageView and as its background
 * otherwise.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.FilterUtils;
import unnamed.StringUtils;
import unnamed.R;

/**
 * 滤镜预览view
 */
public class FilterPreviewView extends RelativeLayout {
	public FilterPreviewView(Context context) {
	  super(context);
	}
	
	public FilterPreviewView(Context context, AttributeSet attrs) {
	  super(context, attrs);
	}
	
	public FilterPreviewView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
	  super.onFinishInflate();
	}
	
	public final void bindItem(final FilterUtils.FilterItem item) {
	  // A null item, a missing title view or a blank label leaves the title unchanged.
	  if (item != null) {
	    TextView tv = (TextView) findViewById(R.id.title);
	    String filterName = FilterUtils.getFilterLabel(getContext(), item.name);
	    if (tv != null && !StringUtils.isBlank(filterName)) {
	      tv.setText(filterName);
	    }
	  }
	}
	/**
	 * If the layout has no image_bg child, the drawable is silently ignored.
	 */
	public void setImageDrawable(Drawable drawable) {
	  View imgBg = findViewById(R.id.image_bg);
	  if (imgBg != null) {
	    if (imgBg instanceof ImageView) {
	      ((ImageView) imgBg).setImageDrawable(drawable);
	    } else {
	      imgBg.setBackgroundDrawable(drawable);
	    }
	  }
	}
}
