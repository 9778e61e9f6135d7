/*
 * Hosts one word-processing text widget on a note page: a container that builds a WordProccessView
 * from the layout model, keeps it in step with model changes, routes touches to it and to embedded
 * items, and inserts objects into its text. A created event reaches applyContainerStyle, which
 * builds the text view through initTextView; most later methods dereference textView and so rely
 * on that step having run. onChange dispatches each model event by kind, then rebuilds the hit
 * region that hitTest reads. The selection callbacks (onSelected, onDragStart, onDragMove,
 * onDragEnd) switch the view between editing and display: cursor, hint, background and resize
 * handle. Touch results, double taps and focusAt lead into edit mode, cursor placement or
 * recording playback.
 */
package com.dorlanex.handyNote.wordproccess.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.widget.HandyNoteRecordingTagView;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.widget.handwriting.HandWritingView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteTypefaceSpan;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.style.RecordingSpan;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import java.util.Map;

import unnamed.CommandHistory;
import unnamed.AppResources;
import unnamed.BitmapLoader;
import unnamed.StringUtils;
import unnamed.ScreenManager;
import unnamed.CommandBatch;
import unnamed.SelectionManager;
import unnamed.EditState;
import unnamed.ControlEvent;
import unnamed.SelectableView;
import unnamed.BaseViewListener;
import unnamed.PointHittable;
import unnamed.FontManager;
import unnamed.RecordingManager;
import unnamed.ResourceSizeProvider;
import unnamed.EditorPanel;
import unnamed.InsertViewCommand;
import unnamed.PasteTextCommand;
import unnamed.MarkerSpan;
import unnamed.SpanCodec;
import unnamed.ImageUtil;
import unnamed.EditorHelper;
import unnamed.DimensionConstants;
import unnamed.WordProcessContainer;
import unnamed.TextCursorManager;
import unnamed.R;

