// Stand-in for the AdMob SDK's ad type (not served; see com.google.ads.AdView): what an ad
// listener is told about.
package unnamed;

public interface AdObject {
}
