/*
 * Registers the alignment, distribution, lasso-submenu and combine actions under their menu item
 * names, and aligns or evenly spreads the page's current selection. Each align or distribute
 * action first checks that the page's edit mode is 23, 8 or 41, then calls align or distribute
 * with a type code. Those methods copy the selection and order the copy with one of the edge
 * comparators. They then work out a new left or top for each view and gather one
 * PropertyChangeAction per moved view into a single CommandBatch. The batch is pushed onto the
 * default CommandHistory, after which the lasso menu is refreshed. init has to run before
 * MenuActionRegistry can resolve any of these names.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.dorlanex.handyNote.combination.CombinationModel;
import com.dorlanex.handyNote.combination.CombinationView;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.tools.LassoHandler;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对齐的菜单配置
 */
public class AlignMenu extends MenuBase
{

    /**
     * The full alignment set: four edges plus vertical and horizontal distribution. The two
     * subclasses overwrite this array in their own constructors after this one has run.
     */
    public AlignMenu()
    {
        items = (new String[]{
                "simple_menu_align_left", "simple_menu_align_right", "simple_menu_align_top", "simple_menu_align_bottom",
                "simple_menu_align_vertical", "simple_menu_align_horizontal"
        });
    }
	
	@Override
	public String[] getItems() {
		return items;
	}

    /**
     * Stores one new instance per name in the shared static registry, and the map keeps the last
     * put. Calling init again, from this class or either subclass, just replaces the entries with
     * fresh instances. One action can back entries in several menus; for example,
     * simple_menu_align_object appears in both AlignCentersMenu and AlignEdgesMenu.
     */
    @Override
    public final void init()
    {
        MenuActionRegistry.registerAction("simple_menu_align_left", new AlignLeftAction());
        MenuActionRegistry.registerAction("simple_menu_align_right", new AlignRightAction());
        MenuActionRegistry.registerAction("simple_menu_align_top", new AlignTopAction());
        MenuActionRegistry.registerAction("simple_menu_align_bottom", new AlignBottomAction());
        MenuActionRegistry.registerAction("simple_menu_align_vertical", new AlignVerticalAction());
        MenuActionRegistry.registerAction("simple_menu_align_horizontal", new AlignHorizontalAction());
        MenuActionRegistry.registerAction("simple_menu_align_object", new LassoObjectAction());
        MenuActionRegistry.registerAction("simple_menu_align_align", new LassoAlignAction());
        MenuActionRegistry.registerAction("simple_menu_align_distribution", new LassoDistributionAction());
        MenuActionRegistry.registerAction("simple_menu_combination", new CombinationAction());
        
        MenuActionRegistry.registerAction("simple_menu_align_center_h", new AlignCenterHorizontalAction());
        MenuActionRegistry.registerAction("simple_menu_align_center_v", new AlignCenterVerticalAction());
    }

