/*
 * Draws one row of the cloud list. setInfo binds the title, the date and the download button. The
 * date is shown relative when the item's text parses and raw otherwise. Tapping download takes the
 * item from the view's tag, set by CloudAdapter, and calls CloudActivity.instance.loadFolder with
 * its path. That call lists a folder or downloads and opens a file.
 */
package com.dorlanex.handyNote.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import unnamed.DateTextFormatter;
import unnamed.R;

public class CloudItemView extends RelativeLayout {
	CloudActivity.CloudItem item;
	
	public CloudItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public CloudItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CloudItemView(Context context) {
		super(context);
	}
	
	TextView titleView;
	TextView dateView;
	
	View downloadButton;

	public void setInfo(CloudActivity.CloudItem item) {
		this.item = item;
		titleView = (TextView)findViewById(R.id.title);
		dateView = (TextView)findViewById(R.id.date);
		
		if(titleView != null) {
			titleView.setText(item.title);
		}
		
		if(dateView != null) {
			// The raw text stays as the fallback when parsing or formatting throws.
			String date = item.date;
			
			try {
				Date d = new Date(item.date);
				date = DateTextFormatter.formatRelativeDate(getContext(), d.getTime(), true);
			} catch(Exception e) {
				// keep the raw date text when it cannot be parsed
			}
		
			dateView.setText(date);
		}
		
		downloadButton = this.findViewById(R.id.download);
		if(downloadButton != null) {
			downloadButton.setOnClickListener(downloadClickListener);
		}
	}
	
	OnClickListener downloadClickListener = new OnClickListener() {			
		@Override
		public void onClick(View v) {
			if(CloudActivity.instance != null) {
				// Reads the tag rather than the item field; CloudAdapter sets both to the same
				// item.
				CloudActivity.CloudItem item = (CloudActivity.CloudItem)CloudItemView.this.getTag();
				if(item != null) {
					CloudActivity.instance.loadFolder(item.path);
				}
			}
			
		}
	};
}
