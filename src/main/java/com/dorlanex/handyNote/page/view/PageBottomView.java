/*
 * Bottom toolbar view that wires its pen buttons, page arrows and hide button, fills its menu
 * strip from TopMenu.buildMenuItems(false), and turns touches into menu scrolling or page
 * navigation. bindClickListeners sets up the buttons and then calls setMenuItems, which clears and
 * rebuilds the strip, so both can be called again after the menu changes. The static
 * goToPreviousPage and goToNextPage read the shared PageManager.current page and document, look up
 * the neighbour page id through PageDao and hand it to the current PageContainer. onTouchEvent
 * feeds each event to a gesture detector and a velocity tracker and works with touch state
 * inherited from the superclass.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.widget.AbsInterceptTouchEventRelativeLayout;

import java.util.ArrayList;

import unnamed.EditorPanel;
import unnamed.GestureDetector;
import unnamed.GestureDetector.OnGestureListener;
import unnamed.MenuItemRegistry.MenuEntry;
import unnamed.PageManager;
import unnamed.PageUiHelper;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.SubMenuManager;
import unnamed.TopMenu;
import unnamed.R;

public class PageBottomView extends AbsInterceptTouchEventRelativeLayout
		implements OnGestureListener {
	/**
	 * Calls back into this view's OnGestureListener methods and is fed every event from
	 * onTouchEvent.
	 */
	private GestureDetector gestureHelper = new GestureDetector(getContext(),
			this);
	/**
	 * Obtained once and never cleared here; computeCurrentVelocity on ACTION_UP works from the
	 * movements it has collected.
	 */
	private VelocityTracker velocityTracker = VelocityTracker.obtain();

	public PageBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PageBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PageBottomView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Each pen button looks up the page container when tapped rather than now, so it acts on
	 * whichever container is current at that moment. A missing button, container or free-draw
	 * locater is skipped quietly. setMenuItems runs last, so the strip is rebuilt every time this
	 * is called.
	 */
	public final void bindClickListeners() {

		// initialize click event listeners
		View penLeft = findViewById(R.id.pen_left);
		View penRight = findViewById(R.id.pen_right);
		View penReturn = findViewById(R.id.pen_return);

		if (penLeft != null) {
			penLeft.setOnClickListener(new OnClickListener() {

				public final void onClick(View v) {
					EditorPanel container = ScreenManager
							.getPageContainer();
					if (container != null
							&& container.getFreeDrawLocater() != null) {
						container.getFreeDrawLocater().moveLeft();
					}
				}
			});
		}
		if (penRight != null) {
			penRight.setOnClickListener(new OnClickListener() {

				public final void onClick(View v) {
					EditorPanel container = ScreenManager
							.getPageContainer();
					if (container != null
							&& container.getFreeDrawLocater() != null) {
						container.getFreeDrawLocater().moveRight();
					}
				}
			});
		}

		if (penReturn != null) {
			penReturn.setOnClickListener(new OnClickListener() {

				public final void onClick(View v) {
					EditorPanel container = ScreenManager
							.getPageContainer();
					if (container != null
							&& container.getFreeDrawLocater() != null) {
						container.getFreeDrawLocater().alignBottom();
					}
				}
			});
		}

		setMenuItems();
	}
	
	/**
	 * Clearing the container first keeps repeated calls from stacking duplicate items. Entries
	 * with enabled set become separator views, and the rest become TopMenuItemView items tagged
	 * with their key, which is what findMenuItem matches on. A missing container or a null or
	 * empty list returns early and also skips the page and hide listeners below.
	 */
	public void setMenuItems()
	{
	   
		LinearLayout menuContainer = (LinearLayout) findViewById(R.id.menu_item_container);
		if (menuContainer == null) {
			return;
		}
		menuContainer.removeAllViews();
		ArrayList<MenuEntry> list = TopMenu.buildMenuItems(false);
		if (list == null || list.size() <= 0) {
			return;
		}
		
		LayoutInflater inflator = ScreenManager.getActivity().getLayoutInflater();
		for (MenuEntry item : list) {
			if (item.enabled) {
				View view = inflator.inflate(R.layout.top_menu_split, menuContainer, false);
				menuContainer.addView(view);
			} else {
				TopMenuItemView itemView = (TopMenuItemView) inflator.inflate(
						R.layout.top_menu_item, menuContainer, false);
				// An entry with a null key gets no item at all.
				if (itemView == null || item.key == null) {
					continue;
				}

				// The record item also gets a fixed id, matched ignoring case, so it can be found
				// by id as well as by tag.
				if (item.key.equalsIgnoreCase("top_menu_audorecord")) {
					itemView.setId(R.id.menu_record_item);
				}
				itemView.setTag(item.key);
				menuContainer.addView(itemView);
				itemView.bind(item);
			}
		}

		
		// Both arrows must be present; if either is missing, neither gets a listener.
		MenuItemView previousPage = (MenuItemView) findViewById(R.id.page_previous);
		MenuItemView nextPage = (MenuItemView) findViewById(R.id.page_next);
		if (previousPage != null && nextPage != null) {
			previousPage.setOnClickListener(new OnClickListener() {   //向前翻页
				@Override
				public void onClick(View v) {
					PageBottomView.goToPreviousPage();
				}
			});
			nextPage.setOnClickListener(new OnClickListener() {     //向后翻页
				@Override
				public void onClick(View v) {
					PageBottomView.goToNextPage();
				}
			});
		}
		
		//隐藏工具条
		View bottomMemuHiddenDown = findViewById(R.id.bottom_memu_hidden_down);
		if (bottomMemuHiddenDown!=null) {
			bottomMemuHiddenDown.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//隐藏底部工具条
					new  TopMenu.BottomHideAction().execute();
				}
			});
		}
	
		
	}
	
	/**
	 * Scans only the direct children of the menu container and returns the first TopMenuItemView
	 * whose tag equals key, compared case-sensitively, unlike the key checks in setMenuItems.
	 * Returns null for a null or empty key, a missing container or no match.
	 */
	public final  TopMenuItemView findMenuItem(String key)
	{
		  if(StringUtils.isEmptyOrNullString(key))
		  {
			  return null;
		  }
		  View menuItemContainer = findViewById(R.id.menu_item_container);
		  if(menuItemContainer == null || !(menuItemContainer instanceof ViewGroup))
		  {
			  return null;
		  }
		  ViewGroup container = (ViewGroup)menuItemContainer;
		  int count = container.getChildCount();
		  int i = 0;
		  while(i < count)
		  {
			  View child = container.getChildAt(i);
			  if(child instanceof TopMenuItemView && child.getTag() != null && child.getTag().equals(key))
			  {
				  return (TopMenuItemView)child;
			  }
			  
			  i++;
		  }
		  
		
		  return null;
	}
	/**
	 * 0 hides the page navigation and shows the free-draw tools, 1 does the reverse, and any other
	 * value changes nothing. INVISIBLE keeps each view's layout space, so the bar does not resize
	 * when switching.
	 */
	public final void setNavVisibility(int NavVisibility) {

		if (NavVisibility == 0) {

			View pag = findViewById(R.id.page_nav_container);
			View fd = findViewById(R.id.free_draw_magni_tools);
			// do not display page nav
			if (pag != null)
				pag.setVisibility(View.INVISIBLE);

			// display free draw tool bar
			if (fd != null)
				fd.setVisibility(View.VISIBLE);
		} else if (NavVisibility == 1) {
			View pag = findViewById(R.id.page_nav_container);
			View fd = findViewById(R.id.free_draw_magni_tools);

			if (pag != null)
				pag.setVisibility(View.VISIBLE);
			if (fd != null)
				fd.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 向前翻页,如果是第一页,当前按钮置灰
	 */
	public static void goToPreviousPage() {
		// With no current page, nothing is touched, not even the button state.
		if (PageManager.current == null) {
			return;
		} else {
			// The buttons are enabled first and disabled again on each exit that cannot move back.
			// Page numbers below 2 count as the first page. For example, page 3 looks up page 2 in
			// the same section, and the container is told the drag goes right before it changes
			// page.
			RootView.setPageNavBntState(true);

			int page_no = PageManager.current.page.getPageNo();
			if (page_no < 2) {
				RootView.setPageNavBntState(false);
				return;
			} else {
				page_no--;
				String previous_page_id = PageDao.getPageId(page_no,
						PageManager.current.page.getSectionId());
				if (previous_page_id == null) {
					RootView.setPageNavBntState(false);
					return;
				}

				PageContainer pc = PageUiHelper.getCurrentPageContainer();
				pc.setDragToRight(true);
				pc.onPageChanged(previous_page_id);
			}
		}
	}

	// 向后翻页

	public static void goToNextPage() {

		// The buttons are enabled up front and disabled on each exit that cannot move forward.
		RootView.setPageNavBntState(true);
		if (PageManager.current == null || PageManager.current.page == null
				|| PageManager.current.document == null) {
			RootView.setPageNavBntState(false);
			return;
		}

		int page_no = PageManager.current.page.getPageNo();
		DocumentDao current_doc = PageManager.current.document;
		if (current_doc == null) {
			RootView.setPageNavBntState(false);
			return;
		}

		// On the last page, a document of type "2" stops here with the buttons disabled. Any other
		// type falls through to resetPageNavigation instead of moving.
		if (page_no == current_doc.pageNum
				&& current_doc.type.equalsIgnoreCase("2")) {
			RootView.setPageNavBntState(false);
			return;
		}

		if (page_no == current_doc.pageNum) {
			PageManager.resetPageNavigation();
		} else {

			// With pageNum 5 and current page 4, page 5 of the same section is looked up and shown
			// with dragToRight false.
			page_no++;

			String next_page_id = PageDao.getPageId(page_no,
					PageManager.current.page.getSectionId());

			if (next_page_id == null) {
				RootView.setPageNavBntState(false);
				return;
			}

			PageContainer pc = PageUiHelper.getCurrentPageContainer();
			pc.setDragToRight(false);
			pc.onPageChanged(next_page_id);
		}
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp() {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent,
			float velocityX, float velocityY) {
		// A fling anywhere on the bar sets touch state 4 and starts page navigation at once;
		// onTouchEvent resets the state to -1 on ACTION_UP.
		this.touchState = 4;
		new SubMenuManager.PageNavAction().execute();
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass result is returned unless state 3 sees a move with no change, which
		// forces true. The gesture detector and velocity tracker get every event before the
		// switch, so the up event is included in the velocity.
		boolean consumed = super.onTouchEvent(event);
		gestureHelper.onTouchEvent(event);
		
		this.velocityTracker.addMovement(event);
		int pointerIndex = 0;

		float rawX = event.getRawX();
		float rawY = event.getRawY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The first pointer's id is kept so that later moves and the velocity read on up
			// follow the same finger.
			pointerId = event.getPointerId(0);
			startX = (int) event.getX();
			startY = (int) event.getY();

			downRawX = rawX;
			downRawY = rawY;

			break;
		case MotionEvent.ACTION_MOVE:
			pointerIndex = event.findPointerIndex(pointerId);
			int toY;
			// findPointerIndex gives -1 when the tracked finger is gone, and then the primary
			// pointer's Y is used.
			if (pointerIndex >= 0 && pointerIndex < event.getPointerCount()) {
				toY = (int) (event.getY(pointerIndex));
			} else {
				toY = (int) event.getY();
			}

			// This offset is measured from the down position, not from the last move: with startY
			// 40 and toY 10 it is -30.
			int changeY = toY - startY;

			switch (touchState) {
			case 3:
				// Remember the last raw position while moving
				float deltaX = rawX - downRawX;
				float deltaY = rawY - downRawY;
				
				// A zero delta skips the scroll and marks the event consumed.
				if (deltaX == 0 && deltaY == 0) {
					consumed = true;
					break;
				}

				// The menu strip follows the finger sideways.
				findViewById(R.id.menu_scroll).scrollBy((int) -deltaX, 0);
				// Resetting the down position makes each move scroll by its own step. Raw X going
				// from 100 to 130 scrolls by -30, and the next move counts from 130.
				downRawX = rawX;
				downRawY = rawY;

				break;
			case 0:
			case 1:
			case 2:
				handleVerticalDrag(changeY);
				break;
			}

			break;
		case MotionEvent.ACTION_UP:
			switch (touchState) {
			case 3:
				// Execute page navigation when the gesture was fast enough
				VelocityTracker velocityTracker = this.velocityTracker;
				// Gives velocity in pixels per second, capped at maxVelocity. Either axis above
				// minVelocity is enough to navigate.
				velocityTracker.computeCurrentVelocity(1000, maxVelocity);
				float velocityY = velocityTracker.getYVelocity(pointerId);
				float velocityX = velocityTracker.getXVelocity(pointerId);
				if (Math.abs(velocityY) > minVelocity
						|| Math.abs(velocityX) > minVelocity){
					new SubMenuManager.PageNavAction().execute();
				}

				break;
			}
			// Reset the touch state once the gesture ends
			touchState = -1;
			break;
		}
		return consumed;
	}
}
