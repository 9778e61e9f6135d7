/*
 * Wraps a view container in a vertical scroll view that holds a horizontal scroll view, and later
 * takes that nesting apart again. bindScrollView builds the two wrappers, places the outer one in
 * the given parent, puts the container innermost and tags the container's view with both wrappers.
 * removeContainer detaches the pieces from the inside out, using the scroll views the container
 * reports and the parent returned by its initPaint(). Both methods cast the container to View, so
 * each container passed in must also be an Android View.
 */
package com.dorlanex.handyNote.widget.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.widget.HScrollView;
import com.dorlanex.handyNote.widget.VScrollView;

import unnamed.ViewContainer;
import unnamed.R;

public class ScrollHelper
{   
    /**
     * The outer scroll view takes the size and left/top margins from params, while the container
     * itself is sized by its content inside the horizontal scroller.
     */
    public static void bindScrollView(ViewGroup resetVscroll, ViewContainer container, RelativeLayout.LayoutParams params)
    {
        // Any null argument makes this a no-op, so nothing is added to the parent.
        if (container == null || resetVscroll == null || params == null)
        {
            return;
        }
        VScrollView vScrollView = new VScrollView(container.getContext());
        HScrollView hScrollView = new HScrollView(container.getContext());
        // A fresh params object is built, so the caller's params stays unchanged; only width,
        // height, leftMargin and topMargin carry over, not any relative-layout rules.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(params.width, params.height);
        rlp.leftMargin = params.leftMargin;
        rlp.topMargin = params.topMargin;
        resetVscroll.addView(vScrollView, rlp);
        // WRAP_CONTENT width lets the horizontal scroller grow with its content, and MATCH_PARENT
        // height fills the vertical scroller.
        vScrollView.addView(hScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int cvWidth = params.width;
        int cvHeight = params.height;
        FrameLayout.LayoutParams cvParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cvParams.leftMargin = 0;
        cvParams.topMargin = 0;
        hScrollView.addView((View)container, cvParams);
        
        // If tagging fails, the stack trace is printed and the views stay attached, but the
        // container carries no wrapper tags.
        try
        {
        	// remember the scroll wrappers on the contained view
        	((View)container).setTag(R.id.vscrollObj, vScrollView);
        	((View)container).setTag(R.id.hscrollObj, hScrollView);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Detaches the container and its scroll wrappers from the parent given by initPaint(); a null
     * container or null parent makes this a no-op.
     */
    public static void removeContainer(ViewContainer container)
    {
    	if (container != null)
    	{
    		ViewContainer parent = container.initPaint();
    		if (parent != null)
    		{
    			VScrollView vScrollView = container.getVScrollView();
        		HScrollView hScrollView = container.getHScrollView();
        		try
        		{
        			if (hScrollView != null)
        			{
        				// The innermost link is cut first, so the container view has no parent
        				// afterwards.
        				hScrollView.removeView((View)container);
        			}
        			// The horizontal scroller is taken out of the vertical one, and the vertical
        			// one is taken out of the parent.
        			if (vScrollView != null)
    				{
    					vScrollView.removeView(hScrollView);
    					parent.removeView(vScrollView);
    				}
        			// A container never wrapped by bindScrollView is removed from its parent
        			// directly; any exception here is swallowed silently.
        			if (vScrollView == null && hScrollView == null)
        			{
        				parent.removeView((View)container);
        			}
        		}
        		catch(Exception e)
        		{
        		}
    		}
    	}
    }
}
