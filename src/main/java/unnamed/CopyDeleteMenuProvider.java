/*
 * Narrows the object menu's base entries to copy and delete, while the inherited conditional
 * extras still follow.
 */
package unnamed;

public final class CopyDeleteMenuProvider extends ObjectMenuProvider{

	public CopyDeleteMenuProvider()
	{
		 items = new String[]{
         	  "simple_menu_obj_copy", 
              "simple_menu_obj_delete"
         };
	}
	
}
