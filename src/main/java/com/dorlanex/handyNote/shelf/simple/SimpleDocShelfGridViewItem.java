package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.NoteIntents;
import unnamed.StringUtils;
import unnamed.R;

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
		findViewById(R.id.BookCoverImageView).setBackgroundResource(paramInt);
		findViewById(R.id.CoverBookNameTextView).setVisibility(View.INVISIBLE);
		findViewById(R.id.CoverAuthorTextView).setVisibility(View.INVISIBLE);
	}

	public void setBackgroundImageDrawable(Drawable paramDrawable) {
		findViewById(R.id.BookCoverImageView).setBackgroundDrawable(paramDrawable);
		findViewById(R.id.CoverBookNameTextView).setVisibility(View.INVISIBLE);
		findViewById(R.id.CoverAuthorTextView).setVisibility(View.INVISIBLE);
	}

	/**
	 * Clears the cover drawable's callback so it no longer holds a reference to this view.
	 */
	public void setDrawableCallBackNull() {
		View localView = findViewById(R.id.BookCoverImageView);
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
				localImageView = (ImageView) findViewById(R.id.lockImgView);
				if (localImageView != null) {
					localImageView.setVisibility(View.VISIBLE);
					localImageView
							.setBackgroundResource(R.drawable.menu_lock);
				}
			} else {
				localImageView = (ImageView) findViewById(R.id.lockImgView);
				if (localImageView != null)
					localImageView.setVisibility(View.GONE);
			}
	}

	@Override
	public void setBookInformation(String paramString1, String paramString2) {
		findViewById(R.id.BookCoverImageView).setBackgroundResource(R.drawable.default_doc_grid_cover);
		setBottomBookName(paramString1);
	}

	public void setBottomBookName(String paramString) {
		((TextView) findViewById(R.id.BookBottomNameTextView)).setText(paramString);
	}

	/**
	 * Only the flag is stored; the view is not changed.
	 */
	public void setChecked(boolean paramBoolean) {
		this.checked = paramBoolean;
	}
}
