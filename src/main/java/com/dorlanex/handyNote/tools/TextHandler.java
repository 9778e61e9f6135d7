/*
 * Turns a pointer gesture on the page into a text box and starts editing it: pointerDown records
 * the start point, and pointerUp builds a rectangle from that point to the release point. If the
 * container already has a text view, pointerUp moves it to the rectangle's corner and opens it for
 * editing; otherwise it creates a new WordProccessContainer there through an undoable
 * CreateWordCommand. The static createWord overloads build containers for dragged-in or extracted
 * content. The static toSelecte and toEdit methods open the text view's menu, or start editing,
 * once the view can run posted tasks.
 */
package com.dorlanex.handyNote.tools;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;
import com.dorlanex.handyNote_reader.ExtractObj;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClipboardImageUtil;
import unnamed.CommandHistory;
import unnamed.CreateWordCommand;
import unnamed.MenuManager;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.PropertyChangeAction;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.TextCursorManager;
import unnamed.TextTemplate;
import unnamed.ViewContainer;
import unnamed.R;

public class TextHandler  implements PointerHandler
{
	/**
	 * Start point of the gesture in the parent container's coordinates, set by pointerDown and
	 * read by pointerUp.
	 */
	protected float initX;
	protected float initY;
	protected float initRawX;
	protected float initRawY;
	
	/**
	 * Reset to zero at the end of pointerUp.
	 */
	protected float mX;
	protected float mY;
	boolean bMove = true;

	@Override
	public boolean pointerDown(View widgetView, MotionEvent event)
	{
		// Returning false leaves selection-tip touches unhandled here, so they are not taken as
		// the start of a text box.
		if( widgetView instanceof WidgetSelectedTipView )
		{
			return false;
		}
		View container = widgetView;
		SelectionManager.resetCounters();
		float x = event.getX();
		float y = event.getY();
		// For a child view, the event point is local to it, so adding its left and top moves the
		// point into the parent's coordinates, as pointerUp does too.
		if (!(container instanceof ViewContainer)) {
			((SelectableView) container).initPaint();
			x += ((SelectableView) container).getLeft();
			y += ((SelectableView) container).getTop();
		}			
		//計算起始點刻度	
		initX = x;
		initY = y;

		return true;
	}

	@Override
	public boolean pointerMove(View widgetView, MotionEvent event)
	{
        float currentX = event.getRawX();
        float currentY = event.getRawY();
        float xOffset = currentX - mX;
        float yOffset = currentY - mY;
		return true;
	}

	@Override
	public boolean isMove() {
		return bMove;
	}
	
	@Override
	public boolean pointerUp(View widgetView, MotionEvent event)
	{
        float x = event.getX();
        float y = event.getY();
        
        ViewContainer container = null;
        
        if( widgetView instanceof ViewContainer )
        {
        	container = (ViewContainer)widgetView;
        }
        else
        {
			// initPaint returns the enclosing container, which owns the view manager used below.
			container = ((SelectableView)widgetView).initPaint();
			x += ((SelectableView)widgetView).getLeft();
			y += ((SelectableView)widgetView).getTop();
        }

        PageView page_view = ScreenManager.getPageView();
		// The rectangle runs from the down point to the up point in page coordinates, sorted so a
		// drag up or left gives positive width and height.
		Rect rect = new Rect((int)initX,(int)initY,(int)x,(int)y);
		rect.sort();
		
		// Example: a press at (300,100) and a release at (100,130) sort to (100,100,300,130); the
		// width is 200 and the height of 30 is raised to 48.
		int  width = rect.width()<200?200:rect.width();
		// Width and height below 200 and 48 are raised to those minimums.
		int height = rect.height()<48?48:rect.height();
		
		// narrow drags stretch the text box to the right edge of the page, but not below the minimum
		int textWidth = Math.max(width, page_view.layoutText().width-(int)x);
		// Any drag 50 or more pixels wide keeps its real width, even below 200; in the example
		// above the text box is 200 wide.
		if(rect.width()>=50)
		{
			textWidth = rect.width();
		}
		page_view.getEditState().switchMode(15L);		
		
		WordProccessContainerView view = container.getViewManager().getWordProcessContainer();
		// An existing text view is given the rectangle's left and top through a
		// PropertyChangeAction, then opened for editing rather than replaced by a new box.
		if( view != null && view.getTextView() != null )
		{
			MenuManager.hideMenu();
			TextCursorManager.showContextMenu();
			Map map = new HashMap();
			map.put("left", rect.left);
			map.put("top", rect.top);	
			PropertyChangeAction action = new PropertyChangeAction(view,view.layoutText(),map);
			action.undo();
			
			if(view.getTextView() != null )
			{
				this.toEdit(view.getTextView());
			}
		}
		else
		{
			createWord(container,TextTemplateManager.getCurrentTemplate(),textWidth,height,rect.left,rect.top);
		}
		
		mX = mY = 0;	
		return true;
	}
	
