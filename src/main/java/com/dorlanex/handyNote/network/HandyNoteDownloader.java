/*
 * An invisible entry activity that takes a VIEW intent for a note, memo or package URL, passes it
 * on to HandyNoteDownloaderService and finishes at once. External launches that lack the
 * notification extra get mode 2. startDownload builds the same intent from inside the app with
 * mode 3 and a null reference. Both paths filter with isImportableUri, which looks only at the
 * lower-cased last path segment.
 */
package com.dorlanex.handyNote.network;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import java.util.List;

import unnamed.CrashHandler;
import unnamed.IapFiles;

public class HandyNoteDownloader extends Activity {
    
    private static boolean isImportableUri(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path != null && !path.isEmpty()) {
            String fileName = path.get(path.size() - 1).toLowerCase();
            HandyNoteAndroidApplication.getInstance();
            return HandyNoteAndroidApplication.isNoteOrMemoMimeType(fileName) 
                    || IapFiles.isIapFile(fileName);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Replaces the process-wide default handler for uncaught exceptions, not just this
        // activity's.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The URI is removed from the stored intent after being read; only the extras travel on,
        // and the URI is passed separately to the service intent.
        intent.setData(null);
        if (uri != null && isImportableUri(uri)) {
            // A mode the caller already supplied is kept; 2 is only a default.
            if (!intent.hasExtra("com.dorlanex.handynote.android.network.ShowNotifications")) {
                intent.putExtra("com.dorlanex.handynote.android.network.ShowNotifications",
                        2);
            }
            // getExtras cannot be null here because the notification extra was ensured just above.
            startService(new Intent(Intent.ACTION_VIEW, uri, this,
                    HandyNoteDownloaderService.class).putExtras(intent
                    .getExtras()));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Push an intent with default parameters.
     * 
     * @param activity
     *            Parent activity.
     * @param url
     *            Url of the file to download.
     */
    public static void startDownload(Activity activity, String url) {
        // URLs whose file name is not importable are dropped with no feedback to the caller.
        if (isImportableUri(Uri.parse(url))) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(activity, HandyNoteDownloader.class);
            intent.putExtra("com.dorlanex.handynote.android.network.ShowNotifications",
                    3);
            intent.setData(Uri.parse(url));
            // The key is present but holds a null string, marking this download as having no IAP
            // reference.
            intent.putExtra("com.dorlanex.handynote.android.network.iap_refrence", (String) null);
            activity.startActivity(intent);
        }
    }
}