    /**
     * 平均分布选中的对象：5垂直、6水平
     */
    private static void distribute(final int aligntype)
    {
        // Type 5 spreads views vertically and type 6 horizontally; any other code changes nothing.
        // The two outermost views along the axis stay put, and only the views between them move,
        // so the free space between the extremes splits into size−1 equal gaps. A null selection
        // or fewer than three views leaves the page unchanged.
        final PageView pageView = ScreenManager.getPageView();
        final List<SelectableView> selects = pageView.getController().getSelected();
        if (selects != null && selects.size() >= 3)
        {
        	// Sorting a copy leaves the controller's own selection list in its original order.
        	List<SelectableView> selectList = new ArrayList<SelectableView>();
    		for (SelectableView view : selects) {
    			selectList.add(view);
    		}
    		
    		final CommandBatch action = new CommandBatch();
    		
    		if (aligntype == 5) {
    			//垂直平均分布
    			Collections.sort(selectList, new BottomEdgeComparator());
    			final BSControl control0 = selectList.get(selectList.size() - 1).layoutText();
    			final BSControl controlN = selectList.get(0).layoutText();
    			
    			final int[] wh0 = control0.getRealWH();
    			final int top0 = control0.top;
    			
    			// bottomN is where the first gap starts (control0's bottom edge), and topN is
    			// where the last gap ends (controlN's top).
    			final int bottomN = top0 + wh0[1];
    			final int topN = controlN.top;
    			
    			// Only inner views (indices 1 to size−2) count toward the occupied height; views
    			// whose layoutText is null add nothing.
    			int objhs = 0;
    			for (int i=1; i<selectList.size()-1; i++) {
    				final SelectableView item0 = selectList.get(i);
    				
    				final BSControl control = item0.layoutText();
    				if (control != null) {
    					final int[] wh = control.getRealWH();
    					objhs += wh[1];
    				}
    				
    			}
    			// Example with three views: A has top 0 and height 10, B has top 50 and height 20,
    			// C has top 100 and height 10. The sorted order is C, B, A, so bottomN = 10, topN
    			// = 100, objhs = 20 and distance = (100 − 10 − 20) / 2 = 35. For a positive span,
    			// truncation leaves the leftover pixels in the gap next to controlN; overlapping
    			// extremes give a negative distance.
    			final int distance = (topN - bottomN - objhs)/(selectList.size()-1);
    			
    			int top0n = bottomN;
    			// Walks the inner views from the smallest bottom edge to the largest, placing each
    			// one distance past the previous bottom; in the example B gets top 10 + 35 = 45.
    			for (int i=selectList.size()-2; i>0; i--) {
    				final SelectableView item0 = selectList.get(i);
    				
    				final BSControl control = item0.layoutText();
    				if (control != null) {
    					top0n = top0n + distance;
    					
    					final Map<String, Object> valueMap = new HashMap<String, Object>();
    		            valueMap.put("top", top0n);
    					// Only top is set, so each view's horizontal position and size are left
    					// alone.
    					final PropertyChangeAction uia = new PropertyChangeAction(item0, item0.layoutText(), valueMap);
    					action.add(uia);
    					
    					final int[] wh = control.getRealWH();
    					top0n = top0n + wh[1];
    				}
    				
    			}
    			
    		}else if (aligntype == 6) {
    			//水平平均分布
    			Collections.sort(selectList, new RightEdgeComparator());
    			final BSControl control0 = selectList.get(selectList.size() - 1).layoutText();
    			final BSControl controlN = selectList.get(0).layoutText();
    			
    			final int[] wh0 = control0.getRealWH();
    			final int left0 = control0.left;
    			
    			final int rightN = left0 + wh0[0];
    			final int leftN = controlN.left;
    			
    			int objws = 0;
    			for (int i=1; i<selectList.size()-1; i++) {
    				final SelectableView item0 = selectList.get(i);
    				
    				final BSControl control = item0.layoutText();
    				if (control != null) {
    					final int[] wh = control.getRealWH();
    					objws += wh[0];
    				}
    				
    			}
    			// For example, a right edge at 10 and a rightmost left edge at 100, with one inner
    			// view 20 wide, give distance = (100 − 10 − 20) / 2 = 35, so that view gets left
    			// 45.
    			final int distance = (leftN - rightN - objws)/(selectList.size()-1);
    			
    			int left0n = rightN;
    			for (int i=selectList.size()-2; i>0; i--) {
    				final SelectableView item0 = selectList.get(i);
    				
    				final BSControl control = item0.layoutText();
    				if (control != null) {
    					left0n = left0n + distance;
    					
    					final Map<String, Object> valueMap = new HashMap<String, Object>();
    		            valueMap.put("left", left0n);
    					final PropertyChangeAction uia = new PropertyChangeAction(item0, item0.layoutText(), valueMap);
    					action.add(uia);
    					
    					final int[] wh = control.getRealWH();
    					left0n = left0n + wh[0];
    				}
    				
    			}
    			
    		}
    		
    		// When no inner view had a layout, nothing is recorded, so an unchanged page adds no
    		// history entry.
    		if (!(action.getCommands().size() > 0)) {
    			return;
    		}
    		CommandHistory.getDefault().push(action);
    		MenuManager.refreshMenuOnLasso();
        }
    }

