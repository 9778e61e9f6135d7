/*
 * Runs when an asset extraction finishes for the document theme named by applyHandler. It clears
 * that theme's updating flag and, on success, installs the theme and records its version.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

public final class DocumentExtractCallback
    implements AssetExtractor.ExtractCallback
{
    private final String applyHandler;

    public DocumentExtractCallback(String applyHandler)
    {
        this.applyHandler = applyHandler;
    }

    @Override
    public final void onResult(boolean success)
    {
        // The flag is cleared whether or not extraction succeeded, so a failed run does not leave
        // the theme marked as updating.
        if (!StringUtils.isBlank(this.applyHandler))
        {
            ThemeManager.getInstance().setUpdating("document_" + this.applyHandler, false);
        }
        if ((success) && (!StringUtils.isBlank(this.applyHandler)))
        {
            ThemeDocument theme = ThemeManager.getInstance().getDocumentTheme(this.applyHandler);
            if (theme != null)
            {
                ThemeManager.getInstance().installDocumentTheme(theme);
                ThemeManager.getInstance().saveVersion(this.applyHandler, theme.getVersion());
            }
        }
    }
}
