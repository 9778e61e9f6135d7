package unnamed;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dorlanex.handyNote.wordproccess.widgets.BSWordView;

/**
 * Static helpers that scroll a BSWordView by dragging, keeping the horizontal offset inside the
 * span of the lines on screen.
 */
public final class TouchScrollHelper {

	// Tracks a touch in progress: the last touch position and the scroll
	// offset at touch down.
	static class TouchSpan implements NoCopySpan {
		public TouchSpan(float x, float y, int scrollX, int scrollY) {
			downX = x;
			downY = y;
			startScrollX = scrollX;
			startScrollY = scrollY;

		}

		/**
		 * downX and downY are moved to the latest touch point on every drag step, so each move
		 * scrolls by the delta since the previous event, not since touch down.
		 */
		public float downX, downY;
		public int startScrollX, startScrollY;
		/**
		 * Set once the touch passes the scaled touch slop and never cleared, so it stays set for
		 * the rest of the gesture.
		 */
		public boolean moved;
		public boolean dragging;
	}

	/**
	 * Takes care of scrolling the given scroller to the x position given.
	 * Correctly handles centered text and keeps the position within the
	 * bounds of the lines on the screen.
	 */
	public static void alignScrollX(BSWordView view,
			AlignmentKinds layout, int x, int scrollY) {

		// Sum of top and bottom padding; it is taken off the view height to get the visible text
		// height.
		int topPadding = view.getContentPaddingTop() + view.getContentPaddingBottom();
		int firstVisibleLineNumber = layout.getLineForVertical(scrollY);
		int lastVisibleLineNumber = layout.getLineForVertical(scrollY + view.getHeight()
				- topPadding);

		/*
		 * Find the leftmost and rightmost position of any line that's on the
		 * screen. Don't assume it's the last line that is the leftmost or
		 * rightmost since future paragraphs might be more or less indented than
		 * the ones currently in view.
		 */

		int left = Integer.MAX_VALUE;
		// Starting at 0 rather than MIN_VALUE means right is never negative.
		int right = 0;
		
		// Only the first visible line's paragraph alignment is used for the whole screen.
		AlignmentKinds.Alignment alignment = null;

		for (int line = firstVisibleLineNumber; line <= lastVisibleLineNumber; line++) {
			left = (int) Math.min(left, layout.getLineLeft(line));
			right = (int) Math.max(right, layout.getLineRight(line));
			
			if(alignment == null) {
				alignment = layout.getParagraphAlignment(line);
			}
		}

		int leftPadding = view.getContentPaddingLeft() + view.getContentPaddingRight();
		int width = view.getWidth();
		
		int deltaX = 0;
		// Centre or opposite alignment only shifts the range when the widest visible line is
		// narrower than the content width.
		if( ((right - left) < (width - leftPadding)) ) {
			//lines are shorter than display
			
			if(alignment == AlignmentKinds.Alignment.ALIGN_CENTER) {
				// With a content width of 300 and lines 200 wide, centred text gives deltaX = (300
				// - 200) / 2 = 50.
				deltaX = (width - leftPadding - (right - left))/2;
			} else if(alignment == AlignmentKinds.Alignment.ALIGN_OPPOSITE) {
				deltaX = width - leftPadding - (right - left);
			}
		}
		
		// The lower bound is applied last, so when the range is inverted the left edge wins.
		x = Math.max(Math.min(x, right - (width - leftPadding) - deltaX), left - deltaX);
		view.scrollTo(x, scrollY);
	}

	/**
	 * Returns true when the event was taken as a scroll gesture; a tap that never passed the slop
	 * falls through and returns false on up.
	 */
	public static boolean handleTouch(BSWordView view,
			Spannable buffer, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A zero-length mark span at 0 holds the gesture state in the buffer; NoCopySpan keeps
			// it from being copied along with the text.
			buffer.setSpan(new TouchSpan(event.getX(), event.getY(),
					view.getScrollX(), view.getScrollY()), 0, 0,
					Spannable.SPAN_MARK_MARK);
			return true;

		case MotionEvent.ACTION_UP:
			TouchSpan[] touchLinks = buffer.getSpans(0, buffer.length(),
					TouchSpan.class);
			for (int i = 0; i < touchLinks.length; i++) {
				// Every TouchSpan is removed, so a stray span from an earlier gesture cannot leak
				// into the next one.
				buffer.removeSpan(touchLinks[i]);
			}
			// Up ends a drag as consumed, so it is not also handled as a tap.
			if (touchLinks.length > 0 && touchLinks[0].dragging) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			TouchSpan[] links = buffer.getSpans(0, buffer.length(),
					TouchSpan.class);
			if (links.length > 0) {
				if (links[0].moved == false) {
					int touchSlop = ViewConfiguration.get(view.getContext())
							.getScaledTouchSlop();
					if (Math.abs(event.getX() - links[0].downX) >= touchSlop
							|| Math.abs(event.getY() - links[0].downY) >= touchSlop) {
						links[0].moved = true;
					}
				}
				if (links[0].moved) {
					links[0].dragging = true;
					float dx = links[0].downX - event.getX();
					float dy = links[0].downY - event.getY();
					links[0].downX = event.getX();
					links[0].downY = event.getY();
					int x = view.getScrollX();
					x += (int) dx;
					int y = view.getScrollY();
					y += (int) dy;
					final AlignmentKinds layout = view.getWordLayout();
					int topPadding = view.getContentPaddingTop()
							+ view.getContentPaddingBottom();
					// If the layout is shorter than the view, maxY is negative and the max with 0
					// below pins y at 0.
					int maxY = layout.getHeight() - (view.getHeight() - topPadding);
					y = Math.min(y, maxY);
					y = Math.max(y, 0);
					TouchScrollHelper.alignScrollX(
							view, layout, x, y);
					// Dragging cancels any pending long press.
					view.cancelLongPress();
					return true;
				}
			}
		}
		return false;
	}

}
