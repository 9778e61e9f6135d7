/*
 * Simpler page thumbnail with no touch, selection or drag handling. bindPage fills in the page
 * number and the mark and audio icons, setBitmap sets the image, and refreshTextStyle highlights
 * the current page. refreshTextStyle must follow bindPage, because it uses the pageDao and
 * pageNumView stored there.
 */
package com.dorlanex.handyNote.page.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.note.database.AudioRecDao;
import com.dorlanex.handyNote.note.database.PageDao;

import unnamed.PageManager;
import unnamed.ScreenInfo;
import unnamed.R;

public class PageItemPreviewView2 extends RelativeLayout{
	private TextView pageNumView;
	private View recordIcon;
	private View markIcon;
	PageDao pageDao;
	

	public PageItemPreviewView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public PageItemPreviewView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageItemPreviewView2(Context context) {
		super(context);
	}
	
	
	/**
	 * A null page is ignored and the previous binding is kept. INVISIBLE icons keep their layout
	 * space, so the thumbnail does not shift.
	 */
	public final void bindPage(PageDao pageDao){
		if(pageDao!=null){
			this.pageDao = pageDao;
			
			pageNumView = (TextView)findViewById(R.id.pageNum);
			if (pageNumView != null) {
				pageNumView.setText(new StringBuilder()
						.append(pageDao.getPageNo()).toString());
			}
			
			recordIcon = findViewById(R.id.record_icon);
			markIcon = findViewById(R.id.mark_icon);
			if (markIcon != null) {
				if (pageDao.getMark() == 1) {
					markIcon.setVisibility(View.VISIBLE);
				} else {
					markIcon.setVisibility(View.INVISIBLE);
				}
			}
			
			if (recordIcon != null) {
				if (AudioRecDao.isExistAudioInPage(pageDao.getPageId())) {
					recordIcon.setVisibility(View.VISIBLE);
				} else {
					recordIcon.setVisibility(View.INVISIBLE);
				}
			}

		}
	}
	


	/**
	 * Applies the drawable as the background of GridViewImage; null is ignored.
	 */
	public void setBitmap(Drawable bitmap) {
		if(bitmap!=null){
			ImageView imageView = (ImageView)findViewById(R.id.GridViewImage);
			imageView.setBackgroundDrawable(bitmap);
		}
	}
	
	/**
	 * The current page's number is drawn red at 14 dp and every other page's number black at 12
	 * dp.
	 */
	public final void refreshTextStyle() {
        if (PageManager.current != null&& PageManager.current.page!=null && pageDao.getPageId().equals(PageManager.current.page.getPageId())) {
            this.pageNumView.setTextColor(Color.RED);
            this.pageNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenInfo.getInstance(getContext()).dpToPx(14));
        } else {
            this.pageNumView.setTextColor(Color.BLACK);
            this.pageNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenInfo.getInstance(getContext()).dpToPx(12));
        }
    }
	
	
}
