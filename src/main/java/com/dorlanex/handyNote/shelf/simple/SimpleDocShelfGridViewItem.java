/*
 * A grid cell for a document shelf entry, showing a cover image, a bottom name label and a lock
 * badge, each found by id in the item's layout. Setting a cover image hides the on-cover name and
 * author labels. setBookInformation resets the cover to the default grid cover and writes only the
 * bottom name. setDrawableCallBackNull detaches the cover background's callback, so the drawable
 * no longer calls back into the view.
 */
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

	public SimpleDocShelfGridViewItem(Context context) {
		super(context);
	}

	public SimpleDocShelfGridViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDocShelfGridViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * After setting the cover, this hides the on-cover name and author labels; nothing in this
	 * class makes them visible again.
	 */
	public void setBackgroundImageResource(int resId) {
		findViewById(R.id.BookCoverImageView).setBackgroundResource(resId);
		findViewById(R.id.CoverBookNameTextView).setVisibility(View.INVISIBLE);
		findViewById(R.id.CoverAuthorTextView).setVisibility(View.INVISIBLE);
	}

	public void setBackgroundImageDrawable(Drawable drawable) {
		findViewById(R.id.BookCoverImageView).setBackgroundDrawable(drawable);
		findViewById(R.id.CoverBookNameTextView).setVisibility(View.INVISIBLE);
		findViewById(R.id.CoverAuthorTextView).setVisibility(View.INVISIBLE);
	}

	/**
	 * A missing cover view or an empty background is skipped, so this can be called more than
	 * once.
	 */
	public void setDrawableCallBackNull() {
		View coverView = findViewById(R.id.BookCoverImageView);
		if (coverView != null) {
			Drawable background = coverView.getBackground();
			if (background != null)
				background.setCallback(null);
		}
	}

	/**
	 * A null section leaves the lock view as it was. A non-blank password shows the lock icon. A
	 * blank password sets the view to GONE, so it takes no layout space.
	 */
	public void setLockTip(NoteIntents.SectionQuery.SectionInfo section) {
		ImageView lockView;
		if (section != null)
			if (!StringUtils.isBlank(section.password)) {
				lockView = (ImageView) findViewById(R.id.lockImgView);
				if (lockView != null) {
					lockView.setVisibility(View.VISIBLE);
					lockView
							.setBackgroundResource(R.drawable.menu_lock);
				}
			} else {
				lockView = (ImageView) findViewById(R.id.lockImgView);
				if (lockView != null)
					lockView.setVisibility(View.GONE);
			}
	}

	/**
	 * bookAuthor is ignored. The cover is reset to the default grid cover, so a custom cover must
	 * be applied after this call or it is overwritten.
	 */
	@Override
	public void setBookInformation(String bookName, String bookAuthor) {
		findViewById(R.id.BookCoverImageView).setBackgroundResource(R.drawable.default_doc_grid_cover);
		setBottomBookName(bookName);
	}

	public void setBottomBookName(String name) {
		((TextView) findViewById(R.id.BookBottomNameTextView)).setText(name);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
