/*
 * Static helpers that turn a LinkModel into display data and start choosers for picking a link
 * target. link_type selects how link_path is read: 1 uses it as a section id, 2 splits it on
 * commas, 3 resolves the model's component name to a launcher activity, and 4 takes the last path
 * segment. Thumbnails fall back to bundled drawables when nothing can be decoded or resolved.
 * launchChooser maps a link class name to an activity and starts it for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.widget.link.LinkModel;
import com.dorlanex.handyNote.widget.link.LinkModel_APP;
import com.dorlanex.handyNote.widget.link.LinkModel_File;
import com.dorlanex.handyNote.widget.link.LinkModel_NotePage;
import com.dorlanex.handyNote.widget.link.LinkModel_Notebook;
import com.dorlanex.handyNote.widget.link.LinkModel_SimpleAPP;
import com.dorlanex.handyNote.widget.link.LinkModel_SimpleFile;
import com.dorlanex.handyNote.widget.link.LinkModel_SimpleNotePage;
import com.dorlanex.handyNote.widget.link.LinkModel_SimpleNotebook;
import com.dorlanex.handyNote.widget.link.LinkModel_SimpleWebSite;
import com.dorlanex.handyNote.widget.link.LinkModel_WebSite;
import com.dorlanex.handyNote.widget.link.LinkView;

import java.io.File;
import java.util.List;

public final class LinkUtils {

	public static LinkView linkView;

	/**
	 * Looks up a drawable named "link_icon_" plus the id (iconId 3 gives "link_icon_3") and falls
	 * back to link_icon_1 when that lookup returns null; returns null when ctx is null.
	 */
	public static Drawable getLinkIcon(Context ctx, int iconId) {

		Drawable ret = null;
		if (ctx != null) {
			ret = NoteletRegistry.getDrawableResource(ctx, "link_icon_"
					+ iconId);
			if (ret == null) {
				ret = ctx.getResources().getDrawable(
						R.drawable.link_icon_1);
			}
		}
		return ret;
	}

	/**
	 * Returns null when ctx or the model is null, when link_path is blank, or when link_type is
	 * not 1, 2 or 3.
	 */
	public static Bitmap getLinkThumbnail(Context ctx, LinkModel linkModel) {

		Bitmap bmp = null;
		if (ctx != null && linkModel != null
				&& !StringUtils.isBlank(linkModel.link_path)) {
			switch (linkModel.link_type) {
			case 1:
				// - type1:Notebook,minium:|notebook id|
				String sectionId = linkModel.link_path;
				String coverPath = NoteIntents.SectionQuery
						.getSectionCoverPath(ctx, sectionId);
				if (!StringUtils.isBlank(coverPath)) {
					bmp = ImageUtil.decodeFileOriented(coverPath, 0, true);
				}
				// 默认封面
				if (bmp == null) {
					Drawable defCoverDr = ctx.getResources().getDrawable(
							R.drawable.default_doc_grid_cover);
					bmp = ImageUtil.drawableToBitmap(defCoverDr);
				} else {
					// Only covers that Paths recognises as page covers get the outer blur with
					// radius 4; other decoded covers are returned as they are.
					if (Paths.isPageCover(coverPath)) {
						bmp = ImageUtil.applyOuterBlur(bmp, 4);
					}
				}
				break;
			case 2:
				// - type2:Notepage,minium:|notebook id|,|notepage id|
				String[] pdataArray = linkModel.link_path.split(",");
				String pageId;
				// With "nb1,pg7" the page id is "pg7"; a path without a comma, or with more than
				// two parts, uses its first part.
				if (pdataArray.length == 2) {
					pageId = pdataArray[1];
				} else {
					pageId = pdataArray[0];
				}
				String	bmpUri = Paths.pageBitmapPath() + "/" + pageId + ".png";
				String	thumbUri = Paths.pageThumbBitmapPath() + "/" + pageId + ".png";
				
				File file = new File(thumbUri);
				// When no thumbnail file exists for the page, the full-size page bitmap path is
				// decoded instead.
				if(!file.exists()) {
					thumbUri = bmpUri;
				}
				if(!StringUtils.isBlank(thumbUri)) {
					bmp = ImageUtil.decodeFileOriented(thumbUri, 0, true);
				}
				if (bmp == null) {
					Drawable defCoverDr = ctx.getResources().getDrawable(
							R.drawable.default_doc_grid_cover);
					bmp = ImageUtil.drawableToBitmap(defCoverDr);
				} else {
					// The blur with radius 1 is applied only to decoded page images, not to the
					// default cover.
					bmp = ImageUtil.applyOuterBlur(bmp, 1);
				}
				break;
			case 3:
				try {
					PackageManager pm = ctx.getPackageManager();
					// Any failure while resolving the activity or loading its icon is printed and
					// falls through to the default app icon below.
					ResolveInfo rinfo = resolveLauncherActivity(pm, linkModel.getComponentName());
					if(rinfo != null) {
						Drawable appiconDr = null;
						if(pm != null && rinfo != null) {
							appiconDr = rinfo.loadIcon(pm);
						}
						if(appiconDr != null) {
							bmp = ImageUtil.drawableToBitmap(appiconDr);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (bmp == null) {
					Drawable appiconDr = ctx.getResources().getDrawable(
							R.drawable.link_app_default);
					bmp = ImageUtil.drawableToBitmap(appiconDr);
				}
				break;
			default:
				break;
			}
		}
		return bmp;
	}

	/**
	 * Returns null for blank input, unknown types, or an app that cannot be resolved; a type-2
	 * path that does not split into exactly two parts yields "undefined".
	 */
	public static String getLinkTitle(Context ctx, LinkModel linkModel) {
		String ret = null;
		if (ctx != null && linkModel != null
				&& !StringUtils.isBlank(linkModel.link_path)) {
			switch (linkModel.link_type) {
			case 1:
				// - type1:Notebook,minium:|notebook title|
				String sectionId = linkModel.link_path;
				ret = NoteIntents.SectionQuery.getSectionName(ctx,
						sectionId);
				break;
			case 2: {
				// - type2:Notepage,minium:|notebook title|,page no
				String[] pdataArray = linkModel.link_path.split(",");
				if (pdataArray.length == 2) {
					String sectionTitle = NoteIntents.SectionQuery
							.getSectionName(ctx, pdataArray[0]);
					int pageNo = ((NoteIntents.PageQuery) null)
							.getPageNo(ctx, pdataArray[1]);
					// For example, a section named "Math" and page number 3 give "Math p:3".
					ret = sectionTitle + " p:" + pageNo;
				} else {
					ret = "undefined";
				}
				break;
			}
			case 3:
				try {
					PackageManager pm = ctx.getPackageManager();
					ResolveInfo rinfo = resolveLauncherActivity(pm, linkModel.getComponentName());
					if(rinfo != null && pm != null && rinfo != null) {
						ret = rinfo.loadLabel(pm).toString();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case 4:
				// For "docs/a/report.pdf" the title is "report.pdf"; a path without a slash is
				// used whole.
				int p = linkModel.link_path.lastIndexOf("/");
				if(p != -1) {
					ret = linkModel.link_path.substring(p + 1);
				}else {
					ret = linkModel.link_path;
				}
				break;
			default:
				break;
			}
		}
		return ret;
	}
		
	/**
	 * Queries launcher activities matching the explicit component and takes the first match;
	 * returns null if either argument is null or nothing matches.
	 */
	private static ResolveInfo resolveLauncherActivity(PackageManager packageManager, ComponentName comp) {

		ResolveInfo ret = null;

		if (packageManager != null && comp != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(comp);

			List<ResolveInfo> resolveList = packageManager.queryIntentActivities(intent, 0);
			if (resolveList != null && resolveList.size() > 0) {
				ret = resolveList.get(0);
			}
		}

		return ret;
	}

	/**
	 * Does nothing when either argument is null, the "link_class" extra is blank, or the class
	 * matches none of the five known link model pairs. Class names are compared
	 * case-insensitively.
	 */
	public static void launchChooser(Activity owner, Intent oIntent, int request) {
		if (owner != null && oIntent != null) {
			String link_class = oIntent.getStringExtra("link_class");
			String action = null;
			if (!StringUtils.isBlank(link_class)) {
				if (link_class.equalsIgnoreCase(LinkModel_Notebook.class.getName())
						|| link_class.equalsIgnoreCase(LinkModel_SimpleNotebook.class.getName())) {
					action = "com.dorlanex.handyNote.link.DocumentChooserActivity";
				} else if (link_class.equalsIgnoreCase(LinkModel_NotePage.class.getName())
						|| link_class.equalsIgnoreCase(LinkModel_SimpleNotePage.class.getName())) {
					action = "com.dorlanex.handyNote.link.PageChooserActivity";
				} else if (link_class.equalsIgnoreCase(LinkModel_APP.class.getName())
						|| link_class.equalsIgnoreCase(LinkModel_SimpleAPP.class.getName())) {
					action = "com.dorlanex.handyNote.link.AllAppsChooserActivity";
				} else if (link_class.equalsIgnoreCase(LinkModel_File.class.getName())
						|| link_class.equalsIgnoreCase(LinkModel_SimpleFile.class.getName())) {
					action = "com.dorlanex.handyNote.link.AllFileChooserActivity";
				} else if (link_class.equalsIgnoreCase(LinkModel_WebSite.class.getName())
						|| link_class.equalsIgnoreCase(LinkModel_SimpleWebSite.class.getName())) {
					action = "com.dorlanex.handyNote.link.WebSiteActivty";
			
				    // For a 1080×1920 screen the website chooser gets a "wh" extra of {1026,
				    // 1536}, that is 95% of the width and 80% of the height.
				    int[] wh = ScreenManager.getScreenSize((Context) owner);
					int w = (int) Math.round(wh[0] *  0.95);
					int h = (int) Math.round(wh[1] *  0.8);
					// This extra is added to oIntent before its extras are copied into the new
					// intent below, which is the only way it reaches the started activity.
					oIntent.putExtra("wh", new int[]{w, h});
				}
				if (!StringUtils.isBlank(action)) {
					try {
						Intent intent = new Intent();
						intent.putExtras(oIntent);
						intent.setAction(Intent.ACTION_MAIN);
						intent.setClassName(owner, action);
						// The caller's request code comes back in onActivityResult; a launch
						// failure is swallowed silently.
						owner.startActivityForResult(intent, request);
					} catch (Exception ex) {
					}
				}
			}
		}
	}

	/**
	 * Returns true at the first suffix that matches and false for an empty array.
	 */
	public static boolean endsWithAny(String st, String[] ss) {
		boolean ret = false;
		for (String s : ss) {
			if (st.endsWith(s)) {
				ret = true;
				break;
			}
		}
		return ret;
	}
}
