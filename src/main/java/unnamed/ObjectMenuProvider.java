/*
 * Provides the general context menu for a selected page object and the actions behind each menu
 * key. init binds twelve keys to nested Action classes through ActionRegistry, and getItems
 * returns the three base keys followed by extra entries chosen from the first selected view and
 * its persistent model. The actions read the shared selection through SelectionManager and the
 * current page through ScreenManager, then work on views, the clipboard, lock state, recordings or
 * external activities. Subclasses may replace the base items array in their constructors but
 * inherit the final init and getItems.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.tools.LassoHandler;
import com.dorlanex.handyNote.view.ReviewImageActivity;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.widget.HandyNoteImageView;
import com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.List;


public class ObjectMenuProvider extends MenuBase
{
	public ObjectMenuProvider()
	{
		 // These keys always come first, in this order, in every list getItems returns; the
		 // trailing comma adds no element.
		 items = new String[]{
                "simple_menu_obj_copy", 
                "simple_menu_obj_delete",
                "simple_menu_obj_layer",
       };
	}
	
	@Override
	public final void init()
	{
		// Each key maps to a single Action instance, so any state an action keeps is shared by
		// every use of that key.
		ActionRegistry.registerAction("simple_menu_obj_copy", new CopyAction());
		ActionRegistry.registerAction("simple_menu_obj_cut", new CutAction());
		ActionRegistry.registerAction("simple_menu_obj_delete", new DeleteAction());
		ActionRegistry.registerAction("simple_menu_obj_layer", new LayerAction());
		ActionRegistry.registerAction("simple_menu_obj_extract", new ExtractAction());
		ActionRegistry.registerAction("simple_menu_obj_audio_play", new AudioPlayAction());
		ActionRegistry.registerAction("simple_menu_obj_open", new OpenAction());
		ActionRegistry.registerAction("simple_menu_obj_viewer", new ViewerAction());
		ActionRegistry.registerAction("simple_menu_obj_lock", new LockAction());
		ActionRegistry.registerAction("simple_menu_obj_unlock", new UnlockAction());
		ActionRegistry.registerAction("simple_menu_obj_replace", new ReplaceAction());
		ActionRegistry.registerAction("simple_menu_obj_samsungsketch_edit", new SketchEditAction());
	}
	
	@Override
	public final String[] getItems()
	{
		 SelectableView v = SelectionManager.getFirstSelected();
		 if(v!=null)
		 {
			 PersistentObject p = v.layoutText();
			 
			 // There is one slot per optional entry, in this fixed menu order: audio play, open,
			 // viewer, lock or unlock, replace, and sketch edit.
			 String temp[] = new String[]{null,null,null,null,null,null};
			 boolean hasRecording = p==null?false:p.isHasRecordInfo();
	         if(hasRecording){
	             temp[0] = "simple_menu_obj_audio_play";
	         }
	         
	         boolean hasUriInfo = v.layoutText()==null?false:v.layoutText().isHasUriInfo();
	         if(hasUriInfo)
	         {
	            temp[1] = "simple_menu_obj_open";
	         }
	         // Plain image views get the viewer entry, while the sketch subtype gets its own edit
	         // entry in slot 5 instead.
	         if(v instanceof HandyNoteImageView)
	         {
	        	 if(!(v instanceof SamsuangSketchView))
	        	 {
	        		 temp[2] = "simple_menu_obj_viewer";
	        	 }      
	         }
	         // A null model falls to the else branch, so lock is offered; slot 3 is therefore
	         // filled whenever a view is selected.
	         if(p!=null && p.isLock())
	         {
	             temp[3] = "simple_menu_obj_unlock";
	         }
	         else
	         {
	        	 temp[3] = "simple_menu_obj_lock";
	         }
	         // p is checked for null here, as the lines above allow a null
	         // model.
	         if(p!=null && p.allowReplace())
	         {
	        	 temp[4] = "simple_menu_obj_replace";
	         }
	         if(v instanceof SamsuangSketchView)
	         {
	        	 temp[5] = "simple_menu_obj_samsungsketch_edit";
	         }
	         
			 // Example: an unlocked image view with URI info and no recording fills slots 1, 2 and
			 // 3, so length is 3 + 3 = 6 and the menu reads copy, delete, layer, open, viewer,
			 // lock.
			 int length = this.items.length;
			 for(String str:temp)
			 {
				 if(str!=null) length++;
			 }
			 if(length>this.items.length)
			 {
				 String[] nArray =  new String[length];
				 for(int i=0;i<this.items.length;i++)
				 {
					 nArray[i] = this.items[i];
				 }
				 // index keeps the appended entries packed in slot order with no gaps where a slot
				 // was left null.
				 int index = 0;
				 for(int i=0;i<temp.length;i++)
				 {
					 if(temp[i]!=null)
					 {
						 nArray[this.items.length+index] = temp[i];
						 index++;
					 }
				 }
				 return nArray;
			 }
			 else
			 {
				 return this.items;
			 }
		 }
		// With nothing selected, the base items array itself is returned.
		return this.items;
	}
	
	public static final class CopyAction extends Action{
        @Override
        public final void execute()
        {
            ClipboardActions.copy();
        }
    }
	
	public static final class CutAction extends Action
    {
        @Override
        public final void execute()
        {
            // The copy runs before the selection check, so it is attempted even when the toast
            // below is all the user sees.
            ClipboardActions.copy();
            final PageView canvasView = ScreenManager.getPageView();
            if(canvasView.getController().hasSelection())
            {
            	List<SelectableView> views = canvasView.getController().getSelected();
                // Deleting and then clearing the selection leaves no removed view still selected.
                new DeleteObjectsAction(views).execute();
                canvasView.getController().clearSelection();
            }
            else
            {
            	Toast.makeText(ScreenManager.getActivity(), R.string.delete_tip, Toast.LENGTH_SHORT).show();
            }
            
        }
    }
	
	public static final class DeleteAction extends Action
    {
        @Override
        public final void execute()
        {
        	final PageView canvasView = ScreenManager.getPageView();
            // Unlike cut, a missing page view here also leads to the toast instead of an early
            // return.
            if(canvasView != null && canvasView.getController().hasSelection())
            {	
            	List<SelectableView> views = canvasView.getController().getSelected();
                new DeleteObjectsAction(views).execute();
                canvasView.getController().clearSelection();
            }
            else
            {
            	Toast.makeText(ScreenManager.getContext(), R.string.delete_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	public static final class ExtractAction extends Action
    {

        @Override
        public final void execute()
        {
            PageView canvasView = ScreenManager.getPageView();
            if(canvasView==null)
            {
                return;
            }
            if(!canvasView.getController().hasSelection())
            {
                // Nothing selected only shows a toast; otherwise the selected views go to
                // ClipboardPreviewHelper together with the page id and title.
                Toast.makeText(canvasView.getContext(), ScreenManager.getResourceString(R.string.copy_unknow), Toast.LENGTH_SHORT).show();
            }
            else
            {
                java.util.List<SelectableView> views = canvasView.getController().getSelected();
                ClipboardPreviewHelper.extract(canvasView.getContext(), canvasView.getPageId(), canvasView.getPageTitle(), views);
            }
        }
    }
	
	
	public static final class AudioPlayAction extends Action
    {
        @Override
        public final void execute()
        {
        	// The menu is hidden first, so it disappears even when the checks below return early.
        	MenuManager.hideMenu();
            PageView canvasView = ScreenManager.getPageView();
            if(canvasView==null)
            {
            	return;
            }
            if(!canvasView.getController().hasSelection())
            {
            	Toast.makeText(canvasView.getContext(), ScreenManager.getResourceString(R.string.copy_unknow), Toast.LENGTH_SHORT).show();
            }
            else
            {
            	SelectableView view = SelectionManager.getFirstSelected();
            	// This return and the one for a missing page container skip the selection clearing
            	// at the end of this method.
            	if(view==null) return ;
	            if(view!=null && view.layoutText()!=null && view.layoutText().isHasRecordInfo())
	            {
	            	EditorPanel p = ScreenManager.getPageContainer();
	            	if(p==null) return;
	            	
	            	// Word-processing containers play their own recording from position 0, while
	            	// other views pass their recording URI and start time to RecordingManager,
	            	// unless a recording is already in progress.
	            	if((view instanceof WordProccessContainerView)==false) 
	            	{
	            		if(RecordingManager.isRecording())
	            		{
	            			String info = ScreenManager.getContext().getString(R.string.simple_menu_obj_audio_play_info);
	            			// A blank resource string falls back to this built-in message.
	            			if(StringUtils.isBlank(info)) info = "Cannot be played, recording in progress.";
	            			Toast.makeText(ScreenManager.getContext(), info, Toast.LENGTH_SHORT).show();
	            		}
	            		else
	            		{
	            			RecordingManager.updateRecordingTime(view.layoutText().recordingUri, view.layoutText().recording_start_time);
	            		}
	            	}
	            	else
	            	{
	            		((WordProccessContainerView)view).playRecordingAt(0);
	            	}
	            	
	            }
	            // The selection is cleared whether or not playback started, as long as neither
	            // early return above was taken.
	            SelectionManager.getInstance().clearSelection();
            }
        }
    }
	
	public static final class OpenAction extends Action
    {
        @Override
        public final void execute()
        {
        	PageView canvasView = ScreenManager.getPageView();
            if(canvasView==null)
            {
                return;
            }
            if(!canvasView.getController().hasSelection())
            {
                Toast.makeText(canvasView.getContext(), ScreenManager.getResourceString(R.string.copy_unknow), Toast.LENGTH_SHORT).show();
            }
            else
            {
                SelectionManager selectedState = SelectionManager.getInstance();
                SelectableView singleSelectedView;
                Intent intent;
                // The action only proceeds when exactly one view is selected, and that view must
                // carry URI info.
                if(selectedState != null && selectedState.hasSingleSelected())
                {
                	List<SelectableView> nv = selectedState.getSelected();
                    if(nv != null)
                    {
                        singleSelectedView = nv.get(0);
                        if(singleSelectedView.layoutText() != null && singleSelectedView.layoutText().isHasUriInfo())
                        {
                            // Fields are joined with "###": uri, type and index, plus package and
                            // class when both are non-empty; for example uri u, type t and index 3
                            // give "u###t###3", which becomes "u###t###3###p###c" with package p
                            // and class c.
                            String uriInfo = singleSelectedView.layoutText().tmp_uri+"###"+singleSelectedView.layoutText().tmp_type+ "###"+singleSelectedView.layoutText().tmp_index;
                            if(!StringUtils.isEmptyOrNullString(singleSelectedView.layoutText().tmp_packageName) && !StringUtils.isEmptyOrNullString(singleSelectedView.layoutText().tmp_className))
                            {
                                uriInfo += ("###" + singleSelectedView.layoutText().tmp_packageName);
                                uriInfo += ("###" + singleSelectedView.layoutText().tmp_className);
                            }
                            intent = BitmapConverter.buildPageIntent(uriInfo);
                            if(intent != null)
                            {
                                // For this one browser clip activity, the page intent is replaced
                                // by a clip intent built from the URI and started for a result
                                // with request code 2006.
                                if(!StringUtils.isEmptyOrNullString(singleSelectedView.layoutText().tmp_packageName) && 
                                   !StringUtils.isEmptyOrNullString(singleSelectedView.layoutText().tmp_className) &&
                                   singleSelectedView.layoutText().tmp_className.equals("com.dorlanex.wjbrowser.activities.MainActivityForClip") && 
                                   singleSelectedView.layoutText().tmp_packageName.equals("com.dorlanex.wjbrowser"))
                                {
                                    intent = ReaderIntents.buildClipIntent(singleSelectedView.layoutText().tmp_uri);
                                    try
                                    {
                                    	Activity activity = ScreenManager.getActivity();
                                        activity.startActivityForResult(intent, 2006);
                                        return;
                                    }
                                    catch(Exception ex)
                                    {
                                        Toast.makeText(singleSelectedView.getContext(), "error", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // All other targets are started through IntentLauncher with the
                                // view's context used as the Activity.
                                Activity activity = (Activity) singleSelectedView.getContext();
                                IntentLauncher.startActivitySafely(activity, intent);
                            }
                        }
                    }
                }
            }
        }
    }
	
	public static final class LockAction extends Action
    {
        @Override
        public final void execute()
        {
            // isLock records whether any view actually changed; views that are already locked are
            // skipped, and if none changed the menu is left alone.
            boolean isLock = false;
            List<SelectableView> nv = SelectionManager.getInstance().getSelected();
            if(nv == null || nv.size() <= 0)
            {
                return;
            }
            for(SelectableView p:nv)
            {
                if(!p.layoutText().isLock())
                {
                    p.layoutText().lock();
                    // Locked containers stop being drop targets, and UnlockAction registers them
                    // again.
                    if(p instanceof AbstractContainer)
                    {
                    	((AbstractContainer)p).unregisterDropTarget();
                    }
                    SelectionManager.releaseSelectedView(p);
                    SelectionManager.showSelectionFrame(p);
                    isLock = true;
                }
            }
            if(isLock)
            {
            	ScreenManager.setPageViewEnabled(true);
            	MenuManager.hideMenu();
            	// With one view selected, that view's own single-click menu is shown again, or
            	// PublicContextMenuControl when the name is blank; with several selected, the
            	// lasso menu is shown at the lasso's top view, or no menu if there is none.
            	if(nv.size()==1)
                {
            		String menucontext = nv.get(0).layoutText().getSingleClickContextMenu();
                    menucontext = StringUtils.isBlank(menucontext)?"PublicContextMenuControl":menucontext;
                    MenuManager.showMenu(menucontext, (View) nv.get(0));
                }
	       	     else
	       	     {
                  SelectableView view = LassoHandler.getLassoTopView();
                  if(view != null)
                  {
                      MenuManager.showMenuAt("Simple_LassoObjectMenu", (View) view, 0, 0);
	       	       	 }
                }
            }
        }
    }
	
	public static final class UnlockAction extends Action
    {
        @Override
        public final void execute()
        {
            // Works in reverse of LockAction: only views that are currently locked change,
            // containers register as drop targets again, and the same logic then reopens the menu.
            boolean isUnlock = false;
            List<SelectableView> nv = SelectionManager.getInstance().getSelected();
            if(nv == null || nv.size() <= 0)
            {
                return;
            }
            for(SelectableView p: nv)
            {
                if(p.layoutText().isLock())
                {
                	p.layoutText().unLock();
                    if(p instanceof AbstractContainer)
                    {
                    	((AbstractContainer)p).registerDropTarget();
                    }
                    SelectionManager.releaseSelectedView(p);
                    SelectionManager.showSelectionFrame(p);
                    isUnlock = true;
                }
            }
            if(isUnlock)
            {
            	ScreenManager.setPageViewEnabled(true);
            	MenuManager.hideMenu();
            	if(nv.size()==1)
                {
            		String menucontext = nv.get(0).layoutText().getSingleClickContextMenu();
                    menucontext = StringUtils.isBlank(menucontext)?"PublicContextMenuControl":menucontext;
                    MenuManager.showMenu(menucontext, (View) nv.get(0));
                }
	       	     else
	       	     {
                  SelectableView view = LassoHandler.getLassoTopView();
                  if(view != null)
                  {
                      MenuManager.showMenuAt("Simple_LassoObjectMenu", (View) view, 0, 0);
	       	       	 }
                }
            }
        }
    }
	
	public static final class ViewerAction extends Action
    {
        @Override
        public final void execute()
        {
        	// b marks images whose URI contains the given marker; such an image gets a
        	// BoundsAction built from 0, 0 and the two screen-size values instead of opening the
        	// viewer.
        	boolean b = false;
        	SelectableView selected = SelectionManager.getFirstSelected();
        	 if(selected!=null && selected instanceof HandyNoteImageView)
		     {
        		 HandyNoteImageObject imageview = ((HandyNoteImageView)selected).getImageObject();
        		 if(imageview!=null && !StringUtils.isBlank(imageview.imageUri)&& imageview.imageUri.indexOf("app0410body")!=-1)
        		 {
        			 int[] ss = ScreenManager.getScreenSize(selected.getContext());
        			 BoundsAction action = new BoundsAction(selected, selected.layoutText(), 0, 0, ss[0], ss[1]);
        			 action.execute();
        			 b=true;
        		 }
		     }
        	
            
            SelectionManager selectedState = SelectionManager.getInstance();
            SelectableView singleSelectedView;
            // Otherwise, when exactly one image view is selected, it opens in the full-screen
            // viewer through showImage.
            if(!b && selectedState != null && selectedState.hasSingleSelected())
            {
                List<SelectableView> nv = selectedState.getSelected();
                if(nv != null)
                {
                	singleSelectedView = nv.get(0);
                    if(singleSelectedView instanceof HandyNoteImageView)
                    {
                    	ObjectMenuProvider.showImage((HandyNoteImageView)singleSelectedView);
                    }
                }
            }
        }
    }
	
	public static final class ReplaceAction extends Action
    {
        @Override
        public final void execute()
        {
            // Replacement needs a page container and a model that allows it; a visible menu is
            // hidden before startReplace runs.
            EditorPanel m_parent =  ScreenManager.getPageContainer();
            if(m_parent != null)
            {
                SelectableView singleSelectedView = SelectionManager.getFirstSelected();
                if(singleSelectedView != null && singleSelectedView.layoutText() != null && singleSelectedView.layoutText().allowReplace())
                {
                    if(MenuManager.isMenuVisible())
                    {
                    	MenuManager.setMenuHidden(true);
                    }
                    singleSelectedView.layoutText().startReplace();
                    String panelKey = singleSelectedView.layoutText().getReourcePanelKey();
                    // The panel key is only passed to setFontName when the model returns a
                    // non-blank key.
                    if(!StringUtils.isBlank(panelKey))
                    {
                    	m_parent.setFontName(panelKey);
                    }
                }
            }
        }
    }
	
	public static final class LayerAction extends Action
    {
        @Override
        public final void execute()
        {
            SelectableView ec = SelectionManager.getFirstSelected();
            if(ec != null) 
            {
                // Only the first selected view is raised, so the other views in a multi-selection
                // keep their order.
                ChildViewManager.raiseToTop(ec);
            }
        }
    }
	
	public static final class SketchEditAction extends Action
    {
        @Override
        public final void execute()
        {
        	SelectableView ec = SelectionManager.getFirstSelected();
        	if(ec!=null && ec instanceof SamsuangSketchView)
        	{
        		EditorPanel p = ScreenManager.getPageContainer();
        		if(p!=null)
        		{
        			// loadSketch receives whether the sketch view lies in the visible area.
        			p.loadSketch(((SamsuangSketchView)ec).isInVisibleArea());
        		}
        	}
        }
    }
	
	/**
	 * A null view or a view without an image object does nothing; otherwise ReviewImageActivity
	 * opens with the object's show URI and the view's context cast to Activity.
	 */
	public static void showImage(HandyNoteImageView view )
	{
		if(view!=null)
        {
			HandyNoteImageObject obj = view.getImageObject();
	        if(obj!=null)
	        {
	        	ReviewImageActivity.start((Activity)view.getContext(), obj.getShowUri());
	        }
        }
	}
}
