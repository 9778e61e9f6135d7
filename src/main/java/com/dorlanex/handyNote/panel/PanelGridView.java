/*
 * A GridView listing templates whose touch interception can be switched off while a thumbnail is
 * dragged. It also records its column count and tells a listener about configuration changes.
 */
package com.dorlanex.handyNote.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 模板列表视图
 */
public class PanelGridView extends GridView implements AdapterView.OnItemClickListener {

	private ItemClickListener itemClickListener;

	public PanelGridView(Context context) {
		super(context);
	}

	public PanelGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PanelGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 模板点击监听
	 */
	public interface ItemClickListener {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (itemClickListener != null) {
			ItemClickListener listener = itemClickListener;
		}
	}

	/**
	 * 暴露item监听
	 * 
	 * @param mlistener
	 */
	public void setListener(ItemClickListener mlistener) {
		itemClickListener = mlistener;
	}

	public int numColumns = 1;

	/**
	 * 是否阻止事件交由listview处理
	 */
	boolean cancelIntercept;

	/**
	 * 设置是否让listview接受事件
	 * 
	 * @param intercept
	 */
	public void setCancelIntercept(boolean intercept) {
		// ObjectCreateListener sets this true when a long press starts a drag and false when the
		// drag is removed.
		cancelIntercept = intercept;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.GridView#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The non-short-circuit & means the superclass still runs for every event and keeps its
		// own touch tracking, but interception is refused while cancelIntercept is true.
		return super.onInterceptTouchEvent(ev) & !cancelIntercept;
	}

	/**
	 * 列变化标志
	 */
	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// The value is stored as requested and starts at 1, so an auto-fit request is kept as the
		// constant, not as the resolved column count.
		this.numColumns = numColumns;
	}

	/**
	 * 配置修改监听接口
	 */
	public interface ConfigurationListener {
		void onChanged();
	}

	ConfigurationListener configurationListener;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ViewGroup#onConfigurationChanged(android.content.res.Configuration
	 * )
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig); 
		// The listener runs after the grid has handled the change itself.
		if (configurationListener != null) {
			configurationListener.onChanged();
		}
	}

	/**
	 * 设置配置改变通知
	 * 
	 * @param listener
	 */
	public void setOnConfigurationChangedListner(
			ConfigurationListener listener) {
		configurationListener = listener;
	}

}
