/*
 * Context menu for a selected combination: four fixed entries plus the same conditional
 * audio-play, open and lock/unlock entries as CombinationWidgetMenu. Its uncombine action
 * dissolves every plain combination in the selection through one batch of UncombineCommands pushed
 * onto the default history.
 */
package unnamed;

import com.dorlanex.handyNote.combination.CombinationModel;
import com.dorlanex.handyNote.combination.CombinationView;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetView;

import java.util.List;

public final class UncombinationMenu extends MenuBase {
	
	public UncombinationMenu() {
		items = new String[] {"simple_menu_obj_copy", "simple_menu_obj_delete", "simple_menu_obj_layer", "simple_menu_uncombination"};
	}

	@Override
    public final void init() {
        //反固化
        MenuActionRegistry.registerAction("simple_menu_uncombination", new UncombineAction());
    }
    
    static final class UncombineAction extends MenuManager.MenuAction
    {
        @Override
        public final void execute()
        {
            final CommandBatch batch = new CommandBatch();
            final List<SelectableView> selectedList = SelectionManager.getInstance().getSelected();
            if (selectedList != null && selectedList.size() > 0)
            {
                for (final SelectableView newAction : selectedList)
                {
                    // Combination widgets are CombinationViews too but are excluded, so only plain
                    // combinations are split.
                    if (newAction instanceof CombinationView && !(newAction instanceof CombinationWidgetView))
                    {
                        final CombinationView cv = (CombinationView) newAction;
                        final CombinationModel model = (CombinationModel) cv.layoutText();
                        final UncombineCommand newAction2 = new UncombineCommand(model, cv);
                        batch.add(newAction2);
                    }
                }
            }
            // The batch is pushed even when nothing was selected or no view qualified.
            CommandHistory.getDefault().push(batch);
        }
    }
    
	@Override
	public final String[] getItems() {
		final SelectableView view = SelectionManager.getFirstSelected();
        // With no selection, the fixed four entries are returned unchanged.
        if (view != null)
        {
        	final PersistentObject obj = view.layoutText();
        	
            final String[] c = new String[3];
            // c[2] is never null, so any selection yields at least five entries. The conditional
            // entries follow the fixed four in the order audio-play, open, lock state.
            c[0] = obj != null && obj.isHasRecordInfo() ? "simple_menu_obj_audio_play" : null;
            c[1] = view.layoutText() != null && view.layoutText().isHasUriInfo() ? "simple_menu_obj_open" : null;
            c[2] = obj != null && obj.isLock() ? "simple_menu_obj_unlock" : "simple_menu_obj_lock";
        	
        	int j = items.length;
            int i = items.length;
            for (int k = 0; k < c.length; k++)
                if (c[k] != null)
                    j++;

            if (j > i)
            {
                // Shadows the field: this.items supplies the fixed entries, and n keeps the added
                // ones contiguous.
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

}
