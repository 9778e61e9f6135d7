/*
 * Builds the context menu for a selected combination widget and handles its setting entry.
 * getItems starts from four fixed entries and appends audio-play, open, and lock or unlock
 * according to the first selected object's flags. init registers WidgetSettingAction, which passes
 * a selected clock model's widget_set_key property to the editor's setFontName.
 */
package unnamed;

/**
 * 组合对象对应菜单配置
 */
public final class CombinationWidgetMenu extends MenuBase {

	public CombinationWidgetMenu() {
		items = new String[] {"simple_menu_obj_copy", "simple_menu_obj_delete", "simple_menu_obj_layer", "simple_menu_combinationwidget_setting"};
	}

	@Override
	public final String[] getItems() {
		// With nothing selected, the four fixed entries are returned as they are.
		final SelectableView view = SelectionManager.getFirstSelected();
        if (view != null)
        {
        	final PersistentObject obj = view.layoutText();
        	
            final String[] c = new String[3];
            c[0] = obj != null && obj.isHasRecordInfo() ? "simple_menu_obj_audio_play" : null;
            c[1] = view.layoutText() != null && view.layoutText().isHasUriInfo() ? "simple_menu_obj_open" : null;
            // Exactly one of lock or unlock is always set, so with a selection the array always
            // grows. For example, recorded audio, no link and unlocked give the four fixed
            // entries, then audio_play and lock: six in all.
            c[2] = obj != null && obj.isLock() ? "simple_menu_obj_unlock" : "simple_menu_obj_lock";
        	
        	int j = items.length;
            int i = items.length;
            for (int k = 0; k < c.length; k++)
                if (c[k] != null)
                    j++;

            if (j > i)
            {
                // This local array shadows the field, hence this.items in the copy. Null slots of
                // c are skipped, so the added entries sit next to each other without gaps.
                String[] items = new String[j];
                for (int m = 0; m < this.items.length; m++)
                    items[m] = this.items[m];
                int n = 0;
                for (int index = 0; index < c.length; index++)
                {
                    if (c[index] != null)
                    {
	                    items[i + n] = c[index];
                    	n++;
                    }
                }
                return items;
            }
        }
		return items;
	}
	
	@Override
	public final void init() {
        //设置
        MenuActionRegistry.registerAction("simple_menu_combinationwidget_setting", new WidgetSettingAction());
	}
	
	public static final class WidgetSettingAction extends MenuManager.MenuAction
    {
		@Override
        public final void execute()
        {
        	final EditorPanel editor = ScreenManager.getPageContainer();
        	if (editor != null)
            {
        		final SelectableView view = SelectionManager.getFirstSelected();
        		// Nothing happens unless there is an editor and a selected view whose layout is a
        		// ClockModelInterface with a non-blank string under widget_set_key.
        		if (view != null && view.layoutText() != null){
        			final PersistentObject obj = view.layoutText();
        			if (obj instanceof ClockModelInterface) {
        				final Object widgetset = obj.getProperty("widget_set_key");
        				if (widgetset != null && widgetset instanceof String) {
        					final String skey = (String)widgetset;
        					if (!StringUtils.isBlank(skey)) {
        						editor.setFontName(skey);
        					}
        				}
        			}
        		}
            }
        }
    }

}
