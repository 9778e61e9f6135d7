package unnamed;

import java.util.HashMap;
import java.util.List;

public final class RequestConfig {
    
    /** The secondary id. */
    final String secondaryId;
    
    /** The primary id. */
    final String primaryId;
    
    /** The scopes. */
    final List<String> scopes;
    
    /** The extras. */
    final HashMap<String, String> extras;
    
    /**
     * Instantiates a new request config.
     *
     * @param secondaryId the secondary id, may be null
     * @param primaryId the primary id
     * @param scopes the scopes
     * @param extras the extras
     */
    public RequestConfig(String secondaryId, String primaryId, List<String> scopes,
                         HashMap<String, String> extras
    ) {
        // primaryId is always validated. secondaryId is validated only when non-null, so null is
        // accepted for it.
        Preconditions.validate(primaryId);
        if (secondaryId != null) {
            Preconditions.validate(secondaryId);
        }
        
        this.secondaryId = secondaryId;
        this.primaryId = primaryId;
        // scopes and extras are stored as given, so later changes by the caller show through here.
        this.scopes = scopes;
        this.extras = extras;
    }
}
