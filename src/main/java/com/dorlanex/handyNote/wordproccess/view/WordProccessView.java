/*
 * Provides the rich-text editing surface that sits inside a page container: it shows HTML-derived
 * text, keeps the host container sized to the measured text, places the cursor and drag-selections
 * from touches, and runs cut, copy, paste and clear as undoable command batches on the default
 * CommandHistory. The host container and the geometry control must be set through setContainer and
 * setControl before onChange, resizeContainer or scrolling can do anything; most methods return
 * early while container is null. Pending cursor styles live in the inherited spanState and are
 * dropped whenever focus is lost or the caret moves. setWidthAndMinHeightForEdit stores the
 * container's geometry and scroll positions in public fields, and setWidthAndHeightForFinishEdit
 * restores them and zeroes most of them, so the two calls are meant to bracket an edit session.
 */
package com.dorlanex.handyNote.wordproccess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.ClipboardManager;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.FloatMath;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.ContainerScrollHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;
import com.dorlanex.handyNote.tools.RotateHandler;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.widget.HScrollView;
import com.dorlanex.handyNote.widget.VScrollView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteTypefaceSpan;
import com.dorlanex.handyNote.wordproccess.style.LiIndexSpan;
import com.dorlanex.handyNote.wordproccess.style.ListSpan;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.widgets.TextCursorView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommandHistory;
import unnamed.AddSpanCommand;
import unnamed.BaseViewListener;
import unnamed.Callback;
import unnamed.ControlEvent;
import unnamed.ClipboardChecker;
import unnamed.CommandBatch;
import unnamed.DeleteTextCommand;
import android.view.inputmethod.BaseInputConnection;
import unnamed.EditState;
import unnamed.HtmlParser;
import unnamed.MenuManager;
import unnamed.MovementHandler;
import unnamed.PageView;
import unnamed.PasteTextCommand;
import unnamed.PasteWordCommand;
import unnamed.ResizeRotateAction;
import unnamed.RotateAction;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionHelper;
import unnamed.SelectionManager;
import unnamed.SpanCodec;
import unnamed.SpanCommand;
import unnamed.StringUtils;
import unnamed.TextCursorManager;
import unnamed.TextLayout;
import unnamed.TouchGestureDetector;
import unnamed.ViewContainer;

/**
 * Rich text view of the word process widget.
 */
