/*
 * Relative layout that previews a theme cover. It writes the cover name into its title child and
 * puts an image on its image_bg child. Both children are looked up by id on each call.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.StringUtils;
import unnamed.ThemeCover;
import unnamed.R;

/**
 * 小面板预览
 *
 */
public class CoverPreviewView extends RelativeLayout {
	public CoverPreviewView(final Context context) {
		super(context);
	}
	
	public CoverPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CoverPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public final void setCoverInfo(final ThemeCover cover)
    {
        // A null cover, a layout without a title view or a blank name leaves the current title
        // text unchanged.
        if (cover == null)
            return;
        TextView title = (TextView) findViewById(R.id.title);
        if (title != null)
        {
            if (StringUtils.isBlank(cover.name))
                return;
            title.setText(cover.name);
        }
    }

	public void setImageDrawable(Drawable drawable) {
		View welcome = findViewById(R.id.image_bg);
		if (welcome != null) {
			// Any other view type gets the drawable as its background, so the call works whether
			// image_bg is an ImageView or a plain view; with no image_bg child nothing changes.
			if (welcome instanceof ImageView) {
				((ImageView) welcome).setImageDrawable(drawable);
			} else {
				welcome.setBackgroundDrawable(drawable);
			}
		}
	}
	
	public void setImageResource(int resourceId) {
		View welcome = findViewById(R.id.image_bg);
		if (welcome != null) {
			// Same rule as setImageDrawable: an ImageView gets the resource as its image and any
			// other view gets it as background.
			if (welcome instanceof ImageView) {
				((ImageView) welcome).setImageResource(resourceId);
			} else {
				welcome.setBackgroundResource(resourceId);
			}
		}
	}
}
