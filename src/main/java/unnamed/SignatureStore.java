/*
 * Tracks the signature document in one of two ways: when the application's config flag M is on,
 * through the SCanvasView signature registration; otherwise as a folder id under signature_doc_key
 * in the private signature_doc preferences. The same preferences hold a separate shown flag.
 * Deleting or saving a signature also sets the application's initialized flag to false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.samsung.spensdk.SCanvasView;

/**
 * Signature document storage
 */
public final class SignatureStore {
    /**
     * Check if there is any signature document
     */
    public static boolean hasSignature(Context context) {
        if (HandyNoteAndroidApplication.getInstance() != null
                && HandyNoteAndroidApplication.getInstance().isConfigFlagM()) {
            return SignatureChecker.isSignatureExist(context);
        }
        // Only a stored key that is not blank counts as a signature; a missing key is read as
        // null.
        SharedPreferences s = context.getSharedPreferences("signature_doc", Context.MODE_PRIVATE);
        if (s != null) {
            String key = s.getString("signature_doc_key", null);
            return (!StringUtils.isBlank(key));
        }
        return false;
    }

    public static void deleteSignature(Activity activity) {
        if (HandyNoteAndroidApplication.getInstance() != null) {
            HandyNoteAndroidApplication.getInstance().setInitialized(false);
        }
        if (HandyNoteAndroidApplication.getInstance() != null
                && HandyNoteAndroidApplication.getInstance().isConfigFlagM()) {
            // A true result from unregisterSignature is treated as failure and shows the failure
            // toast.
            boolean unsuccess = SCanvasView.unregisterSignature(activity);
            if (unsuccess)
                SignatureChecker.showToast(activity, R.string.signature_start_delete_failure);
            else
                SignatureChecker.showToast(activity, R.string.signature_start_delete_success);
        } else {

            // Passing null removes the stored key, since a blank id is never written back.
            SignatureStore.saveSignatureKey(activity, null);
            showToast(activity, R.string.signature_start_delete_success);
        }
    }

    public static void showToast(Activity activity, int stringId) {
        Toast.makeText(activity, stringId, Toast.LENGTH_SHORT).show();
    }

    public static void saveSignatureKey(Context context, String folderId) {
        SharedPreferences s = context.getSharedPreferences("signature_doc", Context.MODE_PRIVATE);
        if (s != null) {
            if (HandyNoteAndroidApplication.getInstance() != null) {
                HandyNoteAndroidApplication.getInstance().setInitialized(false);
            }
            // Removing and writing are two separate commits; a blank folderId leaves the key
            // removed.
            if (s.contains("signature_doc_key"))
                s.edit().remove("signature_doc_key").commit();
            if (!StringUtils.isBlank(folderId))
                s.edit().putString("signature_doc_key", folderId).commit();
        }
    }

    public static boolean isSignatureShown(Context context) {
        SharedPreferences s = context.getSharedPreferences("signature_doc", Context.MODE_PRIVATE);
        if (s != null) {
            // Defaults to true when the flag was never saved, so the signature counts as shown
            // until it is turned off.
            return s.getBoolean("signature_doc_show_key", true);
        }
        return true;
    }

    public static void setSignatureShown(Context context, boolean showSignature) {
        SharedPreferences s = context.getSharedPreferences("signature_doc", Context.MODE_PRIVATE);
        if (s != null) {
            if (s.contains("signature_doc_show_key")) {
                s.edit().remove("signature_doc_show_key").commit();
            }
            s.edit().putBoolean("signature_doc_show_key", showSignature).commit();
        }
    }
}
