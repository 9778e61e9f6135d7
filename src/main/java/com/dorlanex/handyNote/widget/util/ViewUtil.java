/*
 * Computes where views sit on screen and where a touch falls inside a view. getAllParents collects
 * the chain of enclosing containers by following initPaint() up to a PageView. getRawLeftTop_old
 * adds bounds and offsets along that chain, while getRawLeftTop asks Android for the view's global
 * visible rectangle. getOffsetXY subtracts the result of getRawLeftTop from a raw point.
 */
package com.dorlanex.handyNote.widget.util;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageView;
import unnamed.SelectableView;
import unnamed.ViewContainer;

/**
 * 
 * Position helpers for views on a page.
 * 
 */
public class ViewUtil
{
    /**
     * Appends the given container and each ancestor in turn, inner first; a PageView is added and
     * then ends the walk, as does a null initPaint(). A null list or container adds nothing.
     */
    public static void getAllParents(List<ViewContainer> parents, ViewContainer container)
    {
        while (parents != null && container != null)
        {
            parents.add(container);
            if (container instanceof PageView || container.initPaint() == null)
            {
                break;
            }
            container = container.initPaint();
        }
    }

    /**
     * Example: a view at left 10 inside a container at left 100 with offset X 5 gives x = 10 + 100
     * + 5 = 115.
     */
    public static int[] getRawLeftTop_old(SelectableView view)
    {
        int[] rawXY = new int[2];
        if (view != null)
        {
            rawXY[0] = view.getBounds().left;
            rawXY[1] = view.getBounds().top;
            if (view instanceof ViewContainer)
            {
                rawXY[0] += ((ViewContainer)view).getOffsetX();
                rawXY[1] += ((ViewContainer)view).getOffsetY();
            }
            List<ViewContainer> parents = new ArrayList<ViewContainer>();
            getAllParents(parents, view.initPaint());
            for (ViewContainer vc : parents)
            {
                rawXY[0] += vc.getBounds().left + vc.getOffsetX();
                rawXY[1] += vc.getBounds().top + vc.getOffsetY();
            }
            Log.i("getRawLeftTop", rawXY[0] + ";" + rawXY[1]);
        }

        return rawXY;
    }
    
    /**
     * The rectangle covers only the visible part in window coordinates, so a clipped view reports
     * the top-left of its visible portion; a null or non-View argument gives {0, 0}.
     */
    public static int[] getRawLeftTop(SelectableView view)
    {
        int[] rawXY = new int[2];
        if (view != null && view instanceof View)
        {
            Rect rect = new Rect();
            ((View)view).getGlobalVisibleRect(rect);
            rawXY[0] = rect.left;
            rawXY[1] = rect.top;
        }
        return rawXY;
    }

    /**
     * Example: raw point (300, 400) on a view whose top-left is (120, 150) gives (180, 250).
     */
    public static int[] getOffsetXY(SelectableView view, int rawX, int rawY)
    {
        int[] offsetXY = new int[2];
        if (view != null)
        {
            int[] viewXY = ViewUtil.getRawLeftTop(view);
            offsetXY[0] = rawX - viewXY[0];
            offsetXY[1] = rawY - viewXY[1];
        }

        return offsetXY;
    }
}
