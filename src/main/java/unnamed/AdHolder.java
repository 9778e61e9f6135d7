package unnamed;

import android.app.Activity;

public final class AdHolder implements AdObject {
    
    /** The manager. */
    public AdLoader adManager;
    
    /** The loader. */
    public AdPresenter loader;
    
    /**
     * Instantiates a new ad holder.
     *
     * @param activity the activity
     * @param unitId the unit id
     */
    public AdHolder(Activity activity, String unitId) {
        // The byte argument only selects the private constructor; its value is not used.
        this(activity, unitId, (byte) 0);
    }
    
    private AdHolder(Activity activity, String unitId, byte unused) {
        // adManager must exist before the AdPresenter is built, because the presenter takes it.
        adManager = AdLoader.create(this, unitId, activity, null, null);
        loader = new AdPresenter(adManager);
    }
}
