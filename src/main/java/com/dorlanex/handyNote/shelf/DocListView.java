/*
 * List view whose touch interception can be turned off with setCancelIntercept, so that child
 * views keep the gesture. It also stores a CancelInterceptHolder given through setListener.
 */
package com.dorlanex.handyNote.shelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.CancelInterceptable;

public class DocListView extends ListView implements AdapterView.OnItemClickListener, CancelInterceptable{
	boolean cancelIntercept;
	private CancelInterceptable.CancelInterceptHolder listener;
	
	public void setCancelIntercept(boolean cancel) {
		this.cancelIntercept = cancel;		
	}

	public DocListView(final Context context) {
		super(context);
	}
	
	public DocListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public DocListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean onInterceptTouchEvent(MotionEvent e){
		boolean ret = super.onInterceptTouchEvent(e);
		boolean temp = !this.cancelIntercept;
		// Intercepts only when ListView would and cancelIntercept is false; while cancelIntercept
		// is true, touch events always stay with the child.
		return ret & temp;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		if (listener != null) {
			CancelInterceptable.CancelInterceptHolder holder = listener;
		}
	}

	public void setListener(CancelInterceptable.CancelInterceptHolder listener) {
		this.listener = listener;
	}
	
}
