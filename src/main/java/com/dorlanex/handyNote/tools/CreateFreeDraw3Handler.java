/*
 * Feeds free-hand strokes to the page's skin view. pointerDown fetches the skin view and begins a
 * stroke, and pointerMove and pointerUp continue and end it. Each call passes the first pointer's
 * view coordinates, a pressure from getEventPressure and the milliseconds since the previous
 * event. The move and up handlers rely on the skin view and the time stored by a successful
 * pointerDown.
 */
package com.dorlanex.handyNote.tools;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import unnamed.BrushEngine;
import unnamed.FreeDrawSettings;
import unnamed.PenDetector;
import unnamed.PointerHandler;
import unnamed.ScreenManager;

public class CreateFreeDraw3Handler implements PointerHandler
{
	private static final String TAG = "CreateFreeDraw3Handler";

	private PageContainerSkinView mPageContainerSkinView;
	long mLastTime;
	
	/**
	 * Pressure of the stroke's first point. It is reset to 0 on each down, set by the first
	 * reading, and decides the later boosts.
	 */
	private float firstPointPressure = 0;
	
	boolean bMove = true;
	
	float mX;
	float mY;
	
	protected float getEventPressure(MotionEvent event){
		return getEventPressure(event, false);
	}
	/**
	 * Works out the pressure to draw with, and toggles BrushEngine's pressure mode as a side
	 * effect. A positive fixed pressure from the settings wins outright. Otherwise the first
	 * pointer's reading is used, with 0 replaced by 0.9. If pressure checking is off, or a
	 * pressure brush is chosen, 0.9 is returned.
	 */
	protected float getEventPressure(MotionEvent event, boolean bFirst){
		
		float defaultPressure = 0.9f;
		float pressure = 0.9f;
		// 固定压力值比真实数据优先级高
		float fixedPressure = FreeDrawSettings.getInstance().getFixedPressure();
		// With a fixed pressure, BrushEngine's pressure mode is set to the opposite of the
		// pressure-brush setting, and firstPointPressure is left unchanged.
		if(fixedPressure>0){
			if(FreeDrawSettings.getInstance().isPressureBrush()){
				BrushEngine.setPressureEnabled(false);
			}else{
				BrushEngine.setPressureEnabled(true);
			}
			
			pressure = fixedPressure;
			return pressure;
		}
		MotionEvent event0 = event;
		pressure = event0.getPressure(0);
		Log.i(TAG, "pressure="+pressure);
		if(pressure==0) pressure = defaultPressure;
		if(bFirst) this.firstPointPressure = pressure;
		if(!FreeDrawSettings.getInstance().isPressureCheck()){
			BrushEngine.setPressureEnabled(false);
			return defaultPressure;
		}else{
			
			// 是否强制模拟压力
			if(FreeDrawSettings.getInstance().isForcedPressure()){
				pressure = defaultPressure;
			}else{
				// On a pressure-sensing device, a finger touch keeps its reading only when the
				// stroke's first point exceeded 0.26, and gets 0.9 otherwise. A pen touch turns
				// BrushEngine pressure off but keeps its reading.
				if(PenDetector.hasPressureSensor()){
					boolean bPen = PenDetector.isPenTouch(event); 
					if(!bPen){
						BrushEngine.setPressureEnabled(true);
						// 如果判定手指压力为0， 则赋予比较大的压力
						if(this.firstPointPressure>0.26f){
							// 不做任何处理
						}else{
							pressure = defaultPressure;
						}
					}else{
						BrushEngine.setPressureEnabled(false);
					}
				}else{
					// 不做任何处理
				}
			}
		}
		// 是否选择了压感笔刷
		if(FreeDrawSettings.getInstance().isPressureBrush()){
			BrushEngine.setPressureEnabled(false);
			return defaultPressure;
		}
		// 对第一个点压力加倍处理
		if(PenDetector.hasPressureSensor() && !PenDetector.isPressureUnreliable()){
			if(this.firstPointPressure<0.1f){
				pressure = pressure*2;
			}
			if(pressure>0.9f){ // 压力最大值限制
				pressure = 0.9f;
			}
		}
		if(pressure>0.9f){ // 压力最大值限制
			pressure = 0.9f;
		}
		// The returned pressure always lies between 0.01 and 0.9.
		if(pressure<0.01f) pressure = 0.01f;
		return pressure;
	}

	public boolean pointerDown(View view, MotionEvent event) {
		firstPointPressure = 0;
		if(view instanceof WidgetSelectedTipView ||  ScreenManager.getPageView()==null){
			return false;
		}
		mPageContainerSkinView = ScreenManager.getPageView()
				.getPageContainerSkinView();
		if(mPageContainerSkinView==null){
			return false;
		}
		mPageContainerSkinView.setEvent();
		mLastTime = System.currentTimeMillis();
		// The first reading goes through the bFirst overload so that firstPointPressure is set
		// before any move is scored.
		mPageContainerSkinView.onStrokeBegin(event, (int)event.getX(0), (int)event.getY(0), getEventPressure(event, true));
		mX = event.getX(0);
		mY = event.getY(0);
        return true;
    }
	
	public boolean pointerMove(View view, MotionEvent event) {

		long nowTime = System.currentTimeMillis();
		// The last argument is the time in milliseconds since the previous stroke event. mLastTime
		// is then advanced so the next step measures from this one.
		mPageContainerSkinView.onStrokeMove(event, (int)event.getX(0), (int)event.getY(0), getEventPressure(event), (int)(nowTime-mLastTime));
		mLastTime = nowTime;
		
		mX = event.getX(0);
		mY = event.getY(0);
		
		return true;
    }

	public boolean pointerUp(View view, MotionEvent event) {

		long nowTime = System.currentTimeMillis();
		mPageContainerSkinView.onStrokeEnd(event, (int)event.getX(0), (int)event.getY(0), getEventPressure(event), (int)(nowTime-mLastTime));
		mLastTime = nowTime;
		
		mX = event.getX(0);
		mY = event.getY(0);
		
		return true;
	}

	@Override
	public void clear() {
		
	}

	@Override
	public boolean isMove() {
		return bMove;
	}

}
