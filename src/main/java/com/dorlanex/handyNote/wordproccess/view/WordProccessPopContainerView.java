/*
 * Provides a pop-up editor for a text container: a style event turns it gray and builds an inner
 * WordProccessView from the WordProccessContainer model's decoded text, spans and style, plus
 * confirm and cancel buttons near its bottom edge. Confirm pastes the pop-up's current text into
 * the text view of EditorState.containerView at its edit start, through an undoable command on the
 * default CommandHistory. Both buttons then clear EditorState. The view consumes all touches but
 * refuses drags, point hit tests and selection, and draws a blue border over the model's bounds.
 */
package com.dorlanex.handyNote.wordproccess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import unnamed.CommandHistory;
import unnamed.AppResources;
import unnamed.ControlEvent;
import unnamed.SelectableView;
import unnamed.DimensionConstants;
import unnamed.FontManager;
import unnamed.PasteTextCommand;
import unnamed.PasteWordCommand;
import unnamed.EditorState;
import unnamed.SpanCodec;
import unnamed.StringUtils;
import unnamed.TextCursorManager;
import unnamed.R;

public class WordProccessPopContainerView extends WordProccessContainerView implements SelectableView.ViewEventListener{


	public Button confirmButton;
	public Button cancelButton;
	public WordProccessView editView;
	