    /**
     * 对齐选中的对象：1左、2右、3顶、4底、7上下居中、8左右居中
     */
    private static void align(final int aligntype)
    {
        // Types 1 to 4 align every view to the outermost view's left, right, top or bottom edge.
        // Types 8 and 7 centre every view on the midpoint of the selection's overall horizontal or
        // vertical extent. Other codes change nothing, and a null selection or fewer than two
        // views leaves the page unchanged.
        final PageView pageView = ScreenManager.getPageView();
        final List<SelectableView> selects = pageView.getController().getSelected();
        if (selects != null && selects.size() >= 2)
        {
        	List<SelectableView> selectList = new ArrayList<SelectableView>();
    		for (SelectableView view : selects) {
    			selectList.add(view);
    		}
    		
    		SelectableView startView = null;
    		SelectableView endView = null;
    		final CommandBatch action = new CommandBatch();
    		
    		if (aligntype == 1) {
    			//左
    			Collections.sort(selectList, new LeftEdgeComparator());
    			final BSControl control = selectList.get(0).layoutText();
    			if (control == null) {
    				return;
    			}
    			final int left = control.left;
    			
    			for (int i=1; i<selectList.size(); i++) {
    				startView = selectList.get(i);
    				
    				final Map<String, Object> valueMap = new HashMap<String, Object>();
                    valueMap.put("left", left);
    				final PropertyChangeAction uia = new PropertyChangeAction(startView, startView.layoutText(), valueMap);
    				action.add(uia);
    				
    			}
    			
    		}else if (aligntype == 2) {
    			//右
    			Collections.sort(selectList, new RightEdgeComparator());
    			final BSControl control = selectList.get(0).layoutText();
    			if (control == null) {
    				return;
    			}
    			final int[] wh = control.getRealWH();
    			final int left = control.left;
    			
    			final int right = left + wh[0];
    			
    			for (int i=1; i<selectList.size(); i++) {
    				startView = selectList.get(i);
    				final BSControl obj = startView.layoutText();
    				
    				final int[] wh2 = obj.getRealWH();
    				final int left2 = Math.max(right - wh2[0], 0);
    				
    				final Map<String, Object> valueMap = new HashMap<String, Object>();
                    valueMap.put("left", left2);
    				final PropertyChangeAction uia = new PropertyChangeAction(startView, startView.layoutText(), valueMap);
    				action.add(uia);
    			}
    			
    		}else if (aligntype == 3) {
    			//top
    			Collections.sort(selectList, new TopEdgeComparator());
    			final BSControl control = selectList.get(0).layoutText();
    			if (control == null) {
    				return;
    			}
    			final int top = control.top;
    			
    			for (int i=1; i<selectList.size(); i++) {
    				startView = selectList.get(i);
    				
    				final Map<String, Object> valueMap = new HashMap<String, Object>();
                    valueMap.put("top", top);
    				final PropertyChangeAction uia = new PropertyChangeAction(startView, startView.layoutText(), valueMap);
    				action.add(uia);
    			}
    			
    		}else if (aligntype == 4) {
    			//bottom
    			Collections.sort(selectList, new BottomEdgeComparator());
    			final BSControl control = selectList.get(0).layoutText();
    			if (control == null) {
    				return;
    			}
    			final int[] wh = control.getRealWH();
    			final int top = control.top;
    			
    			final int bottom = top + wh[1];
    			
    			for (int i=1; i<selectList.size(); i++) {
    				startView = selectList.get(i);
    				final BSControl obj = startView.layoutText();
    				
    				final int[] wh2 = obj.getRealWH();
    				final int top2 = Math.max(bottom - wh2[1], 0);
    				
    				final Map<String, Object> valueMap = new HashMap<String, Object>();
                    valueMap.put("top", top2);
    				final PropertyChangeAction uia = new PropertyChangeAction(startView, startView.layoutText(), valueMap);
    				action.add(uia);
    			}
    		}else if (aligntype == 8) {
    			//center horizontal
    			Collections.sort(selectList, new LeftEdgeComparator());
    			
    			startView = selectList.get(0);
    			
    			Collections.sort(selectList, new RightEdgeComparator());
    			
    			endView = selectList.get(0);
    			
    			final int left = startView.layoutText().left;
    			final int[] wh = endView.layoutText().getRealWH();
    			final int right = endView.layoutText().left + wh[0];
    			
    			// Rounded midpoint of the whole extent; for example, left 10 and right 121 give
    			// 65.5, which rounds to 66.
    			final int center_h = Math.round((float)(left + right) * 1.0F/2.0F);
    			// Unlike the edge cases, the loop starts at 0, so the extreme views are re-centred
    			// too. A view 31 wide gets left 66 − 15 = 51, because width / 2 truncates;
    			// negative results are clamped to 0.
    			for (int i=0; i<selectList.size(); i++) {
    				startView = selectList.get(i);
    				final int[] wh2 = startView.layoutText().getRealWH();
    				final int center_h2 = center_h - wh2[0]/2;
    				
    				final Map<String, Object> valueMap = new HashMap<String, Object>();
                    valueMap.put("left", Math.max(center_h2, 0));
    				final PropertyChangeAction uia = new PropertyChangeAction(startView, startView.layoutText(), valueMap);
    				action.add(uia);
    			}
    			
    		}else if (aligntype == 7) {
    			//center vetical
    			Collections.sort(selectList, new TopEdgeComparator());
    			
    			// Vertical counterpart: the topmost view by top edge and the lowest by bottom
    			// edge, then each view's top is set so its middle sits on the rounded vertical
    			// midpoint.
    			startView = selectList.get(0);
    			
    			Collections.sort(selectList, new BottomEdgeComparator());
    			
    			endView = selectList.get(0);
    			
    			final int top = startView.layoutText().top;
    			final int[] wh = endView.layoutText().getRealWH();
    			final int bottom = endView.layoutText().top + wh[1];
    			
    			final int center_h = Math.round((float)(top + bottom) * 1.0F/2.0F);
    			for (int i=0; i<selectList.size(); i++) {
    				startView = selectList.get(i);
    				final int[] wh2 = startView.layoutText().getRealWH();
    				final int center_v = center_h - wh2[1]/2;
    				
    				final Map<String, Object> valueMap = new HashMap<String, Object>();
                    valueMap.put("top", Math.max(center_v, 0));
    				final PropertyChangeAction uia = new PropertyChangeAction(startView, startView.layoutText(), valueMap);
    				action.add(uia);
    			}
    			
    		}
    		
    		// An empty batch, as with an unknown type code, is not recorded.
    		if (!(action.getCommands().size() > 0)) {
    			return;
    		}
    		CommandHistory.getDefault().push(action);
    		MenuManager.refreshMenuOnLasso();
        }
    }
    