	/**
	 * Always returns null. Example of the centring: on a 1080x1920 screen the 400x48 box starts at
	 * (340,936) before the page offsets are added; each coordinate is clamped to zero at both
	 * steps.
	 */
	public static String createWord(ExtractObj ob,Context context)
	{
		if(ob==null)
		{
			return null;
		}
		PageView page_view = ScreenManager.getPageView();
		if( page_view == null )
		{
			return null;
		}
		
		int[] screen_size = ScreenManager.getScreenSize(context);
		
		int containerWidth = 400;
		int containerHeight = 48;
		// center
		int centerX = (screen_size[0]-containerWidth)/2;
		int  centerY = (screen_size[1]-containerHeight)/2;
		if( centerX<0)
		{
			centerX = 0;
		}
		if( centerY<0)
		{
			centerY = 0;
		}
		
		final int relativeOffSetY = page_view.getOffsetY();
		final int relativeOffSetX = page_view.getOffsetX();
		
		int left = centerX;
		int top = centerY;
		
		int divideX = 0;
		int divideY = 0;
		
		left = left+divideX+relativeOffSetX	;
		top	 = top +divideY+relativeOffSetY;
		
		if( left<0)
		{
			left = 0;
		}
		if( top<0)
		{
			top = 0;
		}
		WordProccessContainer wc = new WordProccessContainer();
		int transBackGroundColor = 0x00000000;
		wc.setProperty("backgroundColor", transBackGroundColor);
		wc.setProperty("width", containerWidth);
		wc.setProperty("height", containerHeight);
		wc.setProperty("left", left);
		wc.setProperty("top", top);
		// Link fields are joined with "###"; the optional extra is added only when it is
		// non-empty, and start and end only when both are set.
		String spans = ob.url+"###"+ob.linkTarget ;
		if(!StringUtils.isEmptyOrNullString(ob.linkExtra))
		{
			spans+="###"+ob.linkExtra;
		}
		if(!StringUtils.isEmptyOrNullString(ob.linkStart)&&!StringUtils.isEmptyOrNullString(ob.linkEnd))
		{
			spans+="###"+ob.linkStart;
			spans+="###"+ob.linkEnd;
		}
		// These flags mark the word and spans as already in decoded form.
		wc.bWordDecoded = true;
		wc.bSpansDecoded = true;
		final String v = ClipboardImageUtil.getStringOrNull(page_view.getContext(),R.string.info_from);
		String tUrl = StringUtils.isBlank(ob.title)?ob.url:ob.title;
		String word = v+":"+tUrl+"\n"+ob.content;
		// The leading "url" entry gives the character range of the source label in the text. If v
		// were 4 characters and tUrl 3, the range would be 5 to 8, covering just tUrl after "v:".
		spans = "url:::"+(v+":").length()+",,,"+(v+":"+tUrl).length()+",,,"+spans;
		wc.word = word;
		wc.spans = spans;
		wc.setParent((Container)page_view.layoutText());
		
		TextTemplate tp = TextTemplateManager.getWordParams();
		if(tp!=null&&tp instanceof TextTemplate)
		{
			wc.txtFontColor = tp.getFontColor();
			wc.txtBackGroundColor = tp.getBackgroundColor();
			wc.txtFontSize = tp.getFontSize();
			wc.txtBackgroundRsId = tp.backgroundResId;
		}
		CreateWordCommand command = new CreateWordCommand(page_view, wc);
	    CommandHistory.getDefault().push(command);
		return null;
	}
	public static void createWord(ViewContainer container,TextTemplate t,int width,int height,int left,int top)
	{
		createWord(container,t,width,height,left,top,null,null);
	}
	
	/**
	 * Blank spans or word leave the new container's own defaults in place. The command is pushed
	 * onto the default history before the view is looked up, so the default view is read after the
	 * push.
	 */
	public static void createWord(final ViewContainer container,final TextTemplate currTp,int width,int height,int left,int top,String spans,String word)
	{
		WordProccessContainer wc = new WordProccessContainer();
		int transBackGroundColor = 0x00000000;
		wc.setProperty("backgroundColor", transBackGroundColor);
		wc.setProperty("width", width);
		wc.setProperty("height", height);
		wc.setProperty("left", left);
		wc.setProperty("top", top);
		wc.setParent((Container)container.layoutText());
		
		Log.i("TextHandler","currTp="+currTp);
		if( currTp != null && currTp instanceof TextTemplate )
		{
			wc.txtFontColor = currTp.getFontColor();
			wc.txtBackGroundColor = currTp.getBackgroundColor();
			wc.txtFontSize = currTp.getFontSize();
			wc.txtBackgroundRsId = currTp.backgroundResId;
		}

		if(!StringUtils.isBlank(word)){
			wc.word = word;
		}
		if(!StringUtils.isBlank(spans)){
			wc.spans = spans;
		}
		
		CreateWordCommand command = new CreateWordCommand(container, wc);
		CommandHistory.getDefault().push(command);
		SelectableView obj = wc.getDefaultView();
		// The class name is compared exactly, so a subclass of WordProccessContainerView does not
		// get its menu opened here.
		if( obj!=null&&obj.getClass().getName().equalsIgnoreCase(WordProccessContainerView.class.getName()))
		{
			WordProccessContainerView viewContainer = (WordProccessContainerView)obj;
			WordProccessView textView = viewContainer.textView;
			if( textView != null )
			{
				TextHandler.toSelecte(textView);
			}
		}
	}
	
	/**
	 * The 50 ms delay runs the menu on the view's own handler. A view not attached to a window has
	 * no handler, and then nothing is shown.
	 */
	public static void toSelecte(final WordProccessView textView)
	{
		if( textView != null )
		{
			Handler handler = textView.getHandler();
			if( handler != null )
			{
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if( textView != null )
						{
							textView.showSimpleTextMenu();
						}
					}
				},50);
			}
		}
	}

	/**
	 * The order matters: the view is marked for initial edit before the menu and editing start,
	 * and the cursor selection is refreshed last. A null handler skips all of it.
	 */
	public static void toEdit(final WordProccessView textView)
	{
		if( textView != null)
		{
			Handler handler = textView.getHandler();
			if(handler!=null)
			{
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if(textView !=null)
						{
							textView.setInitEdit(true);
							textView.showSimpleTextMenu();
							textView.startEditing();
							TextCursorManager.refreshSelection();
						}
					}
				}, 50);
			}
		}
	}
	
	@Override
	public void clear()
	{
	}
}
