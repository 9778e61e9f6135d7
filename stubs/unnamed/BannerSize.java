// Stand-in for the AdMob SDK's banner sizes (not served; see com.google.ads.AdView).
package unnamed;

public final class BannerSize {
    public static final BannerSize DEFAULT = new BannerSize(320, 50);
    /** Takes the width of the screen. */
    public static final BannerSize PREFERRED = new BannerSize(-1, 50);

    public final int width;
    public final int height;

    private BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
