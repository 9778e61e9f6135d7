/*
 * A menu row that, once inflated, shows a MenuManager.MenuItem2's label and runs that item's
 * action when the row's content view is clicked.
 */
package com.dorlanex.handyNote.ui.android.menu.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.MenuManager;
import unnamed.R;

public class SimpleMenuItemView extends RelativeLayout {

	public SimpleMenuItemView(Context context) {
		super(context);
	}

	public SimpleMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	

	/**
	 * Does nothing for a null item; a missing label view, a missing content view or a null action
	 * skips only that part, so a row can show its label without being clickable.
	 */
	public final void bindItem(final MenuManager.MenuItem2 item){
		if(item != null) {
			TextView txtLabel = (TextView)findViewById(R.id.menu_item_txt);
			if(txtLabel != null) {
				txtLabel.setText(item.label);
			}
			View viewAction = findViewById(R.id.menu_item_content);
			if(viewAction != null && item.action != null) {
				viewAction.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						item.action.execute();
					}
				});
			}
		}
	}
	
}
