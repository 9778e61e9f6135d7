/*
 * Dialog that shows realTitle as its title while keeping fakeTitle and the owning activity in
 * private fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public final class TitledDialog extends Dialog {
    private String title;
    private Activity activity;

    public TitledDialog(Activity activity, String realTitle, String fakeTitle) {
        super(activity);
        this.activity = activity;
        this.title = fakeTitle;
        setTitle(realTitle);
    }

}
