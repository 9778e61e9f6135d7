/*
 * Page thumbnail in the page list grid that shows the page number, mark and audio icons and the
 * selection state, and takes part in drag-to-reorder. While attached it registers as a drop target
 * with PageListActivity.current.helper. onTouchEvent feeds every event to a GestureDetector
 * driving a PageItemActionListener, moves the drag copy by raw-coordinate deltas, and forwards
 * down, move and up to the helper, which then calls the drop-target methods. Selection lives in
 * the ResourcePanelPageListView given to refreshView. setupPage must run before refreshView,
 * because refreshView writes into actionListener.
 */
package com.dorlanex.handyNote.page.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.note.database.AudioRecDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import unnamed.ControlEvent;
import unnamed.DropTarget;
import unnamed.GestureDetector;
import unnamed.ImageUtil;
import unnamed.PageManager;
import unnamed.PageUiHelper;
import unnamed.ScreenInfo;
import unnamed.SelectableView;
import unnamed.ViewContainer;
import unnamed.R;

public class PageItemPreviewView extends RelativeLayout implements DropTarget, SelectableView {

    private TextView pageNumView;
    /**
     * Set by setupPage, by bindPage, or from the view's tag in refreshView.
     */
    PageDao pageDao;
    /**
     * Last known size, copied into the action listener; zero until the view has been laid out.
     */
    public int width;
    public int height;
    public GestureDetector gestureDetector;
    private CheckBox checkBox;
    public PageItemActionListener actionListener;
    private View recordIcon;
    private View markIcon;
    /**
     * Holds the selection set; until refreshView supplies it, selection changes do nothing and
     * isSelected returns false.
     */
    ResourcePanelPageListView pageListView;

    public PageItemPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PageItemPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageItemPreviewView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration here is paired with removal on detach, so the helper only holds targets
        // that are attached.
        super.onAttachedToWindow();
        if(PageListActivity.current!=null){
        	if(PageListActivity.current.helper!=null){
            	PageListActivity.current.helper.addTarget(this);
            }
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(PageListActivity.current!=null){
        	if(PageListActivity.current.helper!=null){
            	PageListActivity.current.helper.removeTarget(this);
            }
        }
    }

    /**
     * Each call builds a new listener and detector with the current width and height; if these are
     * 0, the listener later falls back to the measured size. The checkbox is made non-clickable so
     * it does not consume touches meant for this view, and it is only ever checked here, never
     * unchecked.
     */
    public final void setupPage(PageDao pageDao) {
        this.pageDao = pageDao;
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        if (checkBox != null) {
            checkBox.setClickable(false);
            if (isSelected()) {
                checkBox.setChecked(true);
            }
        }
        this.actionListener = new PageItemActionListener(this.pageDao, this, width, height);
        this.gestureDetector = new GestureDetector(getContext(),
                this.actionListener);
        this.actionListener.dragListener = new PageItemActionListener.DragListener() {
        };
        // Double-tap path: opens this page in the editor and closes the list.
        this.actionListener.dragStartCallback = new PageItemActionListener.DragStartCallback() {
            @Override
            public final boolean onAction() {
                if(PageItemPreviewView.this.pageDao!=null){
                    PageManager.openPage(PageItemPreviewView.this.pageDao.getPageId());
                }
                if(PageListActivity.current!=null){
                    PageListActivity.current.finish();
                }
                return true;
            }

        };
        
        // In action mode a tap toggles this page's selection; otherwise it opens the page like a
        // double tap does.
        actionListener.longPressCallback = new PageItemActionListener.LongPressCallback() {

            @Override
            public boolean onAction() {
                if (PageListActivity.current != null && PageListActivity.current.hasActionType()) {
                    if (!isSelected()) {
                        setCheckboxSelected(true);
                    } else {
                        setCheckboxSelected(false);
                    }
                } else {
                    if (PageItemPreviewView.this.pageDao != null) {
                        PageManager.openPage(PageItemPreviewView.this.pageDao.getPageId());
                    }
                    if (PageListActivity.current != null) {
                        PageListActivity.current.finish();
                    }
                }
                return true;
            }
        };

    }


