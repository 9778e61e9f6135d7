/*
 * Works out which way a selection box should be resized and applies that resize to paths, point
 * arrays and rectangles. A direction is a bit set from ResizeContext, chosen either from the angle
 * of a touch around the box centre or from a numeric handle hit code. resizeRect turns a context
 * (direction plus drag distance) and the old bounds into new bounds. The path and point helpers
 * derive a scale from new over old width and height, and resizePath also adds a translation. The
 * pointer callbacks accept events without acting on them.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.widget.ResizeView;

public class PathResizeHandler extends ResizeHandler {
	public PathResizeHandler(int hitArea) {
        super(hitArea);
    }

	/**
	 * Accepts the event without changing any state, as do the move and up callbacks below.
	 */
	@Override
    public boolean pointerDown(View v, MotionEvent event) {
        return true;
    }

    @Override
    public boolean pointerMove(View v, MotionEvent event) {
    	return true;
    }

    @Override
    public boolean pointerUp(View v, MotionEvent event) {
    	return true;
    }
    
    /**
     * Carries one resize request: a direction bit set, where each diagonal is the OR of one
     * vertical and one horizontal flag, and the drag distance that resizeRect reads.
     */
    public static class ResizeContext{
        /**
         * 缩放方向未定义
         */
        public static final int ResizeNoDirection = 0x0000;
        /**
         * 缩放方向朝上
         */
        public static final int ResizeUp = 0x0001;
        /**
         * 缩放方向朝下
         */
        public static final int ResizeDown = 0x0002;
        /**
         * 缩放方向朝左
         */
        public static final int ResizeLeft = 0x0004;
        /**
         * 缩放方向朝右
         */
        public static final int ResizeRight = 0x0008;
        /**
         * 缩放方向朝左上
         */
        public static final int ResizeUpLeft = (ResizeLeft | ResizeUp);
        /**
         * 缩放方向朝左下
         */
        public static final int ResizeDownLeft = (ResizeLeft | ResizeDown);
        /**
         * 缩放方向朝右上
         */
        public static final int ResizeUpRight = (ResizeRight | ResizeUp);
        /**
         * 缩放方向朝右下
         */
        public static final int ResizeDownRight = (ResizeRight | ResizeDown);
        
        /**
         * 缩放方向
         */
        int direction;
        /**
         * 手指按下位置
         */
        @SuppressWarnings("unused")
		PointF position;
        /**
         * 手指滑动距离
         */
        PointF distance;	
    }
    
    /**
     * 根据手指按下的位置判断缩放方向
     * @param bound 视图边界
     * @param resizePoint 缩放控制点位置
     * @return 缩放方向
     */
    public static int getResizeDirection(RectF bound, PointF resizePoint) {
        int resizeArea = 0;     //缩放区域，0--表示未定义
        //计算手指位置相对中心点的角度
        double dis = Math.atan2(resizePoint.y - bound.centerY(), resizePoint.x - bound.centerX());
        // Screen y grows downward, so after folding into [0,360) angles grow clockwise from the
        // rightward axis: 90 is straight down and 270 straight up. Only the angle is used, so any
        // touch along the same ray from the centre, inside or outside the box, gets the same
        // direction.
        double degrees = 180 / Math.PI * dis;
        if(degrees < 0) {
            degrees += 360;
        }
        float left = bound.left, top = bound.top, right = bound.right, bottom = bound.bottom;
        float toolsWidth = bound.width(), toolsHeight = bound.height();
        float x0 = bound.centerX(), y0 = bound.centerY();

        PointF pLM = new PointF(left, top + toolsHeight/2);
        PointF pMT = new PointF(left + toolsWidth/2, top);
        PointF pMD = new PointF(left + toolsWidth/2, bottom);
        PointF pRM = new PointF(right, top + toolsHeight/2);
        
        // Each edge is split into thirds. These are the angles from the centre to the points one
        // sixth of the width or height on either side of an edge midpoint, so the middle third of
        // an edge maps to that edge and the outer parts to the neighbouring corners. For a 6 by 6
        // box, imTL is atan2(-3,-1), about -108.4 degrees.
        double imTL = Math.atan2(pMT.y - y0, pMT.x - toolsWidth/6 - x0);
        double imTR = Math.atan2(pMT.y - y0, pMT.x + toolsWidth/6 - x0);
        
        double imLT = Math.atan2(pLM.y - toolsHeight/6 - y0, pLM.x - x0);
        double imLD = Math.atan2(pLM.y + toolsHeight/6 - y0, pLM.x - x0);
        
        double imDL = Math.atan2(pMD.y - y0, pMD.x - toolsWidth/6 - x0);
        double imDR = Math.atan2(pMD.y - y0, pMD.x + toolsWidth/6 - x0);
        
        double imRT = Math.atan2(pRM.y - toolsHeight/6 - y0, pRM.x - x0);
        double imRD = Math.atan2(pRM.y + toolsHeight/6 - y0, pRM.x - x0);
        
        imTL = 180 / Math.PI * imTL;
        imTR = 180 / Math.PI * imTR;
        imLT = 180 / Math.PI * imLT;
        imLD = 180 / Math.PI * imLD;
        imDL = 180 / Math.PI * imDL;
        imDR = 180 / Math.PI * imDR;
        imRT = 180 / Math.PI * imRT;
        imRD = 180 / Math.PI * imRD;

        // Wrapped into [0,360) like degrees. For a 6 by 6 box the limits become about 18.4 (imRD),
        // 71.6 (imDR), 108.4 (imDL), 161.6 (imLD), 198.4 (imLT), 251.6 (imTL), 288.4 (imTR) and
        // 341.6 (imRT), in clockwise order.
        if(imTL < 0) {
        	imTL += 360;
        }
        if(imTR < 0) {
        	imTR += 360;
        }
        if(imLT < 0) {
        	imLT += 360;
        }
        if(imLD < 0) {
        	imLD += 360;
        }

        if(imDL < 0) {
        	imDL += 360;
        }
        if(imDR < 0) {
        	imDR += 360;
        }
        if(imRT < 0) {
        	imRT += 360;
        }
        if(imRD < 0) {
        	imRD += 360;
        }
        
        // Sectors are tested clockwise starting just below the right edge, each open at its lower
        // limit and closed at its upper one. A touch at 45 degrees on the 6 by 6 box falls in
        // (18.4, 71.6] and gives ResizeDownRight.
        if(degrees > imRD && degrees <= imDR) {
            resizeArea = ResizeContext.ResizeDownRight;
        }
        else if(degrees > imDR&& degrees <= imDL) {
            resizeArea = ResizeContext.ResizeDown;
        }
        else if(degrees > imDL&& degrees <= imLD) {
            resizeArea = ResizeContext.ResizeDownLeft;
        }
        else if(degrees > imLD&& degrees <= imLT) {
            resizeArea = ResizeContext.ResizeLeft;
        }
        else if(degrees > imLT && degrees <= imTL) {
            resizeArea = ResizeContext.ResizeUpLeft;
        }
        else if(degrees > imTL&& degrees <= imTR) {
            resizeArea = ResizeContext.ResizeUp;
        }
        else if(degrees > imTR && degrees <= imRT) {
            resizeArea = ResizeContext.ResizeUpRight;
        }
        else {
            // The remainder, above imRT or at or below imRD, is the wrap-around sector of the
            // right edge. A touch exactly at the centre gives atan2(0,0) = 0 and also lands here.
            resizeArea = ResizeContext.ResizeRight;
        }
        
        Log.i("getResizeDirection", "Rect left:" + bound.left + ", top:" + bound.top + ", right:" + bound.right + ", bottom:" + bound.bottom);
        Log.i("getResizeDirection", "resize Point x=" + resizePoint.x + ", y=" + resizePoint.y);
        Log.i("degrees", "degrees=" + degrees);
        Log.i("degrees", "rightBottomDegrees=" + imRD);
        Log.i("degrees", "bottomRightDegrees=" + imDR);
        Log.i("degrees", "bottomLeftDegrees=" + imDL);
        Log.i("degrees", "leftBottomDegrees=" + imLD);
        Log.i("degrees", "leftTopDegrees=" + imLT);
        Log.i("degrees", "topLeftDegrees=" + imTL);
        Log.i("degrees", "topRightDegrees=" + imTR);
        Log.i("degrees", "rightTopDegrees=" + imRT);
        dumpDirection(resizeArea);
        return resizeArea;
    }

    /**
     * Hit codes 2, 3, 4 and 5 are the up-left, up-right, down-left and down-right corners, 6 and 7
     * are left and right, and 8 and 9 are down and up. Any other code gives ResizeNoDirection.
     */
    public static int getResizeDirection(int hitArea, float zoom){
        int direction = ResizeContext.ResizeNoDirection;
        switch(hitArea){
       case 8:
           direction = ResizeContext.ResizeDown;
           break;
       case 9:
           direction = ResizeContext.ResizeUp;
           break;
       case 6:
           direction = ResizeContext.ResizeLeft;
           break;
       case 7:
           direction = ResizeContext.ResizeRight;
           break;
       case 2:
           direction = ResizeContext.ResizeUpLeft;
           break;
       case 5:
           direction = ResizeContext.ResizeDownRight;
           break;
       case 3:
           direction = ResizeContext.ResizeUpRight;
           break;
       case 4:
           direction = ResizeContext.ResizeDownLeft;
           break;
       default:
           break;
       }
       dumpDirection(direction);
       return direction;
    }

    /**
     * Returns a new path stretched onto the rectangle that resizeRect computes. The result is
     * written into newPath rather than into the input path.
     */
    public static Path resizePath(Path path, ResizeContext resizeContext){
    	RectF bounds = new RectF();
    	//compute the path's bounds
    	path.computeBounds(bounds, true);
    	//calculate bounds after resize.
    	RectF newBounds = resizeRect(resizeContext, bounds);
    	Matrix matrix = new Matrix();
    	// preTranslate and preScale prepend, so the last pre-call applies first to each point:
    	// subtract the old origin, then scale, then translate by newBounds origin.
    	matrix.preTranslate(newBounds.left, newBounds.top);
    	// Example: old bounds (10,10,110,60) and a ResizeRight drag of 50 give new bounds
    	// (10,10,160,60) and a scale of 1.5 by 1. The point (110,35) becomes (100,25), then
    	// (150,25), then (160,35). A zero-width or zero-height path makes the float division give
    	// an infinite or NaN factor.
    	matrix.preScale(newBounds.width()/bounds.width(), newBounds.height()/bounds.height());
    	matrix.preTranslate(-bounds.left, -bounds.top);
    	Path newPath = new Path();
    	path.transform(matrix, newPath);
    	return newPath;
    }
    
    /**
     * Holds only the scale, taken about (0,0), without the translation that resizePath adds.
     * Points therefore scale toward the origin, not toward the corner of the bounds.
     */
    public static Matrix getResizeMatrix(Path path, ResizeContext resizeContext){
    	RectF bounds = new RectF();
    	//compute the path's bounds
    	path.computeBounds(bounds, true);
    	Log.i("bounds:", "l:" + bounds.left + ", t:" + bounds.top + ", width:" + bounds.width() + ", height:" + bounds.height());
		//calculate bounds after resize.
    	RectF newBounds = resizeRect(resizeContext, bounds);
    	Log.i("xformRect:", "l:" + newBounds.left + ", t:" + newBounds.top + ", width:" + newBounds.width() + ", height:" + newBounds.height());
    	Matrix matrix = new Matrix();
    	matrix.preScale(newBounds.width()/bounds.width(), newBounds.height()/bounds.height());
    	Log.i("Scale:", "x:" + newBounds.width()/bounds.width() + ", y:" + newBounds.height()/bounds.height());
    	return matrix;
    }

    /**
     * Scales pts in place, as interleaved x,y pairs, about the origin. The box's top-left corner
     * stays fixed only if the points are given relative to it.
     */
    public static void transformPoints(RectF bounds, ResizeContext resizeContext, float[] pts){
    	Log.i("bounds:", "l:" + bounds.left + ", t:" + bounds.top + ", width:" + bounds.width() + ", height:" + bounds.height());
		//calculate bounds after resize.
    	RectF newBounds = resizeRect(resizeContext, bounds);
    	Log.i("xformRect:", "l:" + newBounds.left + ", t:" + newBounds.top + ", width:" + newBounds.width() + ", height:" + newBounds.height());
    	Matrix matrix = new Matrix();
    	matrix.reset();
    	matrix.preScale(newBounds.width()/bounds.width(), newBounds.height()/bounds.height());
    	matrix.mapPoints(pts);
    	Log.i("Scale:", "x:" + newBounds.width()/bounds.width() + ", y:" + newBounds.height()/bounds.height());
    }
 
    /**
     * Same as the RectF overload, except that the old bounds are computed from the path.
     */
    public static void transformPoints(Path path, ResizeContext resizeContext, float[] pts){
    	RectF bounds = new RectF();
    	//compute the path's bounds
    	path.computeBounds(bounds, true);
    	Log.i("bounds:", "l:" + bounds.left + ", t:" + bounds.top + ", width:" + bounds.width() + ", height:" + bounds.height());
		//calculate bounds after resize.
    	RectF newBounds = resizeRect(resizeContext, bounds);
    	Log.i("xformRect:", "l:" + newBounds.left + ", t:" + newBounds.top + ", width:" + newBounds.width() + ", height:" + newBounds.height());
    	Matrix matrix = new Matrix();
    	matrix.reset();
    	matrix.preScale(newBounds.width()/bounds.width(), newBounds.height()/bounds.height());
    	matrix.mapPoints(pts);
    	Log.i("Scale:", "x:" + newBounds.width()/bounds.width() + ", y:" + newBounds.height()/bounds.height());
    }

    /**
     * Computes the bounds after a drag. The context's distance is copied first, so neither it nor
     * xformRect is modified. Top and left drags move that edge and change the size; bottom and
     * right drags change only the size. When both bits of a pair are set, Up wins over Down and
     * Left over Right.
     */
    public static RectF resizeRect(ResizeContext resizeContext, RectF xformRect){
    	float left = xformRect.left, top = xformRect.top, width = xformRect.width(), height = xformRect.height();
    	PointF distance = new PointF();
    	distance.set(resizeContext.distance);
    	int direction = resizeContext.direction;
    	Log.i("distance", "x=" + distance.x + ", y=" + distance.y);
        // A shrinking drag may remove at most the size minus two handle sizes. Example: height 100
        // and handleSize 10 give a limit of 80, so an Up drag of 95 is clamped to 80 and leaves
        // top moved by 80 and height 20. Growing drags are not limited.
        float minmumWidth = width - ResizeView.handleSize * 2;//prohibit the object to be resized to zero.
        float minmumHeight = height - ResizeView.handleSize * 2;
    	if((direction & ResizeContext.ResizeUp) == ResizeContext.ResizeUp){
            if(distance.y > 0 && distance.y > minmumHeight){
                distance.y = minmumHeight;
            }
            top += distance.y;
            height -= distance.y;
        }
        else if ((direction & ResizeContext.ResizeDown) == ResizeContext.ResizeDown){
            // For the bottom edge a shrink is a negative drag, so the limit applies to its
            // magnitude; the right edge below works the same way.
            if(distance.y < 0 && Math.abs(distance.y) > minmumHeight) {
                distance.y = -minmumHeight;
            }
            height += distance.y;
        }
        
        if ((direction & ResizeContext.ResizeLeft) == ResizeContext.ResizeLeft){
            if(distance.x > 0 && distance.x > minmumWidth) {
                distance.x = minmumWidth;
            }
            left += distance.x;
            width -= distance.x;
        }
        else if((direction & ResizeContext.ResizeRight) == ResizeContext.ResizeRight) {
            if(distance.x < 0 && Math.abs(distance.x) > minmumWidth) {
                distance.x = -minmumWidth;
            }
            width += distance.x;
        } 
    	
    	// RectF takes right and bottom, hence left plus width and top plus height.
    	RectF target = new RectF(left, top, left + width, top + height);
    	return target;
    }

    /**
     * Logs the direction's name. Values outside the nine named ones, such as Up combined with
     * Down, log ResizeNoDirection.
     */
    private static void dumpDirection(int direction){
        switch(direction){
        case ResizeContext.ResizeUp:
            Log.i("Resize direction: ", "ResizeUp");      
            break;
        case ResizeContext.ResizeDown:
            Log.i("Resize direction: ", "ResizeDown");
            break;
            
        case ResizeContext.ResizeLeft:
            Log.i("Resize direction: ", "ResizeLeft");
            break;
            
        case ResizeContext.ResizeRight:
            Log.i("Resize direction: ", "ResizeRight");
            break;
            
        case ResizeContext.ResizeUpLeft:
            Log.i("Resize direction: ", "ResizeUpLeft");
            break;
            
        case ResizeContext.ResizeUpRight:
            Log.i("Resize direction: ", "ResizeUpRight");
            break;
            
        case ResizeContext.ResizeDownLeft:
            Log.i("Resize direction: ", "ResizeDownLeft");
            break;
            
        case ResizeContext.ResizeDownRight:
            Log.i("Resize direction: ", "ResizeDownRight");
            break;
            
        default:
            Log.i("Resize direction: ", "ResizeNoDirection");
            break;
        }
    }
}
