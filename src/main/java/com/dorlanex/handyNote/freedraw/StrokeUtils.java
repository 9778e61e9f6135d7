/*
 * Rasterizes handwriting strokes into one shared bitmap, either with an Android Path and Paint for
 * brush 5 or by forwarding each call to the native library for every other brush. init must run
 * before any drawing: it hands the bitmap and a brush config directory to the native side and
 * points a Canvas at the same bitmap, so both renderers write the same pixels. A stroke is
 * newStroke, then strokeTo for each later point, then endStroke. After each step the getStroke*
 * methods report the area just touched, so callers can redraw only that region. All state is
 * static and shared by every caller; destroy frees the native side and drops the Java references.
 */
package com.dorlanex.handyNote.freedraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;

import java.util.List;

import unnamed.PageInfo;
import unnamed.StrokePoint;

/**
 * 
 * @ClassName: StrokeUtils 
 * @Description: 绘图控制入口，和c++交互
 */
public class StrokeUtils {
	
	/**
	 * Runs once when the class is first initialized, so the native methods below are linked before
	 * any of them can be called.
	 */
	static
	{
		// jni接口 请在此处添加
        System.loadLibrary("handwritting");
	}
	
    /** Off-screen canvas to rasterize strokes */
    private static Bitmap mBmp = null;
    /**
     * Draws into mBmp once init has called setBitmap; it is null before init and after destroy.
     */
    private static Canvas mCanvas = null;
    private static int mBmpWidth;
    private static int mBmpHeight;
    private static Paint mPaint = null;
    private static Path mPath = null;
    /**
     * Previous point of the path brush, used by strokeTo to bound only the newest segment.
     */
    private static int mLastX;
    private static int mLastY;
    /**
     * Dirty rectangle of the latest path-brush step, padded by half the brush width plus 2 pixels;
     * native brushes report their own rectangle instead.
     */
    private static int mRectX;
    private static int mRectY;
    private static int mRectRight;
    private static int mRectBottom;
    
    /**
     * init sets this to -1, so the first selectBrush with a real id never hits the unchanged-brush
     * early return.
     */
    private static int mBrush;
    private static int mColor;
    private static int mBrushWidth = 10;

    /** Default brush width */
    protected static final int DEFAULT_BRUSH_WIDTH = 10;
    protected static final boolean USE_PATH_DRAW = true;
    
    /**
     * Brush 5 is drawn with an Android Path; all other brushes are drawn by the native library.
     */
    protected static boolean isNormalBrush(int brush) {
        return brush == 5;
    }
    /**
     * @param bitmap the target bitmap to draw.
     */
    public static void init(Bitmap bitmap)
    {
        mBmp = bitmap;
        
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String confDir = sdCard + "/mybrush/";
    	// The native side receives the same bitmap the Java Canvas draws into, plus the "mybrush"
    	// folder under external storage.
    	InitLib(mBmp, confDir);
    	
        mBmpWidth = mBmp.getWidth();
        mBmpHeight = mBmp.getHeight();
        
        mCanvas = new Canvas();
        mPaint = new Paint();
        mBrush = -1;
        mColor = 1;
        
        mPaint.setColor(mColor);
        mBrushWidth = DEFAULT_BRUSH_WIDTH;
        mPaint.setStrokeWidth(mBrushWidth);
        // SRC replaces destination pixels, alpha included, instead of blending with them.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mCanvas.setBitmap(mBmp);
    }

