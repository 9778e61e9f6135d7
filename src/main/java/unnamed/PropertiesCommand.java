/*
 * Undoable color change on a page skin view's hand-drawn paths: the constructor records each
 * path's current color by id before any change, execute and redo apply the new color, and undo
 * hands the recorded map back to restore each path.
 */
package unnamed;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;

import java.util.HashMap;
import java.util.List;

/**
 * <b>被选择控件属性改变的命令类</b><br/>
 *
 */
public final class PropertiesCommand extends ControlAction 
{
	protected List<HandDrawnPath> colorItems=null;
	private int color;
	/**
	 * Never reassigned, so execute always passes false.
	 */
	private boolean colorFlag = false;
	private HashMap<String,Integer>colorMap;
	public PropertiesCommand(PageContainerSkinView view,PageContainerSkinModel model,List<HandDrawnPath> colorItems, int color) {
		super(view, model);
		this.colorItems =colorItems;
		this.color  = color;
		colorMap = new HashMap<String, Integer>();
		// A null or empty list records nothing; paths sharing an id keep only the color of the
		// last one.
		if(colorItems!=null && colorItems.size()>0){
			for(HandDrawnPath item: colorItems){
				colorMap.put(item.getId(),item.color);
			}
		}
	}
	/**
	 * 设置颜色
	 */
	@Override
	public void undo() 
	{
		((PageContainerSkinView)view).setColor4Command(colorItems,colorMap,true);
	}
	/**
	 * 重做
	 */
	@Override
	public void redo() 
	{
		((PageContainerSkinView)view).setColor4Command(colorItems,color,true);
	}
	/**
	 * 设置颜色带有填充标志位
	 */
	@Override
	public void execute() 
	{
		((PageContainerSkinView)view).setColor4Command(colorItems,color,colorFlag);
	}

}
