/*
 * Static helpers connecting the page shown on screen to page data and layout: finding the visible
 * PageContainer and its Page, moving the tool panel between the page frame in portrait and the
 * bottom menu layout in landscape, drawing a page-number label, reading the creation date from the
 * time view, and setting or clearing the page background. Nothing is cached about the screen; each
 * call reads the current layout and page from ScreenManager and PageManager, so results follow
 * whatever page is shown at that moment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.page.PageTimeView;
import com.dorlanex.handyNote.page.view.PageTitleView;
import com.dorlanex.handyNote.page.TrashView;
import com.dorlanex.handyNote.page.list.PageNavListView;
import com.dorlanex.handyNote.page.view.LRSwitchBnt;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.pageSkin.PageFrame;
import com.dorlanex.handyNote.panel.view.PanelView;

import java.util.Date;

/**
 * 工具类,存储了View和实际数据之间的转换,包括获取当前容器或者页面,调整菜单布局,
 * 获取创建时间,更新设置页背景,清除页面背景等操作
 */
public final class PageUiHelper {
    // 垃圾桶和标题
    public static TrashView trashView;
    public static PageTitleView pageTitleView;
    /**
     * When this is null, getCreateTime returns 0.
     */
    public static PageTimeView pageTimeView; // 页面时间view

    /**
     * One label container reused by updatePageNumber: it is detached and emptied before each
     * rebuild, so repeated calls never stack labels.
     */
    private static RelativeLayout pageNoView;

    /**
     * Null when ScreenManager has no page view or the view is another PageView type.
     */
    public static PageContainer getCurrentPageContainer() {
        PageView currentPage = ScreenManager.getPageView();
        return currentPage != null && currentPage instanceof PageContainer ? (PageContainer) currentPage : null;
    }

