package unnamed;

/**
 * <p>Your application can implement this interface to listen for ad lifecycle
 * events.</p>
 */
public interface AdListener {
    /**
     * Called when an ad is received.
     */
    void onReceiveAd(AdObject ad);
    
    /**
     * Called when an ad request failed.
     */
    void onFailedToReceiveAd(AdObject ad, AdRequest.AdErrorCode errorCode);
    
    /**
     * Called when user is about to leave the application by clicking on the ad.
     */
    void onLeaveApplication(AdObject ad);
    
    /**
     * Called when an ad screen is presented.
     */
    void onPresentScreen(AdObject ad);
    
    /**
     * Called when an ad screen is dismissed.
     */
    void onDismissScreen(AdObject ad);
}
