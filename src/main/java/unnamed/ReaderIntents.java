/*
 * Builds intents for fixed activity components. openPage and openReaderPage start the page
 * activity at once with the same action and pageId extra. The reader variant uses a different
 * component, adds a from_type marker and passes the caller's orientation. buildClipIntent only
 * returns its intent. stripExtension turns a URL into its last segment without the extension.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

public final class ReaderIntents {
  public static final ComponentName clipComponent = new ComponentName("com.dorlanex.wjbrowser", "com.dorlanex.wjbrowser.activities.MainActivityForClip");
  public static final ComponentName shelfComponent = new ComponentName(ActivityComponents.packageName, "com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity");
  public static final ComponentName extractComponent = new ComponentName(ActivityComponents.packageName, "com.dorlanex.handyNote.main.ExtractViewActivity");
  public static final ComponentName readerComponent = new ComponentName("com.dorlanex.wjreader", "com.dorlanex.wjreader.book.android.XBook");
  
  public static final void openPage(final Context context,final String pageId){
 		final Intent intent = new Intent();
		
 		intent.setComponent(ActivityComponents.pageComponent);
 		intent.setAction("com.dorlanex.action.page.openpage");
 		intent.putExtra("pageId", pageId);
		
		// Plain pages always request an unspecified orientation, whereas openReaderPage forwards
		// whatever orientation the caller supplies.
		intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
 		context.startActivity(intent);
  }
  
  public static final void openReaderPage(final Context context,final String pageId,int orientation){
 		final Intent intent = new Intent();
		
 		intent.setComponent(ActivityComponents.readerPageComponent);
 		intent.setAction("com.dorlanex.action.page.openpage");
 		intent.putExtra("pageId", pageId);
 		
 		intent.putExtra("from_type", "from_type_reader");
 		
		intent.putExtra("orientation", orientation);
		
 		context.startActivity(intent);
  }
  
  public static final Intent buildClipIntent(final String url) {
	  final Intent intent = new Intent();
	  intent.setData(Uri.parse(url));
	  intent.putExtra("fromHandyNote", true);
	  // The intent is marked as coming from this app, with forceClip explicitly off.
	  intent.putExtra("forceClip", false);
	  intent.setComponent(clipComponent);
	  return intent;
  }
  
	public static String stripExtension(String url) {
		String extension = null;
		if (url != null) {
			extension = url.substring(url.lastIndexOf("/") + 1);
			int separateIndex = extension.lastIndexOf(".");
			// Requiring an index above 0 keeps a name that only starts with a dot, such as ".cfg",
			// unchanged.
			if (separateIndex > 0) {
				extension = extension.substring(0, separateIndex);
			}
		}
		return extension;
	}

}
