/*
 * Shows a combination widget and exposes its model. While a drag is under way, it hides the page
 * toolbar if a single view was selected at the previous drag end. It hands out a WidgetManager
 * listener only until the model is marked initialised. dispatchDraw applies the control's rotation
 * to the canvas before the children draw.
 */
package com.dorlanex.handyNote.widget.CombinationWidget;

import android.content.Context;
import android.graphics.Canvas;

import com.dorlanex.handyNote.combination.CombinationView;

import unnamed.ScreenManager;
import unnamed.CallbackWidget;
import unnamed.SelectableView;
import unnamed.EditorPanel;
import unnamed.SelectionManager;
import unnamed.WidgetManager;

/**
 * combination view
 */

public class CombinationWidgetView extends CombinationView implements CallbackWidget {

    /**
     * Set at each drag end from SelectionManager's single-selection state and read by onDragMove,
     * so the value seen during a drag is the one from the previous drag end, or false before any
     * drag has ended.
     */
    boolean syncOnDetach;
    
    public CombinationWidgetView(Context context){
    	super(context);
    }

    public final CombinationWidgetModel getModel() {
        return layoutText() == null ? null : (CombinationWidgetModel) layoutText();
    }

    /**
     * 控件拖动开始
     */
    @Override
    public final boolean onDragStart(SelectableView view) {
        // When SelectionManager reports a single selection, this view is deselected on the page
        // panel as the drag begins; the drag is always allowed to proceed.
        EditorPanel panel = ScreenManager.getPageContainer();
        if(panel != null){
            SelectionManager sm = SelectionManager.getInstance();
            if(sm.hasSingleSelected()){
                panel.deselectView(this);
            }
        }
        return true;
    }
    
    @Override
    public final boolean onDragEnd(SelectableView view) {
        boolean ret = false;
        syncOnDetach = SelectionManager.getInstance().hasSingleSelected();
        ret = super.onDragEnd(view);
        return ret;
    }

    @Override
    public final boolean onDragMove(SelectableView view) {
        boolean ret = false;
        if(syncOnDetach){
            ScreenManager.getPageContainer().hideToolbar();
        }
        ret = super.onDragMove(view);
        return ret;
    }
    
	@Override
	public final WidgetManager.WidgetListener getCallback() {
		WidgetManager.WidgetListener callback = null;
		CombinationWidgetModel model = getModel();
		// Only a model that has not yet been initialised gets a listener, built from its widget
		// id; in every other case this returns null.
		if (model != null && !model.isInited()) {
            model = getModel();
			if(model != null){
				callback = WidgetManager.createWidget(model.getWidgetId());	
			}
		}
		return callback;
	}

	public void setInited(boolean b) {
		CombinationWidgetModel model=getModel();
		if (model != null){
			model.setInited(b);
	}

	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		final float angle = control.angle;
		canvas.save();
		if (angle != 0) {
			// Elements 2 and 3 of the returned array are used as a translation and elements 0 and
			// 1 as the rotation pivot; save and restore keep this transform from affecting
			// anything drawn after this view's children.
			final float[] centerPointAndDXY = control.getCenterPointAndDXY();
			canvas.translate(centerPointAndDXY[2], centerPointAndDXY[3]);
			canvas.rotate(angle, centerPointAndDXY[0], centerPointAndDXY[1]);
		}
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
