// Stand-in for the AdMob SDK's ad request (not served; see com.google.ads.AdView).
package unnamed;

public class AdRequest {
    /** Why no ad came. */
    public enum AdErrorCode {
        NO_FILL
    }
}
