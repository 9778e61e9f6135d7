/*
 * Shows a bundled banner image chosen by screen width and reports its own measured height to the
 * owning MyAdView. setupView runs once inflation finishes and picks one of five drawables. After
 * setMyAdView links the banner, onAttachedToWindow copies this view's height into that banner's
 * adHeight and refreshes the handwriting slider.
 */
package com.dorlanex.adManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlanex.handyNote.page.view.RootView;

import unnamed.ScreenManager;
import unnamed.R;

public class LocalAdView extends LinearLayout {
	public LocalAdView(Context context) {
		super(context);
	}
	public LocalAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LocalAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Called here because child views such as adlocalView exist only after inflation
		// completes.
		setupView();
	}
	public void setupView(){
		ImageView adlocalView = (ImageView) this.findViewById(R.id.adlocalView);
		// Layouts without an adlocalView child leave this view unchanged.
		if (adlocalView != null){
			int[] screenSize = ScreenManager.getScreenSize(ScreenManager.getContext());
			// Screens wider than 1024 use the 1280 image
			int width = screenSize[0]>1024? 1280: screenSize[0];
			// Only the exact widths 480, 720, 800, 1024 and 1280 have their own image; any other
			// width up to 1024, such as 600, gets the 480 image, while a 1920-wide screen is
			// mapped to 1280 above.
			switch (width) {
			case 480:
				adlocalView.setImageResource(R.drawable.adv_480);
				break;
			case 720:
				adlocalView.setImageResource(R.drawable.adv_720);
				break;
			case 800:
				adlocalView.setImageResource(R.drawable.adv_800);
				break;
			case 1024:
				adlocalView.setImageResource(R.drawable.adv_1024);
				break;
			case 1280:
				adlocalView.setImageResource(R.drawable.adv_1280);
				break;
			default:
				adlocalView.setImageResource(R.drawable.adv_480);
			}
		}
	}
	MyAdView adView;
	public void setMyAdView(MyAdView adView){
		this.adView = adView;
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Nothing is reported until setMyAdView has run, and the slider update is skipped while
		// the measured height is still 0.
		if (adView!=null){
			adView.adHeight = this.getMeasuredHeight();
			if (adView.adHeight>0) RootView.updateHandwritingSlider();
		}
	}
	
}
