/*
 * A list row for a document shelf entry with its own cover icon, type icon and check-mark views,
 * each settable from a resource id or a drawable. setBookInformation resets the cover to the
 * default list cover and fills both the name and author text. setCheckImageVisible shows or hides
 * the check mark used while selecting rows.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import unnamed.R;


public class SimpleDocShelfListViewItem extends SimpleDocShelfItem {
	private boolean checked = false;

	public SimpleDocShelfListViewItem(Context context) {
		super(context);
	}

	public SimpleDocShelfListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDocShelfListViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBookCoverBgImageResource(int resId) {
		findViewById(R.id.ListViewBookCoverIcon).setBackgroundResource(resId);
	}

	public void setBookCoverBgImageDrawable(Drawable drawable) {
		findViewById(R.id.ListViewBookCoverIcon).setBackgroundDrawable(drawable);
	}

	public void setBookTypeBgImageResource(int resId) {
		findViewById(R.id.BookTypeIconImgView).setBackgroundResource(resId);
	}

	public void setBookTypeBgImageDrawable(Drawable drawable) {
		findViewById(R.id.BookTypeIconImgView).setBackgroundDrawable(drawable);
	}

	public void setBookCheckedBoxBgImageResource(int resId) {
		findViewById(R.id.BookCheckedFlagImgView).setBackgroundResource(resId);
	}

	public void setBookCheckedBoxBgImageDrawable(Drawable drawable) {
		findViewById(R.id.BookCheckedFlagImgView).setBackgroundDrawable(drawable);
	}

	/**
	 * Hiding also resets the image to the unselected icon, so the mark shows as unselected when it
	 * next appears unless another background is set. INVISIBLE keeps the view's space, so the row
	 * layout does not shift.
	 */
	public void setCheckImageVisible(boolean visible) {
		ImageView checkView = (ImageView) findViewById(R.id.BookCheckedFlagImgView);
		if (visible)
			checkView.setVisibility(View.VISIBLE);
		else {
			checkView
					.setBackgroundResource(R.drawable.unselected_icon);
			checkView.setVisibility(View.INVISIBLE);
		}
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The cover is reset to the default list cover, so call the cover setters after this method,
	 * not before.
	 */
	@Override
	public void setBookInformation(String bookName, String bookAuthor) {
		findViewById(R.id.ListViewBookCoverIcon).setBackgroundResource(R.drawable.default_doc_list_cover);

		TextView nameView = (TextView) findViewById(R.id.BookNameTextView);
		((TextView) findViewById(R.id.BookAuthorTextView)).setText(bookAuthor);
		nameView.setText(bookName);
	}
}
