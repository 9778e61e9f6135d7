/*
 * Hosts the banner ad and reacts to its listener events. In a restricted build, a failed load
 * hides the network ad and inserts a bundled LocalAdView; a received ad removes that fallback
 * again. After an ad arrives, a delayed message lets the Handler read the measured height into
 * adHeight and then ask RootView to refresh the handwriting slider. LocalAdView also writes
 * adHeight, so both views share that field. Every constructor calls initialize, so the listener,
 * request and inflater exist before any callback.
 */
package com.dorlanex.adManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.help.AllProductsActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.page.view.RootView;
import com.google.ads.AdView;

import unnamed.AdConfig;
import unnamed.AdListener;
import unnamed.AdObject;
import unnamed.AdRequest;
import unnamed.BannerSize;
import unnamed.ScreenManager;
import unnamed.R;

public class MyAdView extends AdView {
	static BannerSize adSize = BannerSize.PREFERRED;
	/**
	 * Replaced with a new instance on each resetAd.
	 */
	AdRequest adRequest;
	public LocalAdView localAdView;
	private AdListener adListener = new AdListener(){
        @Override
        public final void onDismissScreen(AdObject adobj) {
        	Log.d("MyAdView", ">>>>>onDismissScreen:");
        	// Closing an ad's full screen triggers a fresh request.
        	resetAd();
        }

        @Override
        public final void onFailedToReceiveAd(AdObject adobj,AdRequest.AdErrorCode errorCode) {
          Log.d("MyAdView", "failed to receive ad (" + errorCode+")"+getChildCount());
	      // Non-restricted builds defer to AdConfig; only restricted builds fall back to the local
	      // ad.
	      if (!HandyNoteAndroidApplication.getInstance().isRestrictedBuild()){
	    	  AdConfig.checkAdState(ScreenManager.getActivity());
	      }else{
	    	  // Replace the network ad with the bundled local ad
	    	  getChildAt(0).setVisibility(View.GONE);
	    	  // Detaching any earlier local ad first keeps repeated failures from stacking several
	    	  // LocalAdViews.
	    	  if (localAdView!=null&&localAdView.getParent()!=null)((ViewGroup)localAdView.getParent()).removeView(localAdView);
		      // Inflated without a parent and then added, so LocalAdView picks its image on
		      // inflation and reports its height when attached.
		      localAdView = (LocalAdView)inflater.inflate(R.layout.ad_local_view,null);
		      localAdView.setMyAdView(MyAdView.this);
		      addView(localAdView);
		      MyAdView.this. destroyDrawingCache();
			  // While the local ad shows, a tap anywhere on the banner opens the product list;
			  // onReceiveAd does not remove this listener.
			  MyAdView.this.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AllProductsActivity.show(v.getContext());
					}
				});
	      }
        }

       @Override
       public final void onLeaveApplication(AdObject adobj) {
           Log.d("MyAdView", ">>>>>onLeaveApplication:");
       }

      @Override
      public final void onPresentScreen(AdObject adobj) {
           Log.d("MyAdView", ">>>>>onPresentScreen:");
      }
      

      @Override
      public final void onReceiveAd(AdObject adobj) {
    	  // Drops the fallback so only the network ad remains.
    	  if (localAdView!=null){
    		  localAdView.setVisibility(View.GONE);
    		  MyAdView.this.removeView(localAdView);
    	  }
    	  MyAdView.this.setBackgroundDrawable(new BitmapDrawable());
    	  getChildAt(0).setVisibility(View.VISIBLE);
          Log.d("MyAdView", ">>>>>onReceiveAd:");
          // Message code 0 means read the measured height; the 100 ms delay gives layout time to
          // measure the newly visible ad.
          Message msg = handler.obtainMessage();
          msg.what =0;
          handler.sendMessageDelayed(msg, 100);
      }
    };
    /**
     * Code 1 resets adHeight to 0, and any other code leaves it unchanged; the slider is refreshed
     * in every case.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		      if (!HandyNoteAndroidApplication.getInstance().isRestrictedBuild()){
			    AdConfig.checkAdState(ScreenManager.getActivity());
			  }
			if (msg.what==0){
				adHeight = MyAdView.this.getMeasuredHeight();
			}else if (msg.what==1){
				adHeight = 0;
			}
			RootView.updateHandwritingSlider();
		}
    };
    
    
    LayoutInflater inflater ;

	public MyAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public MyAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public MyAdView(Context context) {
		// The cast requires an Activity and otherwise throws ClassCastException; this constructor
		// uses the default banner size and the AdConfig unit id.
		super((Activity) context, BannerSize.DEFAULT, AdConfig.AD_UNIT_ID);
		initialize();
	}
	
	private void initialize(){
		this.setAdListener(adListener);
		adRequest = new AdRequest();
		inflater = LayoutInflater.from(getContext());
	}
	/**
	 * Builds a new AdRequest instead of reusing the old one and turns the drawing cache off before
	 * handing the request to a.
	 */
	public final void resetAd(){
		adRequest = new AdRequest();
		setDrawingCacheEnabled(false);
		a(adRequest);
	}
	
    /**
     * Height in pixels of the visible ad, or 0 when none has been measured.
     */
    public int adHeight = 0;
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public final void b(){
		super.b();
	}
}