    /**
     * 调整屏幕切换时底部的菜单
     */
    public static void adjustBottomMenuLayout(RootView rootView) {
        // Does nothing unless the root view, its panel, its bottom menu and the PageFrame holding
        // that menu all exist. The bottom menu always spans the screen width; the panel is then
        // re-homed according to orientation.
        if (rootView != null) {
            // The navigation panel is refreshed even when the layout below is skipped.
            PageNavListView.updateNavPanel();

            PanelView panel = (PanelView) rootView.getPanelController();// Panel
            View bottomLayout = rootView.getBottomMenu();// 底部菜单
            if (panel != null && bottomLayout != null) {
                panel.updateContentWidth();
                PageFrame pageFrame = (PageFrame) bottomLayout.getParent();
                if (pageFrame != null) {
                    RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();

                    int[] displaySize = ScreenManager.getDisplaySize(panel.getContext());
                    int[] screenSize = ScreenManager.getScreenSize(panel.getContext());
                    bottomParams.width = screenSize[0];
                    ViewGroup panelParent = (ViewGroup) panel.getParent();

                    int panelVisibleWidth = 0;
                    // In portrait the panel takes the width left over between display and screen.
                    // Example with display width 1200 and screen width 800: when topPosition is 0
                    // the menu margin is 0, the panel margin 800 and the visible width 800;
                    // otherwise the menu margin is 400, the panel margin 0 and the visible width
                    // 400.
                    if (ScreenManager.isPortrait()) {// 竖屏的情况
                        if (ScreenManager.getInstance().getTopPosition() == 0) {
                            bottomParams.leftMargin = 0;
                            panelVisibleWidth = screenSize[0];
                        } else {
                            bottomParams.leftMargin = displaySize[0] - screenSize[0];
                            panelVisibleWidth = displaySize[0] - screenSize[0];
                        }
                        // If the panel still sits in the bottom menu from landscape, it moves into
                        // the page frame at index 0, sized to the leftover display width and
                        // aligned to the bottom; bringToFront at the end raises it above the
                        // frame's other children.
                        if (panelParent.getId() == R.id.bottom_menu) {
                            panelParent.removeView(panel);
                            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(
                                    displaySize[0] - screenSize[0], ViewGroup.LayoutParams.WRAP_CONTENT);
                            newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 底对齐
                            panel.setLayoutParams(newParams);
                            pageFrame.addView(panel, 0);
                        }
                        // The margin is set on whichever layout params type the panel holds,
                        // because it may sit under a LinearLayout or a RelativeLayout.
                        ViewGroup.LayoutParams panelParams = panel.getLayoutParams();//panel的布局参数
                        if (panelParams != null) {
                            if (ScreenManager.getInstance().getTopPosition() == 0) {
                                if (panelParams instanceof LinearLayout.LayoutParams) {
                                    ((LinearLayout.LayoutParams) panelParams).leftMargin = screenSize[0];
                                } else if (panelParams instanceof RelativeLayout.LayoutParams) {
                                    ((RelativeLayout.LayoutParams) panelParams).leftMargin = screenSize[0];
                                }
                            } else {
                                if (panelParams instanceof LinearLayout.LayoutParams) {
                                    ((LinearLayout.LayoutParams) panelParams).leftMargin = 0;
                                } else if (panelParams instanceof RelativeLayout.LayoutParams) {
                                    ((RelativeLayout.LayoutParams) panelParams).leftMargin = 0;
                                }
                            }
                            panelParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度自适应内容
                            if (panelParams instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) panelParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//底对齐
                            }
                        }
                        LRSwitchBnt lrSwitchBnt = LRSwitchBnt.findInstance();
                        if (lrSwitchBnt != null) {
                            // The switch button receives the width computed above: the screen
                            // width when topPosition is 0, otherwise the leftover display width.
                            lrSwitchBnt.setMyVisibility(panelVisibleWidth);
                        }
                        panel.bringToFront();
                    } else {//横屏的情况
                        // In landscape the bottom menu starts at the left edge and the panel lives
                        // inside the menu layout.
                        bottomParams.leftMargin = 0;
                        // 横屏时panel放在RootView的菜单布局menu_layout中
                        LinearLayout menu_layout = rootView.getBottomMenuLayout();
                        if (menu_layout != null) {
                            // The panel moves into menu_layout at index 0, first in that layout,
                            // unless its parent already has the bottom_menu id.
                            if (panelParent.getId() != R.id.bottom_menu) {
                                panelParent.removeView(panel);
                                menu_layout.addView(panel, 0);
                            }
                            ViewGroup.LayoutParams panelParams = panel.getLayoutParams();
                            if (panelParams != null) {
                                if (panelParams instanceof LinearLayout.LayoutParams) {
                                    ((LinearLayout.LayoutParams) panelParams).leftMargin = 0;
                                } else if (panelParams instanceof RelativeLayout.LayoutParams) {
                                    ((RelativeLayout.LayoutParams) panelParams).leftMargin = 0;
                                    ((RelativeLayout.LayoutParams) panelParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                }
                            }
                            // Fills the menu layout's width and wraps its content's height.
                            panelParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            panelParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            LRSwitchBnt lrSwitchBnt = LRSwitchBnt.findInstance();
                            if (lrSwitchBnt != null) {
                                // Passes 0 in landscape, where the panel takes no side width.
                                lrSwitchBnt.setMyVisibility(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前页面
     */
    public static Page getCurrentPage() {
        // Null when no PageContainer is shown; otherwise layoutText() cast to Page, which throws
        // ClassCastException for any other type.
        PageContainer pageContainer = getCurrentPageContainer();
        return pageContainer != null ? (Page) pageContainer.layoutText() : null;
    }

    /**
     * 更新PageNumber控件
     */
    public static void updatePageNumber() {
        // A RootView draws its own page number; any other layout gets a red label built here,
        // centred near the bottom.
        RelativeLayout pageLayout = ScreenManager.getPageLayout();
        if (pageLayout != null) {
            if (pageLayout instanceof RootView) {
                ((RootView) pageLayout).setPageNo();
            } else {
                Context context = pageLayout.getContext();
                // Stays at 0 by 0 when the layout has no context.
                int[] screenSize = new int[2];
                if (context != null) {
                    DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
                    screenSize[0] = dm.widthPixels;
                    screenSize[1] = dm.heightPixels;
                }
                if (pageNoView == null) {
                    pageNoView = new RelativeLayout(context);
                }
                if (pageNoView.getParent() != null) {
                    ((ViewGroup) pageNoView.getParent()).removeView(pageNoView);
                    pageNoView.removeAllViews();
                }
                // The strip is 100px narrower than the screen and offset 50px, leaving 50px on
                // each side; a width of 800 gives a 700px strip starting at 50.
                int pagew = screenSize[0] - 100;//宽度多减去100
                try {
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(pagew, 20);
                    rllp.leftMargin = 50;//页面从左边距离50开始
                    // Puts the 20px strip 41px (29 + 12) above the bottom of the display height; a
                    // height of 1280 gives a top margin of 1239.
                    rllp.topMargin = screenSize[1] - 29 - 12;
                    pageNoView.setLayoutParams(rllp);
                    pageLayout.addView(pageNoView);
                    // If reading the page numbers throws, the empty catch leaves the strip added
                    // but without a label.
                    int currentIdx = PageManager.current.page.getPageNo();
                    // Without a document the total falls back to the current page number.
                    int pageSum = PageManager.current.document != null ? PageManager.current.document.getPageNum() : currentIdx;

                    // Page 0 shows the page_no_0 string, and the "/total" suffix appears only for
                    // a positive total: page 3 of 12 gives "3/12", page 0 with total 0 gives only
                    // the page_no_0 text.
                    String text = (currentIdx == 0 ? ScreenManager.getString(R.string.page_no_0) : "" + currentIdx)
                            + (pageSum > 0 ? "/" + pageSum : "");

                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.RED);
                    textView.setWidth(100);
                    textView.setHeight(20);
                    textView.setText(text);// 设置TextView的内容
                    RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(100, 20); // 设置Textview的宽和高
                    // (pagew - 100) / 2 centres the 100px label in the strip; for a 700px strip
                    // that is 300.
                    tvParams.leftMargin = (pagew - 100) / 2;//居中显示
                    tvParams.topMargin = 0;
                    textView.setLayoutParams(tvParams);
                    pageNoView.addView(textView);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 获取创建时间
     *
     * @return 毫秒数
     */
    public static long getCreateTime() {
        // Returns 0 when there is no time view, its text is blank, or the text does not parse as
        // yyyy-MM-dd; otherwise the parsed date's time in milliseconds.
        long re = 0L;
        if (pageTimeView != null && !StringUtils.isBlank(pageTimeView.getTimeText())) {
            String createtime = pageTimeView.getTimeText();
            Log.i("getCreateTime", "getCreateTime=" + createtime);
            try {
                Date d1 = StringUtils.parseDate(createtime, "yyyy-MM-dd");// 创建日期
                if (d1 != null) {
                    re = d1.getTime();//返回毫秒数
                }
            } catch (Exception e1) {
                re = 0L;
            }
        }
        return re;
    }

    /**
     * 设置页面背景
     *
     * @param filepath 文件路径
     */
    public static void setPageBackground(String filepath) {
        // Loads the image at filepath and tiles it across the main_view container; nothing happens
        // without a page layout or that container.
        if (ScreenManager.getPageLayout() != null) {
            PageContainer container = (PageContainer) ScreenManager.getPageLayout().findViewById(R.id.main_view);
            if (container != null) {
                Bitmap bitmap = null;
                if (ScreenManager.getActivity() != null && ScreenManager.getActivity() instanceof BSActivity) {
                    BitmapLoader bitmapLoader = ((BSActivity) ScreenManager.getActivity()).bitmapLoader;
                    if (bitmapLoader != null) {
                        int orientation = ScreenManager.getOrientation();
                        // The key joins path and orientation as path_orientation, so each
                        // orientation keeps its own cached bitmap.
                        String key = filepath + "_" + orientation;
                        bitmapLoader.sampleSize = 0;
                        if (bitmapLoader.bitmapCache.containsKey(key)) {
                            bitmap = bitmapLoader.bitmapCache.get(key);
                            // A cached bitmap is reused only while it is not recycled; a recycled
                            // or null entry is loaded again and replaced.
                            if (bitmap != null && !bitmap.isRecycled()) {
                            } else {
                                bitmap = bitmapLoader.loadBitmap(filepath);
                                if (bitmap != null) {
                                    bitmapLoader.bitmapCache.put(key, bitmap);
                                    bitmapLoader.stringCache.put(key, key);
                                }
                            }
                        } else {
                            // A path not yet cached is loaded and stored only when loading
                            // succeeds, so a failure is retried on the next call.
                            bitmap = bitmapLoader.loadBitmap(filepath);
                            if (bitmap != null) {
                                bitmapLoader.bitmapCache.put(key, bitmap);
                                bitmapLoader.stringCache.put(key, key);
                            }
                        }
                    }
                } else {
                    // Outside a BSActivity the bitmap is loaded through BitmapConverter, without
                    // the activity's cache.
                    bitmap = BitmapConverter.loadBitmap(ScreenManager.getActivity(), filepath);
                }
                // If no usable bitmap was obtained the background is left as it was.
                if (bitmap != null && !bitmap.isRecycled()) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    // REPEAT on both axes tiles a small image over the whole container instead of
                    // stretching it.
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    drawable.setDither(true);
                    container.setBackgroundDrawable(drawable);
                }
            }
        }
    }

    /**
     * 清除页面背景和内边距
     */
    public static void clearPageBackground() {
        // Expects the current page view to be a PageContainer, since the cast throws for any other
        // type; padding is reset as well so content reaches the edges.
        PageContainer bgView = (PageContainer) ScreenManager.getPageView();
        if (bgView != null) {
            bgView.setBackgroundDrawable(null);
            bgView.setPadding(0, 0, 0, 0);
        }
    }
}
