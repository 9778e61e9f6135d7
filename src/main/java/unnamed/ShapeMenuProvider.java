/*
 * Builds the context menu for a selected shape and registers the fill and stroke color actions.
 * getItems follows the same pattern as the object menu, with four optional slots for audio play,
 * open, lock or unlock, and replace after three base keys. Each color action captures the selected
 * shape when it runs, opens a ColorPicker with itself as the listener, and turns the chosen color
 * into a PropertyUndoCommand pushed onto the default CommandHistory.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeView;

public final class ShapeMenuProvider extends MenuBase{

	public ShapeMenuProvider()
	{
		items = new String[]{
                "simple_menu_obj_copy", 
                "simple_menu_obj_delete",
                "simple_menu_obj_layer"
       };
	}
	
	@Override
	public final void init()
	{
		ActionRegistry.registerAction("shape_fill", new FillColorAction());
		ActionRegistry.registerAction("stroke_color", new StrokeColorAction());
	}
	
	@Override
	public final String[] getItems()
	{
		 SelectableView v = SelectionManager.getFirstSelected();
		 if(v!=null)
		 {
			 PersistentObject p = v.layoutText();
			 
			 // The slots are, in menu order: audio play, open, lock or unlock, and replace.
			 String temp[] = new String[]{null,null,null,null};
			 boolean hasRecording = p==null?false:p.isHasRecordInfo();
	         if(hasRecording){
	             temp[0] = "simple_menu_obj_audio_play";
	         }
	         
	         boolean hasUriInfo = v.layoutText()==null?false:v.layoutText().isHasUriInfo();
	         if(hasUriInfo)
	         {
	            temp[1] = "simple_menu_obj_open";
	         }
	         if(p!=null && p.isLock())
	         {
	             temp[2] = "simple_menu_obj_unlock";
	         }
	         else
	         {
	        	 temp[2] = "simple_menu_obj_lock";
	         }
	         // p is checked for null here as well, since earlier lines allow a null
	         // model.
	         if(p!=null && p.allowReplace())
	         {
	        	 temp[3] = "simple_menu_obj_replace";
	         }
	         
			 // Example: a locked shape with a recording and nothing else fills slots 0 and 2,
			 // giving length 5 and the menu copy, delete, layer, audio play, unlock.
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
		// With nothing selected, the base items array itself is returned.
		return this.items;
	}
	
	/**
	 * Returns the first selected view only when it is a shape view, and null otherwise.
	 */
	public static IdentifiableShapeView  getShapeView()
	{
		 SelectableView v = SelectionManager.getFirstSelected();
		 if(v!=null && v instanceof IdentifiableShapeView)
		 {
			return (IdentifiableShapeView) v;
		 }
		 return null;
	}
	
	public static final class FillColorAction extends ColorAction implements ColorChangeListener
	{
		/**
		 * Set on each execute and read in onColorChanged, so the color goes to the shape that was
		 * selected when the picker opened; a later execute on this same registered instance
		 * overwrites it.
		 */
		IdentifiableShapeView shapeView = null;
		
		@Override
        public final void execute()
        {
			shapeView = getShapeView();
			if(shapeView!=null)
			{
				ColorPicker picker = new ColorPicker(this);
				Context context = ScreenManager.getContext();
				ColorPalette palette = ColorPalette.DEFAULT;
				picker.show(context);
			}     
        }
		
		@Override
		public final void onColorChanged(ColorPalette paint_ps, int color)
		{
			if(shapeView!=null)
			{
	    		// The new fill color is recorded under the paint_fillColor property as an undo
	    		// command on the default history, rather than being set on the view directly.
	    		PropertyUndoCommand undoCommand = new PropertyUndoCommand(shapeView, shapeView.layoutText(), 
	    		"paint_fillColor", color);
				CommandHistory.getDefault().push(undoCommand);
			}
		}

		

    }
	
	public static final class StrokeColorAction extends ColorAction implements ColorChangeListener
	{
		/**
		 * Holds the shape captured by execute, just as in FillColorAction, so onColorChanged knows
		 * which shape to change.
		 */
		IdentifiableShapeView shapeView = null;
		
		@Override
        public final void execute()
        {
			shapeView = getShapeView();
			if(shapeView!=null)
			{
				ColorPicker picker = new ColorPicker(this);
				Context context = ScreenManager.getContext();
				ColorPalette palette = ColorPalette.DEFAULT;
				picker.show(context);
			}     
        }
		
		@Override
		public final void onColorChanged(ColorPalette paint_ps, int color)
		{
			if(shapeView!=null)
			{
	    		// The stroke color follows the same undo-command path as the fill color, under the
	    		// paint_strokeColor property.
	    		PropertyUndoCommand undoCommand = new PropertyUndoCommand(shapeView, shapeView.layoutText(), 
	    		"paint_strokeColor", color);
				CommandHistory.getDefault().push(undoCommand);
			}
		}

		

    }

}
