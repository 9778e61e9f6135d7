/*
 * Shows the video guide screen. onCreate inflates the guide layout, makes both the back and the
 * close view end the activity, and keeps the panel view found by id. GuideItem holds one guide
 * entry's title, primary url, fallback url and position, and VedioGuidItemView reads it.
 */
package com.dorlanex.handyNote.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import unnamed.R;


public class VedioGuidActivity extends Activity{
	public static final class GuideItem{
		String url;
		String fallbackUrl;
		String title;
		int position;
	}
	
	ResourcePanelVedioGuidView panel;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vedio_guid_main);
        View backView = this.findViewById(R.id.action_back);
    	// Each listener is attached only if the layout defines that view, so a layout without it
    	// does not fail here.
    	if (backView != null) {
    		backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					VedioGuidActivity.this.finish();
				}
    		});
    	}
    	
    	View closeView = this.findViewById(R.id.close);
    	if (closeView != null) {
    		closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					VedioGuidActivity.this.finish();
				}
    		});
    	}
    	
    	// A missing view leaves panel null, while a view of another type makes this cast throw
    	// ClassCastException.
    	panel = (ResourcePanelVedioGuidView)findViewById(R.id.data);
	}
}
