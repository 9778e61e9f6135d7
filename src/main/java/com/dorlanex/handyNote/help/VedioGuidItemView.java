/*
 * Row view for one video guide entry. setInfo stores a GuideItem, shows its title and, when the
 * item has a primary url, makes the download view open a link; setBitmap sets the thumbnail as a
 * background. On a click, the listener uses the primary url when the locale string from Paths is
 * blank or zh-CN, and otherwise the fallback url. It then hands that url to an ACTION_VIEW intent.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.core.config.Paths;

import unnamed.StringUtils;
import unnamed.R;

public class VedioGuidItemView extends RelativeLayout{

	VedioGuidActivity.GuideItem info;
	TextView titleView;
	View downloadView;

	public VedioGuidItemView(Context context) {
		super(context);
	}
	
	public VedioGuidItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public VedioGuidItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	public void setInfo(VedioGuidActivity.GuideItem info){
		// A null item is ignored, and the item and title shown before stay in place.
		if (info != null){
			this.info = info;
			this.titleView = (TextView)findViewById(R.id.title);
			if(titleView != null){
				titleView.setText(info.title);
			}
			
			this.downloadView = findViewById(R.id.download);
			if (downloadView != null && !StringUtils.isBlank(this.info.url)){
				downloadView.setOnClickListener(this.downloadClickListener);
				downloadView.setTag(this.info.url);
			}
		}
	}
	
	public void setBitmap(Drawable image){
		if (image != null){
			 ((ImageView)findViewById(R.id.GridViewImage)).setBackgroundDrawable(image);
		}
	}
	
	View.OnClickListener downloadClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if (info != null){
				// The click reads info when it happens, so it uses whatever item setInfo stored
				// last.
				String theUrl = info.url;
				
				String lang = Paths.getLocalUri();		
				// Example: a locale of "en-US" switches to fallbackUrl, while "zh-cn" keeps url
				// because the comparison ignores case.
				if (!StringUtils.isBlank(lang) && !lang.equalsIgnoreCase("zh-CN")){
					theUrl = info.fallbackUrl;
	        	}
				
				// A blank chosen url, such as a missing fallbackUrl, starts no activity at all.
				if (!StringUtils.isBlank(theUrl)){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(theUrl));
					v.getContext().startActivity(intent);
				}
			}
		}
		
	};
	
}
