/*
 * Undoable command that switches a page's theme. The constructor captures the page's current
 * theme, execute applies the new theme and undo reapplies the captured one. Both calls go through
 * applyTheme, which sets the theme on the page and its PageDao and then updates the page
 * background.
 */
package unnamed;

import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.themeManage.ThemeManager;

public final class PageThemeCommand extends ControlAction {
    public String originalTheme;
    public String newTheme;
    public Page page;

    public PageThemeCommand(SelectableView selectableView, Page page, String str) {
        super(selectableView, page);
        this.newTheme = str;
        this.page = page;
        // The theme is captured at construction, so undo restores the theme the page had when the
        // command was created, not when execute ran.
        this.originalTheme = page.theme;
    }

    @Override
    public final void undo() {
        applyTheme(this.originalTheme);
    }

    @Override
    public final void execute() {
        applyTheme(this.newTheme);
    }

    /**
     * Returns the looked-up theme item, or null when the theme is unknown; execute and undo both
     * ignore this result.
     */
    private PageDocument applyTheme(String str) {
        PageDocument pageDocument = null;
        PageDao pageDao = this.page.getPageDao();
        if (pageDao != null) {
            pageDao.theme = str;
        }
        this.page.theme = str;
        PageDocument pageThemeItem = ThemeManager.getInstance().getPageThemeItem(str);
        // For an unknown theme the theme strings are still updated, but the background is left as
        // it was. A theme item with a blank background id clears the background instead.
        if (pageThemeItem != null) {
            if (!StringUtils.isBlank(pageThemeItem.getBackgroundId())) {
                ThemeItem note = ThemeManager.getInstance().getNote(pageThemeItem.getBackgroundId());
                this.page.changeBackground(note);
            } else {
                PageUiHelper.clearPageBackground();
            }
            pageDocument = pageThemeItem;
        }
        return pageDocument;
    }
}
