/*
 * A dialog-style screen that offers to open the rating link passed in the "RatingUrl" extra.
 * Confirm opens the link with ACTION_VIEW and closes the screen, and cancel just closes it. An
 * analytics session runs from onStart to onStop.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import unnamed.Analytics;
import unnamed.R;

/**
 * Rating activity of app.
 */
public class RateActivty extends Activity {
	private Button confirmButton;
	private Button cancelButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //title
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
	    this.setContentView(R.layout.about);
	    Intent intent=this.getIntent();
	    //set the window size, from intent but not the theme style
	    Window window=this.getWindow();
	    if(window!=null){
	    	// The width comes from "wh"[0] when it is positive, otherwise -1 (match parent). The
	    	// height is always -2 (wrap content), so wh {600, 400} gives a 600-pixel-wide window
	    	// of wrapped height.
	    	int []wh=intent.getIntArrayExtra("wh");
	    	int width=-1;
	    	int height=-2;
	    	if(wh!=null && wh[0]>0){
	    		width=wh[0];
	    	}
	    	window.setLayout(width,height);
	    }
		Bundle b=intent.getExtras();
		// The link is read once here and captured by the confirm handler.
		final String ratingUrl =b.getString("RatingUrl");
		confirmButton = (Button) findViewById(R.id.rating_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW);//"android.intent.action.VIEW"
				Uri uri=Uri.parse(ratingUrl);
				intent.setData(uri);
			    startActivity(intent);
			    finish();
			}
		});
		cancelButton=(Button) findViewById(R.id.rating_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
			   RateActivty.this.finish();
			}
          });
	}
	@Override
	protected void onStart() {
		super.onStart();
		Analytics.startSession(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		Analytics.endSession(this);
	}

}