	/**
	 * A null page is ignored and the previous binding is kept. INVISIBLE icons still keep their
	 * layout space. getWidth and getHeight return 0 before layout.
	 */
	public final void bindPage(PageDao pageDao){
		if(pageDao==null){
			return;
		}
		this.pageDao = pageDao;
		pageNumView = (TextView)findViewById(R.id.pageNum);
		recordIcon = findViewById(R.id.record_icon);
		markIcon = findViewById(R.id.mark_icon);
		if (markIcon != null) {
			if (pageDao.getMark() == 1) {
				markIcon.setVisibility(View.VISIBLE);
			} else {
				markIcon.setVisibility(View.INVISIBLE);
			}
		}
		
		if (recordIcon != null) {
			if (AudioRecDao.isExistAudioInPage(pageDao.getPageId())) {
				recordIcon.setVisibility(View.VISIBLE);
			} else {
				recordIcon.setVisibility(View.INVISIBLE);
			}
		}

		if (pageNumView != null) {
			pageNumView.setText(new StringBuilder()
					.append(pageDao.getPageNo()).toString());
		}
		width = this.getWidth();
		height = this.getHeight();
	}

    /**
     * In past mode, any existing selection is cleared before this page is added, so only one page
     * ends up selected, and notifyPagesChanged then redraws the thumbnails that lost their
     * highlight. Outside past mode, pages are added to the selection.
     */
    public void setCheckboxSelected(boolean selected) {
        if (selected) {
            boolean oldSelected = PageListActivity.current != null
                    && PageListActivity.current.isPastMode();
            boolean oldSelection = false;
            if (oldSelected && pageListView != null && pageListView.hasSelection()) {
                pageListView.clearSelection();
                oldSelection = true;
            }
            if (pageListView != null) {
                if (pageDao != null) {
                    pageListView.addSelectedPage(pageDao);
                }
            }
            if (oldSelection) {
                pageListView.notifyPagesChanged();
            }
            setBackgroundResource();
        } else {
            if (pageListView != null) {
                if (pageDao != null) {
                    pageListView.removeSelectedPage(pageDao);
                }
            }
            setBackgroundResource();
        }
    }

    /**
     * Overrides View.isSelected to ask the list view, so the state follows the shared selection
     * rather than the view's own flag.
     */
    @Override
    public boolean isSelected() {
        if (pageDao != null && pageListView != null) {
            return pageListView.isPageSelected(pageDao.getPageId());
        } else {
            return false;
        }
    }

    /**
     * Keeps the background and checkbox in step with isSelected.
     */
    public void setBackgroundResource() {
        if (isSelected()) {
            setBackgroundResource(R.drawable.resource_bg_selected);
            if(checkBox!=null){
                checkBox.setChecked(true);
            }
        } else {
            setBackgroundResource(R.drawable.resource_bg_normal);
            if(checkBox!=null){
                checkBox.setChecked(false);
            }
        }
    }

