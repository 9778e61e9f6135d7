/*
 * Builds two-button AlertDialogs on the context from ScreenManager.getContext(), wiring the first
 * text and listener to the positive button and the second to the negative one; the second overload
 * also sets a message body.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogFactory {
    public static Dialog createDialog(int icon, String title, String button1Text, String button2Text, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        // The dialog is only created, not shown, so the caller must call show.
        return new AlertDialog.Builder(ScreenManager.getContext()).setIcon(icon).setTitle(title)
                .setPositiveButton(button1Text, listener1)
                .setNegativeButton(button2Text, listener2)
                .create();
    }

    public static Dialog createDialog(int icon, String title, String message, String button1Text, String button2Text, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        return new AlertDialog.Builder(ScreenManager.getContext()).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton(button1Text, listener1)
                .setNegativeButton(button2Text, listener2)
                .create();
    }
}
