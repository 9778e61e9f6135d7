/*
 * Records one freehand stroke. Pointer down snapshots brush, colour and width from ColorTint and
 * starts a point list. Each move appends a point with its pressure and the ms since the previous
 * one, drawing it live on the shared WidgetContainer.freeDrawView. Pointer up ends the stroke and
 * pushes it onto the default CommandHistory. pointerMove and pointerUp use the list and view that
 * pointerDown sets up, so down must come first. parseStr2Points reads points back from a separated
 * string.
 */
package com.dorlanex.handyNote.tools;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.freedraw.TempFreeDrawView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorTint;
import unnamed.CommandHistory;
import unnamed.PageInfo;
import unnamed.PointerHandler;
import unnamed.StringUtils;
import unnamed.StrokeCommand;
import unnamed.StrokePoint;
import unnamed.WidgetContainer;

/**
 * Draws a stroke on the shared TempFreeDrawView and, on pointer up, saves its points as a command.
 */
public class CreateFreeDrawHandler implements PointerHandler {
	private static final String TAG = "CreateFreeDrawHandler";
	private TempFreeDrawView mFreeDrawView;
	int mBrush;
	int mColor;
	int mWidth;
	long mLastTime;
	ArrayList<StrokePoint> mSaveList;
	boolean bMove = true;

	protected float getEventPressure(MotionEvent event) {
		return event.getPressure();
	}

	@Override
	public boolean pointerDown(View v, MotionEvent event) {
		// Style is read once per stroke, so a change made mid-stroke takes effect only from the
		// next stroke.
		mBrush = ColorTint.getInstance().brushSlot.getValue();
		mColor = ColorTint.getInstance().colorSlot.getValue();
		mWidth = ColorTint.getInstance().widthSlot.getValue();
		mSaveList = new ArrayList<StrokePoint>();
		// The shared view is created if missing or made visible if hidden, so the stroke has a
		// surface to draw on.
		if (WidgetContainer.freeDrawView == null) {
			WidgetContainer.ensureView();
		} else if (WidgetContainer.freeDrawView.getVisibility() == View.GONE) {
			WidgetContainer.freeDrawView.setVisibility(View.VISIBLE);
		}
		mFreeDrawView = WidgetContainer.freeDrawView;
		mFreeDrawView.setVisibility(View.VISIBLE);
		mLastTime = System.currentTimeMillis();
		// The first point has no predecessor, so its duration is -1.
		StrokePoint point = new StrokePoint((int) event.getX(), (int) event.getY(), 
	    		getEventPressure(event), -1);
	    mSaveList.add(point);
		mFreeDrawView.startStroke(point);
		return true;

	}

	@Override
	public boolean pointerMove(View v, MotionEvent event) {
		long time = System.currentTimeMillis();
		Log.i(TAG, "pointerMove between two points:" + (int) (time - mLastTime));
		StrokePoint point = new StrokePoint((int) event.getX(), (int) event.getY(), 
	    		getEventPressure(event),  (int) (time - mLastTime));
		mLastTime = time;
	    mSaveList.add(point);
		mFreeDrawView.continueStroke(point);
		// This second reading measures how long adding and drawing the point took, because
		// mLastTime already holds the new time.
		time = System.currentTimeMillis();
		Log.i(TAG, "pointerMove spend in current point:" + (int) (time - mLastTime));
		return true;

	}

	@Override
	public boolean pointerUp(View v, MotionEvent event) {
		long time = System.currentTimeMillis();
		StrokePoint point = new StrokePoint((int) event.getX(), (int) event.getY(), 
	    		getEventPressure(event), (int) (time - mLastTime));

	    mSaveList.add(point);
		mFreeDrawView.continueStroke(point);
		// endStroke is static and acts on the shared view rather than on this handler's reference.
		TempFreeDrawView.endStroke();

		saveCurrentPath();
		return true;
	}

	/**
	 * 保存当前路径成动作对象，并压入动作列表
	 */
	protected void saveCurrentPath() {
	    if (mSaveList.size() > 0) {
	    	// The style snapshot from pointerDown and the collected points together make up the
	    	// saved stroke.
	    	PageInfo pi = new PageInfo();
	    	pi.setBrush(mBrush);
	        pi.setColor(mColor);
	        pi.setWidth(mWidth);
	        pi.setPoints(mSaveList);
	        StrokeCommand addElement= new StrokeCommand(pi);
	        CommandHistory.getDefault().push(addElement);
	    }
	}

	@Override
	public void clear() {
		// Drops only this handler's reference; the shared view kept by WidgetContainer is left as
		// it is.
		mFreeDrawView = null;
	}

	/**
	 * 字符串转换成关键点对象数组
	 */
	public static final List<StrokePoint> parseStr2Points(String pointsStr) {
		// Entries are split on ';' and each must be "x,y,pressure,duration". Blank input gives an
		// empty list. Entries without exactly four fields, or with a field that fails to parse,
		// are skipped silently. Example: "10,20,0.5,-1;1,2,3;30,40,0.7,16" yields two points.
		List<StrokePoint> list = new ArrayList<StrokePoint>();
		if (StringUtils.isBlank(pointsStr)) {
			return list;
		}
		String[] ptArr = pointsStr.split(";");
		for (String pt : ptArr) {
			String[] coord = pt.split(",");
			if (coord.length != 4) {
				continue;
			}
			try {
			    int x = Integer.parseInt(coord[0]);
			    int y = Integer.parseInt(coord[1]);
			    float pressure = Float.parseFloat(coord[2]);
			    int duration = Integer.parseInt(coord[3]);
			    list.add(new StrokePoint(x, y, pressure, duration));
			} catch (Exception e) {}
		}

		return list;
	}

	@Override
	public boolean isMove() {
		return bMove;
	}

}