	/**
	 * The page comes from the view's tag, not from bindPage. This method needs actionListener from
	 * setupPage and pageNumView from an earlier bindPage. The current page's number is drawn red
	 * at 14 dp and the others black at 12 dp. The checkbox is shown only when an action type is
	 * active and is GONE otherwise.
	 */
	public final void refreshView(ResourcePanelPageListView pageListView){
        this.pageListView = pageListView;
        this.pageDao = (PageDao)this.getTag();
        if(this.pageDao!=null){
    		this.width = this.getWidth();
    		this.height = this.getHeight();

    		actionListener.itemWidth = this.width;
    		actionListener.itemHeight = this.height;

    		recordIcon = findViewById(R.id.record_icon);
    		markIcon = findViewById(R.id.mark_icon);
    		if (markIcon != null) {
    			if (pageDao.getMark() == 1) {
    				markIcon.setVisibility(View.VISIBLE);
    			} else {
    				markIcon.setVisibility(View.INVISIBLE);
    			}
    		}
    		if (recordIcon != null) {
    			if (AudioRecDao.isExistAudioInPage(pageDao.getPageId())) {
    				recordIcon.setVisibility(View.VISIBLE);
    			} else {
    				recordIcon.setVisibility(View.INVISIBLE);
    			}
    		}
            setBackgroundResource();
            
            if (PageManager.current != null&& PageManager.current.page!=null && pageDao.getPageId().equals(PageManager.current.page.getPageId())) {
                this.pageNumView.setTextColor(Color.RED);
                this.pageNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenInfo.getInstance(getContext()).dpToPx(14));
            } else {
                this.pageNumView.setTextColor(Color.BLACK);
                this.pageNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenInfo.getInstance(getContext()).dpToPx(12));
            }
            if (PageListActivity.current != null) {
                int visibility = PageListActivity.current.hasActionType() ? View.VISIBLE : View.GONE;
                if (checkBox != null) {
                    checkBox.setVisibility(visibility);
                }
            }
        }

	}
    
    /**
     * Tries the ImageView's drawing cache first. If that is null, it draws the view into a new
     * 150x186 RGB_565 bitmap, and if that runs out of memory it uses the default image. Without
     * the ImageView it uses the default image directly.
     */
    public final Bitmap getPreviewBitmap() {
        ImageView iv = (ImageView)findViewById(R.id.GridViewImage);
        Bitmap bitmap = null;
        if(iv==null){
            bitmap = ImageUtil.drawableToBitmap(getContext().getResources().getDrawable(R.drawable.default_image));
        }else{
             iv.setDrawingCacheEnabled(true); 
             bitmap = iv.getDrawingCache(true);
             if(bitmap==null){
                try{
                    bitmap = Bitmap.createBitmap(150, 186,  Bitmap.Config.RGB_565); 
                    Canvas c=new Canvas(bitmap);
                    iv.draw(c);
                }catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    bitmap = ImageUtil.drawableToBitmap(getContext().getResources().getDrawable(R.drawable.default_image));
                }
             }
        }
        return bitmap;
    }
    
    /**
     * The detector sees every event before the switch, and true is returned so this view keeps
     * receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if(gestureDetector!=null){
            gestureDetector.onTouchEvent(event);
        }
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (action) {

        case MotionEvent.ACTION_DOWN:
            moved = false;
            downRawX = x;
            downRawY = y;
            downX = (int) event.getX();
            downY = (int) event.getY();
            if(PageListActivity.current!=null){
                if(PageListActivity.current.helper!=null){
                    PageListActivity.current.helper.attach(this);
                    PageListActivity.current.helper.onTouchDown(event);
                }
            }
            break;

        case MotionEvent.ACTION_MOVE:
            // downRaw is reset after each applied move, so these are deltas from the last move.
            // Movement starts only after 8 px on either axis: a 5 px drift is ignored, a 9 px one
            // starts the drag.
            int offsetx = x - downRawX;
            int offsety = y - downRawY;
            // Ignore small movements until the touch slop is exceeded
            if (!moved && (Math.abs(offsetx) >= 8 || Math.abs(offsety) >= 8)) {
                moved = true;
            }
            if (moved) {
                doMove(offsetx, offsety);
                downRawX = x;
                downRawY = y;
                // The helper gets moves only once the drag copy has actually moved and a long
                // press has happened.
                if(actionListener.moved){
                    if(PageListActivity.current!=null){
                        if(PageListActivity.current.helper!=null){
                            if(actionListener.pressed){
                                PageListActivity.current.helper.onTouchMove(event);
                            }
                        }
                    }
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if(PageListActivity.current!=null){
                if(PageListActivity.current.helper!=null){
                    if(actionListener.pressed){
                        PageListActivity.current.helper.onTouchUp(event);
                    }
                }
            }
            // Up and cancel both end the drag via doUp, but only up reaches the helper, so a
            // cancelled gesture produces no drop.
            doUp(downX, downY);
            break;
        case MotionEvent.ACTION_CANCEL:
            doUp(downX, downY);
            break;
        }
        return true;
    }

    /**
     * This view's own slop flag, separate from actionListener.moved, and reset on each down.
     */
    private boolean moved = false;

    int downX;

    int downY;

    int downRawX;

    int downRawY;

    private void doMove(int offsetX, int offsetY) {
        actionListener.moveDragView(offsetX, offsetY);
    }

    private void doUp(int dowX, int downY) {
        // Removes the drag copy and clears the listener's flags, so the next gesture starts fresh.
        actionListener.releaseDragView();
        Log.i("PageItemPreviewView","doUp todo");

        actionListener.pressed = false;
        actionListener.longPressed = false;

        downRawX = 0;
        downRawY = 0;
    }
    
	public void setW(int w) {
		this.width = w;
	}

	public void setH(int h) {
		this.height = h;
	}

	/**
	 * Applies the drawable as the background of GridViewImage; null is ignored.
	 */
	public void setBitmap(Drawable bitmap) {
		if(bitmap!=null){
			ImageView imageView = (ImageView)findViewById(R.id.GridViewImage);
			imageView.setBackgroundDrawable(bitmap);
		}
	}

	public void setContext(Context context) {
		
	}

	@Override
	public void setControl(BSControl controlModel) {
		
	}



	@Override
	public void setContainer(ViewContainer container) {
		
	}



	@Override
	public ViewContainer initPaint() {
		return null;
	}

	@Override
	public BSControl layoutText() {
		return null;
	}


	@Override
	public boolean containsPoint(int x, int y) {
		return false;
	}

	@Override
	public int computeOffset(int x, int y) {
		return 0;
	}

	@Override
	public void onChange(ControlEvent.EventPayload ep) {
		
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView widgetSelectedtipView) {
	}

	@Override
	public WidgetSelectedTipView getSelectedTipView() {
		return null;
	}
	
	@Override
	public Rect getBounds() {
		return null;
	}

	public void setSelectedListener(SelectableView.ViewEventListener selectedlistener) {
	}

	@Override
	public SelectableView.ViewEventListener getViewEventListener() {
		return null;
	}

	@Override
	public Object clone() {
		return null;
	}

	@Override
	public void onDrop(SelectableView sender) {
		// The sender is cast to PageItemPreviewView. Dropping a page on itself changes nothing.
		// Otherwise the dragged page takes this page's number (dropping page 5 on page 2 gives it
		// number 2), and the list reloads. The page header is refreshed if either page is the
		// current one.
		if(sender!=null){
			PageItemPreviewView itemPreviewView = (PageItemPreviewView)sender;
			PageDao senderPageDao = itemPreviewView.pageDao;
			if(!this.pageDao.pageId.equals(senderPageDao.pageId)){
				PageDao.changePageNo(senderPageDao,
						pageDao.pageNo);
				pageListView.reloadAll();
	            if (PageManager.getCurrentPage(true) != null && (pageDao.pageId.equals(PageManager.getCurrentPage(true).getId()) || senderPageDao.pageId.equals(PageManager.getCurrentPage(true).getId()))) {
	                // 改变页眉
	                PageUiHelper.updatePageNumber();
	            }
			}
		}
	}

	@Override
	public void onDragEnter(int x, int y, SelectableView sender) {
		// Enter and over show the pressed background; exit restores the background for the
		// selection state.
		setBackgroundResource(R.drawable.resource_bg_pressed);
	}

	@Override
	public void onDragOver(int x, int y, SelectableView sender) {
		setBackgroundResource(R.drawable.resource_bg_pressed);
	}

	@Override
	public void onDragExit() {
		setBackgroundResource();
		
	}

	@Override
	public boolean acceptsDrop(SelectableView sender) {
		// Any sender is accepted; onDrop does its own same-page check.
		return true;
	}
}