public class WordProccessView extends HandyNoteTextView implements
		WordProccessContainerView.TouchHitTarget,
		TouchGestureDetector.OnDoubleTapListener, TouchGestureDetector.OnGestureListener,
		SelectableView {
	/**
	 * Geometry record of this view: onChange reads its left, top, width and height, and layoutText
	 * hands it to callers such as resolveOffset.
	 */
	public BSControl control = null;
	/**
	 * Host container on the page; resize, scroll, menu and command code all go through it and
	 * return early while it is null.
	 */
	public ViewContainer container;
	private Paint borderPaint = new Paint();

	/**
	 * The gesture detector gets this view as both its tap and its double-tap listener.
	 * onTouchEvent feeds it every event before doing its own work.
	 */
	public WordProccessView(Context context) {
		super(context);
		setLinksClickable(true);
		gestureDetector = new TouchGestureDetector(context, this);
		setTextColor(Color.BLACK);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0x80888888);
	}

	/** {@inheritDoc} */
	@Override
	public final ViewContainer initPaint() {
		// showSimpleTextMenu uses a non-null result here as one of its conditions for selecting
		// the container and showing the menu.
		return container;
	}

	/** {@inheritDoc} */
	@Override
	public final BSControl layoutText() {
		// resolveOffset calls this on another SelectableView to read that view's left and top.
		return control;
	}

	/** {@inheritDoc} */
	@Override
	public final Rect getBounds() {
		// Reads the bounds of the background drawable, so a background must be set before this is
		// called; a null background throws here.
		Rect bound = getBackground().getBounds();
		return bound;
	}

	/** {@inheritDoc} */
	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public final int computeOffset(int x, int y) {
		// Returns 0 for every point. Offsets under a point are found by resolveOffset and
		// TextCursorManager instead.
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean containsPoint(int x, int y) {
		// The test uses the global visible rectangle with all four edges inclusive. For example,
		// with a rect from (10,20) to (110,70), the point (110,70) counts as inside.
		Rect r = new Rect();
		this.getGlobalVisibleRect(r);
		if (x >= r.left && x <= r.right && y >= r.top && y <= r.bottom) {
			return true;
		}
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	/**
	 * Ignores its argument; the view keeps the Context given to its constructor.
	 */
	public void setContext(Context theContext) {
	}

	/** {@inheritDoc} */
	@Override
	public void setControl(BSControl control) {
		this.control = control;
	}

	/** {@inheritDoc} */
	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedtTipView) {
	}

	/**
	 * Listener handed out by getViewEventListener; nothing in this class calls it.
	 */
	public SelectableView.ViewEventListener selectedListener;

	public void setSelectedListener(SelectableView.ViewEventListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	@Override
	public final SelectableView.ViewEventListener getViewEventListener() {
		return selectedListener;
	}

	/**
	 * Returns the current cursor offset, or, when there is none, the offset
	 * under the top left corner of the given view.
	 * 
	 * @param se
	 *            the view whose position is used
	 * @return the text offset, -1 if none was found
	 */
	public final int resolveOffset(SelectableView se) {
		// The caret or selection start wins when there is one. Only a result of -1 falls through
		// to the position-based lookup below.
		int offset = SelectionHelper.getSelectionStart(getContent());

		if (offset == -1 && se != null && se.layoutText() != null) {
			BSControl cl = se.layoutText();
			int left = cl.left;
			int top = cl.top;

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this
					.getLayoutParams();
			int left2 = param.leftMargin;
			int top2 = param.topMargin;
			// position relative to the text area of this view
			Rect v = container.getRect();

			// Converts the other view's page position into this view's text area by subtracting
			// the container rect's left plus this view's left and padding. For example, cl.left
			// 150, rect left 20, getLeft() 10 and padding 5 give x = 115.
			int sc = getLeft() + getTotalLeftPadding();
			int x = left - (v.left + sc);
			Rect vv = container.getRect();

			int scc = getTop() + getTotalTopPadding();
			int y = top - (vv.top + scc);
			// Clamps the point into the visible text box, from 0 to one pixel short of the inner
			// right and bottom edges, so the layout lookup never gets a point outside the view.
			if (x < 0) {
				x = 0;
			} else if (x >= getWidth() - getInnerPaddingRight()) {
				x = getWidth() - getInnerPaddingRight() - 1;
			}
			if (y < 0) {
				y = 0;
			} else if (y >= getHeight() - getVerticalPadding()) {
				y = getHeight() - getVerticalPadding() - 1;
			}
			Log.i("WordProccessView", "2." + x + ";" + y);
			// add the scroll position to get layout coordinates
			int w_x = getScrollX() + x;
			int w_y = y + getScrollY();
			Log.i("WordProccessView", "3." + w_x + ";" + w_y);
			TextLayout layout = getTextLayout();
			// Without a text layout the -1 from the selection lookup is returned unchanged.
			if (layout != null) {
				offset = layout.getOffsetForHorizontal(
						layout.getLineForVertical(w_y), w_x);
			}

		}

		return offset;
	}

	/** {@inheritDoc} */
	@Override
	public void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Losing focus drops the pending styles chosen at the caret, so they cannot apply to text
		// typed after focus comes back.
		if (!focused && spanState != null) {
			spanState.clear();
		}
		// The base focus handling runs only when the container has a selection tip view. Focus
		// changes without one stop here after the span state is handled.
		if (container != null && container.getSelectedTipView() != null) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void onChange(ControlEvent.EventPayload event) {
		// Only event kind 0 is handled; it needs both container and control to be set. The text
		// comes from the parent's "html" property, or a fixed prompt string when that property is
		// blank. The view then takes its size from the control and is added to the container at
		// the control's left/top margins with wrap-content params.
		if (event == null) {
			return;
		}
		switch (event.kind) {
		case 0:
			if (null != container) {
				String html = (String) control.getParent().getProperty("html");

				if (!StringUtils.isBlank(html)) {
					CharSequence spann = HtmlParser.fromHtml(html);
					this.setText(spann);
				} else {
					this.setText("\u8bf7\u8f93\u5165...");
				}

				this.setBackgroundColor(Color.GRAY);
				this.setWidth(control.width);
				this.setHeight(control.height);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = control.left;
				params.topMargin = control.top;
				container.addItemWithLayout((SelectableView) this, params);
			}
			break;

		default:
			break;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the normal measure, the container is resized whenever the measured size differs
		// from the container's padded size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		if (container instanceof WordProccessContainerView) {

			int[] s = ((WordProccessContainerView) container).getPaddedSize();
			int sWidth = s[2];
			int sHeight = s[3];
			// Java binds && tighter than ||, so this reads: width differs, or height differs and
			// is under 100000. For example, with equal widths and a measured height of 120000, no
			// resize happens.
			if (measuredWidth != sWidth
					|| measuredHeight != sHeight
					&& measuredHeight < 100000) {
				this.resizeContainer();
			}

		}
	}

	/** {@inheritDoc} */
	@Override
	public final int getTotalLeftPadding() {
		// Returns the base padding both while editing and while not editing, because both branches
		// of the conditional give the same value.
		int hb = 0;
		hb = super.getTotalLeftPadding();
		hb = editor.isEditing() ? hb : (0 + hb);
		return hb;
	}

	/** {@inheritDoc} */
	@Override
	public final int getTotalTopPadding() {
		int hb = 0;
		hb = super.getTotalTopPadding();
		hb = editor.isEditing() ? hb : (0 + hb);
		return hb;
	}

	/** Resizes the container to fit the measured text. */
	public final void resizeContainer() {
		// Skipped while a rotate or resize gesture is running, so this code does not change the
		// container's size in the middle of that gesture.
		if (RotateHandler.ROTATING || ResizeHandler.RESIZING) {
			return;
		}
		if (this.container == null || this.container.layoutText() == null) {
			return;
		}
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();

		// A zero measured size means the view has not been measured yet, and resizing to that
		// would collapse the container.
		if (measuredWidth == 0 || measuredHeight == 0) {
			return;
		}
		int left = getLeft();
		int top = getTop();
		if (this.container instanceof WordProccessContainerView) {
			WordProccessContainerView cc = (WordProccessContainerView) this.container;
			// A word-process container is resized only in edit mode or when it reports isCalWH.
			if (!(cc.isInEditMode() || cc.isCalWH())) {
				return;
			}
		}
		if (this.container instanceof WordProccessContainerView) {
			WordProccessContainerView resultContainer = (WordProccessContainerView) container;
			WidgetSelectedTipView swc = this.container.getSelectedTipView();

			Rect r = container.getRect();
			// The target size is the measured text size plus the container rect's left+right and
			// top+bottom. For example, a measured width of 200 with rect left 4 and right 4 gives
			// w = 208; if that differs from s[2], the offsets from getOffset() are added before
			// setSize.
			int w = measuredWidth + (r.right + r.left);
			r = container.getRect();
			int h = measuredHeight + (r.bottom + r.top);
			int[] s = resultContainer.getPaddedSize();

			if (w != s[2] || h != s[3]) {
				left = s[0];
				top = s[1];
				int[] pad = resultContainer.getOffset();
				w += pad[0];
				h += pad[1];
				resultContainer.setSize(w, h, false);
				Log.i("WordProccessView", "resizeContainer:w=" + w + ";h=" + h
						+ ";offsets[0]=" + pad[0] + ";offsets[1]=" + pad[1]);
				RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) this
						.getLayoutParams();
				int left1 = cl.leftMargin;
				int top1 = cl.topMargin;
				// Layout params are written back only when the margins actually change, which
				// avoids an extra layout pass on every resize.
				if (left1 != left || top1 != top) {
					cl.leftMargin = left;
					cl.topMargin = top;
					this.setLayoutParams(cl);
				}

				// The selection tip view and the vertical scroll view follow the new size. The
				// scroll view is also moved to the control's left/top.
				if (swc != null) {
					swc.resizeTo(w, h);
				}
				VScrollView vs = this.container.getVScrollView();
				if (vs != null) {
					RelativeLayout.LayoutParams scll = (RelativeLayout.LayoutParams) vs
							.getLayoutParams();
					scll.leftMargin = this.container.layoutText().left;
					scll.topMargin = this.container.layoutText().top;
					scll.width = w;
					scll.height = h;
					vs.setLayoutParams(scll);
					vs.invalidate();
					this.container.getHScrollView();
				}
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public Object clone() {
		// Returns null; this view is never duplicated through clone.
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean handleContextMenuItem(int id) {
		// Only cut, copy, paste and the empty id are handled here; every other id goes to the base
		// class. The return value is true for the four handled ids.
		boolean result = true;
		if (id == android.R.id.cut || id == android.R.id.copy
				|| id == android.R.id.paste || id == android.R.id.empty) {
			boolean bFlag = false;
			int selStart = SelectionHelper.getSelectionStart(getContent());
			int selEnd = SelectionHelper.getSelectionEnd(getContent());
			// Without focus the whole text is the target range, whatever the selection says.
			if (!this.isFocused()) {
				selEnd = getEditable().length();
				selStart = 0;
			}
			int min = Math.min(selStart, selEnd);
			int max = Math.max(selStart, selEnd);
			// A missing selection reports -1, so both ends are clamped to 0 before use.
			if (min < 0) {
				min = 0;
			}
			if (max < 0) {
				max = 0;
			}

			ClipboardManager clipboard = (ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			switch (id) {
			case android.R.id.cut: {
				BaseInputConnection.removeComposingSpans(getEditable());
				// without a selection the whole text is used
				if (min == max) {
					// A collapsed selection widens to the whole text. For example, with 10
					// characters and the caret at 3, the range becomes 0..10.
					min = 0;
					max = getEditable().length();
				}
				ClipboardChecker.copyToClipboard(getEditable(), min, max, clipboard);
				int deleteencLens = max - min;
				// When the range covers the whole text, one Callback built from the control and
				// container is pushed, and the selection is cleared. Otherwise a batch of
				// span-preserving delete commands is pushed.
				boolean flag = deleteencLens == getEditable().length();
				if (flag) {
					SelectionManager.getInstance().clearSelection();
					Callback dcl = new Callback(this.container.layoutText(),
							this.container);
					CommandHistory.getDefault().push(dcl);
				} else {
					CommandBatch bt = new CommandBatch();
					buildDeleteCommands(bt, min, max);
					CommandHistory.getDefault().push(bt);
				}
			}
				break;
			case android.R.id.copy: {
				BaseInputConnection.removeComposingSpans(getEditable());
				// without a selection the whole text is used
				if (min == max) {
					min = 0;
					max = getEditable().length();
				}
				ClipboardChecker.copyToClipboard(getEditable(), min, max, clipboard);
			}
				break;
			case android.R.id.paste: {
				BaseInputConnection.removeComposingSpans(getEditable());
				CharSequence inputString = null;

				// Any exception from reading the clipboard is logged and treated as no text, which
				// sends the paste down the word-content branch.
				try {
					inputString = clipboard.getText();
				} catch (Exception e) {
					e.printStackTrace();
					inputString = null;
				}
				Log.i("WordProccessView", "[onTextContextMenuItem]:paste"
						+ inputString);
				CommandBatch bt = new CommandBatch();
				// No text, or the exact marker string "handyNote:NULL", means the paste takes
				// word-process content from ClipboardChecker.clipboard. Its first stored object is
				// cast to WordProccessContainer and pasted over min..max if its decoded word is
				// not blank.
				if (null == inputString || inputString.equals("handyNote:NULL")) {
					// no plain text: paste the copied word process content
					if (null != ClipboardChecker.clipboard
							&& null != ClipboardChecker.clipboard.getObjectManager()
							&& ClipboardChecker.clipboard.getObjectManager().size() != 0
							&& this != null) {
						WordProccessContainer wpc = (WordProccessContainer) ClipboardChecker.clipboard
								.getObjectManager().getObjects().get(0);
						wpc.getObjectManager().getObjects();
						String word = wpc.getDecodeWord();
						if (!StringUtils.isBlank(word)) {
							Log.i("WordClipboardManager", "[pastWord]:word"
									+ word);
							PasteWordCommand wordCmd = new PasteWordCommand(
									this, wpc, min, max);
							CommandHistory.getDefault().push(wordCmd);
							bFlag = true;
						}

					}
					Log.i("WordProccessView", "[onTextContextMenuItem]:bFlag="
							+ bFlag);

				} else {
					// Plain text moves the caret to the range end and then queues one
					// PasteTextCommand over min..max. Blank text queues nothing.
					SelectionHelper.setSelection(getEditable(), max);
					if (!StringUtils.isBlank("" + inputString)) {
						PasteTextCommand ptc = new PasteTextCommand(this,
								inputString, min, max);
						bt.add(ptc);
					}
				}
				// The batch is pushed in both branches, so after a word paste it may be empty.
				CommandHistory.getDefault().push(bt);
			}
				break;
			case android.R.id.empty: {
				BaseInputConnection.removeComposingSpans(getEditable());
				// without a selection the whole text is used
				if (min == max) {
					min = 0;
					max = getEditable().length();
				}
				// Same whole-text rule as cut, but nothing is copied to the clipboard.
				int delencLens = max - min;
				boolean flag = delencLens == getEditable().length();

				if (flag) {
					SelectionManager.getInstance().clearSelection();
					Callback dcl = new Callback(this.container.layoutText(),
							this.container);
					CommandHistory.getDefault().push(dcl);

				} else {
					CommandBatch bt = new CommandBatch();
					buildDeleteCommands(bt, min, max);
					CommandHistory.getDefault().push(bt);
				}
			}
				break;

			default:
				result = false;
				break;
			}
		} else {
			result = super.handleContextMenuItem(id);
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		// Adds no menu items; it only records that a context menu was requested.
		contextMenuShown = true;
	}

	/**
	 * Gets the spans of the specified type covering the character at the
	 * given offset.
	 * <p>
	 * Example:
	 * 
	 * <pre>
	 * List&lt;ParcelableSpan&gt; list = getSpansAt(StyleSpan.class, 10);
	 * Iterator&lt;ParcelableSpan&gt; it = list.iterator();
	 * while (it.hasNext()) {
	 * 	ParcelableSpan span = it.next();
	 * 	System.out.println(span.getSpanTypeId());
	 * }
	 * </pre>
	 * 
	 * </p>
	 * 
	 * @param type
	 *            the type of spans
	 * @param where
	 *            the desired offset from the beginning of the string.
	 * @return the spans, or null if the offset is out of range
	 */
	public final List<ParcelableSpan> getSpansAt(Class type, int where) {
		// Valid offsets are 0 to length-1, since one character is queried. For example, with
		// length 5, 4 gives a list and 5 gives null. Spans that are not ParcelableSpan are left
		// out.
		if (where >= 0 && where + 1 <= getContentLength()) {
			List<ParcelableSpan> l = new ArrayList<ParcelableSpan>();
			Object[] spans = getSpanned().getSpans(where, where + 1, type);
			if (spans != null && spans.length > 0) {
				for (Object span : spans) {
					if (span instanceof ParcelableSpan) {
						l.add((ParcelableSpan) span);
					}
				}
			}
			return l;
		} else {
			return null;
		}

	}

	/**
	 * Gets the spans at <tt>start</tt> that apply to the range
	 * <tt>[start, end]</tt>. Spans that only touch the range are excluded
	 * when their flags do not extend them to that side.
	 * 
	 * @param <T>
	 * @param start
	 * @param end
	 * @param type
	 * @return the matched spans
	 */
	public final <T> List<T> getSpansInRange(int start, int end,
			Class<T> type) {

		// The zero-width query at start returns spans that cover start or touch it. The checks
		// below drop touching spans whose flags do not extend them across that edge.
		Object[] spans = getSpanned().getSpans(start, start, type);
		List<T> l = new ArrayList<T>();
		if (spans != null && spans.length > 0) {

			for (Object span : spans) {
				if (span instanceof ParcelableSpan) {
					ParcelableSpan s = (ParcelableSpan) span;
					int s_start = getSpanned().getSpanStart(s);
					int s_end = getSpanned().getSpanEnd(s);
					// At a span's end, spans exclusive at their end are dropped. For example, a
					// span over 2..5 with SPAN_EXCLUSIVE_EXCLUSIVE and start 5 is skipped, while
					// SPAN_INCLUSIVE_INCLUSIVE keeps it. Flags are compared with ==, so a value
					// carrying any extra bits matches none of these constants and the span stays.
					if (start == s_end || (start == end && s_end == end)) {
						// at the end of the span: keep only spans inclusive at their end
						if (getEditable().getSpanFlags(s) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
								|| getEditable().getSpanFlags(s) == Spanned.SPAN_INCLUSIVE_EXCLUSIVE) {
							continue;
						}
					} else if ((end == s_start || (start == end && s_start == start))
							&& (getEditable().getSpanFlags(s) == Spanned.SPAN_EXCLUSIVE_INCLUSIVE || getEditable()
									.getSpanFlags(s) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)) {
						// at the start of the span: skip spans exclusive at their start
						continue;
					}
					// The cast is unchecked; the list holds whatever ParcelableSpans the query
					// returned for type.
					l.add((T) span);
				}
			}
			return l;
		} else {
			return l;
		}
	}

	/**
	 * Returns the style spans within the specified range.
	 * Example:
	 * 
	 * <pre>
	 * List&lt;ParcelableSpan&gt; list = getSelectionSpans(10, 14);
	 * Iterator&lt;ParcelableSpan&gt; it = list.iterator();
	 * while (it.hasNext()) {
	 * 	ParcelableSpan span = it.next();
	 * 	System.out.println(span.getSpanTypeId());
	 * }
	 * </pre>
	 * 
	 * </p>
	 * 
	 * @param start
	 *            Start offset
	 * @param end
	 *            End offset
	 * @return All valid spans, including the list index and check box spans
	 *         of the line, or null if the range is invalid
	 */
	public final List<ParcelableSpan> getSelectionSpans(int start, int end) {
		// The bounds are checked before a reversed range is swapped. Out-of-range input gives null
		// rather than an empty list.
		if (start >= 0 && end <= getContentLength()) {
			if (start != end) {
				if (start > end) {
					int s = start;
					start = end;
					end = s;
				}
			}
			boolean startOfDocument = false;
			// The flag is true when start is 0 or follows a newline (char 10), or when a ListSpan
			// sits at start. For example, in "ab\ncd" offset 3 qualifies and offset 4 does not.
			int s = start > 0 ? getEditable().charAt(start - 1) : 10;
			startOfDocument = s == 10;
			if (!startOfDocument) {
				Object[] spans = getSpanned().getSpans(start, start, ListSpan.class);
				startOfDocument = spans != null && spans.length > 0;
			}

			List<ParcelableSpan> l = new ArrayList<ParcelableSpan>();
			// List-index spans and check-box object spans anywhere on start's line are always
			// included, even when they lie outside the selection.
			int lineIndex = SpanCodec.lineForOffset(this, start);
			Log.i("WordProccessView", "lineNum=" + lineIndex);
			int lineStart = SpanCodec.lineStartOffset(this, lineIndex);
			int lineEnd = SpanCodec.lineEndOffset(this, lineIndex);
			LiIndexSpan[] liIndexSpans = getSpanned().getSpans(lineStart, lineEnd,
					LiIndexSpan.class);

			Log.i("WordProccessView", "liIndexSpans.length=" + liIndexSpans.length);
			if (liIndexSpans != null && liIndexSpans.length > 0) {
				for (LiIndexSpan span : liIndexSpans) {
					l.add(span);
				}
			}
			ObjectSpan[] spans2 = getSpanned().getSpans(lineStart, lineEnd,
					ObjectSpan.class);
			if (spans2 != null) {
				for (ObjectSpan span : spans2) {
					if (span.getView() instanceof CheckBoxView) {
						l.add(span);
					}
				}
			}
			ParcelableSpan[] spans = getSpanned().getSpans(start, end,
					ParcelableSpan.class);

			if (spans != null && spans.length > 0) {
				for (ParcelableSpan span : spans) {
					int s_start = getSpanned().getSpanStart(span);
					int s_end = getSpanned().getSpanEnd(span);

					// The same edge filtering as in getSpansInRange is applied to every span
					// overlapping the range.
					if ((start == s_end) || (start == end && s_end == end)) {
						if (getEditable().getSpanFlags(span) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
								|| getEditable().getSpanFlags(span) == Spanned.SPAN_INCLUSIVE_EXCLUSIVE) {
							continue;
						}
					} else if ((end == s_start || (start == end && s_start == start))
							&& (getEditable().getSpanFlags(span) == Spanned.SPAN_EXCLUSIVE_INCLUSIVE || getEditable()
									.getSpanFlags(span) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)) {
						continue;
					}
					Log.i("WordProccessView", "start=" + start + ",s_start=" + s_start);
					Log.i("WordProccessView", "end=" + end + ",s_end=" + s_end);

					// A span starting after start is never kept. One starting at or before start
					// is kept if it reaches end, or, at a line start, even when it ends earlier.
					// For example, a bold span over 0..2 with selection 1..4 in "abcd" is dropped,
					// because 1 is not a line start.
					if (start < s_start) {
						Log.i("WordProccessView", "s_end <= end");
					} else {
						if (s_end >= end) {
							Log.i("WordProccessView", "s_end> end");
							l.add(span);

						} else {
							Log.i("WordProccessView", "s_end <= end  else");
							if (startOfDocument && s_start <= start) {
								l.add(span);
							}
						}
					}

				}
			}

			// for an empty cursor, add the pending styles of the cursor
			if (start == end) {
				HandyNoteTextView.SpanState state = spanState;
				if (state != null) {
					List<ParcelableSpan> spanList = state.getSpansAt(start);
					if (spanList != null && spanList.size() > 0) {
						state.removeSameType(l);
						l.addAll(spanList);
					}
				}
			}

			return l;

		} else {
			return null;
		}
	}

	/**
	 * Adds to the batch the commands deleting the chars within
	 * <tt>[from, to)</tt> and restoring the parts of the style spans outside
	 * that range.
	 * 
	 * @param bt
	 *            the command batch
	 * @param from
	 *            start offset
	 * @param to
	 *            end offset
	 */
	public final void buildDeleteCommands(CommandBatch bt, int from, int to) {
		// Each of the six handled style types overlapping from..to first gets a SpanCommand over
		// its full extent. Then a fresh copy of the same style is queued for the part that
		// survives. Other span types are left alone.
		Log.i("WordProccessView", "0.\u5220\u9664\u5b57min->max" + from + "-" + to);
		ParcelableSpan[] spans = getEditable().getSpans(from, to,
				ParcelableSpan.class);
		if (spans != null) {
			if (!(spans.length == 0)) {
				for (ParcelableSpan em : spans) {
					if ((em instanceof StyleSpan) || (em instanceof UnderlineSpan)
							|| (em instanceof ForegroundColorSpan)
							|| (em instanceof BackgroundColorSpan)
							|| (em instanceof HandyNoteTypefaceSpan)
							|| (em instanceof AbsoluteSizeSpan)) {
						int _start = getEditable().getSpanStart(em);
						int _end = getEditable().getSpanEnd(em);
						Log.i("WordProccessView", "1.\u5220\u9664span");
						SpanCommand sd = new SpanCommand(this, em, _start, _end);
						bt.add(sd);

						// The span starts before the deletion and ends inside it, so the copy
						// covers _start..from. For example, deleting 4..8 with bold over 2..6
						// gives SpanCommand 2..6, then AddSpanCommand 2..4.
						if (_start < from) {
							if (to > _end) {
								Log.i("WordProccessView", "2.\u6dfb\u52a0_start->start");
								AddSpanCommand sdd = null;
								if (em instanceof StyleSpan) {
									// Only plain BOLD or ITALIC style spans get a copy; any other
									// StyleSpan style value gets only the SpanCommand.
									if (((StyleSpan) em).getStyle() == Typeface.BOLD
											|| ((StyleSpan) em).getStyle() == Typeface.ITALIC) {
										StyleSpan bold_style = new StyleSpan(
												((StyleSpan) em).getStyle());
										sdd = new AddSpanCommand(this,
												bold_style, _start, from, (byte) 0);
									}
								}
								if (em instanceof UnderlineSpan) {
									UnderlineSpan under_line_style = new UnderlineSpan();
									sdd = new AddSpanCommand(this,
											under_line_style, _start, from, (byte) 0);
								}
								if (em instanceof ForegroundColorSpan) {
									ForegroundColorSpan foreground_style = new ForegroundColorSpan(
											((ForegroundColorSpan) em)
													.getForegroundColor());
									sdd = new AddSpanCommand(this,
											foreground_style, _start, from, (byte) 0);
								}
								if (em instanceof BackgroundColorSpan) {
									BackgroundColorSpan background_style = new BackgroundColorSpan(
											((BackgroundColorSpan) em)
													.getBackgroundColor());
									sdd = new AddSpanCommand(this,
											background_style, _start, from, (byte) 0);
								}
								if (em instanceof HandyNoteTypefaceSpan) {
									HandyNoteTypefaceSpan typeface_style = new HandyNoteTypefaceSpan(
											ScreenManager.getContext(),
											((HandyNoteTypefaceSpan) em)
													.getFamily());
									sdd = new AddSpanCommand(this,
											typeface_style, _start, from, (byte) 0);
								}
								if (em instanceof AbsoluteSizeSpan) {
									// Size copies are always created with dip set to true,
									// whatever flag the original span had.
									AbsoluteSizeSpan typeface_style = new AbsoluteSizeSpan(
											((AbsoluteSizeSpan) em).getSize(),
											true);
									sdd = new AddSpanCommand(this,
											typeface_style, _start, from, (byte) 0);
								}

								if (sdd != null) {
									bt.add(sdd);
								}
							} else if (to <= _end) {
								Log.i("WordProccessView", "3.\u6dfb\u52a0_start->_end");
								AddSpanCommand sdd = null;
								if (em instanceof StyleSpan) {
									if (((StyleSpan) em).getStyle() == Typeface.BOLD
											|| ((StyleSpan) em).getStyle() == Typeface.ITALIC) {
										StyleSpan bold_style = new StyleSpan(
												((StyleSpan) em).getStyle());
										sdd = new AddSpanCommand(this,
												bold_style, _start, _end, (byte) 0);

									}
								}
								if (em instanceof UnderlineSpan) {
									UnderlineSpan under_line_style = new UnderlineSpan();
									sdd = new AddSpanCommand(this,
											under_line_style, _start, _end, (byte) 0);
								}
								if (em instanceof ForegroundColorSpan) {
									ForegroundColorSpan foreground_style = new ForegroundColorSpan(
											((ForegroundColorSpan) em)
													.getForegroundColor());
									sdd = new AddSpanCommand(this,
											foreground_style, _start, _end, (byte) 0);
								}
								if (em instanceof BackgroundColorSpan) {
									BackgroundColorSpan background_style = new BackgroundColorSpan(
											((BackgroundColorSpan) em)
													.getBackgroundColor());
									sdd = new AddSpanCommand(this,
											background_style, _start, _end, (byte) 0);
								}
								if (em instanceof HandyNoteTypefaceSpan) {
									HandyNoteTypefaceSpan typeface_style = new HandyNoteTypefaceSpan(
											ScreenManager.getContext(),
											((HandyNoteTypefaceSpan) em)
													.getFamily());
									sdd = new AddSpanCommand(this,
											typeface_style, _start, _end, (byte) 0);
								}
								if (em instanceof AbsoluteSizeSpan) {
									AbsoluteSizeSpan typeface_style = new AbsoluteSizeSpan(
											((AbsoluteSizeSpan) em).getSize(),
											true);
									sdd = new AddSpanCommand(this,
											typeface_style, _start, _end, (byte) 0);
								}

								if (sdd != null) {
									bt.add(sdd);
								}
							}

						} else if (_start >= from && _end > to) {
							Log.i("WordProccessView", "4.\u6dfb\u52a0end->_end");
							AddSpanCommand sdd = null;
							if (em instanceof StyleSpan) {
								if (((StyleSpan) em).getStyle() == Typeface.BOLD
										|| ((StyleSpan) em).getStyle() == Typeface.ITALIC) {
									StyleSpan bold_style = new StyleSpan(
											((StyleSpan) em).getStyle());
									sdd = new AddSpanCommand(this, bold_style,
											to, _end, (byte) 0);

								}
							}
							if (em instanceof UnderlineSpan) {
								UnderlineSpan under_line_style = new UnderlineSpan();
								sdd = new AddSpanCommand(this, under_line_style,
										to, _end, (byte) 0);
							}
							if (em instanceof ForegroundColorSpan) {
								ForegroundColorSpan foreground_style = new ForegroundColorSpan(
										((ForegroundColorSpan) em)
												.getForegroundColor());
								sdd = new AddSpanCommand(this, foreground_style,
										to, _end, (byte) 0);
							}
							if (em instanceof BackgroundColorSpan) {
								BackgroundColorSpan background_style = new BackgroundColorSpan(
										((BackgroundColorSpan) em)
												.getBackgroundColor());
								sdd = new AddSpanCommand(this, background_style,
										to, _end, (byte) 0);
							}
							if (em instanceof HandyNoteTypefaceSpan) {
								HandyNoteTypefaceSpan typeface_style = new HandyNoteTypefaceSpan(
										ScreenManager.getContext(),
										((HandyNoteTypefaceSpan) em).getFamily());
								sdd = new AddSpanCommand(this, typeface_style,
										to, _end, (byte) 0);
							}
							if (em instanceof AbsoluteSizeSpan) {
								AbsoluteSizeSpan typeface_style = new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) em).getSize(), true);
								sdd = new AddSpanCommand(this, typeface_style,
										to, _end, (byte) 0);
							}
							if (sdd != null) {
								bt.add(sdd);
							}
						}

					}

				}
			}
		}

		// The text deletion is appended after all span commands, so the batch always ends with it,
		// even when no spans matched.
		DeleteTextCommand dcl = new DeleteTextCommand(this, from, to);
		bt.add(dcl);

	}

	/** {@inheritDoc} */
	@Override
	public void setWidth(int pixels) {
		super.setWidth(pixels);
	}

	/** {@inheritDoc} */
	@Override
	public final boolean scrollCursorIntoView(int el) {
		// The static cursor width and height are passed as the extra offset applied to the cursor
		// rectangle before it is requested on screen.
		return scrollToOffset(el, TextCursorView.cursorWidth,
				TextCursorView.cursorHeight);
	}

	/** {@inheritDoc} */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Scrolls to the specified offset. The cursor position is computed from
	 * the layout and the view is scrolled so that the cursor's line is
	 * visible; when focused, the cursor rectangle is also requested on
	 * screen.
	 * 
	 * @param offset
	 *            the offset, -1 for the current cursor
	 * @param cw
	 *            the horizontal offset of the cursor rectangle
	 * @param ch
	 *            the vertical offset of the cursor rectangle
	 * @return true if scrolled, false otherwise
	 */
	public final boolean scrollToOffset(int offset, int cw, int ch) {

		// Scrolling needs a container with a selection tip view and a text layout; without any of
		// them the result is false.
		if (container == null)
			return false;
		if (container.getSelectedTipView() == null)
			return false;
		// With -1 the caret is used, and a real selection range returns false without scrolling.
		if (offset == -1) {
			offset = SelectionHelper.getSelectionStart(text);
			if (offset != SelectionHelper.getSelectionEnd(text)) {
				return false;
			}
		}
		TextLayout ly = textLayout;
		if (ly == null)
			return false;
		int line = ly.getLineForOffset(offset);
		int x = (int) ly.getPrimaryHorizontal(offset);
		int top = ly.getLineTop(line);
		int bottom = ly.getLineTop(line + 1);
		final int left = (int) FloatMath.floor(ly.getLineLeft(line));
		final int right = (int) FloatMath.ceil(ly.getLineRight(line));
		final int ht = ly.getHeight();
		int dir = 0;
		// dir is 1 for normal alignment, -1 for opposite and 0 for centre, then multiplied by the
		// paragraph direction. So opposite alignment in a right-to-left paragraph becomes 1.
		switch (ly.getParagraphAlignment(line)) {
		case ALIGN_NORMAL:
			dir = 1;
			break;
		case ALIGN_OPPOSITE:
			dir = -1;
			break;
		case ALIGN_CENTER:
			break;
		default:
			break;
		}
		dir *= ly.getParagraphDirection(line);
		int hspace = getRight() - getLeft() - getInnerPaddingLeft() - getInnerPaddingRight();
		int vspace = getBottom() - getTop() - getInnerPaddingTop() - getInnerPaddingBottom();

		// Each slop is half the line height, capped at a quarter of the available space. For
		// example, a 40 px line in a 100 px tall view gives vslop 20, since the cap is 25.
		int vslop = (bottom - top) / 2;
		int hslop = (bottom - top) / 2;

		if (vslop > vspace / 4)
			vslop = vspace / 4;
		if (hslop > hspace / 4)
			hslop = hspace / 4;

		int scrolly = getScrollY();
		int hscrolly = getScrollX();

		// scroll up
		if (top - scrolly < vslop) {
			scrolly = top - vslop;
		}
		// scroll down
		if (bottom - scrolly > vspace - vslop) {
			scrolly = bottom - (vspace - vslop);
		}
		// do not scroll past the end of the text
		if (ht - scrolly < vspace) {
			scrolly = ht - vspace;
		}
		// do not scroll above the top
		if (0 - scrolly > 0) {
			scrolly = 0;
		}

		// For non-centred lines the cursor x is kept hslop away from both horizontal edges. The
		// line is then pulled flush to whichever side the alignment favours.
		if (dir != 0) {
			// hscroll right
			if (x - hscrolly < hslop) {
				hscrolly = x - hslop;
			}
			// hscroll left
			if (x - hscrolly > hspace - hslop) {
				hscrolly = x - (hspace - hslop);
			}
		}

		if (dir < 0) {
			if (left - hscrolly > 0)
				hscrolly = left;
			if (right - hscrolly < hspace)
				hscrolly = right - hspace;
		} else if (dir > 0) {
			if (right - hscrolly < hspace)
				hscrolly = right - hspace;
			if (left - hscrolly > 0)
				hscrolly = left;
		} else {
			// A centred line that fits is centred in the space. For example, a line from 10 to 70
			// in 100 px gives 10 - (100 - 60) / 2 = -10. A wider centred line scrolls to show its
			// end, its start, or the cursor with slop.
			if (right - left <= hspace) {
				hscrolly = left - (hspace - (right - left)) / 2;
			} else {
				if (x > right - hslop) {
					hscrolly = right - hspace;
				} else if (x < left + hslop) {
					hscrolly = left;
				} else {
					if (left > hscrolly) {
						hscrolly = left;
					} else if (right < hscrolly + hspace) {
						hscrolly = right - hspace;
					} else {
						if (x - hscrolly < hslop) {
							hscrolly = x - hslop;
						}
						if (x - hscrolly > hspace - hslop) {
							hscrolly = x - (hspace - hslop);
						}
					}
				}
			}
		}

		boolean scrolled;
		if (hscrolly != getScrollX() || scrolly != getScrollY()) {
			// Without a scroller the view jumps straight there. With one, the move is animated
			// only if more than 250 ms passed since the last scroll; otherwise any running
			// animation is aborted and the view jumps, so animations do not stack.
			if (scroller == null) {
				Log.d("WordProccessView", "wp:scroll:vs=" + scrolly);
				scrollTo(hscrolly, scrolly);
			} else {
				final long duration = AnimationUtils
						.currentAnimationTimeMillis() - lastScroll;
				final int dx = hscrolly - getScrollX();
				final int dy = scrolly - getScrollY();
				if (duration > 250) {
					scroller.startScroll(getScrollX(), getScrollY(), dx, dy);
					invalidate();
				} else {
					if (!scroller.isFinished()) {
						scroller.abortAnimation();
					}
					scrollBy(dx, dy);
				}
				Log.d("WordProccessView", "wp:scroll2:vs=" + dy);
				lastScroll = AnimationUtils.currentAnimationTimeMillis();
			}
			scrolled = true;
		} else {
			scrolled = false;
		}
		// When focused, the cursor rectangle, shifted by the scroll and by cw/ch, is also offered
		// to the parents. If they move, the selection handles are refreshed when cursors exist.
		if (isFocused()) {
			Rect rect = new Rect();
			getCursorRect(rect, x, top, bottom, line);
			rect.offset(getScrollX(), getScrollY());
			rect.offset(cw, ch);
			if (requestRectangleOnScreen(rect)) {
				Log.d("WordProccessView", "wp:scroll:bottom=" + bottom);
				scrolled = true;
				if (TextCursorManager.hasCursor()) {
					TextCursorManager.postRefreshSelection();
				}
			}
		}

		return scrolled;
	}

	/** {@inheritDoc} */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The caret is re-scrolled into view only after a real layout change, in select mode,
		// while focused, and when there is no selection range.
		if (!changed || !EditState.isInSelectMode() || !isFocused()) {
			return;
		}
		int offset = SelectionHelper.getSelectionStart(text);
		if (offset == SelectionHelper.getSelectionEnd(text)) {
			Log.d("WordProccessView", "wp:scroll:onLayout");
			scrollCursorIntoView(offset);
		}
	}

	/** {@inheritDoc} **/
	@Override
	public void setSelection(int start, int stop) {
		// Pending caret styles survive only when the caret stays exactly where it is. For example,
		// with the caret at 5, setSelection(5,5) keeps them, while setSelection(6,6) or
		// setSelection(5,7) clears them.
		int _start = SelectionHelper.getSelectionStart(getContent());
		if (_start == SelectionHelper.getSelectionEnd(getContent())) {
			if (_start != start || start != stop) {
				HandyNoteTextView.SpanState span_state = spanState;
				if (span_state != null) {
					span_state.clear();

				}
			}
		}
		super.setSelection(start, stop);
	}

	/** {@inheritDoc} **/
	@Override
	public void setSelection(int index) {
		// An index past the end is ignored silently; negative values are not checked here.
		if (index > getContentLength()) {
			return;
		}
		int _start = SelectionHelper.getSelectionStart(getContent());
		if (_start == SelectionHelper.getSelectionEnd(getContent())) {
			if (_start != index) {
				HandyNoteTextView.SpanState span_state = spanState;
				if (span_state != null) {
					span_state.clear();

				}
			}
		}
		super.setSelection(index);
	}

	/** {@inheritDoc} */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Checks whether the event lies inside the hit region.
	 * 
	 * @param event
	 *            the motion event
	 * @return true if inside the hit region, false otherwise
	 */
	@Override
	public final boolean handleTouch(MotionEvent event) {
		// The event's view-local coordinates are tested against the region; with no region set,
		// every touch misses.
		if (hitRegion == null)
			return false;
		else

			return hitRegion.contains((int) event.getX(), (int) event.getY());
	}
	
	Region hitRegion;
	
	@Override
	public void setHitRegion(Region region) {
		hitRegion = region;
	}
	
	public final Region getHitRegion() {
		return hitRegion;
	}
	
	/**
	 * Does nothing in this class.
	 */
	public void setChildrenHitRegion(){
		
	}
	
	/** This field is used for gesture detection **/
	public TouchGestureDetector gestureDetector;

	/**
	 * Only word-process containers take part. The page's fixed size is reset to 0,0 and its scroll
	 * positions are saved for setWidthAndHeightForFinishEdit.
	 */
	public void setWidthAndMinHeightForEdit() {
		if (!(this.container instanceof WordProccessContainerView))
			return;
		PageView pv = ScreenManager.getPageView();
		if (pv != null && pv instanceof AbstractContainer){
			((AbstractContainer)pv).setFixedWH(0, 0);	
			VScrollView vscv = pv.getVScrollView();
			HScrollView hscv = pv.getHScrollView();
			if(vscv!=null){
				this.savedScrollYValue = vscv.getScrollY();
			}
			if(hscv!=null){
				this.savedScrollXValue = hscv.getScrollX();
			}
		}
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		ViewContainer dc = this.container;
		if(dc!=null){
			// The current angle, position and size are saved before the container is reset, so
			// finishing the edit can restore them.
			savedAngle=dc.layoutText().angle;
			savedLeft=dc.layoutText().left;
			savedTop=dc.layoutText().top;
			savedWidth=dc.layoutText().width;
			savedHeight=dc.layoutText().height;
			
			// restore the initial size and position without rotation
			int[] pwh = dc.layoutText().getInitWH();
			int[] plt = dc.layoutText().getInitLT();
			// The position is shifted by half the size change from rotating the initial size to
			// angle 0. Any negative coordinate becomes 10.
			float[] nwh = RotateAction.getRotatedSize(0.0F, pwh[0], pwh[1]);
			int np = (int)(plt[0] - (nwh[0] - pwh[0])/2.0F);
			int nt = (int)(plt[1] - (nwh[1] - pwh[1])/2.0F);
			np = (np < 0)? 10:np;
			nt = (nt < 0)? 10:nt;
			
			// keep the widget within the screen
			int[] screen = ScreenManager.getScreenSize(ScreenManager.getContext());
			// A dimension at or beyond the screen size is capped to the screen size minus 20. For
			// example, an initial width of 1200 on a 1080 px screen gives 1060.
			width = (pwh[0] >= screen[0])?screen[0]-20:pwh[0];
			int newH = (pwh[1] >= screen[1])?screen[1]-20:pwh[1];
			
			// The action runs directly rather than through the command history, so entering edit
			// mode is not undoable. The page view's active flag is read before and set back
			// afterwards.
			boolean f = ScreenManager.isPageViewActive();			
			new ResizeRotateAction(dc, dc.layoutText(), 0.0F, width, newH, np, nt).execute();
			ScreenManager.setPageViewEnabled(f);
		}
		// The measured size here feeds setWidthAndHeightForFinishEdit; the text is then set to the
		// edit width with the earlier measured height as its minimum.
		widthBeforeEdit=getMeasuredWidth();
		heightBeforeEdit=getMeasuredHeight();
		setWidthAndMinHeight(width, height);
	}

	public void setWidthAndHeightForFinishEdit() {
		if (!(this.container instanceof WordProccessContainerView))
			return;
		// Does nothing unless an edit session recorded a positive width, so a second call without
		// a new edit does nothing.
		if(widthBeforeEdit>0){
			PageView pv = ScreenManager.getPageView();
			if (pv != null && pv instanceof AbstractContainer){
				int[] wh = ScreenManager.getScreenSize(getContext());
				// The page's bounds and fixed size are set back to the full screen, and the saved
				// scroll positions are reapplied.
				Rect r = new Rect(0,0,wh[0],wh[1]);
				((AbstractContainer)pv).bounds = r;
				((AbstractContainer)pv).setFixedWH(wh[0], wh[1]);	
				VScrollView vscv = pv.getVScrollView();
				HScrollView hscv = pv.getHScrollView();
				if(vscv!=null){
					vscv.scrollTo(0, savedScrollYValue);
				}
				if(hscv!=null){
					hscv.scrollTo(savedScrollXValue, 0);
				}
			}
			ViewContainer cont = this.container;
			// The saved geometry is restored by executing a one-action batch directly; a zero
			// saved width or height skips this.
			if(savedWidth!=0 &&savedHeight!=0 ){
				boolean f = ScreenManager.isPageViewActive();
				CommandBatch bt = new CommandBatch();
				bt.add(new ResizeRotateAction(cont,cont.layoutText(),savedAngle,Integer.valueOf(savedWidth),Integer.valueOf(savedHeight),Integer.valueOf(savedLeft),Integer.valueOf(savedTop)));
				bt.execute();
				ScreenManager.setPageViewEnabled(f);
			}
			widthBeforeEdit=widthBeforeEdit<=0?getMeasuredWidth():widthBeforeEdit;
			heightBeforeEdit=heightBeforeEdit<=0?getMeasuredHeight():heightBeforeEdit;
			setWidthAndHeight(widthBeforeEdit, heightBeforeEdit);
			
			// These fields are zeroed so the next finish call returns at the width check above
			// until editing starts again.
			widthBeforeEdit=0;
			heightBeforeEdit=0;
			savedAngle=0;
			savedLeft=0;
			savedTop=0;
		}
	}
	
	/** measured size before entering edit mode */
	public int widthBeforeEdit;
	public int heightBeforeEdit;
	/**
	 * saved the scrollY value before entering Edit mode
	 */
	public int savedScrollYValue;
	
	/**
	 * Horizontal scroll of the page's HScrollView saved when editing starts, reapplied when it
	 * ends.
	 */
	public int savedScrollXValue;
	
	/** container geometry before entering edit mode */
	public float savedAngle = 0;
	public int savedLeft;
	public int savedTop;
	public int savedWidth;
	public int savedHeight;

	/** This field represents a multi-touch is occurred. */
	boolean multiTouch = false;
	
	/**
	 * Becomes true once a single-finger drag goes 20 px or more from the down point; it is reset
	 * on each down event.
	 */
	private boolean moved = false;
	
	/** Start Editing */
	public final boolean startEditing() {

		// Same as enterEditing.
		return enterEditing();
	}

	/** Switches the view into edit mode. */
	public final boolean enterEditing() {
		// Top-left gravity and the init-edit flag are set, then setWidthAndMinHeightForEdit saves
		// and resets the geometry before the editor enters editing.
		this.setGravity(Gravity.LEFT | Gravity.TOP);
		this.setInitEdit(true);
		setWidthAndMinHeightForEdit();
		StringUtils.isBlank(null);

		if (!editor.isEditing()) {
			editor.setEditing(true);
		}

		// Links stop being clickable so taps place the cursor instead.
		setLinksClickable(false);
		boolean needUpdate = true;
		// The movement handler is installed only once. On that first install the cursor is
		// refreshed only for empty text. For example, a first entry with non-empty text skips
		// updateCursor, while later entries always call it. The method always returns false.
		if (!(movement instanceof MovementHandler)) {
			setMovementMethod(new MovementHandler(editor));
			needUpdate = (getEditable().length() == 0);
		}
		if (needUpdate) {
			
			updateCursor();
		}
		Log.i("WordProccessView", "-onDoubleTap-");
		return false;
	}

	boolean firstTouch = true;

	/** {@inheritDoc} */
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {

		// Only the first confirmed single tap is forwarded to the movement method; firstTouch is
		// never set back to true in this class.
		if (firstTouch) {
			movement.onTouchEvent(this, getEditable(), event);
			firstTouch = false;

		}
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		// Reporting the double tap as handled makes onTouchEvent mark the touch as intercepted.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	/** This field represents the touch event is not dispatched to the EditTextView */
	boolean touchIntercepted;
	
	boolean longPressPending;
	
	boolean cancelLongPress;
	
	boolean menuRequested;

	boolean contextMenuShown;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first. touchIntercepted is set here but reset on
		// ACTION_DOWN further below.
		if (this.gestureDetector.onTouchEvent(event) || longPressPending || menuRequested)
			touchIntercepted = true;

		// in the full screen mode, do nothing
		if (ScreenManager.isWidgetFullScreen())
		{
			return false;
		}
		int action = event.getAction();
		rawX = (int) event.getRawX();
		rawY = (int) event.getRawY();
		Log.i("WordProccessView", "onTouchEvent action=" + action);
		// A down event is refused, which ends the gesture for this view, unless the current mode
		// is one of the two tested values and this view's container is selected.
		if ((action == MotionEvent.ACTION_DOWN)) {
			if (!(((EditState.getMode().getCurrentMode() == 15L) || (EditState.getMode().getCurrentMode() == 42L))
					&& SelectionManager.getInstance().isSelected(this.container))) {
				
				return false;
			}
		}
		if (action == MotionEvent.ACTION_UP) {
			cancelLongPress = true;
		}
		
		// On down, the raw point becomes the drag origin, the cursor is placed there, and the
		// resulting selection start becomes the anchor for drag selection.
		if (action == MotionEvent.ACTION_DOWN) {
			downRawX = rawX;
			downRawY = rawY;
			moved = false;
			showSimpleTextMenu();
			setInitEdit(true);

			TextCursorManager.clearCursors();
			TextCursorManager.selectAt((int)event.getRawX(), (int)event.getRawY(), this);
			startOffset = SelectionHelper.getSelectionStart(getContent());
			
			contextMenuShown = false;
			touchIntercepted = false;
			this.longPressPending = false;
			menuRequested = false;
			
			this.updateCursor();
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			multiTouch = false;
			// A second finger starts container scrolling only when the pointers are at least 50 px
			// apart; closer pointers are ignored.
			if (event.getPointerCount() > 1) {
				float length = BaseViewListener.getPointerDistance(event);
				if (length < 50) {
					break;
				}
				multiTouch = true;
				scrollHandler = new ContainerScrollHandler();
				scrollHandler.pointerDown(this, event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (multiTouch && scrollHandler != null) {
				scrollHandler.pointerUp(this, event);
				scrollHandler = null;
			}
			multiTouch = false;

			break;
		case MotionEvent.ACTION_UP:

			if (multiTouch) {
				if (scrollHandler != null) {
					scrollHandler.pointerUp(this, event);
					scrollHandler = null;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (multiTouch) {
				if (scrollHandler != null) {
					scrollHandler.pointerMove(this, event);
				}
			}
			break;
		default:
			break;
		}
		// A single-finger drag selects from the anchor to the offset under the finger once it
		// passes the 20 px slop. For example, down at (100,200) and move to (112,215) does not
		// select, but (100,221) does. An offset of -1 leaves the selection unchanged.
		if(!multiTouch && event.getAction() == MotionEvent.ACTION_MOVE){
			rawX = (int) event.getRawX();
			rawY = (int) event.getRawY();
			int dx = rawX - downRawX;
			int dy = rawY - downRawY;
			
			// the selection follows the finger once it moved beyond the slop
			if(!moved && (Math.abs(dx) >= 20.0F || Math.abs(dy) >= 20.0F)){
				moved = true;
			}
			if(moved){
				int off = TextCursorManager.getOffsetAt((int)event.getRawX(), (int)event.getRawY(),this);
				if(off != -1){
					TextCursorManager.setSelectionRange(startOffset, off, this);
				}
			}
		}
		// On lift, a pending long press and pending clicks are cancelled and the handles
		// refreshed. A bare caret is then scrolled into view. Every event past the down check
		// returns true.
		if (action == MotionEvent.ACTION_UP) {
			if (editor.hasPendingLongPress()) {
				cancelLongPress();
			}
			editor.cancelPendingClicks();
			
			TextCursorManager.refreshSelection();
			int start = SelectionHelper.getSelectionStart(getContent());
			if(start==SelectionHelper.getSelectionEnd(getContent())){
				this.scrollCursorIntoView(start);
			}
		}
		return true;
	}
	
	
	/** DownEvent RawX*/
	int downRawX;
	
	/** DownEvent RawY*/
	int downRawY;
	
	int startOffset;
	

	ContainerScrollHandler scrollHandler;
	
	int rawX;
	
	int rawY;	
	
	/**
	 * Shows the Simple_TextObjectMenu for the container when it has no
	 * selection tip view.
	 */
	public final boolean showSimpleTextMenu() {
		// Acts only when the container has no selection tip view and its initPaint is non-null. It
		// then becomes the only selected item, the simple text menu is shown, and the result is
		// true.
		ViewContainer dc = this.container;
		if (dc != null) {
			if ((dc.getSelectedTipView() == null) && (dc.initPaint() != null)) {
				SelectionManager.getInstance().clearSelection();
				SelectionManager.getInstance().select(dc, true);
				MenuManager.showMenu("Simple_TextObjectMenu",(View) dc);
				return true;
			}

		}
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// The detector's down, fling, long-press, show-press and tap-up callbacks do nothing here;
		// touch work happens in onTouchEvent.
		return false;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}
	
	@Override
	public final void onLongPress(MotionEvent e) {

		Log.i("WordProccessView", "onLongPress cancelLongPress="+cancelLongPress);
		
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		
	}

	@Override
	public final boolean onSingleTapUp() {
		return false;
	}


	/** The view that holds this text on the page. */
	public final ViewContainer getHostView() {
		// Same object as getViewContainer.
		return this.container;
	}

	public final ViewContainer getViewContainer() {
		return this.container;
	}

	public final void setWidthAndHeight(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public final void setWidthAndMinHeight(int width, int minHeight) {
		setWidth(width);
		setMinHeight(minHeight);
	}

	/** Puts the cursor at the offset and scrolls it into view. */
	public final void locateCursor(int offset) {
		// Valid offsets run from 0 to the text length inclusive; others are ignored without moving
		// the cursor.
		if (offset >= 0 && offset <= getTextLength()) {
			setSelection(offset);
			scrollCursorIntoView(offset);
		}
	}

	/** Records the text of the range into the batch (as delete commands), so undo restores it. */
	public final void buildCommand(CommandBatch batch, int from, int to) {
		// buildCommand and recordTextRange both just run buildDeleteCommands on the batch.
		buildDeleteCommands(batch, from, to);
	}

	public final void recordTextRange(CommandBatch batch, int from, int to) {
		buildDeleteCommands(batch, from, to);
	}

	/**
	 * These three methods all return getSelectionSpans. The two-argument getSpansInRange therefore
	 * uses different filtering from the generic three-argument one above.
	 */
	public final List<ParcelableSpan> getParcelableSpans(int start, int end) {
		return getSelectionSpans(start, end);
	}

	public final List<ParcelableSpan> getSpansBetween(int start, int end) {
		return getSelectionSpans(start, end);
	}

	public final List<ParcelableSpan> getSpansInRange(int start, int end) {
		return getSelectionSpans(start, end);
	}

	/** The font size (dp) at the cursor: its size span, or the view's text size. */
	public final float getCurrentFontSize() {
		// Reads size spans covering the character before the cursor and uses the last one
		// returned. At offset 0 the zero-width range 0..0 is queried.
		int at = Math.max(0, getSelectionStart());
		AbsoluteSizeSpan[] sizes = getEditable().getSpans(Math.max(0, at - 1), at, AbsoluteSizeSpan.class);
		if (sizes.length > 0) {
			return sizes[sizes.length - 1].getSize();
		}
		// With no size span, the text size in pixels is divided by density. For example, 32 px at
		// density 2 gives 16.
		return getTextSize() / getResources().getDisplayMetrics().density;
	}
}
