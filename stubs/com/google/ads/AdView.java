// Stand-in for Google's AdMob banner view (not served; an ad service is not rebuilt). There is no
// ad network here: the view holds an empty banner slot as its first child and every ad request
// (a, the SDK's load call; also made when the view is first attached) reports
// onFailedToReceiveAd(NO_FILL) to its listener, so the app's own fallback runs.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.AdListener;
import unnamed.AdObject;
import unnamed.AdRequest;
import unnamed.BannerSize;

public class AdView extends RelativeLayout implements AdObject {
    private AdListener adListener;
    private boolean requested;
    private final Runnable noFill = new Runnable() {
        public void run() {
            if (adListener != null) {
                adListener.onFailedToReceiveAd(AdView.this, AdRequest.AdErrorCode.NO_FILL);
            }
        }
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(new View(context));
    }

    /**
     * The banner size and ad unit id are ignored here, and the slot stays an empty view, unlike
     * AdMob, which uses them to size the banner and choose its ads.
     */
    public AdView(Activity activity, BannerSize size, String adUnitId) {
        super(activity);
        addView(new View(activity));
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Requests an ad. */
    public void a(AdRequest request) {
        requested = true;
        removeCallbacks(noFill);
        post(noFill);
    }

    /** Stops a pending request. */
    public void b() {
        removeCallbacks(noFill);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!requested) {
            a(new AdRequest());
        }
    }
}
