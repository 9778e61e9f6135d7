/*
 * Reports whether a signature is registered, asking SCanvasView only when the application instance
 * exists and its config flag M is on, and answering false otherwise; also shows short toasts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.samsung.spensdk.SCanvasView;

public final class SignatureChecker
{
  public static boolean isSignatureExist(Context context)
  {
    boolean exist = false;
    if ((HandyNoteAndroidApplication.getInstance() != null) && (HandyNoteAndroidApplication.getInstance().isConfigFlagM()))
    {
      exist = SCanvasView.isSignatureExist(context);
    }
    return exist;
  }
  
  public static void showToast(Activity activity, int stringId) {
	  Toast.makeText(activity, stringId, Toast.LENGTH_SHORT).show();
  }
}