    /**
     * 水平居中对齐
     */
    public static final class AlignCenterHorizontalAction extends MenuManager.MenuAction {

    	/**
    	 * Runs horizontal centring (type 8) only while the page is in edit mode 23, 8 or 41; in
    	 * any other mode the entry does nothing.
    	 */
    	@Override
    	public final void execute() {
            final EditState state = ScreenManager.getPageView().getEditState();
            if (state.getCurrentMode() == 23L || state.getCurrentMode() == 8L || state.getCurrentMode() == 41L)
            {
                align(8);
            }
    	}
    	
    }
    
    /**
     * 垂直居中对齐
     */
    public static final class AlignCenterVerticalAction extends MenuManager.MenuAction {

    	/**
    	 * Vertical centring (type 7), under the same mode check.
    	 */
    	@Override
    	public final void execute() {
            final EditState state = ScreenManager.getPageView().getEditState();
            if (state.getCurrentMode() == 23L || state.getCurrentMode() == 8L || state.getCurrentMode() == 41L)
            {
                align(7);
            }
    	}
    	
    }
    
    /**
     * Bottom-edge alignment (type 4), gated by mode like the others.
     */
    public static final class AlignBottomAction extends MenuManager.MenuAction {

    	@Override
    	public final void execute() {
            final EditState state = ScreenManager.getPageView().getEditState();
            if (state.getCurrentMode() == 23L || state.getCurrentMode() == 8L || state.getCurrentMode() == 41L)
            {
                align(4);
                Log.i("ArrowLogicContextMenuControl", "ABottomAction");
            }
    	}
    	
    }
    
