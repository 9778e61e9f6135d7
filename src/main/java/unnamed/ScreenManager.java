/*
 * Static registry for the current activity, page view and application, plus screen geometry
 * helpers. The registered activity and page view back getContext, getActivity, resource lookups,
 * the widget host accessors and the page layout helpers, most of which return null or zero when
 * nothing is registered. The singleton instance holds IntSetting values for screen size, requested
 * orientation and top container position; getScreenSize caches the portrait size there, and
 * applyOrientationLock reapplies the stored orientation. releaseActivity must be passed the
 * registered activity to clear the activity, page view, cache and floating widget state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.view.fullscreen.WidgetFullScreenView;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;

/**
 * 屏幕控制管理类
 */
public class ScreenManager {
	private static ScreenManager instance;

	/**
	 * Read by the static helpers; replaced by setPageView and cleared by releaseActivity.
	 */
	private static PageView pageView;

	private static Activity activity;

	private static Application application;

	private static Activity resumedActivity;

	public static final ComponentName READER = new ComponentName("com.dorlanex.wjreader",
			"com.dorlanex.wjreader.book.android.XBook");

	public static final ComponentName BROWSER = new ComponentName("com.dorlanex.wjbrowser",
			"com.dorlanex.wjbrowser.activities.MainActivity");

	public static final ComponentName VIDEO_PLAYER = new ComponentName("com.android.gallery",
			"com.android.camera.MovieView");

	public static final ComponentName MUSIC_PLAYER = new ComponentName("com.android.music",
			"com.android.music.MediaPlaybackActivity");

	public static final ComponentName IMAGE_VIEWER = new ComponentName("com.dorlanex.image",
			"com.dorlanex.image.ZMediaImage");

	public static final ComponentName GESTURE_BUILDER = new ComponentName(ActivityComponents.PACKAGE_NAME,
			"com.dorlanex.handyNote.gesture.manager.GestureBuilderActivity");

	public static int defaultSize = 48;

	/**
	 * A new empty map on every setPageView; cleared and set to null by releaseActivity until the
	 * next setPageView.
	 */
	private static HashMap cache = new HashMap<>();

	private static boolean suspended = false;

	private final IntSetting screenWidth = new IntSetting("screen", "width",
			0);

	private final IntSetting screenHeight = new IntSetting("screen", "height",
			0);

	/**
	 * Defaults to 4 until setScreenOrientation stores one of portrait, landscape or sensor.
	 */
	private final IntSetting screenOrientation = new IntSetting("screen",
			"orientation", 4);



	private final IntSetting topContainerPosition = new IntSetting("topContainer", "position", 0);

	public void setTopPosition(int position) {
		topContainerPosition.set(position);
	}

	public int getTopPosition() {
		return topContainerPosition.get();
	}

	public static ScreenManager getInstance() {
		if (instance == null) {
			// Locks only when no instance exists yet, and re-checks inside the class lock before
			// creating one.
			synchronized (ScreenManager.class) {
				if (instance == null) {
					instance = new ScreenManager();
				}
			}
		}
		return instance;
	}

	public int getScreenOrientation() {
		return screenOrientation.get();
	}

