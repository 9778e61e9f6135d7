/*
 * Wraps FlurryAgent session and event calls behind the application's analytics opt-in.
 * startSession opens a session and, using the installed flag and stored version kept on the
 * application object, logs an install event on first run and an update event whenever the reported
 * version differs from the stored one. Every Flurry call sits in a try block whose exceptions are
 * swallowed.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 分析类
 * 
 */
public final class Analytics {

    /**
     * apiKey
     */
    public static String apiKey = "YOUR_FLURRY_API_KEY";

    /**
     * 设置Apikey
     */
    public static void setApiKey(String key) {
        // Takes effect from the next startSession, which passes apiKey to FlurryAgent.
        apiKey = key;
    }

    /**
     * 启动分析
     * 
     * @param context
     *            上下文
     */
    public static void startSession(Context context) {

        // Nothing happens while the application instance is unavailable or the user has not
        // allowed analytics.
        if (HandyNoteAndroidApplication.getInstance() != null) {
            try {
                if (HandyNoteAndroidApplication.getInstance().isAnalyticAllowed()) {
                    FlurryAgent.onStartSession(context, apiKey);
                    // First run: the installed flag and current version are stored before the
                    // install event, so later sessions compare against this version.
                    if (!HandyNoteAndroidApplication.getInstance().installed.get()) {
                        //install
                        HandyNoteAndroidApplication.getInstance().installed.set(true);
                        HandyNoteAndroidApplication.getInstance().version
                                .set(HandyNoteAndroidApplication.getInstance().getVersionInfo());
                        String pkgName = context.getPackageName();
                        Map<String , String>maps=new HashMap<String, String>();
                        maps.put("packageName", pkgName);
                        logEvent("event_install_count", maps);
                    } else {
                        String lastVersion =
                                HandyNoteAndroidApplication.getInstance().version.get();
                        String newVesion =
                                HandyNoteAndroidApplication.getInstance().getVersionInfo();
                        // An update is logged when the current version is known and either none
                        // was stored or it differs ignoring case. The stored version is replaced
                        // first, so each change logs once.
                        if (newVesion != null
                                && (lastVersion == null || !lastVersion
                                        .equalsIgnoreCase(newVesion))) {
                            //update
                            HandyNoteAndroidApplication.getInstance().version.set(newVesion);
                            Map<String , String>maps=new HashMap<String, String>();
                            maps.put("version", newVesion);
                            logEvent("event_update_count", maps);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 结束分析
     * 
     * @param context
     *            上下文
     */
    public static void endSession(Context context) {
        try {
            // Unlike the other calls, this one does not check the analytics opt-in.
            FlurryAgent.onEndSession(context);
        } catch (Exception e) {

        }
    }

    /**
     * log event
     * 
     * @param eventKey
     *            事件key
     */
    public static void logEvent(String eventKey) {
        // Events are dropped silently when there is no application instance or analytics is not
        // allowed.
        if (HandyNoteAndroidApplication.getInstance() != null
                && HandyNoteAndroidApplication.getInstance().isAnalyticAllowed()) {
            try {
                FlurryAgent.logEvent(eventKey);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Same gate as the single-key overload, with the parameter map passed to Flurry as given.
     */
    public static void logEvent(String eventKey, Map<String, String> maps) {
        if (HandyNoteAndroidApplication.getInstance() != null
                && HandyNoteAndroidApplication.getInstance().isAnalyticAllowed()) {
            try {
                FlurryAgent.logEvent(eventKey, maps);
            } catch (Exception e) {
            }

        }

    }
}
