/*
 * Builds the workspace view for a memo web control and registers it with its container. The
 * container supplies the Context, and ControlUtils.addControl links the control, the container and
 * the new view.
 */
package com.dorlanex.handyNote.webview.memo;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;
import unnamed.R;

public class MemoWebCreator implements IViewCreator {
	@Override
	public SelectableView create(ViewContainer container, BSControl ctrl) {
		// Either argument being null yields null and creates nothing, so callers must handle a
		// null view.
		if (container == null || ctrl == null) {
			return null;
		}
		Context context = container.getContext();
		MemoWebViewContainer webView = new MemoWebViewContainer(context);
		webView.setClickable(true);
		webView.setFocusable(true);
		webView.setBackgroundResource(R.drawable.webframe);
		webView.setContainer(container);
		// The container is set before addControl runs, so the view already knows its container
		// during that call.
		ControlUtils.addControl(container, ctrl, webView);
		return webView;
	}
}
