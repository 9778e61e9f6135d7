// Stand-in for the AdMob SDK's ad presenter (not served; see com.google.ads.AdView): a refresh
// asks its loader for a new ad.
package unnamed;

public final class AdPresenter {
    private final AdLoader loader;

    public AdPresenter(AdLoader loader) {
        this.loader = loader;
    }

    public void refresh() {
        loader.load();
    }
}
