/*
 * Builds the context menu for a selected memo web view and registers the memo edit and web back
 * and forward actions. getItems starts from five fixed keys and appends an open entry when the
 * selected object's model has URI info, then a lock or unlock entry that follows the model's lock
 * state. Each action finds its target through getMemoView, so it does nothing unless the first
 * selected view is a MemoWebViewContainer. Editing stores the container in ContainerHolder and
 * then launches an editor activity for the memo's package and document id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dorlanex.handyNote.webview.HandyNoteWebModel;
import com.dorlanex.handyNote.webview.HandyNoteWebViewContainer;
import com.dorlanex.handyNote.webview.memo.MemoWebModel;
import com.dorlanex.handyNote.webview.memo.MemoWebViewContainer;


public final class MemoMenuProvider extends MenuBase{

	public MemoMenuProvider()
	{
		items = new String[]{
                "simple_menu_obj_copy", 
                "simple_menu_obj_delete",
                "simple_menu_memo_edit",
                "simple_menu_web_back",
                "simple_menu_obj_layer"
       };
	}
	
	@Override
	public final void init()
	{
		// The copy, delete, layer, open and lock keys in this menu are registered in
		// ObjectMenuProvider.init, not here.
		ActionRegistry.registerAction("simple_menu_memo_edit", new MemoEditAction());
		ActionRegistry.registerAction("simple_menu_web_back", new WebBackAction());
		ActionRegistry.registerAction("simple_menu_web_next", new WebNextAction());
	}
	
	@Override
	public final String[] getItems()
	{
		 SelectableView v = SelectionManager.getFirstSelected();
		 if(v!=null)
		 {
			 PersistentObject p = v.layoutText();
			 
			 // Slot 0 holds the optional open entry and slot 1 the lock or unlock entry; their
			 // order sets the order of the appended menu entries.
			 String temp[] = new String[]{null,null};
			 boolean hasUriInfo = v.layoutText()==null?false:v.layoutText().isHasUriInfo();
	         if(hasUriInfo)
	         {
	            temp[0] = "simple_menu_obj_open";
	         }
	         // A null model falls to the else branch, so an object without a model is offered
	         // lock.
	         if(p!=null && p.isLock())
	         {
	             temp[1] = "simple_menu_obj_unlock";
	         }
	         else
	         {
	             temp[1] = "simple_menu_obj_lock";
	         }
			 // Example: five base keys plus an open and a lock entry give a length of 7.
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
				 // index packs the non-null slots right after the base keys; with no URI info the
				 // result is the five base keys followed by only the lock entry.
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
		// With nothing selected, the provider's own items array is returned rather than a new
		// array.
		return this.items;
	}
	
	/**
	 * Returns the first selected view only when it is a memo container, and null otherwise,
	 * including when nothing is selected.
	 */
	public static MemoWebViewContainer  getMemoView()
	{
		 SelectableView v = SelectionManager.getFirstSelected();
		 if(v!=null && v instanceof MemoWebViewContainer)
		 {
			return (MemoWebViewContainer) v;
		 }
		 return null;
	}
	
	
	static final class WebBackAction extends Action{
        @Override
        public final void execute()
        {
        	HandyNoteWebViewContainer contaienr = getMemoView();
        	if(contaienr!=null){
        		contaienr.goBack();
        	}
        }
    }
	
	static final class WebNextAction extends Action{
        @Override
        public final void execute()
        {
        	HandyNoteWebViewContainer contaienr = getMemoView();
        	if(contaienr!=null){
        		contaienr.goForward();
        	}
        }
    }
	
	static final class MemoEditAction extends Action{
        @Override
        public final void execute()
        {
        	MemoWebViewContainer contaienr = getMemoView();
        	if(contaienr==null || contaienr.getModel() == null)
        	{
        		return;
        	}
        	else
        	{
        		HandyNoteWebModel m = contaienr.getModel();
        		if(m instanceof MemoWebModel)
        		{
        			// The container is stored here before the launch is attempted, so it stays set
        			// even if starting the activity fails.
        			ContainerHolder.memoContainer = contaienr;
        			Activity context = (Activity) contaienr.getContext();
        			MemoWebModel model = (MemoWebModel)m;
        			if(context!=null && model!=null)
        			{
        		        try {
        		            String pkg = model.pkg;
        		            String docId = model.docId;
        		            Intent intent = new Intent();
        		            // The editor is addressed by class name inside the package taken from
        		            // the memo model, and request code 2033 marks the result that comes
        		            // back.
        		            intent.setClassName(pkg, "com.dorlanex.now.activity.NowEditorActivity");
        		            intent.setAction("com.dorlanex.action.page.opendoc");
        		            intent.putExtra("docId", docId);
        		            intent.putExtra("memo_view_edit", true);
        		            context.startActivityForResult(intent, 2033);
        		        } catch (Exception e) {
        		            e.printStackTrace();
        		        }
        			}
        		}
        		return;
        	}
       
        }
    }
	

	
	

}