    /**
     * @param bitmap add a normal image to show.
     */
    public static void drawImage(Bitmap bitmap)
    {
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mCanvas.drawBitmap(bitmap, 0, 0, mPaint);
        if (isNormalBrush(mBrush)) {
            // The path brush paints with CLEAR, which zeroes pixels under the stroke; this
            // restores CLEAR after the SRC copy above so the next path stroke keeps that
            // behaviour.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }
    
    public static void destroy()
    {
    	// Native resources are released while mBmp is still referenced; afterwards any draw call
    	// would hit null fields until init runs again.
    	FreeLib();
        mBmp = null;
        mPaint = null;
        mCanvas = null;
    }
    
    /**
     * @param pageInfo use PageInfo to draw strokes.
     */
    public static void addStroke(PageInfo pageInfo)
    {
    	// A null page is ignored and draws nothing.
    	if (pageInfo == null)
    		return;

    	// Brush and color must be set before replaying, because newStroke and strokeTo draw with
    	// whatever is currently selected.
    	selectBrush(pageInfo.getBrush(), pageInfo.getBrushWidth());
    	setColor(pageInfo.getColor());
    	List<StrokePoint> points = pageInfo.getPoints();
    	if (points != null)
    	{
    		for (int j=0; j<points.size(); ++j)
    		{
    			StrokePoint point = points.get(j);
    			// The first point opens the stroke; every later point, the last included, extends
    			// it with its own pointTag.
    			if (j == 0)
    			{
    				newStroke((int) point.x, (int) point.y, point.pressure);
    			}
    			else if (j == (points.size()-1))
    			{
    				strokeTo((int) point.x, (int) point.y, point.pressure, point.pointTag);
    			}
    			else
    			{
    				strokeTo((int) point.x, (int) point.y, point.pressure, point.pointTag);
    			}
    		}
    	}
    }

    
    public static void newStroke(int x, int y, float pressure) {
        if (isNormalBrush(mBrush)) {
            // Each stroke gets a new Path; strokeTo keeps appending to it and redraws the whole
            // path every step.
            mPath = new Path();
            mPath.reset();
            mPath.moveTo(x, y);
            mCanvas.drawPath(mPath, mPaint);
            // With width 10 and a start at (100,100), the box is 93..107 on both axes: 100 - 5 - 2
            // and 100 + 5 + 2.
            mRectX = x - (mBrushWidth / 2) - 2;			// Round
            mRectY = y - (mBrushWidth / 2) - 2;			// Round
            mRectRight = x + (mBrushWidth / 2) + 2;		// Round
            mRectBottom = y + (mBrushWidth / 2) + 2;	// Round
            mLastX = x;
            mLastY = y;
        } else {
            NewStroke(x, y, pressure);
        }
    }

    /**
     * @return false for the path brush; otherwise the result of the native stroke call
     */
    public static boolean strokeTo(int x, int y, float pressure, int pointTag) {
        if (isNormalBrush(mBrush)) {
            mPath.lineTo(x, y);
            mCanvas.drawPath(mPath, mPaint);
            // Only the segment from the last point is bounded: from (100,100) to (120,90) with
            // width 10 gives left 93, top 83, right 127, bottom 107.
            int left = Math.min(x, mLastX);
            int top = Math.min(y,mLastY);
            mRectX = left - mBrushWidth / 2 - 2;		// Round
            mRectY = top - mBrushWidth / 2 - 2;		// Round
            int right = Math.max(x, mLastX);
            int bottom = Math.max(y,mLastY);
            mRectRight = right + mBrushWidth / 2 + 2;	// Round
            mRectBottom = bottom + mBrushWidth / 2 + 2;	// Round
            mLastX = x;
            mLastY = y;
            // Returning false tells DrawThread not to post a redraw; callers that don't use the
            // thread invalidate from the getStroke* box instead.
            return false;
        } else {
            // Native brushes go through StrokeToSpine, and its result decides whether DrawThread
            // posts a redraw.
            return StrokeToSpine(x, y, pressure, pointTag);
        }
    }

    public static void endStroke() {
        if (isNormalBrush(mBrush)) {
            // Only the Java path is dropped; no native end-stroke call is made here.
            mPath = null;
        }
    }
    
    public static void selectBrush(int brushId) {
    	  selectBrush(brushId, DEFAULT_BRUSH_WIDTH);
    }
    
    /**
     * @param brushId select brush id
     * @param width for brush width
     */
    public static void selectBrush(int brushId, int width) {

        // An unchanged brush and width skip the xfermode rebuild and the native call.
        if (mBrush == brushId && mBrushWidth == width) {
            return;
        }
        mBrush = brushId;
        mBrushWidth = width;
        
        if (isNormalBrush(mBrush)) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mPaint.setStrokeWidth(mBrushWidth);
            // Re-applying the stored color also re-sends it to the native side.
            setColor(mColor);
        } else {
            SelectBrush(brushId);
        }
    }
    
    public static void setColor(int color) {
        mColor = color;
        mPaint.setColor(mColor);
        // Only the RGB channels reach the native library; the alpha of color is dropped there,
        // though mPaint keeps it.
        SetColor(Color.red(color), Color.green(color), Color.blue(color));
    }
    
    public static int getStrokeTop() {
        // Each of these getters reads the Java rectangle for brush 5 and asks the native library
        // otherwise, so they are only meaningful for the brush in use when the stroke was drawn.
        return isNormalBrush(mBrush) ? mRectY : GetStrokeTop();
    }
    
    public static int getStrokeLeft() {
        return isNormalBrush(mBrush) ? mRectX : GetStrokeLeft();
    }
    
    public static int getStrokeBottom() {
        return isNormalBrush(mBrush) ? mRectBottom : GetStrokeBottom();
    }
    
    public static int getStrokeRight() {
        return isNormalBrush(mBrush) ? mRectRight : GetStrokeRight();
    }

    //////////////////////////////////////////////////////////////////////
    //  native interface
    //////////////////////////////////////////////////////////////////////
    
    private static native void SelectBrush(int brushId);
    
    /**
     * @param red
     * @param green
     * @param blue
     */
    private static native void SetColor(int red, int green, int blue);
    private static native void NewStroke(int x, int y, float pressure);
    private static native boolean StrokeTo(int x, int y, float pressure, int pointTag);
    private static native boolean StrokeToSpine(int x, int y, float pressure, int pointTag);
    private static native void EndStroke();
    private static native int GetStrokeTop();
    private static native int GetStrokeLeft();
    private static native int GetStrokeBottom();
    private static native int GetStrokeRight();
    private static native Rect GetStrokeBB();
    private static native double Test(Bitmap bitmap);
    private static native void Clear(Bitmap bitmap);
    private static native void FreeLib();
    private static native void InitLib(Bitmap bitmap, String confDir);
    private static native void SetRadius(float radius);
    private static native float GetRadius();
}
