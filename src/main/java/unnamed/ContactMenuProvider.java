/*
 * Builds the object menu for a contact view: a fixed base list plus up to three extra items that
 * depend on the first selected view's control. getItems reads the current selection on every call,
 * so the same provider gives different lists as the selection changes. init links the settings
 * item's key to SettingPanelAction. That action looks at the selection again when it runs, not
 * when the menu was built.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * Object menu for contact views, with extra items chosen from the state of the selected control.
 */
public final class ContactMenuProvider extends MenuBase
{
  public ContactMenuProvider()
  {
    // The four base items come first in every list, and getItems never changes this array.
    this.items = new String[] { "simple_menu_obj_copy", "simple_menu_obj_delete", "simple_menu_obj_layer", "simple_menu_contact_setting" };
  }

  @Override
  public final void init() {
    // The registration key is the same string as the last base item, so picking that item runs
    // SettingPanelAction.
    MenuActionRegistry.registerAction("simple_menu_contact_setting", new SettingPanelAction());
  }

  @Override
  public final String[] getItems() {
    // With nothing selected, the base items are returned unchanged.
    SelectableView selected = SelectionManager.getFirstSelected();
    if (selected != null) {
      BSControl control = selected.layoutText();

      boolean hasRecord = (control != null) && (control.isHasRecordInfo());
      // Play appears only when the control has a recording, open only when it has a URI, and lock
      // or unlock always appears, depending on the current lock state.
      String[] additions = { hasRecord ? "simple_menu_obj_audio_play" : null, ((selected.layoutText() != null) && (selected.layoutText().isHasUriInfo())) ? "simple_menu_obj_open" : null, (control != null) && (control.isLock()) ? "simple_menu_obj_unlock" : "simple_menu_obj_lock" };

      // Example: a control that has a recording, no URI and is unlocked gives additions {play,
      // null, lock}. The length becomes 4 + 2 = 6, and the result is the four base items followed
      // by play and lock.
      int originCount = this.items.length;
      int length = originCount;
      for (int i = 0; i < additions.length; i++) {
        if (additions[i] != null)
          length++;
      }
      // Non-null additions are appended after the base items in a fixed order; since one addition
      // is always present, the base array is returned only when nothing is selected.
      if (length > originCount) {
        // A new array is built on each call, so callers never get a changed copy of this.items.
        String[] result = new String[length];
        for (int ix = 0; ix < this.items.length; ix++)
          result[ix] = this.items[ix];
        int itemCount = 0;
        for (int ix2 = 0; ix2 < additions.length; ix2++) {
          if (additions[ix2] != null) {
            // itemCount only counts the additions that were written, so null slots leave no gaps
            // in the result.
            result[(originCount + itemCount)] = additions[ix2];
            itemCount++;
          }
        }
        return result;
      }
    }
    return this.items;
  }

  /**
   * Runs when the contact settings item is picked. It uses the selection at the moment it runs.
   */
  public static final class SettingPanelAction extends MenuManager.MenuAction
  {
    @Override
    public final void execute()
    {
      // Without a page container or a selected control, there is nowhere to send the key, so
      // nothing happens.
      EditorPanel pe = ScreenManager.getPageContainer();
      if (pe == null) return;
      SelectableView selected = SelectionManager.getFirstSelected();
      if ((selected == null) || (selected.layoutText() == null)) return;
      // The control's setting panel key is passed on through setFontName, and an empty key does
      // nothing.
      String key = selected.layoutText().getSettingPanelKey();
      if (!StringUtils.isEmpty(key))
        pe.setFontName(key);
    }
  }
}
