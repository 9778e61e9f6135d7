// Stand-in for the AdMob SDK's ad loader (not served; see com.google.ads.AdView): there is no ad
// network, so a load finds no ad.
package unnamed;

import android.app.Activity;

public final class AdLoader {
    private AdLoader() {
    }

    public static AdLoader create(AdObject ad, String adUnitId, Activity activity, Object size, Object extra) {
        return new AdLoader();
    }

    /** Requests an ad; returns whether one came (never, here). */
    public boolean load() {
        return false;
    }
}
