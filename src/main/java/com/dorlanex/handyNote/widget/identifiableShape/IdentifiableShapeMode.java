/*
 * A model for a shape that can also hold text, built on WordProccessContainer. Its shape id and
 * paint settings are public fields. It allows rotation and replacement, has a 48x48 minimum size,
 * and reports a size enlarged by its stroke. The show and hide hooks toggle selection on an
 * IdentifiableShapeView and size its text view; the static converter builds one from a
 * RegularShapeModel.
 */
package com.dorlanex.handyNote.widget.identifiableShape;

import android.graphics.Paint;

import com.dorlanex.handyNote.object.model.RegularShapeModel;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import unnamed.EditorPanel;
import unnamed.PaintMappings;
import unnamed.ScreenManager;
import unnamed.SelectableView;

public class IdentifiableShapeMode extends WordProccessContainer{

	private static final long serialVersionUID = 1L;

	/**
	 * Each string equals the name of the matching public field below.
	 */
	public static final String FIELD_SHAPEID = "shapeId";
	public static final String FIELD_PAINT_FILLCOLOR = "paint_fillColor";
	public static final String FIELD_PAINT_STROKECOLOR = "paint_strokeColor";
	public static final String FIELD_PAINT_STROKEWIDTH = "paint_strokeWidth";
	public static final String FIELD_PAINT_CAP = "paint_cap";
	public static final String FIELD_PAINT_JOIN = "paint_join";
	public static final String FIELD_PAINT_STYLE = "paint_style";
	public static final String FIELD_PAINT_EFFECT = "paint_effect";

	/**形状id*/
	public int shapeId;
	
	/**填充色*/
	public int paint_fillColor = 0;
	/**形状边框色：#FF000000*/
	public int paint_strokeColor = 0xFF000000;
	/**形状边框宽度*/
	public int paint_strokeWidth = 2;
	/**画笔笔触样式*/
	public String paint_cap = PaintMappings.codeOfCap(Paint.Cap.ROUND);
	/**两线连接处的样式*/
	public String paint_join = PaintMappings.codeOfJoin(Paint.Join.ROUND);
	/**图形样式*/
	public String paint_style;
	
	public boolean paint_effect;
	
	@Override
	public boolean allowRotate() {
		return true;
	}

	@Override
	public boolean allowReplace() {
		return true;
	}

	@Override
	public String getSingleClickContextMenu() {
		return "ShapeObjectMenuControl";
	}
	
    @Override
    public int getObjMiniWidth() {
        return 48;
    }

    @Override
    public int getObjMiniHeight() {
        return 48;
    }
	
	/**
	 * 获取画笔与描边会增加图形的大小
	 */
	@Override
	public int[] getRealWH() {
		// The stroke extends on both sides, so a width of 100 with stroke 2 is reported as 104.
		int[] wh = super.getRealWH();
		wh[0] += paint_strokeWidth * 2;
		wh[1] += paint_strokeWidth * 2;
		return wh;
	}
	
	@Override
	public String getReourcePanelKey() {
		return "sub_menu_resource_shape";
	}
	
	@Override
	public void FullShowMe() {
		// Marks the view selectable, then asks the page container, if one exists, to select this
		// control.
		SelectableView view = getDefaultView();
		if(view != null && view instanceof IdentifiableShapeView){
			IdentifiableShapeView sshapeView = ((IdentifiableShapeView) view);
			sshapeView.setSelectable(true);
			
			EditorPanel panel = ScreenManager.getPageContainer();
			if (panel != null) {
				panel.selectControl(this);
			}
		}
	}
	
	@Override
	public void showedFull() {
		SelectableView view = getDefaultView();
		if(view != null && view instanceof IdentifiableShapeView){
			// Saves the current angle and position into the old* fields before editing starts.
			oldAngle = angle;
			oldLeft = left;
			oldTop = top;
			
			IdentifiableShapeView sshapeView = ((IdentifiableShapeView) view);
			sshapeView.setSelectable(true);
			if(sshapeView.getTextView() != null){
				// The text view gets a height of at least 48, so a height of 30 becomes 48. A
				// minimum height is set here, while hidedFull sets a fixed height.
				final int basicHeight = 48;
				int _h = height < basicHeight ? basicHeight : height;
				sshapeView.getTextView().setWidthAndMinHeight(width , _h);
			}
		}
	}
	
	@Override
	public void hidedFull() {
		SelectableView view = getDefaultView();
		if(view != null && view instanceof IdentifiableShapeView){
			((IdentifiableShapeView) view).setSelectable(false);
			WordProccessContainerView tView = (WordProccessContainerView) view;
			if(tView.getTextView() != null){
				tView.getTextView().setWidthAndHeight(width , height < 48 ? 48 : height );
			}
		}
	}
	
	public static IdentifiableShapeMode covertOldShape2NewShap(RegularShapeModel rs){
		
		// A null source gives null.
		if(rs == null){
			return null;
		}
		IdentifiableShapeMode istest = new IdentifiableShapeMode();
		istest.parent = rs.parent;
		istest.angle = rs.angle;
		istest.left = rs.left;
		istest.top = rs.top;
		istest.width = rs.width;
		istest.height = rs.height;
		istest.shapeId = rs.shapeId;
		// Only parent, geometry, shape id, style and three paint values are copied; cap, join and
		// effect keep their defaults of ROUND, ROUND and false.
		istest.paint_style = rs.paint_style;
		istest.paint_fillColor = rs.paint_fillColor;
		istest.paint_strokeColor = rs.paint_strokeColor;
		istest.paint_strokeWidth = rs.paint_strokeWidth;
		return istest;
	}

}