	public void setScreenOrientation(int orientation) {
		// Any other value is ignored, so only these three orientations are ever stored.
		if((orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) 
				|| (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				|| (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR)){
			screenOrientation.set(orientation);
		}
	}
	
	

	public static boolean isSpecialRequest(int requestCode) {
		return requestCode == 2018;
	}

	public static void setApplication(Application application) {
		ScreenManager.application = application;
	}

	public static Application getApplication() {
		return application;
	}

	public static final void setPageView(PageView pageView) {
		ScreenManager.pageView = pageView;
		cache = new HashMap<>();
	}

	public static final void releaseActivity(Activity act) {
		// A release from an activity other than the registered one leaves all shared state alone.
		if (act == activity) {
			if (cache != null) {
				cache.clear();
				cache = null;
			}
			activity = null;
			pageView = null;
			
			MagnifierPopup.release();
			// The current floating widget container is detached from its parent, released and
			// dropped.
			if(WidgetContainer.current!=null&&WidgetContainer.current.getParent()!=null)
			{
				((ViewGroup)WidgetContainer.current.getParent()).removeView(WidgetContainer.current);
			}
			if(WidgetContainer.current!=null)WidgetContainer.current.release();
			WidgetContainer.current=null;
		}
	}

	public static void setActivity(Activity activity) {
		ScreenManager.activity = activity;
	}

	public static final PageView getPageView() {
		return pageView;
	}

	public static final void setPageViewEnabled(boolean locked) {
		if (pageView != null)
			pageView.setPageLocked(locked);
	}

	public static final boolean isPageViewActive() {
		return pageView == null ? false : pageView.isDirty();
	}

	public static final Context getContext() {
		// Prefers the registered activity, then the page view's context, or null when neither is
		// set.
		return activity != null ? (Context) activity : pageView == null ? null
				: pageView.getContext();
	}

	public static final Activity getActivity() {
		// With no registered activity this casts the page view's context, which must then be an
		// Activity or the cast throws ClassCastException.
		return activity != null ? activity : (Activity) getContext();
	}

	public static final AppWidgetManager getAppWidgetManager() {
		// Both widget accessors need the activity to be a BSActivity; otherwise they return null.
		return getActivity() == null ? null : 
			getActivity() instanceof BSActivity ? 
					((BSActivity)getActivity()).getAppWidgetManager() : null;
	}
	public static final WidgetHost getWidgetHost() {
		return getActivity() == null ? null : 
			getActivity() instanceof BSActivity ? 
					((BSActivity)getActivity()).getWidgetHost() : null;
	}


	/** The smallest touch target of the menus, in pixels; the top menu sets it from its icon size. */
	public static int minTouchSize;

	public static String getString(int id) {
		return getResourceString(id);
	}

	public static String getResourceString(int id) {
		return getContext() == null ? null : getContext().getResources()
				.getString(id);
	}
	public static String getString(Context context,int id) {
		return context == null ? null : context.getResources()
				.getString(id);
	}
	public static Rect getScreenRect(Context context) {
		Rect rect;
		if (context == null) {
			rect = new Rect();
		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			rect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
		}
		return rect;
	}

	public static int[] getScreenSize(Context context) {
		int[] results = null;
		int width = ScreenManager.getInstance().screenWidth.get();
		int height = ScreenManager.getInstance().screenHeight.get();
		// The stored size is used only when both sides are positive and width is below height,
		// i.e. a portrait size; otherwise the display is measured.
		if (width <= 0 || height <= 0 || width >= height) {
			int[] sizes = getDisplaySize(context);
			results = new int[2];
			results[0] = sizes[0];
			results[1] = sizes[1];
			// A landscape measurement is returned swapped into portrait order without storing,
			// e.g. 1920x1080 returns 1080x1920. Otherwise the measured size is stored and sets
			// pageWidth; a null context yields 0x0, which is stored too.
			if (sizes[0] > sizes[1]) {
				results[0] = sizes[1] + 0;
				results[1] = sizes[0] + 0;
			} else {
				DimensionConstants.pageWidth = results[0];
				ScreenManager.getInstance().screenWidth.set(sizes[0]);
				ScreenManager.getInstance().screenHeight.set(sizes[1]);
			}
		} else {
			results = new int[2];
			results[0] = width;
			results[1] = height;
			DimensionConstants.pageWidth = results[0];
		}

		return results;
	}
	/**
	 * Forgets the stored screen size and measures the display again, e.g. after a rotation.
	 */
	public static void refreshScreenInfo() {
		// Zeroing the stored size forces getScreenSize to measure and store again.
		ScreenManager.getInstance().screenWidth.set(0);
		ScreenManager.getInstance().screenHeight.set(0);
		getScreenSize(getContext());
	}

	public static int[] getDisplaySize(Context context) {
		int[] results = new int[2];
		if(context!=null){
			// Returns 0x0 when context is null.
			DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
			results[0] = dm.widthPixels;
			results[1] = dm.heightPixels;
		}
		
		return results;
	}

	public static int getOrientation() {
		int[] sizes = getDisplaySize(getContext());
		// A square display counts as portrait.
		return sizes[0] <= sizes[1] ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	public static boolean isLandscape() {
		return getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	public static boolean isPortrait() {
		return getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	public static int getVisibleFrameOffset() {
		View actLayout = getPageLayout();

		int offset = 0;
		if (actLayout != null) {
			Rect rect = new Rect();
			actLayout.getWindowVisibleDisplayFrame(rect);
			int absHeight = actLayout.getHeight();
			
			// Visible frame height minus layout height plus frame top: a 1800-high frame starting
			// at 60 over a 1920-high layout gives -60.
			offset = rect.height() - absHeight + rect.top;
		}

		return offset;
	}
	
	

	public static RelativeLayout getPageLayout() {
		return pageView != null && pageView instanceof View ? pageView
				.getContentLayout() : null;
	}

	public static EditorPanel getPageContainer() {
		EditorPanel result = null;
		if (pageView != null && pageView instanceof View) {
			RelativeLayout layout = pageView.getContentLayout();
			result = layout != null && layout instanceof EditorPanel ? (EditorPanel) layout
					: null;
		}
		return result;
	}

	public static int getDimensionPixel(int rid) {
		return application != null ? application.getResources()
				.getDimensionPixelSize(rid) : 0;
	}

	public static float getDimension(int rid) {
		return application != null ? application.getResources().getDimension(rid) : 0;
	}

	public static String getCurrentDate() {
		return StringUtils.formatDate(new Date(),"yyyy-MM-dd");
	}

	public static final String getStringByName(String name) {
		// A single space is returned when the name is not a string resource or the lookup fails.
		String str = " ";
		try {
			// Reflection on the generated R.string class maps a field name to its resource id.
			Field f = R.string.class.getField(name);
			if (f != null) {
				Integer seq = f.getInt(null);
				str = getContext().getResources().getString(seq);
			}
		} catch (Exception e) {
			str = " ";
		}
		return str;
	}

	public static final int getIdByName(String name) {
		// Looks up R.layout, not R.id; returns -1 when the name is missing.
		int result = -1;
		try {
			Field f = R.layout.class.getField(name);
			if (f != null) {
				Integer val = f.getInt(null);
				result = val;
			}
		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}

	public static Object getCachedObject(Object key) {
		return cache.get(key);
	}

	public static void setResumedActivity(Activity activity) {
		ScreenManager.resumedActivity = activity;
	}

	public static final void clearResumedActivity(Activity activity) {
		if (activity == resumedActivity) {
			resumedActivity = null;
		}
	}

	public static void suspend() {
		suspended = true;
	}

	public static void resume() {
		suspended = false;
		// Resuming also calls setPageLocked(false) on the page view, if one is registered.
		setPageViewEnabled(false);
	}

	public static boolean isSuspended() {
		return suspended;
	}

	public static void refreshPageLayout() {
		EditorPanel pageContainer = ScreenManager.getPageContainer();
		if (pageContainer != null)
			pageContainer.startSketch();

	}

	public static boolean isWidgetFullScreen() {
		return WidgetFullScreenView.isFullScreen();
	}

	
	
	private static boolean orientationEnabled = false;
	
	public static void setOrientationEnabled(boolean disabled) {
		ScreenManager.orientationEnabled = disabled;
	}
	
	public static boolean applyOrientationLock(Activity activity) {
		// Applies only with an activity and after setOrientationEnabled(true); the return value
		// tells whether the check ran.
		boolean result = activity != null && orientationEnabled;
		if(result) {
			// Called for its side effect of refreshing the stored screen size before the
			// orientation is compared.
			ScreenManager.getScreenSize(activity);
			int value = activity.getRequestedOrientation();
			int orientation = ScreenManager.getInstance().screenOrientation.get();
			// The stored orientation is requested only when it differs from the activity's current
			// request.
			if(value != orientation) {
				activity.setRequestedOrientation(orientation);
			}
		}
		return result;
	}
}