    /**
     * Top-edge alignment (type 3).
     */
    public static final class AlignTopAction extends MenuManager.MenuAction {

    	@Override
    	public final void execute() {
            final EditState state = ScreenManager.getPageView().getEditState();
            if (state.getCurrentMode() == 23L || state.getCurrentMode() == 8L || state.getCurrentMode() == 41L)
            {
                align(3);
                Log.i("ArrowLogicContextMenuControl", "ATopAction");
            }
    	}
    	
    }
    
    /**
     * Right-edge alignment (type 2).
     */
    public static final class AlignRightAction extends MenuManager.MenuAction {

    	@Override
    	public final void execute() {
            final EditState state = ScreenManager.getPageView().getEditState();
            if (state.getCurrentMode() == 23L || state.getCurrentMode() == 8L || state.getCurrentMode() == 41L)
            {
                align(2);
                Log.i("ArrowLogicContextMenuControl", "ARightAction");
            }
    	}
    	
    }
    
    /**
     * Left-edge alignment (type 1).
     */
    public static final class AlignLeftAction extends MenuManager.MenuAction {

    	@Override
    	public final void execute() {
            final EditState state = ScreenManager.getPageView().getEditState();
            if (state.getCurrentMode() == 23L || state.getCurrentMode() == 8L || state.getCurrentMode() == 41L)
            {
                align(1);
            }
    	}
    	
    }
    
    /**
     * Horizontal distribution (type 6). execute goes through onResult, so a direct menu tap and a
     * string callback both end in the same mode-gated distribution.
     */
    public static final class AlignHorizontalAction extends MenuManager.MenuAction implements Action.StringCallback {

    	@Override
    	public final void execute() {
    		onResult("10");
    	}
    	
		@Override
		public final void onResult(final String s) {
            final EditState state = ScreenManager.getPageView().getEditState();
            if (state.getCurrentMode() == 23L || state.getCurrentMode() == 8L || state.getCurrentMode() == 41L)
            {
            	try {
					Integer.parseInt(s);
				} catch (Exception e) {
				}
                
                distribute(6);
                Log.i("ArrowLogicContextMenuControl", "AHAction");
            }
		}
    	
    }
    
    /**
     * Vertical distribution (type 5), routed the same way as AlignHorizontalAction.
     */
    public static final class AlignVerticalAction extends MenuManager.MenuAction implements Action.StringCallback {

    	@Override
    	public final void execute() {
    		onResult("10");
    	}
    	
		@Override
		public final void onResult(final String s) {
            final EditState state = ScreenManager.getPageView().getEditState();
            if (state.getCurrentMode() == 23L || state.getCurrentMode() == 8L || state.getCurrentMode() == 41L)
            {
            	try {
					Integer.parseInt(s);
				} catch (Exception e) {
				}
                
                distribute(5);
                Log.i("ArrowLogicContextMenuControl", "AVAction");
            }
		}
    	
    }
    
