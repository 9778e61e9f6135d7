/*
 * Static slots that share the current page view and the memo web view container across the app.
 */
package unnamed;

import com.dorlanex.handyNote.webview.memo.MemoWebViewContainer;

public final class ContainerHolder
{
  public static PageView currentView;
  public static MemoWebViewContainer memoContainer;
}
