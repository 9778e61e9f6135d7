/*
 * Shares one static web view and builds its cache directory path, "webview/cach" joined under the
 * app's external storage directory.
 */
package unnamed;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.webview.HandyNoteWebView;

public final class WebViewHolder
{
  public static HandyNoteWebView webView;
  
  public static final String getWebViewCacheDir()
  {
    return FileUtils.joinPath(Paths.getAppbodyExternalStorageDirectory(), "webview/cach");
  }
}