    /**
     * Opens the Simple_LassoObjectMenu submenu. With a lasso top view, the menu is anchored there
     * at offset 0,0. Otherwise, if a menu is showing, it opens on the page view at that menu's
     * left and top, taking the old menu's place; with neither, nothing happens.
     */
    static final class LassoObjectAction
            extends MenuManager.MenuAction
    {

        @Override
        public final void execute()
        {
            final SelectableView winter = LassoHandler.getLassoTopView();
            if (winter != null)
            {
                MenuManager.showMenuAt("Simple_LassoObjectMenu", (View) winter, 0, 0);
            }
            else if (MenuManager.menuView != null)
            {
                final View parent = (View) ScreenManager.getPageView();
                final int x = MenuManager.menuView.getLeft();
                final int y = MenuManager.menuView.getTop();
                MenuManager.showMenuAt("Simple_LassoObjectMenu", parent, x, y);
            }
        }
    }

    /**
     * Same placement rules as LassoObjectAction, for Simple_LassoAlignMenu.
     */
    public static final class LassoAlignAction
            extends MenuManager.MenuAction
    {

        @Override
        public final void execute()
        {
            final SelectableView winter = LassoHandler.getLassoTopView();
            if (winter != null)
            {
                MenuManager.showMenuAt("Simple_LassoAlignMenu", (View) winter, 0, 0);
            }
            else if (MenuManager.menuView != null)
            {
                final View parent = (View) ScreenManager.getPageView();
                final int x = MenuManager.menuView.getLeft();
                final int y = MenuManager.menuView.getTop();
                MenuManager.showMenuAt("Simple_LassoAlignMenu", parent, x, y);
            }
        }
    }
    
