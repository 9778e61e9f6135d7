package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.NoteIntents;
import unnamed.ResourceIds4;
import unnamed.StringUtils;

public class SimpleDocShelfGridViewItem extends SimpleDocShelfItem {
	private boolean checked = false;

	public SimpleDocShelfGridViewItem(Context paramContext) {
		super(paramContext);
	}

	public SimpleDocShelfGridViewItem(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public SimpleDocShelfGridViewItem(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Setting a cover image hides the name and author text drawn over the cover.
	 */
	public void setBackgroundImageResource(int paramInt) {
		findViewById(ResourceIds4.ViewIds.BookCoverImageView).setBackgroundResource(paramInt);
		findViewById(ResourceIds4.ViewIds.CoverBookNameTextView).setVisibility(View.INVISIBLE);
		findViewById(ResourceIds4.ViewIds.CoverAuthorTextView).setVisibility(View.INVISIBLE);
	}

	public void setBackgroundImageDrawable(Drawable paramDrawable) {
		findViewById(ResourceIds4.ViewIds.BookCoverImageView).setBackgroundDrawable(paramDrawable);
		findViewById(ResourceIds4.ViewIds.CoverBookNameTextView).setVisibility(View.INVISIBLE);
		findViewById(ResourceIds4.ViewIds.CoverAuthorTextView).setVisibility(View.INVISIBLE);
	}

	/**
	 * Clears the cover drawable's callback so it no longer holds a reference to this view.
	 */
	public void setDrawableCallBackNull() {
		View localView = findViewById(ResourceIds4.ViewIds.BookCoverImageView);
		if (localView != null) {
			Drawable localDrawable = localView.getBackground();
			if (localDrawable != null)
				localDrawable.setCallback(null);
		}
	}

	public void setLockTip(NoteIntents.SectionQuery.SectionInfo section) {
		ImageView localImageView;
		// A null section leaves the lock icon as it was; a non-blank password shows it, otherwise
		// it is hidden.
		if (section != null)
			if (!StringUtils.isBlank(section.password)) {
				localImageView = (ImageView) findViewById(ResourceIds4.ViewIds.lockImgView);
				if (localImageView != null) {
					localImageView.setVisibility(View.VISIBLE);
					localImageView
							.setBackgroundResource(ResourceIds4.DrawableIds.menu_lock);
				}
			} else {
				localImageView = (ImageView) findViewById(ResourceIds4.ViewIds.lockImgView);
				if (localImageView != null)
					localImageView.setVisibility(View.GONE);
			}
	}

	@Override
	public void setBookInformation(String paramString1, String paramString2) {
		findViewById(ResourceIds4.ViewIds.BookCoverImageView).setBackgroundResource(ResourceIds4.DrawableIds.default_doc_grid_cover);
		setBottomBookName(paramString1);
	}

	public void setBottomBookName(String paramString) {
		((TextView) findViewById(ResourceIds4.ViewIds.BookBottomNameTextView)).setText(paramString);
	}

	/**
	 * Only the flag is stored; the view is not changed.
	 */
	public void setChecked(boolean paramBoolean) {
		this.checked = paramBoolean;
	}
}
