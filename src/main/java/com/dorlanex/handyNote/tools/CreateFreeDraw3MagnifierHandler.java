/*
 * Turns each pointer event of a stroke into a pressure value and a millisecond gap, and hands both
 * to the magnifier draw view. Pointer down must come first, because it records the start time and
 * the first point's pressure. Later moves and the final up read that first-point pressure when
 * deciding whether to boost or replace their own readings. Choosing a pressure also switches the
 * global BrushEngine on or off, so each getEventPressure call can change brush state, depending on
 * FreeDrawSettings and PenDetector.
 */
package com.dorlanex.handyNote.tools;

import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.freedraw3.MagnifierFreeDrawView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import unnamed.BrushEngine;
import unnamed.FreeDrawSettings;
import unnamed.PenDetector;
import unnamed.PointerHandler;
import unnamed.ScreenManager;

/**
 * Passes pointer events, with their pressure and the time between points, on to a MagnifierFreeDrawView.
 */
public class CreateFreeDraw3MagnifierHandler implements PointerHandler {
  private static final String TAG = "CreateFreeDraw3MagnifierHandler";
  private MagnifierFreeDrawView mMagnifierFreeDrawView;
  /**
   * Pressure of the stroke's first point, stored after a zero reading has been replaced by the 0.9
   * default; only a call with bStore true sets it, and pointerDown makes that call.
   */
  private float firstPointPressure = 0f;
 boolean bMove = true;

  /**
   * Wall-clock time in ms of the previous event; the difference from it is passed on as the
   * point's duration.
   */
  long mLastTime;

  public CreateFreeDraw3MagnifierHandler(MagnifierFreeDrawView view) {
    mMagnifierFreeDrawView = view;
  }

  protected float getEventPressure(MotionEvent event) {
    return getEventPressure(event, false);
  }

  /**
   * A positive forced pressure from settings wins outright. With pressure check off, the 0.9
   * default is returned. With it on, the reading may be replaced by 0.9 (forced flag set, or a
   * non-pen event on a pen device whose first point was at or below 0.26). On pen devices without
   * a pressure sensor it may be doubled and capped. A pressure brush then disables BrushEngine and
   * gets the default.
   */
  protected float getEventPressure(MotionEvent event, boolean bStore) {
    final float kDefaultForcedPressure = 0.9f;

    // without pressure check, or with a pressure brush, the default pressure is returned
    float f = kDefaultForcedPressure;
    float forcedPressure = FreeDrawSettings.getInstance().getForcedPressure();

    if (forcedPressure > 0) {
      f = forcedPressure;
      if (FreeDrawSettings.getInstance().isPressureBrush()) {
        BrushEngine.setEnabled(false);
      } else {
        BrushEngine.setEnabled(true);
      }
    } else {
      float pressure = event.getPressure(0);
      if (pressure == 0) {
        pressure = kDefaultForcedPressure;
      }

      // remember the pressure of the first point
      if (bStore)
        firstPointPressure = pressure;

      if (!FreeDrawSettings.getInstance().isPressureCheck()) {
        BrushEngine.setEnabled(false);
      } else {
        if (FreeDrawSettings.getInstance().isForcedPressure()) {
          pressure = kDefaultForcedPressure;
        } else {
          if (PenDetector.isPenSupported()) {
            if (!PenDetector.isPenEvent(event)) {
              BrushEngine.setEnabled(true);
              if (firstPointPressure <= 0.26f) {
                pressure = kDefaultForcedPressure;
              }
            } else {
              BrushEngine.setEnabled(false);
            }
          }
        }

        // Example: with a first point of 0.05, a reading of 0.3 becomes 0.6, while 0.5 doubles to
        // 1.0 and is capped at 0.9.
        if (PenDetector.isPenSupported() && !PenDetector.isPressureSensorAvailable()) {
          if (firstPointPressure < 0.1f) {
            pressure = pressure * 2.0f;
          }

          if (pressure > kDefaultForcedPressure) {
            pressure = kDefaultForcedPressure;
          }
        }

        if (FreeDrawSettings.getInstance().isPressureBrush()) {
          BrushEngine.setEnabled(false);
        } else {
          f = pressure;
        }
      }
    }

    return f;
  }

  @Override
  public boolean pointerDown(View v, MotionEvent event) {
    // Touches on the selection tip view, or with no page view shown, are not handled, and no state
    // is recorded.
    if (mMagnifierFreeDrawView != null && !(v instanceof WidgetSelectedTipView) && ScreenManager.getPageView() != null) {
      mMagnifierFreeDrawView.setEvent();
      mLastTime = System.currentTimeMillis();
      mMagnifierFreeDrawView.onPenDown(event, (int) event.getX(0), (int) event.getY(0), getEventPressure(event, true));

      return true;
    }
    return false;

  }

  @Override
  public boolean pointerMove(View v, MotionEvent event) {
    if (mMagnifierFreeDrawView == null) {
      return false;
    }

    long time = System.currentTimeMillis();
    // This call leaves the stored first-point pressure unchanged, so every move is judged against
    // the down point.
    mMagnifierFreeDrawView.onPenMove(event, (int) event.getX(0), (int) event.getY(0), getEventPressure(event),
        (int) (time - mLastTime));

    // Updated after the call, so each gap covers only the time between consecutive points.
    mLastTime = time;
    return true;

  }

  @Override
  public boolean pointerUp(View v, MotionEvent event) {

    if (mMagnifierFreeDrawView == null) {

      return false;
    }

    long time = System.currentTimeMillis();

    mMagnifierFreeDrawView
        .onPenUp(event, (int) event.getX(0), (int) event.getY(0), getEventPressure(event), (int) (time - mLastTime));
    mLastTime = time;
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
