/*
 * Closes the login dialog when its close image is tapped, telling the dialog's listener first that
 * the login was cancelled.
 */
package unnamed;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    
    /** The parent. */
    final LoginDialog loginDialog;
    
    CloseClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }
    
    @Override
    public final void onClick(View v) {
        loginDialog.listener.onCancel();
        loginDialog.dismiss();
    }
}
