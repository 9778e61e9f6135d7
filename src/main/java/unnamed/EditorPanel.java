package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.ParcelableSpan;
import android.view.View;

import com.dorlanex.handyNote.freedraw3.FreeDrawLocater;
import com.dorlanex.handyNote.freedraw3.MagnifierFreeDrawView;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchModel;

import java.util.List;

/**
 * Contract for the editing screen's host. It hands out the slider panel, magnifier, free-draw
 * locater, canvas and toolbar views and the panel controller. It takes tool settings such as font,
 * text size, colour, alpha, stroke width and brush type, and handles selection of models and
 * views. It also drives the toolbar, page sliders, sketch mode and menus. It declares behaviour
 * only and fixes no state or call order.
 */
public abstract interface EditorPanel
{
  public abstract SliderPanel getSliderPanel();
  
  public abstract void clearSelection();
  
  public abstract void resetTools();
  
  public abstract void refreshToolbar();
  
  public abstract void updateButtons();
  
  public abstract boolean isEditing();
  
  /**
   * Works on the BSControl model, like selectControl, while selectView and deselectView take
   * SelectableView.
   */
  public abstract BSControl getSelectedControl();
  
  public abstract void dismissPanels();
  
  public abstract void selectControl(BSControl control);
  
  public abstract void launchEditor(Context context, String pageId, String docId);
  
  public abstract void applySpans(List<ParcelableSpan> spans);
  
  public abstract void loadSketch(SamsuangSketchModel model);
  
  public abstract void setNamedValue(String filePath, long duration);
  
  public abstract void setEditable(boolean animate);
  
  public abstract void setZoom(float zoom);
  
  public abstract void setCurrentPage(int currentPage);
  
  public abstract void setCursorPosition(long mode, boolean force, boolean toggled);
  
  public abstract void selectView(SelectableView view);
  
  public abstract void resetEditor();
  
  public abstract void setTitle(String title);
  
  public abstract void setLocked(boolean fullScreen);
  
  public abstract void setTextSize(int size);
  
  public abstract void deselectView(SelectableView view);
  
  public abstract void setFontName(String name);
  
  public abstract void setColor(int color);
  
  public abstract MagnifierFreeDrawView getMagnifier();
  
  /**
   * Returns a PhotoFrame for the given key.
   */
  public abstract PhotoFrame getPanelByKey(String key);
  
  public abstract void setStrokeWidth(int color);
  
  public abstract FreeDrawLocater getFreeDrawLocater();
  
  public abstract void setFontFamily(String fontFamily);
  
  public abstract void setAlpha(int alpha);
  
  public abstract void setBrushType(int brushIndex);
  
  /**
   * T is inferred from the caller's assignment, so a view of another type surfaces as a
   * ClassCastException at the call site.
   */
  public abstract <T extends View> T findViewById(int id);
  
  public abstract View getCanvasView();
  
  /**
   * The visible area is returned as a Rect.
   */
  public abstract Rect getVisibleBounds();
  
  public abstract void hideToolbar();
  
  public abstract boolean isToolbarVisible();
  
  /**
   * Pairs with disableTools below.
   */
  public abstract void enableTools();
  
  public abstract void disableTools();
  
  public abstract View getToolbarView();
  
  public abstract void updatePanel();
  
  /**
   * Each page slider axis has its own setters for position and maximum.
   */
  public abstract void setPageHSliderCurrPosition(int position);
  
  public abstract void setPageHSliderMax(int max);
  
  public abstract void setPageVSliderCurrPosition(int position);
  
  public abstract void setPageVSliderMax(int max);
  
  public abstract void setPanelHandler(boolean shown);
  
  public abstract void setTextButtons();
  
  public abstract boolean isSketchMode();
  
  /**
   * Sketch mode is entered with startSketch and left with stopSketch; isSketchMode reports it.
   */
  public abstract void startSketch();
  
  public abstract void stopSketch();
  
  public abstract long getElapsedTime();
  
  /**
   * Gives access to the PanelController that switches and caches named panels.
   */
  public abstract PanelController getPanelController();

  /** Closes the open menus and popups. */
  public abstract void dismissMenus();

  /** Opens the sub menu of that name, e.g. "sub_menu_resource_shape". */
  public abstract void showSubMenu(String name);

  public abstract void refreshMenus();

  /** Shows (View.VISIBLE) or hides (View.GONE) the progress view over the page while a panel loads. */
  public abstract void setProgressVisibility(int visibility);

  /** True while that progress view shows. */
  public abstract boolean isBusy();
}
