/*
 * Relative layout that registers itself with PenDetector when constructed and reloads the current
 * ShelfMainActivity when the hardware button callback fires. Hover events go to the first child
 * that implements HoverStylusListener: the layout intercepts an event that this child accepts and
 * then hands it to the child. The child is looked up once and cached for every later event.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.main.ShelfMainActivity;

import unnamed.HoverStylusListener;
import unnamed.OnHardwareButtonListener;
import unnamed.PenDetector;

/**
 * Layout container that handles the {@link OnHardwareButtonListener} event and forwards
 * stylus hover events to the first child implementing {@link HoverStylusListener}.
 *
 */
public class DocShelfViewGroup extends RelativeLayout implements OnHardwareButtonListener{
	HoverStylusListener shelfView=null;
	boolean childSearched=false;
    public DocShelfViewGroup( final Context context ) {
        super( context );
        init();
    }
    
    public DocShelfViewGroup( Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle);
        init();
    }
    
    public DocShelfViewGroup( Context context, AttributeSet attrs) {
        super( context, attrs);
        init();
    }

    private void init(){
    	setFocusable(true);
		PenDetector.getInstance(getContext()).register(this, this);
    }
    
    @Override
    public final void onHardwareButton()
    {
    	// With no current ShelfMainActivity instance, the button press is ignored.
    	if(ShelfMainActivity.currentInstance!=null)
    		ShelfMainActivity.currentInstance.reload();
    }
    
    private HoverStylusListener findShelfView()
    {
    	// The search runs only on the first call; because childSearched then stays true, a result
    	// of none, or a child added later, is never looked at again.
    	if(childSearched==false)
    	{
    		int count = this.getChildCount();
    		for(int i=0;i<count;i++)
    		{
    			View v = this.getChildAt(i);
    			if(v instanceof HoverStylusListener)
    			{
    				shelfView=(HoverStylusListener)v;
    				break;
    			}
    		}
    		childSearched=true;
    	}
    	return shelfView;
    }
    
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
    	// Intercepts when the cached child accepts the event; otherwise RelativeLayout's default
    	// decision applies.
    	return findShelfView()!=null&& findShelfView().accepts(event)?true:super.onInterceptHoverEvent( event );
    }
    
    @Override
    public boolean onHoverEvent(MotionEvent event) {
    	// When a hover child exists, its result is returned and RelativeLayout's own hover
    	// handling is skipped.
    	if(findShelfView()!=null){
    		return findShelfView().onHoverEvent( event );
    	}
        return super.onHoverEvent( event );
    }
}
