/*
 * Floating, draggable panel that hosts one named sub-panel at a time inside its
 * float_panelContent_inner layout. onFinishInflate requires that layout and wires the close button
 * to hide the panel. showPanel turns a name into a layout id, inflates it once, caches it by name,
 * swaps it into the content area and refreshes it when it is Refreshable. onTouchEvent moves the
 * panel by changing its left and top margins, kept on screen. currentPanel, together with
 * visibility, is what isPanelShowing checks.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

import unnamed.EditorPanel;
import unnamed.Refreshable;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.R;

public class FloatPanalView extends RelativeLayout {
/**
 * Keyed by the suffixed panel name, so each layout is inflated at most once and then reused.
 */
private HashMap<String, View> viewCache = new HashMap<String, View>();
private LinearLayout contentLayout;
/**
 * Holds the name exactly as passed to showPanel, without the added suffix. It is null after
 * hidePanel.
 */
public String currentPanel = null;
public FloatPanalView(Context context) {
  super(context);
  initFocus();
}

public FloatPanalView(Context context, AttributeSet attrs) {
  super(context, attrs);
  initFocus();
}

public FloatPanalView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
  initFocus();
}
private void initFocus() {
  setFocusable(true);
  setFocusableInTouchMode(true);
}
@Override
protected void onFinishInflate() {
  contentLayout = (LinearLayout)findViewById(R.id.float_panelContent_inner);
  
  // Inflation fails outright when the inner content layout is missing, so a wrong layout is caught
  // at once rather than at the first showPanel.
  if (contentLayout == null) {
    throw new RuntimeException(
        "Your Panel must have a View whose id attribute is 'R.id.panelContent'");
  }
  // 关闭按钮
  View close = findViewById(R.id.panel_close);
  if (close != null) {
    close.setOnClickListener(new OnClickListener() {
      @Override public final void onClick(View v) {
        FloatPanalView.this.setVisibility(View.GONE);
      }
    });
  }
}
// 触摸点
int downX;
int downY;
@Override
public boolean onTouchEvent(MotionEvent event) {
  switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
        // 获取触摸位置的X坐标
        downX = (int) event.getX();
        // Coordinates are relative to this view. Because the view moves with the finger, each move
        // is measured against the same point inside the panel.
        downY = (int) event.getY();
        break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_MOVE:
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        int dx = x - downX;
        int dy = y - downY;

        // The cast targets RelativeLayout.LayoutParams, so the panel's parent must supply that
        // type of params.
        LayoutParams lp = (LayoutParams) this.getLayoutParams();   
        int w = lp.leftMargin;
        int h = lp.topMargin;
        //达到位移效果：通过设置位移的距离，重新设置控件位置
        EditorPanel pv = ScreenManager.getPageContainer();
        
        if(pv != null) {
          // Nothing moves while the page container is missing, but the panel is still brought to
          // the front.
          Rect bounds = pv.getVisibleBounds();
          int[] sizes = ScreenManager.getScreenSize(this.getContext());
          
          // A drag past the left edge snaps to 10 px inside the visible bounds. A drag past the
          // right edge is pulled back so that the whole width fits. Example: screen width 1080,
          // panel width 300 and target 900 give 780.
          if(w + dx < 0) {
            w = bounds.left + 10;
          }else{
            w = w + dx;
          }
          if(w + this.getMeasuredWidth() > sizes[0]) {
            w = sizes[0] - this.getMeasuredWidth();
          }
          
          // The same rule applies vertically, except that the top snap adds no gap.
          if(h + dy < 0) {
            h = bounds.top + 0;
          }else{
            h = h + dy;
          }
          if(h + this.getMeasuredHeight() > sizes[1]) {
            h = sizes[1] - this.getMeasuredHeight();
          }
          
          lp.leftMargin = w;
          lp.topMargin = h;
          this.setLayoutParams(lp);
        }
        
        this.bringToFront();
        break;
    case MotionEvent.ACTION_CANCEL:
    	break;
  }
  return true;
 }
private View getCachedView(String key) {
  // Returns null when nothing is cached under the key.
  return viewCache.containsKey(key) ? viewCache.get(key) : null;
}
public final void showPanel(String name) {
  if (contentLayout != null && !StringUtils.isBlank(name)) {
    String panelName;
    // For example, "chart" becomes "chart_panel", and a name that already ends with the suffix is
    // used as is.
    if(!name.endsWith("_panel")) {
    	panelName = name + "_panel";
    }else{
    	panelName = name;
    }
    View child =null;
    View cached = getCachedView(panelName);
    // Re-adding is skipped only when the cached view is already in the content and carries this panel's tag.
    if(cached == null || cached.getParent() != contentLayout || cached.getTag() == null || 
    	(cached != null && cached.getTag() != null && !cached.getTag().equals(panelName))) {
    	//如果不是重复刷新行为，先删除
  		contentLayout.removeAllViews();
	    // The content has already been cleared here, so an unknown name leaves the panel empty,
	    // with visibility and currentPanel unchanged.
	    int panelId = ScreenManager.getIdByName(panelName);
	    if (panelId < 0) {
	      return;
	    }
	    child = getCachedView(panelName);
			if (child == null) {
	    	child = ScreenManager.getActivity()
	        .getLayoutInflater().inflate(panelId, contentLayout, false);
	      viewCache.put(panelName, child);
	    }
			// The tag is what the reuse check above compares, so a view that stays in the content
			// keeps its state and is not refreshed again.
			child.setTag(panelName);
	    contentLayout.addView(child);
	    if (child instanceof Refreshable) {
	      Refreshable r = (Refreshable) child;
	      r.refresh();
	    }
    }
    this.currentPanel = name;
    setVisibility(View.VISIBLE);
  }
};
public final void hidePanel() {
  // Cleared even when there is no content layout, so isPanelShowing then reports false.
  this.currentPanel = null;
  if (contentLayout != null) {
    setVisibility(View.GONE);
  }
}
public final boolean isPanelShowing(String panelName) {
  // Requires both names to be non-blank and the panel visible, then compares without regard to
  // case. The argument must use the same form that was given to showPanel.
  return !StringUtils.isBlank(panelName)
      && !StringUtils.isBlank(currentPanel) && getVisibility() == View.VISIBLE
      ? panelName.equalsIgnoreCase(currentPanel) : false;
}
}