	/**
	 * Shared by all instances; the stroke width is copied from borderWidth once, when the class
	 * loads.
	 */
	static Paint borderPaint = new Paint();
	public static int borderWidth = 4;
	static {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.BLUE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	
	public WordProccessPopContainerView(Context context) {
		super(context);
		initView();
	}
	
	@Override
	public final int getMaxNestingLevel() {
		return 3;
	}
	
	
	@Override
	public final void initView() {
		// Dropping editView makes the next initTextView build a fresh editor.
		editView = null;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(null);
	}
	

	@Override
	public final void initTextView() {
		int width = layoutText().width;
		// The editor area is 49 px shorter than the model, and the buttons sit at that height
		// minus 45, so a 300 px model puts them 206 px from the top.
		int height = layoutText().height - 49;
		// Each part is built only while it is null, so repeated style events do not add duplicate
		// children.
		if( editView==null ){
			editView = new WordProccessView(getContext());
			editView.setContainer(this);
			if( layoutText() instanceof WordProccessContainer ){
				WordProccessContainer tc = (WordProccessContainer) layoutText();
				String t = tc.getDecodeWord();
				// A blank decoded word shows the text_hint string in red instead; a font color set
				// below overrides that hint color.
				if(!StringUtils.isBlank(t)){
					editView.setText(t);
					SpanCodec.applySpans(tc.getDecodeSpans(), editView);
				}else{
					editView.setHint(getContext().getText(R.string.text_hint));
					editView.setHintTextColor(Color.RED);
				}
				// Zero in a style field means unset, so the editor keeps its defaults for that
				// attribute.
				if( tc.txtBackGroundColor != 0 ){
					editView.setBackgroundColor( tc.txtBackGroundColor  );
				}
						
				if( tc.txtFontColor != 0 ){
					editView.setTextColor( tc.txtFontColor  );
					editView.setHintTextColor( tc.txtFontColor  );
				}
				if( tc.txtFontSize != 0 ){
					editView.setTextSize( tc.txtFontSize  );
				}
				// Only a positive resource id from the template manager is applied.
				if( TextTemplateManager.getBackgroundResource(tc.txtBackgroundRsId) > 0 ){
					editView.setBackgroundResource( TextTemplateManager.getBackgroundResource(tc.txtBackgroundRsId)  );
				}
				Typeface tf = FontManager.getTypeface(tc.txtTypefaceKey);
				if( tf != null ){			
					editView.setTypeface( tf  );
				}
			}
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.leftMargin = 4;
			layout.topMargin = 4;
			addChildWithLayout(editView, layout);
			editView.setMaxWidth(DimensionConstants.MAX_TEXT_WIDTH);
			editView.setMinWidth(200);
			editView.setMinHeight(48);
		}
		if( confirmButton==null ){
			confirmButton = new Button(getContext());
			confirmButton.setText("确定");
			confirmButton.setOnClickListener(confirmClickListener);
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			addChildWithLayout(confirmButton, layout);
			// The margins are set after the child is added, then the params are reapplied so the
			// new position takes effect.
			layout.leftMargin = 0 ;
			layout.topMargin = height -45;
			confirmButton.setLayoutParams(layout);
		}
		if( cancelButton==null ){
			cancelButton = new Button(getContext());
			cancelButton.setText("取消");
			cancelButton.setOnClickListener(cancelClickListener);
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			addChildWithLayout(cancelButton, layout);
			// The confirm button is measured here, as no layout pass may have run yet, so the
			// cancel button sits 10 px to its right.
			confirmButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			layout.leftMargin = 10 + confirmButton.getMeasuredWidth();
			layout.topMargin = height - 45;
			cancelButton.setLayoutParams(layout);
		}
	}
	
	
	View.OnClickListener confirmClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int width = layoutText().width;
			int height = layoutText().height;
			// Nothing is pasted unless both the pop-up and the target container are recorded in
			// EditorState, but the state is cleared in every case.
			if( EditorState.popContainerView != null && EditorState.containerView != null ){
				// The paste uses a clone of the pop-up's model with its word and spans replaced by
				// the editor's current content.
				WordProccessContainer newTC = (WordProccessContainer) EditorState.popContainerView.layoutText().clone();
				newTC.word = EditorState.popContainerView.getText();
				newTC.spans = EditorState.popContainerView.getDecodedText();
				int edit_start = EditorState.containerView.getTextView().getEditStart();
				// A model that holds embedded objects is pasted as a whole word container;
				// otherwise only its plain text is pasted.
				if (newTC.getObjectManager().getObjects().size()>0) {
					PasteWordCommand c =  new PasteWordCommand(EditorState.containerView.getTextView(), newTC, 0, edit_start);
					CommandHistory.getDefault().push(c);
				}else{
					PasteTextCommand c =  new PasteTextCommand(EditorState.containerView.getTextView(), newTC.word, 0, edit_start);
					CommandHistory.getDefault().push(c);
				}
				
			}
			EditorState.clear();
			if( wordChangeListener!=null ){
				subtractMargin(width);
				subtractMargin(height);
			}
		}
	};

	View.OnClickListener cancelClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			EditorState.clear();
		}
	};

	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without a model the border falls back to a 100 by 100 px square.
		int width = layoutText() != null ? layoutText().width : 100;
		int height = layoutText() != null ? layoutText().height : 100;
		canvas.drawRect(0, 0, width, height, borderPaint);
	}
	
	public void setWordChangeListener(WordChangeListener listener){
		this.wordChangeListener = listener;
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	@Override
	public final boolean onDragStart(SelectableView dragView) {
		return false;
	}

	@Override
	public final boolean onDragMove(SelectableView dragView) {
		return false;
	}

	@Override
	public final boolean onDragEnd(SelectableView dragView) {
		return false;
	}
	
	/**
	 * Every touch is consumed, so none reaches views underneath.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * Reports no point as inside, so point-based hit tests never pick this view.
	 */
	@Override
	public final boolean containsPoint(int x, int y) {
		return false;
	}
	
	@Override
	public final void applyContainerStyle(ControlEvent.EventPayload event) {
		super.applyContainerStyle(event);
		setBackgroundColor(Color.GRAY);
		initTextView();
	}
	
	@Override
	public final void onObjectDeleted(ControlEvent.EventPayload event) {
		super.onObjectDeleted(event);
		
	}

	@Override
	public final void moveObject(ControlEvent.EventPayload event) {
		super.moveObject(event);
		TextCursorManager.showContextMenu();
	}

	/**
	 * Moves the view to the model's left and top, caps the text width at the model's width and
	 * widens the editor to match. editView must already exist, so initTextView has to have run.
	 */
	@Override
	public final void resizeObject() {
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getLayoutParams();
		
		rlp.leftMargin = layoutText().left;
		rlp.topMargin = layoutText().top;
		
		setLayoutParams(rlp);
		((WordProccessContainer) layoutText()).textMaxWidth = layoutText().width;
		textView.setMaxWidth(((WordProccessContainer) layoutText()).textMaxWidth );
		editView.setWidth(layoutText().width);
		textView.invalidate();
		TextCursorManager.showContextMenu();
	}
	
	/**
	 * Dispatches by event kind: 0 restyles and rebuilds the editor, 1 moves, 5 resizes and 2
	 * deletes through the parent's handler. Null events and other kinds are ignored.
	 */
	@Override
	public final void onChange(final ControlEvent.EventPayload event) {
		if ( event == null ) {
			return;
		}
		switch( event.kind ) {
			case 0:
				applyContainerStyle(event);
				break;
			
			case 1:
				moveObject(event);
				break;
			case 5:
				resizeObject();
				break;
			case 2:
				super.onObjectDeleted(event);
				break;
				
		}
	}
	
	public interface WordChangeListener{
	}
	
	public WordChangeListener wordChangeListener;
	
	/**
	 * Returns the value less 8; for example, 300 gives 292.
	 */
	public static final int subtractMargin(int value){
		value -= 8;
		return value;
	}
	

	
	@Override
	public final boolean onSelected() {
		return false;
	}
	

	

}
