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

	public SimpleDocShelfListViewItem(Context paramContext) {
		super(paramContext);
	}

	public SimpleDocShelfListViewItem(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public SimpleDocShelfListViewItem(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public void setBookCoverBgImageResource(int paramInt) {
		findViewById(R.id.ListViewBookCoverIcon).setBackgroundResource(paramInt);
	}

	public void setBookCoverBgImageDrawable(Drawable paramDrawable) {
		findViewById(R.id.ListViewBookCoverIcon).setBackgroundDrawable(paramDrawable);
	}

	public void setBookTypeBgImageResource(int paramInt) {
		findViewById(R.id.BookTypeIconImgView).setBackgroundResource(paramInt);
	}

	public void setBookTypeBgImageDrawable(Drawable paramDrawable) {
		findViewById(R.id.BookTypeIconImgView).setBackgroundDrawable(paramDrawable);
	}

	public void setBookCheckedBoxBgImageResource(int paramInt) {
		findViewById(R.id.BookCheckedFlagImgView).setBackgroundResource(paramInt);
	}

	public void setBookCheckedBoxBgImageDrawable(Drawable paramDrawable) {
		findViewById(R.id.BookCheckedFlagImgView).setBackgroundDrawable(paramDrawable);
	}

	/**
	 * Hiding the check also resets its image to the unselected icon, so a later show starts
	 * unselected.
	 */
	public void setCheckImageVisible(boolean paramBoolean) {
		ImageView localImageView = (ImageView) findViewById(R.id.BookCheckedFlagImgView);
		if (paramBoolean)
			localImageView.setVisibility(View.VISIBLE);
		else {
			localImageView
					.setBackgroundResource(R.drawable.unselected_icon);
			localImageView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only the flag is stored; the view is not changed.
	 */
	public void setChecked(boolean paramBoolean) {
		this.checked = paramBoolean;
	}

	@Override
	public void setBookInformation(String paramString1, String paramString2) {
		findViewById(R.id.ListViewBookCoverIcon).setBackgroundResource(R.drawable.default_doc_list_cover);

		TextView localTextView = (TextView) findViewById(R.id.BookNameTextView);
		((TextView) findViewById(R.id.BookAuthorTextView)).setText(paramString2);
		localTextView.setText(paramString1);
	}
}
