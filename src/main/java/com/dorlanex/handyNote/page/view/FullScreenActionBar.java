/*
 * Connects the bar's cancel and edit buttons to the page editor returned by ScreenManager. Cancel
 * relocks a page that is being edited. Edit unlocks it and, after a short delay, selects the
 * currently selected control's default view and runs the keyboard action for it. Clicks do nothing
 * when no page editor exists.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.EditorPanel;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.TextMenu;
import unnamed.R;

public class FullScreenActionBar extends LinearLayout {

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public final void onClick(View v) {
			EditorPanel pageEditor = ScreenManager.getPageContainer();
			if (pageEditor == null) {
				return;
			}
			if (v.getId() == R.id.action_cancel) {
				if (pageEditor != null && pageEditor.isEditing()) {
					pageEditor.setLocked(true);
				}
			} else if (v.getId() == R.id.action_edit) {
				// The control is read before unlocking; when there is no control or it has no
				// default view, the edit click only unlocks.
				BSControl baseControl = pageEditor.getSelectedControl();
				if (pageEditor != null && pageEditor.isEditing()) {
					pageEditor.setLocked(false);
				}
				if (baseControl == null || baseControl.getDefaultView() == null) {
					return;
				}
				final SelectableView selectedView = baseControl.getDefaultView();
				// The Handler binds to the looper of the thread running onClick, and the 20 ms
				// delay makes selection and the keyboard action run in a later message, after
				// setLocked has returned.
				Handler handler = new Handler() {

					@Override
					public final void handleMessage(Message msg) {
						if (selectedView != null) {
							SelectionManager.getInstance().select(selectedView,
									true);
							new TextMenu.KeyboardAction().execute();
						}
					}
				};
				handler.sendEmptyMessageDelayed(0, 20);
			}
		}
	};

	public FullScreenActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenActionBar(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		View cancelView = findViewById(R.id.action_cancel);
		View editView = findViewById(R.id.action_edit);
		// Listeners are attached only when the cancel button exists among the inflated children.
		if (cancelView != null) {
			cancelView.setOnClickListener(clickListener);
			editView.setOnClickListener(clickListener);
		}
	}
}
