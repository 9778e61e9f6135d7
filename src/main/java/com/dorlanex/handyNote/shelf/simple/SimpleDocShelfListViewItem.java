package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ResourceIds4;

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
		findViewById(ResourceIds4.ViewIds.ListViewBookCoverIcon).setBackgroundResource(paramInt);
	}

	public void setBookCoverBgImageDrawable(Drawable paramDrawable) {
		findViewById(ResourceIds4.ViewIds.ListViewBookCoverIcon).setBackgroundDrawable(paramDrawable);
	}

	public void setBookTypeBgImageResource(int paramInt) {
		findViewById(ResourceIds4.ViewIds.BookTypeIconImgView).setBackgroundResource(paramInt);
	}

	public void setBookTypeBgImageDrawable(Drawable paramDrawable) {
		findViewById(ResourceIds4.ViewIds.BookTypeIconImgView).setBackgroundDrawable(paramDrawable);
	}

	public void setBookCheckedBoxBgImageResource(int paramInt) {
		findViewById(ResourceIds4.ViewIds.BookCheckedFlagImgView).setBackgroundResource(paramInt);
	}

	public void setBookCheckedBoxBgImageDrawable(Drawable paramDrawable) {
		findViewById(ResourceIds4.ViewIds.BookCheckedFlagImgView).setBackgroundDrawable(paramDrawable);
	}

	/**
	 * Hiding the check also resets its image to the unselected icon, so a later show starts
	 * unselected.
	 */
	public void setCheckImageVisible(boolean paramBoolean) {
		ImageView localImageView = (ImageView) findViewById(ResourceIds4.ViewIds.BookCheckedFlagImgView);
		if (paramBoolean)
			localImageView.setVisibility(View.VISIBLE);
		else {
			localImageView
					.setBackgroundResource(ResourceIds4.DrawableIds.unselected_icon);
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
		findViewById(ResourceIds4.ViewIds.ListViewBookCoverIcon).setBackgroundResource(ResourceIds4.DrawableIds.default_doc_list_cover);

		TextView localTextView = (TextView) findViewById(ResourceIds4.ViewIds.BookNameTextView);
		((TextView) findViewById(ResourceIds4.ViewIds.BookAuthorTextView)).setText(paramString2);
		localTextView.setText(paramString1);
	}
}
