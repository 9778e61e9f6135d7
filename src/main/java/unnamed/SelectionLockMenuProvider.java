/*
 * Builds the menu for a multi-object selection: four fixed keys followed by one lock or unlock
 * entry that reflects the selected views' lock states.
 */
package unnamed;

import java.util.List;

public final class SelectionLockMenuProvider extends AlignMenu{
	
	public SelectionLockMenuProvider(){
		 items = new String[]{
		 	      	                 "simple_menu_obj_copy", 
		 	      	                 "simple_menu_obj_cut", 
		 		                     "simple_menu_obj_delete", 
		 		                    "simple_menu_combination"
		 		                   };
	}
	
	@Override
	public final String[] getItems()
	{
		  if((SelectionManager.getInstance()!=null))
		  {
			  //lock unlock icon
			 String[] temp = null;
			 // Lock is offered as soon as any selected view has an unlocked model; unlock is
			 // offered when every view is locked or has no model, or when the selection is empty.
			 // For example, three views with one unlocked give lock.
			 boolean hasUnLock = false;
			 List<SelectableView> nv = SelectionManager.getInstance().getSelected();
	          if(nv != null && nv.size() > 0)
	          {
	              for(SelectableView p:nv){
	            	  if(p.layoutText() != null && !p.layoutText().isLock())
	            	  {
	            		  hasUnLock = true;
	            		  break;
	            	  }
	              }
	          }
	          if(hasUnLock){
	        	  temp = new String[]{"simple_menu_obj_lock"};
	          }else{
	        	  temp = new String[]{"simple_menu_obj_unlock"};
	          }
	          
			  // temp always holds exactly one non-null entry, so the result has the four base keys
			  // plus that entry.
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
		  // When SelectionManager has no instance this returns null, whereas the other providers
		  // fall back to their base items.
		  return null;	  
	}

}
