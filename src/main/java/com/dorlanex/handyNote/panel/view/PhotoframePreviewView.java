/*
 * Preview cell for a photo frame. bindInfo writes the frame's name into the title view, and
 * setImageDrawable puts a drawable into the image_bg view. Both look up children by id, so they
 * have an effect only after the layout is inflated.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ThemePhotoFrame;
import unnamed.StringUtils;
import unnamed.R;

public class PhotoframePreviewView extends RelativeLayout {

	public PhotoframePreviewView(Context context) {
		super(context);
	}

	public PhotoframePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoframePreviewView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * A null frame or a blank name leaves the title text as it was.
	 */
	public final void bindInfo(ThemePhotoFrame photoframe) {
		if (photoframe == null) {
			return;
		}
		TextView label = (TextView) findViewById(R.id.title);

		if (label != null && !StringUtils.isBlank(photoframe.name)) {
			label.setText(photoframe.name);
		}
	}

	/**
	 * An ImageView gets the drawable as its image and any other view gets it as its background. If
	 * no such view exists, nothing happens.
	 */
	public void setImageDrawable(Drawable drawable) {
		View photoframeLogo = findViewById(R.id.image_bg);
		if (photoframeLogo != null) {
			if (photoframeLogo instanceof ImageView) {
				ImageView im = (ImageView) photoframeLogo;
				im.setImageDrawable(drawable);
			} else {
				photoframeLogo.setBackgroundDrawable(drawable);
			}
		}

	}
}