    /**
     * Groups the current selection into one new combination, flattening any existing combinations
     * into it. The selection here comes from SelectionManager, not from the page controller that
     * align and distribute use.
     */
    public static final class CombinationAction
    extends MenuManager.MenuAction
	{
	
	    @Override
	    public final void execute()
	    {
	        final Object obj = ScreenManager.getPageView();
	        if (obj != null)
	        {
	            final PageView pageView = (PageView) obj;
	            final CommandBatch batch = new CommandBatch();
	            final ArrayList<SelectableView> objects = new ArrayList<SelectableView>();
	            final List<SelectableView> selectedList = SelectionManager.getInstance().getSelected();
	            // Needs at least two selected views; otherwise nothing is recorded.
	            if (selectedList != null && selectedList.size() >= 2)
	            {
	                // Walks the selection from last to first, so objects receives the views in
	                // reverse selection order.
	                for (int i = selectedList.size() - 1; i >= 0; i--)
	                {
	                    final SelectableView view = selectedList.get(i);
	                    // Combination widgets are left out of the new group entirely.
	                    if (view instanceof CombinationWidgetView) {
	                    	continue;
	                    }
	                    // An existing combination contributes its children rather than itself. An
	                    // UncombineCommand for it is added to the batch ahead of the
	                    // CombineCommand.
	                    if (view instanceof CombinationView)
	                    {
	                        final CombinationView cv = (CombinationView) view;
	                        for (final SelectableView tempView : cv.getViewManager().items) {
	                        	objects.add(tempView);
	                        }
	                        final CombinationModel o = (CombinationModel) cv.layoutText();
	                        final UncombineCommand uo = new UncombineCommand(o, cv);
	                        batch.add(uo);
	                    }
	                    else
	                    {
	                        objects.add(view);
	                    }
	                }
	                // The new group starts at 0,0 with zero size and is parented to the page's
	                // container model.
	                final CombinationModel combinationObject = new CombinationModel();
	                combinationObject.left = 0;
	                combinationObject.top = 0;
	                combinationObject.width = 0;
	                combinationObject.height = 0;
	                combinationObject.setParent((Container) pageView.layoutText());
	                // If creating the CombineCommand throws, the stack trace is printed and the
	                // batch, including any queued uncombine commands, is never pushed.
	                try
	                {
	                    final CombineCommand uj = new CombineCommand(pageView, combinationObject, objects);
	                    batch.add(uj);
	                    CommandHistory.getDefault().push(batch);
	                    return;
	                }
	                catch (Exception e)
	                {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }
	}

    /**
     * Same placement rules as LassoObjectAction, for Simple_LassoDistributionMenu.
     */
    public static final class LassoDistributionAction
            extends MenuManager.MenuAction
    {

        @Override
        public final void execute()
        {
            final SelectableView winter = LassoHandler.getLassoTopView();
            if (winter != null)
            {
                MenuManager.showMenuAt("Simple_LassoDistributionMenu", (View) winter, 0, 0);
            }
            else if (MenuManager.menuView != null)
            {
                final View parent = (View) ScreenManager.getPageView();
                final int x = MenuManager.menuView.getLeft();
                final int y = MenuManager.menuView.getTop();
                MenuManager.showMenuAt("Simple_LassoDistributionMenu", parent, x, y);
            }
        }
    }
    
    /**
     * Orders views by bottom edge (top plus real height), largest first. Equal bottoms return 1,
     * and a pair where either view or its layout is null returns 0.
     */
    public static final class BottomEdgeComparator implements Comparator {

		@Override
		public final int compare(final Object object, final Object object2) {
            final SelectableView window1 = (SelectableView) object;
            final SelectableView window2 = (SelectableView) object2;
            if (window1 != null && window1.layoutText() != null && window2 != null && window2.layoutText() != null)
            {
            	int[] wh1 = window1.layoutText().getRealWH();
            	int[] wh2 = window2.layoutText().getRealWH();
            	
            	return window1.layoutText().top + wh1[1] > window2.layoutText().top + wh2[1] ? -1 : 1;
            } else {
            	return 0;
            }
		}
    	
    }
    
    /**
     * Orders views by right edge (left plus real width), largest first, with the same handling of
     * equal and null values.
     */
    public static final class RightEdgeComparator implements Comparator {

		@Override
		public final int compare(final Object object, final Object object2) {
            final SelectableView window1 = (SelectableView) object;
            final SelectableView window2 = (SelectableView) object2;
            if (window1 != null && window1.layoutText() != null && window2 != null && window2.layoutText() != null)
            {
            	int[] wh1 = window1.layoutText().getRealWH();
            	int[] wh2 = window2.layoutText().getRealWH();
            	
            	return window1.layoutText().left + wh1[0] > window2.layoutText().left + wh2[0] ? -1 : 1;
            } else {
            	return 0;
            }
		}
    	
    }
    
    /**
     * Orders views by top edge, smallest first. Equal tops return 1, and null views or layouts
     * return 0.
     */
    public static final class TopEdgeComparator implements Comparator {

		@Override
		public final int compare(final Object object, final Object object2) {
            final SelectableView window1 = (SelectableView) object;
            final SelectableView window2 = (SelectableView) object2;
            if (window1 != null && window1.layoutText() != null && window2 != null && window2.layoutText() != null)
            {
                return window1.layoutText().top < window2.layoutText().top ? -1 : 1;
            } else {
            	return 0;
            }
		}
    	
    }
    
    /**
     * Orders views by left edge, smallest first, with the same handling of equal and null values
     * as TopEdgeComparator.
     */
    public static final class LeftEdgeComparator implements Comparator {

		@Override
		public final int compare(final Object object, final Object object2) {
            final SelectableView window1 = (SelectableView) object;
            final SelectableView window2 = (SelectableView) object2;
            if (window1 != null && window1.layoutText() != null && window2 != null && window2.layoutText() != null)
            {
                return window1.layoutText().left < window2.layoutText().left ? -1 : 1;
            } else {
            	return 0;
            }
		}
    	
    }
}
