/*
 * Gates features by named rules kept in a static map and reports the outcome through a callback.
 * checkLicenseWithKey lets a feature pass when it has no rule, when an optional key rule is
 * trial-only, or when KeyManager authorizes it; on first use it opens the trial dialog instead.
 * Otherwise a use-count or elapsed-time limit decides. Under the limit it shows a tip and passes;
 * over it, a SyncException carries the tip to the purchase dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public final class LicenseChecker {

    public final static class LicenseRule {
        public String name;
        public long useLimit;
        public long timeLimit;
        boolean trialOnly;
    }

    /**
     * Keyed by rule name. An unknown name looks up as null, which checkLicenseWithKey treats as
     * unrestricted.
     */
    private static HashMap<String, LicenseRule> rules = new HashMap<>();

    private static LicenseRule findRule(String ruleName) {
        return rules.get(ruleName);
    }

    /**
     * Time left on the "p_use_time" rule in whole seconds, clamped at 0, then shown in the largest
     * unit it exceeds. For example, 5400 s is under a day, and 5400 / 3600 = 1.5 rounds to 2
     * hours. Returns null when that rule is absent.
     */
    public static String describeRemaining(Context anchor) {
        LicenseRule rule = findRule("p_use_time");
        if(rule != null) {
            int sec = Math.round(((rule.timeLimit - KeyManager.getInstance(anchor).elapsedSinceFirstUse()) * 1.0f) / 1000);
            if(sec < 0) {
                sec = 0;
            }
            
            String left = anchor.getString(ResourceIds3.StringIds.function_timeout_tip) + " ";
            if(sec < 60) {
                left += sec + anchor.getString(ResourceIds3.StringIds.s_seconds);
            } else if(sec < 60 * 60) {
                left += Math.round((sec * 1.0f) / 60) + " " + anchor.getString(ResourceIds3.StringIds.s_minute);
            } else if(sec < 60 * 60 * 24) {
                left += Math.round((sec * 1.0f) / (60 * 60)) + " " + anchor.getString(ResourceIds3.StringIds.s_hour);
            } else {
                left += Math.round((sec * 1.0f) / (60 * 60 * 24)) + " " + anchor.getString(ResourceIds3.StringIds.s_day);
            }
            return left;
        }
        return null;
    }
    
    public static boolean checkLicense(Activity anchor, String useId, String productId, Callback callback) {
        return checkLicenseWithKey(anchor, useId, productId, null, callback);
    }
    
    public static boolean checkOpenAll(Activity anchor, String useId, String productId, Callback callback) {
        return checkLicenseWithKey(anchor, useId, productId, "open_all", callback);
    }
    
    /**
     * The return value and the callback can differ. On the first-use path it returns true before
     * the user chooses, and the trial dialog reports the real answer later.
     */
    public static boolean checkLicenseWithKey(Activity anchor, String useId, String productId, String keyProductId, Callback callback) {
        boolean allowed = true;

        final LicenseRule rule = findRule(productId);
        if(rule == null) {
            allowed = true;
            if(callback != null) {
                callback.onResult(allowed);
            }
        } else {
            if(!StringUtils.isBlank(keyProductId)) {
                LicenseRule openAllRule = findRule(keyProductId);
                if(openAllRule != null && openAllRule.trialOnly) {
                    allowed = true;
                    if(callback != null) {
                        callback.onResult(allowed);
                    }

                    return allowed;
                }
            }
            
            boolean isAuthorized = KeyManager.getInstance(anchor).isAuthorized(anchor, useId);
            if(isAuthorized) {
                if(callback != null) {
                    callback.onResult(true);
                }
                // After passing, it also asks the key service to activate when the pass came
                // through the trial flag.
                KeyManager.getInstance(anchor).activateFromTrial();
                
                return true;
            }

            if(rule != null) {
                if(KeyManager.getInstance(anchor).isFirstUse()) {
                    KeyManager.showTrialDialog(anchor, useId, anchor.getString(ResourceIds3.StringIds.function_trial_tip), callback);
                    return true;
                }

                try {
                    if(anchor != null) {
                        if(KeyManager.getInstance(anchor).isAuthorized(anchor, useId)) {
                            allowed = true;
                        } else if(rule.trialOnly) {
                            allowed = true;
                        } else if(rule.useLimit > 0) {
                            String errStr = anchor.getString(ResourceIds3.StringIds.function_err_timesout);
                            String tip = errStr;
                            // For "p_use_times", the tip shows uses left, computed before this use
                            // is counted: a limit of 5 with 2 used gives 3.
                            if(rule.name.equals("p_use_times")) {
                                LicenseRule specRule = findRule("p_use_times");
                                if(specRule != null) {
                                    long numLeft = specRule.useLimit - KeyManager.getInstance(anchor).getUseTimes(specRule.name);
                                    tip = anchor.getString(ResourceIds3.StringIds.function_timesout_tip, numLeft);
                                } else {
                                    tip = null;
                                }
                            }
                            // Uses are counted only when allowed. With a limit of 5, the sixth
                            // call finds 5 >= 5 and throws.
                            if(KeyManager.getInstance(anchor).getUseTimes(rule.name) >= rule.useLimit) {
                                throw new SyncException(tip);
                            } else {
                                KeyManager.getInstance(anchor).incrementUseTimes(rule.name);
                                showToast(anchor, tip);
                                allowed = true;
                            }
                        } else if(rule.timeLimit > 0){
                            String errStr = anchor.getString(ResourceIds3.StringIds.function_err_timeout);
                            String tip = errStr;
                            if(rule.name.equals("p_use_time")) {
                                tip = describeRemaining(anchor);
                            } else {
                                tip = errStr;
                            }
                            // timeLimit is compared with milliseconds since the first-use
                            // timestamp.
                            if(KeyManager.getInstance(anchor).elapsedSinceFirstUse() > rule.timeLimit) {
                                throw new SyncException(tip);
                            } else {
                                showToast(anchor, tip);
                                allowed = true;
                            }
                        } else {
                            // A rule with no limit and no trial flag denies.
                            allowed = false;
                        }
                    } else {
                        allowed = false;
                    }
                    if(callback != null) {
                        callback.onResult(allowed);
                    }
                } catch(SyncException e) {
                    allowed = false;
                    KeyManager.showPurchaseDialog(anchor, useId, e.getMessage());
                }
            } else {
                allowed = true;
            }
        }
        
        return allowed;
    }

    /**
     * Exceptions from showing the toast are swallowed, so a failed tip does not change the result.
     */
    private static void showToast(Context anchor, String message) {
        if(anchor != null) {
            try {
                Toast.makeText(anchor, message, Toast.LENGTH_LONG).show();
            } catch(Exception e) {
            }
        }
    }

    /**
     * Receives whether the feature may run; LicenseChecker and KeyManager ignore the boolean it
     * returns.
     */
    public interface Callback {
        boolean onResult(boolean passed);
    }
}