public class WordProccessContainerView extends AbstractContainer implements SelectableView.ViewEventListener, BaseViewListener.TapListener,
		BaseViewListener.HitFilter, BaseViewListener.TouchResultListener, PointHittable, WordProcessContainer {
	
	/**
	 * Down and last positions come from onInterceptTouchEvent; the last position is replaced on
	 * every move, so each move measures only the step since the previous event.
	 */
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	/**
	 * Set when x or y grows by 30 px or more between two move events, and cleared on up or cancel.
	 */
	private boolean moved = false;
	/**
	 * Both flags and selectionStart are reset on every down and up in onTouchResult;
	 * selectionStart is -1 when no offset is recorded, and focusAt and onDoubleTap set it to a
	 * cursor offset.
	 */
	boolean pendingTap = false;
	boolean pendingSelect = false;
	public int selectionStart = -1;
	public WordProccessView textView;
		
	/**
	 * Recorded in onDragEnd from whether exactly one item is selected; onDragMove hides the
	 * toolbar when it is set.
	 */
	boolean menuShown;
	
	/**
	 * Built by setHitRegion from the model rectangle, rotated when the angle is nonzero; hitTest
	 * uses hitRegion whenever it is non-null.
	 */
	public Region hitRegion;
	public Path hitPath;
	
	/**
	 * Message what 0 is sent 100 ms after a resize and returns the text view's scroll to the
	 * origin.
	 */
	public Handler handler = new Handler() {
		@Override
		public final void handleMessage(final Message msg) {
			if (msg.what == 0) {
				if (textView.getScrollX() != 0 || textView.getScrollY() != 0) {
					textView.scrollTo(0, 0);
				}
			}
			// Runs for every message, not only what 0, so the bottom resize handle follows the new
			// text height.
			updateResizeTip();
		}
	};

	public WordProccessContainerView(Context context) {
		super(context);
		initView();
	}

	/**
	 * textView stays null until initTextView; the BaseViewListener takes this view's touches and
	 * reports back to it as result listener, hit filter and tap listener.
	 */
	public void initView() {
		this.setBackgroundColor(Color.TRANSPARENT);

		this.textView = null;
		this.setFocusableInTouchMode(true);

		// add listeners;
		final BaseViewListener listener = new BaseViewListener();
		this.setOnTouchListener(listener);

		listener.setResultListener(this);
		listener.setFilter(this);
		listener.setTapListener(this);

		this.setSelectedListener(this);
	}

	@Override
	public final WordProccessView getTextView() {
		return this.textView;
	}

	@Override
	public final WordProccessView getWordView() {
		return this.textView;
	}

	@Override
	public final void bindControl(BSControl control) {
		setControl(control);
	}

	@Override
	public final void addObject(BSControl control) {
		insertObject(control);
	}

	public void setTextView(WordProccessView textView) {
		this.textView = textView;
	}

	/**
	 * Returns "" without a text view, otherwise the editable's plain characters with spans
	 * dropped.
	 */
	public final String getText() {
		String text = "";
		if (textView != null)
			text = textView == null ? null : textView.getEditable().toString();
		return text;
	}

	/**
	 * Serializes the editable together with its spans through SpanCodec.encodeSpans; "" when there
	 * is no text view.
	 */
	public final String getDecodedText() {
		if (textView != null)
			return SpanCodec.encodeSpans(textView.getEditable());
		else
			return "";
	}
	/**
	 * Returns null without a text view. Otherwise it lists each MarkerSpan whose index is
	 * non-negative as "index,start,end" and joins them with ';'. Markers 2 at 0..5 and 4 at 7..9
	 * give "2,0,5;4,7,9"; with no markers the result is "".
	 */
	public final String getSpanData() {
		String spanData = null;
		if (textView != null) {
			spanData = "";
			final Editable text = textView.getContent();
			final MarkerSpan[] markers = text.getSpans(0, text.length(),
					MarkerSpan.class);
			for (int i = 0; i < markers.length; i++) {
				final MarkerSpan marker = markers[i];
				final int start = text.getSpanStart(marker);
				final int end = text.getSpanEnd(marker);
				final int index = marker.getIndex();
				if (index >= 0) {
					spanData += index + "," + start + "," + end + ';';
				}
			}
			// Removes the separator left after the last triple.
			if (spanData.endsWith(";"))
				spanData = spanData.substring(0, spanData.length() - 1);
		}
		return spanData;
	}

	/**
	 * Publishes the model width and height to DimensionConstants on every call but builds and
	 * configures the text view only once, while it is null. It loads the text and spans or a hint,
	 * then colors, size, backgrounds and the default font, and adds the view as a child that is at
	 * least 48 px tall.
	 */
	public void initTextView() {

		int width = layoutText().width;
		int height = layoutText().height;
		DimensionConstants.setWidth(width);
		DimensionConstants.setHeight(height);

		if (this.textView == null) {
			this.textView = new WordProccessView(this.getContext());
			this.textView.setContainer(this);
			
			// Text, style and background are read only when the model is a WordProccessContainer;
			// otherwise the view is added with default appearance.
			if(layoutText() instanceof WordProccessContainer){
				
				final WordProccessContainer cont1 = (WordProccessContainer) this.layoutText();
				final String text =  cont1.getDecodeWord();
				
				// Saved text comes back with its spans; an empty, unlocked widget gets the model
				// hint, or a resource hint when the model hint is blank.
				if (!StringUtils.isBlank(text)) {
					this.textView.setText(text);
					
					SpanCodec.applySpans(cont1.getDecodeSpans(), this.textView);
				} else {
					if (!cont1.isLock()) {
						String hint = null;
						if(!StringUtils.isBlank(cont1.hint))
							hint = cont1.hint;
						else{
							hint = this.getContext().getText(R.string.text_hint).toString();
						}
						// Handwriting widgets use their own hint resource unless the model
						// supplies a hint.
						if(this instanceof HandWritingView){
							if(StringUtils.isBlank(cont1.hint))
								hint=this.getContext().getText(R.string.handwriting_text_hint).toString();
						}
						this.textView.setHint(hint);
						this.textView.setHintTextColor(Color.GRAY);
					}
				}
				
				// A background color of 0 means none; any other value tints the existing
				// background by multiplication.
				if(cont1.txtBackGroundColor != 0)
					textView.getBackground().setColorFilter(cont1.txtBackGroundColor,PorterDuff.Mode.MULTIPLY);

				
				// Priority: a nonzero textColor, then any txtFontColor other than -1, otherwise
				// EditorHelper's default, which is also written back into the model.
				if (cont1.textColor != 0) {
					this.textView.setTextColor(cont1.textColor);
					this.textView.setHintTextColor(cont1.textColor);
				} else if (cont1.txtFontColor != -1) {
					this.textView.setTextColor(cont1.txtFontColor);
					this.textView.setHintTextColor(cont1.txtFontColor);
				}else if(cont1.txtFontColor == -1){// if not set color use default color
					EditorHelper.init();
					cont1.txtFontColor = EditorHelper.getDefaultColor();
					this.textView.setTextColor(cont1.txtFontColor);
					this.textView.setHintTextColor(cont1.txtFontColor);
				}
				// A nonzero textSize wins. Otherwise the default size is applied; only when
				// txtFontSize is 0 is that default also stored into the model.
				if (cont1.textSize != 0) {
					this.textView.setTextSizePix(cont1.textSize);

				}else if(cont1.txtFontSize != 0 ){
					EditorHelper.init();
					int fontSize = EditorHelper.getDefaultFontSize();
					this.textView.setTextSizePix(fontSize);
				}
				else if(cont1.txtFontSize == 0){
					EditorHelper.init();
					cont1.txtFontSize = EditorHelper.getDefaultFontSize();
					this.textView.setTextSizePix(cont1.txtFontSize);
				}
				// A template background replaces the view background and clears the hint unless
				// the model defines one.
				if(TextTemplateManager.getBackgroundResource(cont1.txtBackgroundRsId)>0){
					TextTemplateManager.setBackgroundStyle(this.textView, cont1.txtBackgroundRsId);
					if(StringUtils.isBlank(cont1.hint))
						this.textView.setHint(null);
				}
				// A nine-patch image from txtBackgroundPath takes over last, and its padding
				// becomes the text padding so the text stays inside the image's content area.
				Drawable d = getTxtBackgroundDrawable();
				if (d != null) {
					Rect padding = new Rect();
					d.getPadding(padding);
					textView.setPadding(padding.left, padding.top, padding.right,
							padding.bottom);
					textView.setBackgroundDrawable(d);
				}
				EditorHelper.init();
				// When the default font family is not a built-in one, a typeface span is added at
				// offset 0.
				if(!TextTemplateManager.isDefaultFont(EditorHelper.getDefaultFontFamily())){
					final Context context = getContext();
					EditorHelper.init();
					String key =  EditorHelper.getDefaultFontFamily();
					final HandyNoteTypefaceSpan span = new HandyNoteTypefaceSpan(context, key);
					this.textView.addSpan(span,0);
				}
			}

			final RelativeLayout.LayoutParams tParms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tParms.leftMargin = 0;
			tParms.topMargin = 0;

			this.addChildWithLayout((View) this.textView, tParms);

			// Heights under 48 px are raised to 48; in full-screen mode only the width is fixed.
			int h = layoutText().height;
			// minimum widget height
			if (h < 48){
				h = 48;
			}

			if(ScreenManager.isWidgetFullScreen()){
				this.textView.setWidth(layoutText().width);
			}else{
			this.textView.setWidthAndHeight(layoutText().width,h);
			}
			// The cursor stays hidden until onDragStart enters an edit mode.
			this.textView.setCursorVisible(false);
		}
	}
	/**
	 * Sets the hint shown while the text is empty.
	 * @param canEdit selects the alternate hint text
	 */
	
	public void setTextHint(boolean canEdit){
		// Applies only while the text is empty and the container is not locked. A model hint comes
		// first; otherwise text_hint when canEdit is false and text_hint2 when it is true, with
		// the handwriting pair used in a HandWritingView.
		if(this.textView==null || this.textView.getTextLength()<=0){
			WordProccessContainer container =(WordProccessContainer) layoutText();
			if(!container.isLock()){
				String hint = null;
				if(!StringUtils.isBlank(container.hint))
					hint = container.hint;
				else if(!canEdit){
					hint = this.getContext().getText(R.string.text_hint).toString();
				}else{
					hint = this.getContext().getText(R.string.text_hint2).toString();
				}
				if(this instanceof HandWritingView){
					if(StringUtils.isBlank(container.hint)){
						if(!canEdit){
							hint=this.getContext().getText(R.string.handwriting_text_hint).toString();
						}else{
							hint=this.getContext().getText(R.string.handwriting_text_hint2).toString();
						}
					}
				}
				this.textView.setHint(hint);
				this.textView.setHintTextColor(Color.GRAY);
			}
		}
	}
	
	/**
	 * Sets the container background while editing, unless a template background is used.
	 */
	public void setTxtBackground(boolean isCanEdit){
		// When a template background resource exists it is left alone; otherwise editing shows
		// DimensionConstants.backgroundColor and display mode is transparent.
		WordProccessContainer container =(WordProccessContainer) layoutText();
		if ( TextTemplateManager.getBackgroundResource(container.txtBackgroundRsId) == 0) {
			if(isCanEdit)
				this.setBackgroundColor(DimensionConstants.backgroundColor);
			else
				this.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	public static void noop() {
  }

	@Override
	public void onLayout(final boolean changed, final int l, final int t,
			final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Handles the created event: the container background is forced transparent, then the text
	 * view is built once.
	 */
	@Override
	public void applyContainerStyle(final ControlEvent.EventPayload event) {
		super.applyContainerStyle(event);

		this.setBackgroundColor(Color.TRANSPARENT);

		
		this.initTextView();
	}

	/**
	 * event.newValue is read as a map from property name to value. Each recognised key updates the
	 * model field and, when a text view exists, the view. Unknown keys are ignored, and a value of
	 * the wrong type for its key throws ClassCastException.
	 */
	@Override
	public void moveObject(final ControlEvent.EventPayload event) {
		super.moveObject(event);
		final Object obj = event.newValue;
		final WordProccessContainer textControl = (WordProccessContainer) this.layoutText();
		if (obj instanceof Map<?, ?>) {
			final Map<String, Object> map = (Map<String, Object>) obj;
			final Object[] keys = map.keySet().toArray();
			for (int i = 0, len = keys.length; i < len; i++) {
				final String key = (String) keys[i];
				final Object value = map.get(key);
				if (key.equals("txtFontColor")) {
					textControl.txtFontColor = (Integer) value;
					if(textView!=null){
						this.textView.setTextColor(textControl.txtFontColor); 
						this.textView.setHintTextColor(textControl.txtFontColor);
					}
				}
				
				if (key.equals("txtBackGroundColor")) {
					textControl.txtBackGroundColor = (Integer) value;
					if(textView!=null)
						textView.getBackground().setColorFilter(textControl.txtBackGroundColor,PorterDuff.Mode.MULTIPLY);
				}
								
				if (key.equals("txtFontSize")) {
					textControl.txtFontSize = (Integer) value;
					if(textView!=null)
						this.textView.setTextSize(textControl.txtFontSize);
				}
				
				if(key.equals("txtBackgroundRsId")){
					textControl.txtBackgroundRsId = (Integer) value;
					if(textView!=null){
						// An id of 0 or less removes the background and sets 5 px padding.
						// Otherwise the template drawable is used with padding of at least 5 px
						// per side, so padding 12,3,12,3 becomes 12,5,12,5.
						if(textControl.txtBackgroundRsId<=0){
							this.textView.setBackgroundDrawable(null);
							this.textView.setPadding(5, 5, 5, 5);
						}else{
							if (TextTemplateManager.getBackgroundResource(textControl.txtBackgroundRsId) > 0) {
								final Drawable drawable = this.getResources().getDrawable(TextTemplateManager.getBackgroundResource(textControl.txtBackgroundRsId));
								if (drawable != null) {
									this.textView.setBackgroundDrawable(drawable);
									Rect padding=new Rect();
									drawable.getPadding(padding);
									int left,right,top,bottom;
									left=Math.max(padding.left, 5);
									top=Math.max(padding.top, 5);
									right = Math.max(padding.right, 5);
									bottom=Math.max(padding.bottom, 5);
									this.textView.setPadding(left, top, right, bottom);
								}
							}
						}
					}
				}
				
				// When the path yields no nine-patch, the background is removed and the padding
				// set to zero.
				if(key.equals("txtBackgroundPath")){
					textControl.txtBackgroundPath = (String) value;
					if(textView!=null){
						Drawable d = getTxtBackgroundDrawable();
						if(d == null){
							textView.setBackgroundDrawable(null);
							textView.setPadding(0, 0, 0, 0);
						}else{
							Rect padding = new Rect();
							d.getPadding(padding);
							textView.setPadding(padding.left, padding.top, padding.right,padding.bottom);
							textView.setBackgroundDrawable(d);
						}
					}
				}
				
				// A key with no typeface leads to null, which restores the default typeface.
				if(key.equals("txtTypefaceKey")){
					textControl.txtTypefaceKey = (String) value;
					if(textView!=null){
						getContext();
						Typeface tf = FontManager.getTypeface(textControl.txtTypefaceKey);
						if(tf!=null)
							textView.setTypeface(tf);
						else
							textView.setTypeface(null);
					}
				}
			}
		}
	}

	/**
	 * Returns a NinePatchDrawable only when the bitmap at txtBackgroundPath decodes and carries a
	 * nine-patch chunk; plain images give null, and an exception is printed and also gives null.
	 */
	public final Drawable getTxtBackgroundDrawable() {
		Drawable drawable = null;
		WordProccessContainer textCont = (WordProccessContainer) this.layoutText();
		if (!StringUtils.isBlank(textCont.txtBackgroundPath)) {
			final Bitmap originalBitmap = ImageUtil.decodeFileOriented(textCont.txtBackgroundPath, 0);
			if (originalBitmap != null) {

				try {
					final byte[] chunk = originalBitmap.getNinePatchChunk();
					if (chunk != null) {
						final NinePatch np = new NinePatch(originalBitmap, chunk, null);
						drawable = new NinePatchDrawable(np);
					}

				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}

		return drawable;
	}
	@Override
	public void onObjectDeleted(final ControlEvent.EventPayload deleteEvent) {		
		Log.i("WordProccessContainerView", "handleObjectDeletion(ObjcetChangeEvent event)");
		super.onObjectDeleted(deleteEvent);		
	}

	/**
	 * Copies the model position into the layout margins, records the width as textMaxWidth and
	 * resizes the text view to the model size with a 48 px minimum height.
	 */
	@Override
	public void resizeObject() {
		RelativeLayout.LayoutParams tParms = (RelativeLayout.LayoutParams) this.getLayoutParams();
		tParms.leftMargin = layoutText().left;
		tParms.topMargin = layoutText().top;
		this.setLayoutParams(tParms);
		
		WordProccessContainer tText = (WordProccessContainer) layoutText();
		tText.textMaxWidth = layoutText().width;
		
		int contHeight = layoutText().height;
		if(contHeight < 48){
			contHeight = 48;
		}
		this.textView.setWidthAndHeight(layoutText().width, contHeight);
		this.textView.invalidate();

		this.invalidate();
		TextCursorManager.showContextMenu();
		
		// resets the text view's scroll offset
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessageDelayed(msg, 100);
	}

	@Override
	public void onChange(ControlEvent.EventPayload event) {
		if (event != null) {
			switch (event.kind) {
				case 0:
					Log.i("WordProccessContainerView", "ObjectChangeListener.OBJECT_CREATED"); 
					applyContainerStyle(event);
					break;
				case 1:
					Log.i("WordProccessContainerView", "ObjectChangeListener.OBJECT_MODIFIED");
					moveObject(event);
					break;
				case 2:
					Log.i("WordProccessContainerView", "ObjectChangeListener.OBJECT_DELETED");
					onObjectDeleted(event);
					break;
				case 5:
					Log.i("WordProccessContainerView", "ObjectChangeListener.OBJECT_RESIZE");
					this.resizeObject();
					break;
				case 6:
					moveView();
					break;
			}
			
			setHitRegion();
			
			this.invalidate();
		}
	}
	
	@Override
	public final void moveView() {
		MoveHandler.moveView(this);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setCalWH(false);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Returns false in both branches, so it never makes onInterceptTouchEvent intercept.
	 */
	private boolean checkTextTouch(final MotionEvent event) {
		event.getAction();
		if (this.textView.editor.isActive()) {
			return false;
		}

		return false;
	}

	/**
	 * Never intercepts in full-screen mode, and intercepts every event when the widget has a
	 * nonzero angle, so that this container's listener handles it. Otherwise it only tracks down
	 * and move positions for the moved flag and returns the superclass result.
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		if (ScreenManager.isWidgetFullScreen()) {
			return false;
		}
		boolean intercepted = super.onInterceptTouchEvent(ev);
		if (layoutText() != null && layoutText().angle != 0) {
			return true;
		}
		
		final int eventAction = ev.getAction();

		if (checkTextTouch(ev)) return true;

		if (checkTextTouch(ev)) return true;

		// add for select
		final float eventX = ev.getX();
		final float eventY = ev.getY();

		switch (eventAction) {
		case MotionEvent.ACTION_DOWN:
			this.downX = eventX;
			this.downY = eventY;
			this.lastX = eventX;
			this.lastY = eventY;
			break;
		case MotionEvent.ACTION_UP:
			this.moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final float movedX = eventX - this.lastX;
			final float movedY = eventY - this.lastY;
			if (movedX >= 30 || movedY >= 30) {
				this.moved = true;
			}
			this.lastX = eventX;
			this.lastY = eventY;
			break;
		case MotionEvent.ACTION_CANCEL:
			this.moved = false;
			break;
		default:
		}

		return intercepted;
	}

	@Override
	public int getMaxNestingLevel() {
		return 3;
	}

	public final void refreshText() {
		final WordProccessView textView = this.textView;
		if (textView != null) textView.refresh();
	}
	
	/**
	 * The Rect holds the four padding widths, not coordinates.
	 */
	@Override
	public final Rect getRect(){
		Rect rect = new Rect();
		
		rect.top=this.getPaddingTop();
		rect.left = this.getPaddingLeft();
		rect.bottom=this.getPaddingBottom();
		rect.right = this.getPaddingRight();
		
		return rect;
	}

	/**
	 * In text or handwriting edit mode it starts rotation on a ResizeView, hides the bottom
	 * handle, shows the editing background and cursor, and clears the hint of empty text. Outside
	 * those modes the cursor is hidden, the editable hint shown and the handle refreshed. The hit
	 * region is rebuilt in both cases.
	 */
	@Override
	public boolean onDragStart(SelectableView obj) {
		Log.i("WordProccessContainerView", "selectedAfter(BSObjView view)");
		WidgetSelectedTipView selView = this.getSelectedTipView();
		// 15: text edit mode, 42: handwriting edit mode
		if (EditState.getMode().getCurrentMode() == 15L || EditState.getMode().getCurrentMode() == 42L) {
		if (selView instanceof ResizeView) {
				((ResizeView)selView).beginRotate();
				((ResizeView)selView).hideBottomHandle();
		}
			setTxtBackground(true);
			textView.setCursorVisible(true);
		
			if(textView==null || textView.getTextLength()<=0)
				textView.setHint("");
		} else {
			textView.setCursorVisible(false);
			setTextHint(true);
			this.updateResizeTip();
		}
		this.setHitRegion();
		return true;
	}
	
	/**
	 * Shows the bottom handle only when the laid-out text is taller than the model height: height
	 * 100 with text 140 shows it. Empty text is measured as the model height, so its handle is
	 * hidden.
	 */
	public void updateResizeTip() {
		WidgetSelectedTipView view = this.getSelectedTipView();
		if (null != view && view instanceof ResizeView) {
			int dragHeight = layoutText().height;
			int textHeight = textView.getTextLength() == 0 ? dragHeight : textView.getTextHeight();
			if (textHeight > dragHeight) {
				((ResizeView) view).showBottomHandle();
			} else {
				((ResizeView) view).hideBottomHandle();
			}
		}
	}
	
	@Override
	public boolean onSelected(){
		// With exactly one selected item it hides the toolbar and titles the page by mode; it
		// always returns true.
		if (SelectionManager.getInstance().hasSingleSelected()) {
			// hide toolbar
			ScreenManager.getPageContainer().hideToolbar();
			
			if (EditState.getMode().getCurrentMode() == 15L) {
				ScreenManager.getPageContainer().setTitle("top_menu_text");
			}
			else if (EditState.getMode().getCurrentMode() == 42L) {
				ScreenManager.getPageContainer().setTitle("top_menu_handwriting_text");
			}
		}
		return true;
	}
	@Override
	public boolean onDragMove(SelectableView obj) {
		if(menuShown)
			ScreenManager.getPageContainer().hideToolbar();	
		
		Log.i("WordProccessContainerView", "unSelectedAfter(BSObjView view)");
		EditorPanel panel = ScreenManager.getPageContainer();
		if (panel != null) {
			panel.stopSketch();
		}
		
		long mode = EditState.getMode().getCurrentMode();
		mode = EditState.isInSelectMode() ? 0L : mode;
		EditState.getMode().applyMode(mode);
 
		if(textView != null && textView.getTextLength() == 0){
			this.setTextHint(false);
		}

		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				setHitRegion();
				
			}}, 100);
		
		return true;
	}
	
	public static void noopDefault() {
  }

	@Override
	public boolean onDragEnd(final SelectableView obj) {
		if (this.textView != null) {
			this.textView.setWidthAndHeightForFinishEdit();
		}
		
		menuShown = SelectionManager.getInstance().hasSingleSelected();
		if(this.getBackground() != null)
			this.setBackgroundDrawable(null);
			
		if (this.textView != null) {
			this.textView.editor.setEditing(false);
			this.setTxtBackground(false);
			if (this.textView.hasFocusEdit()) {
				this.textView.setCursorVisible(false);
			}
		}
		return true;
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		canvas.save();
		// Angles that are multiples of 360 skip the transform. Otherwise the canvas is shifted by
		// the last two values and rotated about the pivot given by the first two; save and restore
		// keep the transform to this draw.
		if (this.control.angle % 360 != 0) {
			float[] centers = control.getCenterPointAndDXY();
			canvas.translate(centers[2], centers[3]);
			canvas.rotate(this.control.angle, centers[0], centers[1]);
		}
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public final void onTouchResult(final boolean selectSelf, final MotionEvent event) {

		// Only events that selected this container are handled.
		if (!selectSelf) return;
		final int eventAction = event.getAction();
		
			// A down clears the pending state, reapplies the cursor position and shows the context
			// menu.
			if(eventAction == MotionEvent.ACTION_DOWN){
				pendingTap = false;
				pendingSelect = false;
				selectionStart = -1;
				if(textView!=null)
				textView.setSelection(textView.getCursorPosition());
				 TextCursorManager.showContextMenu();
			}
			
			
		if (eventAction == MotionEvent.ACTION_UP) {
			// The text offset under the raw touch point chooses the recording to play; a negative
			// offset plays nothing.
			int playAt = TextCursorManager.getOffsetAt((int) event.getRawX(), (int) event.getRawY(), this.textView);
			if (playAt >= 0) {
				playRecordingAt(playAt);
			}
			if (pendingSelect) {
				TextCursorManager.postRefreshSelection();
			}
			pendingTap = false;
			pendingSelect = false;
			selectionStart = -1;

			if (selectSelf) {

				boolean processed = false;
				if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
					if (layoutData != null && layoutData.items != null) {
						// Embedded TouchHitTarget items get the up event first; the first that
						// consumes it ends handling before the text view sees it.
						for (SelectableView view : layoutData.items) {
							if (view instanceof TouchHitTarget && ((TouchHitTarget) view).handleTouch(event)) {
								processed = true;
								break;
							}
						}
						if (processed) {
							return;
						}
					}
				}
				if (this.textView != null) {
					this.textView.handleTouch(event);
				}
			}

		}
	}

	@Override
	public final boolean accept(SelectableView context, final MotionEvent event) {
		return false;
	}

	/**
	 * Enters edit mode at an offset. The mode changes before the selection callbacks run, so
	 * onDragStart sees edit mode. An offset of -1 or past the end keeps the current cursor, so
	 * with 10 characters an offset of 25 stays where the cursor is.
	 */
	public final void focusAt(final long mode, final int offset) {
		if (this.textView!=null ) {
			this.textView.onFinishTemporaryDetach();
			EditState.getMode().changeMode(mode, false, true);
			if (SelectionManager.getInstance().isSelected(this)) {
				onSelected();
				onDragStart(this);
			} else {
				SelectionManager.getInstance().selectDefault(this);
			}
			this.textView.requestFocus();
			this.textView.editor.setEditing(true);
			this.textView.setInitEdit(true);

			int offset2 = offset;
			if (offset2 == -1 || offset2 > this.textView.getTextLength()) {
				offset2 = this.textView.getCursorPosition();
			}
			this.textView.setSelection(offset2);
			this.selectionStart = offset2;
			TextCursorManager.moveSelectionTo(offset2);
			this.textView.refreshLayout();
			TextCursorManager.postRefreshSelection();
		}
	}
	
	/**
	 * Searches from the offset that SpanCodec gives for line - 1 up to playAt for embedded
	 * recording tag views, last first. Failing that it uses the last RecordingSpan before playAt,
	 * then the container's own recording info.
	 */
	public final void playRecordingAt(int playAt) {
		if (playAt >= 0) {
			int line = SpanCodec.lineForOffset(textView, playAt);
			int lineStart = SpanCodec.lineStartOffset(textView, line-1);
			final ObjectSpan[] objects = textView.getSpannable().getSpans(lineStart, playAt, ObjectSpan.class);
			if (objects != null && objects.length > 0) {
				for (int i = objects.length - 1; i >= 0; i--) {
					ObjectSpan span = objects[i];
					if (span.getView() != null && span.getView() instanceof HandyNoteRecordingTagView) {
						playRecording(span.getView().layoutText().recordingUri, span.getView().layoutText().recording_start_time);
						return;
					}
				}
			}
			final RecordingSpan[] recordingTags = textView.getSpannable().getSpans(0, playAt, RecordingSpan.class);
			if (recordingTags != null && recordingTags.length != 0) {
				RecordingSpan span = recordingTags[recordingTags.length - 1];
				playRecording(span.recordingUri, span.startTime);
			} else if(layoutText() != null && layoutText().isHasRecordInfo()) {
				playRecording(layoutText().recordingUri, layoutText().recording_start_time);
			}
		}
	}
	

	/**
	 * Moves the playback time only while recording state is active, with a non-blank uri and a
	 * start time of 0 or more.
	 */
	private static void playRecording(String uri, long startTime) {
		if (RecordingManager.isRecordingState() && !StringUtils.isBlank(uri) && startTime >= 0) {
			RecordingManager.updateRecordingTime(uri, startTime);
		}
	}

	@Override
	public final boolean onDoubleTap(final MotionEvent event) {
		// Declines the gesture in full-screen mode or while recording.
		if (ScreenManager.isWidgetFullScreen() || RecordingManager.isRecordingState()) {
			return false;
		}
		if (this.textView == null) {
			return true;
		}
		
		if (this.textView != null) {
			if (this.textView.touchHelper != null) {
				this.textView.touchHelper.dismiss();
			}
			// Handwriting widgets enter mode 42 and others mode 15; with text present the cursor
			// goes to the tapped point and selectionStart records it.
			long mode = (this instanceof HandWritingView) ? 42L : 15L;
			EditState.getMode().switchMode(mode);
			SelectionManager.getInstance().selectDefault(this);
			this.textView.requestFocus();
			this.textView.editor.setEditing(true);
			this.textView.setInitEdit(true);
			this.textView.refreshLayout();
			if (this.textView.getTextLength() > 0) {
				TextCursorManager.selectAt((int) event.getRawX(), (int) event.getRawY(), this.textView);
				this.selectionStart = this.textView.getCursorPosition();
			}
			TextCursorManager.postRefreshSelection();
		}

		return true;
	}
	
	

	@Override
	public final boolean onDoubleTapEvent(MotionEvent event) {
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		return true;
	}
	
	@Override
	public boolean containsPoint(int x, int y) {
		this.getGlobalVisibleRect(new Rect());
		return false;
	}

	
	/**
	 * Builds the model rectangle from 0,0 to width,height; at angle 0 with size 200x100 the region
	 * is that rectangle. A nonzero angle transforms it as dispatchDraw does. Region.setPath needs
	 * a clip, so the path bounds serve as one. Child regions are updated afterwards.
	 */
	public void setHitRegion(){
		if(layoutText() != null){
			hitPath = new Path();
			hitPath.addRect(0, 0, layoutText().width, layoutText().height, Path.Direction.CW);
			if (layoutText().angle != 0) {
				float[] centerArray = layoutText().getCenterPointAndDXY();
				Matrix matrix = new Matrix();
				matrix.preTranslate(centerArray[2], centerArray[3]);
				matrix.preRotate(layoutText().angle, centerArray[0], centerArray[1]);
				hitPath.transform(matrix);
			}
			RectF rectF = new RectF();
			hitPath.computeBounds(rectF, true);
	        hitRegion = new Region();  
	        hitRegion.setPath(hitPath, new Region(new Rect((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom)));
	        setChildrenHitRegionByThread();
		}
	}

	public void setChildrenHitRegionByThread(){
		// Child regions change only for rotated widgets. The text view uses the initial size at
		// offset 0,0, and each TouchHitTarget item uses its real size at its own left and top
		// under the same rotation.
		if(layoutText().angle !=0){
	        float[] centers = layoutText().getCenterPointAndDXY();
	        int[] size = layoutText().getInitWH();
	        int[] offset = new int[2];
	        if(textView != null){
	        	Region textViewRegion = new Region();
		        setChildrenHitRegion(layoutText().angle, textViewRegion, centers, offset, size);
		        textView.setHitRegion(textViewRegion);
	        } 
	        if(layoutData !=null && layoutData.items!=null){
	        	for(SelectableView view:layoutData.items){
	        		if(view instanceof TouchHitTarget){
	        			size = view.layoutText().getRealWH();
	        			offset[0] = view.layoutText().left;offset[1] = view.layoutText().top;
	        			Region childRegion= new Region();
	        	        setChildrenHitRegion(layoutText().angle, childRegion, centers, offset, size);
	        	        ((TouchHitTarget) view).setHitRegion(childRegion);
	        		}
	        	}
	        }
		}
	}
	/**
	 * 设置不规则矩形区域
	 * @param region
	 * @param centers
	 * @param offset
	 * @param size
	 */	
	public static void setChildrenHitRegion(final float rotationAngle,Region region,float[] centers,int[] offset,int[] size){
		// Does nothing at angle 0 or when the region or either array is null. The matrix applies
		// translate then rotate in the same order as the canvas in dispatchDraw, so regions line
		// up with what is drawn.
		if(rotationAngle!=0 && region!=null && size!=null && offset!=null){
			Path path = new Path();
			path.addRect(offset[0], offset[1], offset[0] + size[0], offset[1] + size[1], Path.Direction.CW);
			Matrix matrix = new Matrix();
			matrix.preTranslate(centers[2], centers[3]);
			matrix.preRotate(rotationAngle, centers[0], centers[1]);
			path.transform(matrix);
	        RectF rectF = new RectF();  
	        path.computeBounds(rectF, true);
			region.setPath(path, new Region(new Rect((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom)));
		}
		
	}

	/**
	 * The first two slots stay 0; the last two hold the initial width and height.
	 */
	public int[] getPaddedSize() {
		int size[] = layoutText().getInitWH();
		int[] ret = new int[4];
		ret[2] = size[0];
		ret[3] = size[1];
		return ret;
	}

	public int[] getOffset() {
		int[] ret = new int[2];// Default = 0,0
		return ret;
	}

	/**
	 * Writes the model size, and with calWH also resizes the selection tip view.
	 */
	public void setSize(int width, int height, boolean calWH) {
		layoutText().width = width;
		layoutText().height = height;
		if (calWH) {
			WidgetSelectedTipView view = this.getSelectedTipView();
			if (null != view) {
				view.resizeTo(width, height);
			}
		}
	}

  public void setSelectable(final boolean isSelectable) {
  }

	/**
	 * 判断该BaseControlView是否正在被编辑或可被编辑
	 * @return
	 */
	public final boolean isEditing() {
		// True only when this view is the first selected item and either the widget is full screen
		// or the mode is 15 or 42.
		return (SelectionManager.getFirstSelected() == this) && 
    	(ScreenManager.isWidgetFullScreen() 
			|| EditState.getMode().getCurrentMode() == 15L
			|| EditState.getMode().getCurrentMode() == 42L);
	}
	/**
	 * 该BaseControlView是否可被编辑
	 * @return
	 */
	public boolean canEdit() {
		return true;
	}
	
	/**
	 *检查Region是否在UI图形内
	 */
	public final boolean isRegionInside(Region region){
        // Only angles that are not multiples of 90 are checked, and only the bottom-right corner
        // of the given region's bounds is tested against the text view region; every other case
        // returns true. Both regions are copied before use.
        boolean result = true;
        if(layoutText().angle%90!= 0 && region!=null && textView != null && textView.getHitRegion()!= null){
        	Region textViewRegion = new Region();
        	textViewRegion.set(textView.getHitRegion());
        	Region r = new Region();
        	r.set(region);
        	Rect bounds = r.getBounds();
        	result = textViewRegion.contains(bounds.right, bounds.bottom);
        }
    	return result;
	}
	
	@Override
	public final boolean hitTest(int x, int y) {
		boolean bool;
		// Without a region, the point is offset by the global visible rect and passed to
		// containsPoint.
		if(hitRegion!=null)
		{
			bool = hitRegion.contains(x, y);
		}
		else
		{
			Rect rect = new Rect();
			this.getGlobalVisibleRect(rect);
			bool = containsPoint(rect.left+x, rect.top+y);
		}
		return bool;

	}
	
	/**
	 * Sizes the control and then pushes one CommandBatch: delete the selected range, insert the
	 * view, and for images add line breaks around it. Resource-sized controls wider than the
	 * container shrink proportionally: container 300 and resource 600x400 give 300x200 at left 0.
	 * Other controls keep their size at left 10, and every control is placed at top 10.
	 */
	public final void insertObject(final BSControl control) {
		if(control == null || layoutText() == null ||textView == null) return;
		int mWidth = control.width;
		int mHeight = control.height;
		int left,top;
		left = 0;
		if(control instanceof ResourceSizeProvider){
			int[] wh = ((ResourceSizeProvider)control).computeResourceWH();
			if(wh[0] > layoutText().width){
				mWidth = layoutText().width;
				float ratio = (float)mWidth/(float)wh[0];
				mHeight = Math.round(wh[1]*ratio);
			}else{
				mWidth = wh[0];
				mHeight = wh[1];
			}
		}else{
			left = 10;
		}
		top = 10;
		control.setProperty("left", left);
		control.setProperty("top", top);
		control.setProperty("width", mWidth);
		control.setProperty("height", mHeight);
		int index = this.textView.getCursorPosition();

		int selectionStart = this.textView.getCursorPosition();
		int selectionEnd = this.textView.getAnchorPosition();
		int min = Math.min(selectionStart, selectionEnd);
		int max = Math.max(selectionStart, selectionEnd);
		CommandBatch batch = new CommandBatch();
		// A non-empty selection is removed first and the insertion point moves to its start.
		if(min <max){
			this.textView.buildCommand(batch, min, max);
			index = min;
		}
		// Images get a line break before them. With the cursor at 5 and no selection, the break
		// goes at 5 and the image at 6.
		if(control instanceof HandyNoteImageObject){
			PasteTextCommand enterPasteCmd = new PasteTextCommand(this.textView,"\n",min,min);
			batch.add(enterPasteCmd);
			index = min + 1;
		}
		InsertViewCommand viewICmd = new InsertViewCommand(this, control, index);
		batch.add(viewICmd);
		index += 1;
		// an image inserted at the end of the text gets a trailing line break
		if((selectionEnd == this.textView.getTextLength())&&(control instanceof HandyNoteImageObject)){
			PasteTextCommand enterPasteCmd = new PasteTextCommand(this.textView,"\n",index,index);
			batch.add(enterPasteCmd);
		  index += 1;
	    }
		// Inserted items move the cursor past them; in the example above with 5 characters it ends
		// at 8, after the trailing break.
		CommandHistory.getDefault().push(batch);
		TextCursorManager.moveSelectionTo(index);
	}
	
	/**
	 * Implemented by embedded items that accept a rotated hit region from
	 * setChildrenHitRegionByThread and get the first chance at touch-up events in onTouchResult.
	 */
	public interface TouchHitTarget {
		public void setHitRegion(Region region);

		public boolean handleTouch(MotionEvent ev);
	}
	
}
