/*
 * An editable text view that records each typed insertion and deletion as an undoable EditCommand,
 * keeps a queue of pending character styles for the next typed text, and re-spreads alignment and
 * list spans after each change. The constructor installs an EditTextWatcher and builds
 * ParagraphBounds, HtmlLoader and DialogController around the view. For each edit the watcher runs
 * beforeTextChanged, then onTextChanged, then afterTextChanged. The first stores the change range,
 * opens commands in the commands list and pushes their IndexCommand wrappers to CommandHistory.
 * The second appends typed text to the open insert command, and the third applies the queued
 * SpanState styles. undoCommand and redoCommand replay a command by its position in commands, and
 * the programmatic flag stops recording while the program edits the text.
 */
package com.dorlanex.handyNote.wordproccess.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.dorlanex.handyNote.widget.checkbox.CheckBoxCreator;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteTypefaceSpan;
import com.dorlanex.handyNote.wordproccess.style.LiIndexSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSBulletSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSQuoteSpan;
import com.dorlanex.handyNote.wordproccess.util.HandyNoteSpannableStringBuilder;
import com.dorlanex.handyNote.wordproccess.util.HandyNoteTextInputReceiver;
import com.dorlanex.handyNote.wordproccess.widgets.BSEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlignmentKinds;
import unnamed.CommandBatch;
import unnamed.CommandHistory;
import unnamed.DialogController;
import unnamed.EditState;
import unnamed.HtmlLoader;
import unnamed.IndexCommand;
import unnamed.ListRangeUtils;
import unnamed.MovementHandler;
import unnamed.PageView;
import unnamed.PlaybackSpan;
import unnamed.ParagraphBounds;
import unnamed.EditableFactory;
import unnamed.RecordingManager;
import unnamed.RemoveSpanCommand;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.SpanCodec;
import unnamed.TextCursorManager;
import unnamed.ViewLockedGroup;
import unnamed.ViewRefresher;

/**
 * The superclass supplies getEditable, getSelStart, getSelEnd, getTextLength and the textWatchers
 * list that the watcher below is added to.
 */
public class HandyNoteTextView extends BSEditText
{
  private HandyNoteTextView.TextChangeListener textChangeListener;
  private HandyNoteTextView.Notifier notifier = null;
  public interface Notifier
  {
  }

  /**
   * Order matters here: the watcher is registered before any text is set, and ParagraphBounds is
   * built before the MovementHandler that takes it. ParagraphBounds.setup() and attach() run last,
   * once the movement method is installed.
   */
  public HandyNoteTextView(Context context)
  {
	super(context);
	// Returning false lets every key event go on to the default handling.
	this.setOnKeyListener(new View.OnKeyListener()
	{
  	@Override
  	public boolean onKey(View v, int keyCode, KeyEvent event)
  	{
  	  return false;
  	}
	});
	this.spanState = new SpanState();
	this.setGravity(Gravity.TOP);
	EditTextWatcher watcher = new EditTextWatcher();
	// The watcher is added to the textWatchers list directly, and the list is created first when
	// it is still null.
	if (textWatchers == null){
	  textWatchers = new ArrayList<TextWatcher>();
	}
	textWatchers.add(watcher);
	// Text set after this point is wrapped by the factory from EditableFactory.create().
	this.setEditableFactory(EditableFactory.create());
	// The drawable present at construction is kept; backgroundColor holds 0xFFFFFF until
	// setBackgroundColor replaces it.
	this.background = this.getBackground();
	this.backgroundColor = 0xFFFFFF;
	this.paragraphBounds = new ParagraphBounds(this);
	this.htmlLoader = new HtmlLoader(this);
	this.dialogController = new DialogController(this);
	MovementHandler mh = new MovementHandler(paragraphBounds);
	setMovementMethod(mh);
	paragraphBounds.setup();
	paragraphBounds.attach();
  }

  /**
   * Records a pending style span for the given position.
   */
  public final void recordSpan(ParcelableSpan span, int position)
  {
	// The queue holds spans for one position only. Recording for a different position first
	// empties it, so bold at 5 followed by bold at 7 leaves just bold at 7. Within one position,
	// bold then italic gives [bold, italic]. Recording bold again toggles it off and leaves
	// [italic]. Recording a blue ForegroundColorSpan after a red one replaces the red, leaving one
	// color span.
	if (spanState == null){
	  spanState = new SpanState();
	}
	if (spanState != null){
	  SpanState state = spanState;
	  if (span == null){
		return;
	  }else if (state.position >= 0 && state.position != position){
		state.spans.clear(); // 不同区域
	  }
	  state.position = position;
	  //把相同类型的span剔除出去
	  if (state.spans.size() > 0){
		for (ParcelableSpan parcelableSpan : state.spans){
		  if (parcelableSpan.getSpanTypeId() == span.getSpanTypeId()){
			if (parcelableSpan instanceof StyleSpan){
			  // The same StyleSpan style recorded again acts as a toggle: the queued span is
			  // removed and nothing is added. A different style, such as italic after bold, is
			  // skipped so the remaining pending spans are still checked.
			  if (((StyleSpan) parcelableSpan).getStyle() == ((StyleSpan) span).getStyle()){
				state.spans.remove(parcelableSpan);
				 return;
			  }
			  continue;
			}else if ((span instanceof UnderlineSpan)|| (span instanceof SuperscriptSpan)|| (span instanceof StrikethroughSpan)|| (span instanceof BSQuoteSpan)|| (span instanceof BSBulletSpan)){
			  state.spans.remove(parcelableSpan);
			  return;
			}else{
			  // Other same-type spans, such as colors and sizes, are replaced. The old one is
			  // removed here and the new one is added below. The loop has to stop right after the
			  // removal, because changing the list and then going on with the for-each would throw
			  // ConcurrentModificationException.
			  state.spans.remove(parcelableSpan);
			}
			break;
		  }
		}
	  }
	  state.spans.add(span);
	}
  }

  public final SpanState getSpanState(){
	return this.spanState;
  }
  public final ParagraphBounds getParagraphBounds(){
	return this.paragraphBounds;
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs)
  { 
	return super.onCreateInputConnection(outAttrs); 
  }
  
  private DialogController dialogController;
  private HtmlLoader htmlLoader;
  /**
   * The watcher records no undo commands until this is true; a touch and each undo or redo set it.
   */
  public boolean initEdit = false;

  public void setNotifier(HandyNoteTextView.Notifier notifier)
  {
	this.notifier = notifier;
  }


  public void setBuilder(AlertDialog.Builder b){
	this.dialogController.setBuilder(b);
  }

  public void setColorAlertParams(CharSequence title, CharSequence[] colorTags, CharSequence[] colors)
  {
	dialogController.setColorParams(title, colorTags, colors);
  }

  public void setSizeAlertParams(CharSequence title, CharSequence[] sizeArray0, CharSequence[] sizeArray1, CharSequence[] sizeArray)
  {
	dialogController.setSizeParams(title, sizeArray0, sizeArray1, sizeArray);
  }

  public void setAlignAlertParams(CharSequence title, CharSequence[] items)
  {
	dialogController.setAlignParams(title, items);
  }
  @Override
  public boolean onCheckIsTextEditor()
  {
	// inTouch is true only while super.onTouchEvent runs, so the framework's touch handling does
	// not see the view as a text editor. At all other times the superclass decides.
	if (this.inTouch){
	  return false;
	}else{
	  return super.onCheckIsTextEditor();
	}
  }
  boolean inTouch = false;

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
	// Any touch turns on command recording for later edits.
	this.setInitEdit(true);
	// With paragraph bounds active, the pending long press is cancelled before the superclass
	// handles the up event.
	if (paragraphBounds.isActive() && event.getAction() == MotionEvent.ACTION_UP){
	  cancelLongPress();
	}
	inTouch = true;
	boolean flag = super.onTouchEvent(event);
	inTouch = false;
	// finishTouch runs after the superclass has handled the up event, so the new cursor position
	// is already set.
	if (event.getAction() == MotionEvent.ACTION_UP){
	  paragraphBounds.finishTouch();
	}
	return flag;
  }
  
  protected boolean trackChanges = false;
  /**
   * changeStart, changeEnd and changeCount are written by beforeTextChanged for each edit. For
   * example, replacing 3 characters at 10 with 1 gives 10, 13 and 1. afterTextChanged reads
   * changeStart and changeCount.
   */
  protected int changeStart;
  protected int changeEnd;
  protected int changeCount;
  protected boolean changedFlag = false;
  private Boolean pendingFlag = false;
  
  public final  void prepareParagraph()
  {
	paragraphBounds.prepare();
  }
  
  public final void releaseParagraph() {
    paragraphBounds.release();
  }

  public void setItemSize(int newSize)
  {
	paragraphBounds.applySize(newSize);
  }

  public void setItemColor(int color)
  {
	paragraphBounds.applyColor(color);
  }

  /**
   * apply align style 
   */
  public void setAlignment(AlignmentKinds.Alignment align)
  {
	paragraphBounds.applyAlignment(align);
  }
  
  
  /**
   * Mirrors the last color passed to setBackgroundColor.
   */
  public int backgroundColor;
  public Drawable background;
  @Override
  public void setBackgroundColor(int color){
	// The superclass is called first, then the field is updated, so both stay in step.
	super.setBackgroundColor(color);
	backgroundColor = color;
  }

  public void setHtml(String html)
  {
	htmlLoader.setHtml(html);
  }

  public final void showColorDialog()
  {
	dialogController.showColorDialog();
  }

  public final void showSizeDialog()
  {
	  dialogController.showSizeDialog();
  }

  public final void showAlignDialog()
  {
	dialogController.showAlignDialog();
  }

  public void setHintMessage(int resId)
  {
	if (this.notifier != null){
	}
  }

  public final void fireNotifier()
  {
	if (this.notifier != null){
	}
  }

  protected SpanState spanState;
  /**
   * The styles queued for the next typed text. recordSpan fills the queue, and afterTextChanged
   * applies it over [position, end) through SpanCodec.applyTempStyles.
   */
  public static final class SpanState
  {
	/*
	 * this is the start character position at which newly selected styles
	 * should be applied.
	 */
	public int position = -1;
	/**
	 * Set by afterTextChanged to the selection end after typing. While it is -1, changeStart +
	 * changeCount is used as the end instead.
	 */
	public int end = -1;
	List<ParcelableSpan> spans = new ArrayList<ParcelableSpan>();
	
	@SuppressWarnings("unchecked")
	public final  <T>T findSpan(Class<T> spanType){
	  if (spanType == null){
		return null;
	  }
	  if (this.spans != null){
		for (ParcelableSpan parcelableSpan : this.spans) {
		  if (spanType.isInstance(parcelableSpan)){
			return (T) parcelableSpan;
		  }
		}
	  }
	  return null;
	}


	
	/**
	 * Removes from the caller's list each span whose type id matches a queued span that is not a
	 * StyleSpan, so bold and italic in the caller's list survive. For example, with a queue of
	 * [bold, underline] and a caller list of [underline, color], the caller's list becomes
	 * [color]. The return value is false in every path.
	 */
	public final boolean removeSameType(List<ParcelableSpan> spans)
	{
	  if (this.spans != null && this.spans.size() != 0){
		if (spans != null && spans.size() != 0){
		  List<ParcelableSpan> tobeRemovedSpans = new ArrayList<ParcelableSpan>();
		  for (ParcelableSpan parcelableSpan : this.spans){
			if (parcelableSpan instanceof StyleSpan){
			}else{
			  for(ParcelableSpan span : spans){
				if (parcelableSpan.getSpanTypeId() == span.getSpanTypeId()){
				  tobeRemovedSpans.add(span);
				}
			  }
			}
		  }
		  spans.removeAll(tobeRemovedSpans);
		}
	  }
	  
	  return false;
	}

	public final List<ParcelableSpan> getSpansAt(int position)
	{
	  // Returns the queue list itself rather than a new list, and only for the exact recorded
	  // position; any other position gets null.
	  if (position != this.position){
		return null;
	  }else{
		return this.spans;
	  }
	}
 
	public final void clear()
	{
	  // Resets position and end to -1, the "nothing queued" values that recordSpan and
	  // afterTextChanged check.
	  this.position = -1;
	  this.end = -1;
	  this.spans.clear();
	}
  
  }
  
  public static class TempStyleSpan extends StyleSpan
  {
	protected TempStyleSpan(){
	  // Style 0 is Typeface.NORMAL.
	  super(0);
	  
	}
  }

  /**
   * One undo record. A kind of 1 is an insertion whose text grows in typing order. A kind of 2 is
   * a deletion whose offset is the index of the last deleted character. When pending is set, undo
   * and redo run callback instead of changing the text.
   */
  public final class EditCommand
  {
	int offset;
	int kind = 0;
	Editable text;
	public boolean pending;

	Runnable callback;
	public EditCommand(int editOffset, int editKind){
	  super();
	  offset = editOffset;
	  kind = editKind;
	  // An empty builder, so insertIntoCommand can append or prepend from the first keystroke.
	  text = new HandyNoteSpannableStringBuilder("");
	}
  };

  public void setMyTextWatcherListener(HandyNoteTextView.TextChangeListener listener){
	this.textChangeListener = listener;
  }
  public interface TextChangeListener{
  }

  protected boolean removingMulti = false;
  /**
   * addCommand appends here, and the returned position is the handle that IndexCommand, undoIndex
   * and redoIndex use.
   */
  protected List<HandyNoteTextView.EditCommand>commands = new ArrayList<HandyNoteTextView.EditCommand>();
  /**
   * Run by undo and redo on a WordProccessView whose host view has no parent.
   */
  public Runnable callback;
  /**
   * Index of the insert command that typing currently appends to, or -1 when none is open.
   */
  public int insertIndex = -1;
  /**
   * Offset where the last typed text ended or where a deletion began. Typing at exactly this
   * offset continues the open insert command instead of opening a new one.
   */
  protected int deleteIndex = -1;
  /**
   * Worked out in beforeTextChanged; commands are recorded and typed text is captured only while
   * it is true.
   */
  protected boolean lineBoundary = true;

  /**
   * Can be posted to show the soft keyboard once the view is ready; nothing happens when no
   * InputMethodManager is available.
   */
  protected Runnable showKeyboardTask = new Runnable(){
	@Override
	public final void run()
	{
	  InputMethodManager imm = (InputMethodManager) HandyNoteTextView.this.getContext()
		  .getSystemService(Context.INPUT_METHOD_SERVICE);
	  if (imm != null){
		HandyNoteTextView.showSoftInput(HandyNoteTextView.this, imm);
	  }
	}
  };

  ParagraphBounds paragraphBounds;

  /**
   * Re-creates the character style spans around a range that is about to be
   * deleted.
   */
  protected final void copySpanStyles(int start, int end){
	// 如果当前字符存在span：1.先记录所有span的start、end;2删除所有的span;3.更新所有的start、end
	ParcelableSpan[] spans2 = getEditable().getSpans(start, end, ParcelableSpan.class);
	// Each character style span touching [start, end) is removed and, depending on how it
	// overlaps, re-created over the part that survives the coming deletion. Copies use
	// SPAN_EXCLUSIVE_INCLUSIVE, so text typed at a span's end takes its style. A span lying wholly
	// inside the range is removed and not re-created.
	if(spans2 == null  || spans2.length == 0){
	  return;
	}else{
	  for (ParcelableSpan parcelableSpan : spans2) {
		if( parcelableSpan instanceof StyleSpan || parcelableSpan instanceof UnderlineSpan || 
			parcelableSpan instanceof ForegroundColorSpan || parcelableSpan instanceof BackgroundColorSpan || 
			parcelableSpan instanceof HandyNoteTypefaceSpan || parcelableSpan instanceof AbsoluteSizeSpan){
		  int tempSpanStart = getEditable().getSpanStart(parcelableSpan);
		  int tempSpanEnd = getEditable().getSpanEnd(parcelableSpan);
		  // Removing before re-creating means the text ends up holding new span objects with known
		  // flags.
		  getEditable().removeSpan(parcelableSpan);
          // This branch handles a span that starts and ends inside the range. For example, span
          // [2,6) with deletion [4,8) becomes [2,4).
          if(tempSpanStart < start){
            if(end > tempSpanEnd){
        	  /*
        	   *    tempSpanStart    |    start    |   tempSpanEnd    |    end
        	   */
           	  if(parcelableSpan instanceof StyleSpan){
          	    // Only BOLD and ITALIC StyleSpans are re-created; a StyleSpan with any other style
          	    // is just removed.
          	    if(((StyleSpan) parcelableSpan).getStyle() ==Typeface.BOLD || ((StyleSpan) parcelableSpan).getStyle() ==Typeface.ITALIC){
          		  StyleSpan current = new StyleSpan(((StyleSpan) parcelableSpan).getStyle());
          		  getEditable().setSpan(current, tempSpanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          	    }
           	  }
        	  if(parcelableSpan instanceof UnderlineSpan){
        		UnderlineSpan  current = new UnderlineSpan();
        		getEditable().setSpan(current, tempSpanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
        	  if(parcelableSpan instanceof ForegroundColorSpan){
        		ForegroundColorSpan current = new ForegroundColorSpan(((ForegroundColorSpan)parcelableSpan).getForegroundColor());
        		getEditable().setSpan(current, tempSpanStart, start,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
        	  if(parcelableSpan instanceof BackgroundColorSpan){
        		BackgroundColorSpan current = new BackgroundColorSpan(((BackgroundColorSpan)parcelableSpan).getBackgroundColor());
        		getEditable().setSpan(current, tempSpanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
        	  if(parcelableSpan instanceof HandyNoteTypefaceSpan){
        		HandyNoteTypefaceSpan current = new HandyNoteTypefaceSpan(ScreenManager.getContext(),((HandyNoteTypefaceSpan)parcelableSpan).getFamily());
        		getEditable().setSpan(current, tempSpanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
        	  if(parcelableSpan instanceof AbsoluteSizeSpan){
        		AbsoluteSizeSpan current = new AbsoluteSizeSpan(((AbsoluteSizeSpan)parcelableSpan).getSize(), true);
        		getEditable().setSpan(current, tempSpanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
            }else if(end <= tempSpanEnd){
              /*
               *    tempSpanStart    |    start    |    end    |   tempSpanEnd  
               */
           	  if(parcelableSpan instanceof StyleSpan){
          	    // This branch handles a span that covers the whole range. It is re-created over
          	    // the same bounds, and the deletion then shrinks it: span [2,10) with deletion
          	    // [4,6) ends as [2,8).
          	    if(((StyleSpan) parcelableSpan).getStyle() ==Typeface.BOLD || ((StyleSpan) parcelableSpan).getStyle() ==Typeface.ITALIC){
          		  StyleSpan current = new StyleSpan(((StyleSpan) parcelableSpan).getStyle());
          		  getEditable().setSpan(current, tempSpanStart, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          	    }
           	  }
        	  if(parcelableSpan instanceof UnderlineSpan){
        		UnderlineSpan  current = new UnderlineSpan();
        		getEditable().setSpan(current, tempSpanStart, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
        	  if(parcelableSpan instanceof ForegroundColorSpan){
        		ForegroundColorSpan current = new ForegroundColorSpan(((ForegroundColorSpan)parcelableSpan).getForegroundColor());
        		getEditable().setSpan(current, tempSpanStart, tempSpanEnd,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
        	  if(parcelableSpan instanceof BackgroundColorSpan){
        		BackgroundColorSpan current = new BackgroundColorSpan(((BackgroundColorSpan)parcelableSpan).getBackgroundColor());
        		getEditable().setSpan(current, tempSpanStart, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
        	  if(parcelableSpan instanceof HandyNoteTypefaceSpan){
        		HandyNoteTypefaceSpan current = new HandyNoteTypefaceSpan(ScreenManager.getContext(),((HandyNoteTypefaceSpan)parcelableSpan).getFamily());
        		getEditable().setSpan(current, tempSpanStart, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
        	  if(parcelableSpan instanceof AbsoluteSizeSpan){
        		AbsoluteSizeSpan current = new AbsoluteSizeSpan(((AbsoluteSizeSpan)parcelableSpan).getSize(), true);
        		getEditable().setSpan(current, tempSpanStart, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        	  }
            }
          }else if(tempSpanStart >= start && end < tempSpanEnd){
            /*
             *    start       |    tempSpanStart    |    end    |   tempSpanEnd 
             */
       	    if(parcelableSpan instanceof StyleSpan){
      	      // This branch handles a span that starts inside the range and ends past it. It is
      	      // re-created from end onward: span [5,9) with deletion [4,6) becomes [6,9), then
      	      // [4,7) once the two characters are gone.
      	      if(((StyleSpan) parcelableSpan).getStyle() ==Typeface.BOLD || ((StyleSpan) parcelableSpan).getStyle() ==Typeface.ITALIC){
      		    StyleSpan current = new StyleSpan(((StyleSpan) parcelableSpan).getStyle());
      		    getEditable().setSpan(current, end, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      	      }
       	    }
    		if(parcelableSpan instanceof UnderlineSpan){
    		  UnderlineSpan  current = new UnderlineSpan();
    		  getEditable().setSpan(current, end, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    		}
    		if(parcelableSpan instanceof ForegroundColorSpan){
    		  ForegroundColorSpan current = new ForegroundColorSpan(((ForegroundColorSpan)parcelableSpan).getForegroundColor());
    		  getEditable().setSpan(current, end, tempSpanEnd,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    		}
    		if(parcelableSpan instanceof BackgroundColorSpan){
    		  BackgroundColorSpan current = new BackgroundColorSpan(((BackgroundColorSpan)parcelableSpan).getBackgroundColor());
    		  getEditable().setSpan(current, end, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    		}
    		if(parcelableSpan instanceof HandyNoteTypefaceSpan){
    		  HandyNoteTypefaceSpan current = new HandyNoteTypefaceSpan(ScreenManager.getContext(),((HandyNoteTypefaceSpan)parcelableSpan).getFamily());
    		  getEditable().setSpan(current, end, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    		}
    		if(parcelableSpan instanceof AbsoluteSizeSpan){
    		  AbsoluteSizeSpan current = new AbsoluteSizeSpan(((AbsoluteSizeSpan)parcelableSpan).getSize(), true);
    		  getEditable().setSpan(current, end, tempSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    		}
          }
		}
	  }
	}
  }
  
  public final class EditTextWatcher implements TextWatcher
  {
	/**
	 * True when the latest change removed characters and added none; afterTextChanged reads it to
	 * pick the list-update range and to relocate the cursor.
	 */
	protected boolean deleting = false;
	/**
	 * Runs before the text changes, so s still holds any characters about to be removed. That is
	 * why deleted text and span copies are captured here rather than later.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	  if (textObserver != null){
		textObserver.update();
      }
	  changedFlag = false;
	  changeStart = start;
	  changeEnd = start + count;
	  changeCount = after;

	  if (TextCursorManager.hasCursor()){
		TextCursorManager.showContextMenu();
	  }

	  // A change that neither removes nor adds anything returns here, skipping command recording
	  // and span copying.
	  if (count == 0 && after == 0){
		return;
	  } else{
		ScreenManager.setPageViewEnabled(true);
	  }

	  deleting = (count > 0) && (after == 0);
	  // For an insertion at offset 0, or right after a newline, lineBoundary is false when a
	  // LiIndexSpan covers the character after the replaced range. In every other case, including
	  // pure deletions, it is true. So typing directly before a list index records no command.
	  lineBoundary = ((after > 0) && (((start > 1) && (s
		  .charAt(start - 1) == '\n')) || start==0)) ? getEditable().getSpans(start + count, 
		  		  start + count + 1, LiIndexSpan.class).length <= 0  : true;

	  // Commands are recorded only after initEdit is set, for an Editable sequence, and when the
	  // program is not making the change itself.
	  if (initEdit && (s instanceof Editable)){
		removingMulti = (count > 0)& lineBoundary;
		if (!programmatic && ((after > 0) || (count > 0))) {
		  int selectionStart = getSelStart();
		  int selectionEnd = getSelEnd();
		  // For a deletion the command is keyed on the last deleted character (start + count - 1);
		  // for a plain insert it is keyed on start.
		  int commIndex = removingMulti ? start + count - 1 : start;
		  if (lineBoundary) {
			// The group gathers the delete and insert IndexCommands of this one edit, so they go
			// onto the history as one step.
			ViewLockedGroup group = new ViewLockedGroup(HandyNoteTextView.this);
			//处理删除
			if (removingMulti){
			  // Opens a deletion command keyed on the last deleted character.
			  commIndex = addCommand(commIndex, 2);
			  Log.d("appendDelCommand ","commIndex "+ commIndex);
        	  if (commIndex >= 0){
        		int offset = start - count + 1;
        		try{
        		  int domOffset =  start + 1 ;
        		  // With a forward selection, the deleted text is read from the selection bounds.
        		  // For example, selection [3,7) captures s.subSequence(3,7).
        		  if(selectionStart < selectionEnd){
        			offset = selectionStart;
        			domOffset = selectionEnd;
        			deleteIndex = selectionStart;
        		  }else{
        			deleteIndex = start - count;
        			if(selectionStart == selectionEnd){
        			  // With a collapsed cursor (backspace or forward delete), the deleted run is
        			  // [start, start + count).
        			  offset =  start;
        			  deleteIndex = offset;
        			  domOffset = start + count;
        			}
        		  }
        		  // s has not changed yet, so this copy still holds the characters that are about
        		  // to go.
        		  CharSequence text = s.subSequence(offset , domOffset);// 这里记录的是删除信息
        		  insertIntoCommand(text, commIndex);
        		  // Embedded objects in the removed text are detached through ViewRefresher.
        		  if (text instanceof Spanned) {
        			ViewRefresher.deleteSpans((Spanned)text);
        		  }
        		}catch(Exception e){
        		  e.printStackTrace();
        		}
        	  }
        	  IndexCommand ic = new IndexCommand(HandyNoteTextView.this, commIndex);
        	  group.add(ic);
			}
			// A new insert command is opened after a deletion, when none is open
			// (insertIndex == -1) or when the text goes in elsewhere than where the last typing
			// ended (deleteIndex). Consecutive typing otherwise keeps appending to the same
			// command through onTextChanged.
			if ((after > 0) && ((removingMulti == true) || (insertIndex == -1) || (start != deleteIndex))){
			  //处理添加
			  insertIndex = addCommand(start, 1);
			  //把最后一条指令添加到undo命令中
			  group.add(new IndexCommand(HandyNoteTextView.this, insertIndex));
			}
			// An empty group, such as one for a pure deletion whose addCommand returned nothing,
			// pushes no history entry.
			if (!group.isEmpty()){
			  CommandHistory.getDefault().push(group);
			}
		  }
		}
	  }
      // Copying here, before the deletion takes effect, lets the Editable shrink the re-created
      // spans as the characters go.
      if (count >0){
        copySpanStyles(start, start+count);
      }
      checkAdjacentStyles(s, start, count);

	  if (textObserver != null){
		textObserver.update();
	  }
	  if (textChangeListener != null){
	  }
	  
	}
	
	/**
	 * Inspects the bold spans directly before and after the given range; the
	 * result is always false.
	 */
	private boolean checkAdjacentStyles(CharSequence text, int start, int count){
      // Neighbouring spans are read only when the range begins at offset 0 or reaches the end of
      // the text. The flags and offsets worked out are local, and no span is added or removed.
      boolean t1 = false, t2 = false;
      if (count <= 0 ) {
        return false;
      }
      if(start <=0 || start + count >= text.length()){
        t1 = false;t2 = false;
        Boolean t3 = false,t4 = false,t5 = false,t6 = false,t7 = false,t8 = false;
        StyleSpan beforeSpan = null;
        StyleSpan afterSpan = null;
        ParcelableSpan[] span = getEditable().getSpans(start-1, start,ParcelableSpan.class);
        if(span != null && span.length > 0){
    	  for (ParcelableSpan parcelableSpan : span) {
    	    if( parcelableSpan instanceof StyleSpan || parcelableSpan instanceof UnderlineSpan || 
    			 parcelableSpan instanceof ForegroundColorSpan || parcelableSpan instanceof BackgroundColorSpan || 
    			 parcelableSpan instanceof HandyNoteTypefaceSpan || parcelableSpan instanceof AbsoluteSizeSpan){
    		  int tempSpanStart = getEditable().getSpanStart(parcelableSpan);
    		  int tempSpanEnd = getEditable().getSpanEnd(parcelableSpan);
    		  if( parcelableSpan instanceof StyleSpan && ((StyleSpan) parcelableSpan).getStyle() == Typeface.BOLD ){
    			t1 = true;
    			beforeSpan = (StyleSpan)  parcelableSpan;
    		  }
    		  if( parcelableSpan instanceof StyleSpan && ((StyleSpan) parcelableSpan).getStyle() == Typeface.ITALIC ){
    			t3 = true;
    		  }
    		  if( parcelableSpan instanceof UnderlineSpan ){
    			t5 = true;
    		  }
    		  if( parcelableSpan instanceof ForegroundColorSpan){
    			t6 = true;
    			int t = ((ForegroundColorSpan)parcelableSpan).getForegroundColor();
    		  }
    		  if( parcelableSpan instanceof BackgroundColorSpan){
      			t7 = true;
      			int t = ((BackgroundColorSpan)parcelableSpan).getBackgroundColor();
      		  }
    		  if( parcelableSpan instanceof  HandyNoteTypefaceSpan){
    			t8 = true;
    			String t = ((HandyNoteTypefaceSpan)parcelableSpan).getFamily();
    		  }
    		  if( parcelableSpan instanceof  AbsoluteSizeSpan){
       		    t8 = true;
       		    int t = ((AbsoluteSizeSpan)parcelableSpan).getSize();
       		  }
    	    }
    	  }
        }
        t2 = false;t4 = false;
        Boolean t9 = false,t10 = false,t11 = false,t12 = false,t13 = false,t14 = false;
        ParcelableSpan[] span1 = getEditable().getSpans(start + count , count + start +1 , ParcelableSpan.class);
        if(span1 != null && span1.length > 0){
          for (ParcelableSpan parcelableSpan : span1) {
        	if( parcelableSpan instanceof StyleSpan || parcelableSpan instanceof UnderlineSpan || 
   			     parcelableSpan instanceof ForegroundColorSpan || parcelableSpan instanceof BackgroundColorSpan || 
   			     parcelableSpan instanceof HandyNoteTypefaceSpan || parcelableSpan instanceof AbsoluteSizeSpan){
    		  int tempSpanStart = getEditable().getSpanStart(parcelableSpan);
    		  int tempSpanEnd = getEditable().getSpanEnd(parcelableSpan);
    		  if( parcelableSpan instanceof StyleSpan && ((StyleSpan) parcelableSpan).getStyle() == Typeface.BOLD ){
    			t2 = true;
    			afterSpan = (StyleSpan)  parcelableSpan;
    		  }
    		  if( parcelableSpan instanceof StyleSpan && ((StyleSpan) parcelableSpan).getStyle() == Typeface.ITALIC ){
      		    t4 = true;
      	      }
    		  if( parcelableSpan instanceof UnderlineSpan ){
      		    t9 = true;
      		  }
      		  if( parcelableSpan instanceof ForegroundColorSpan){
      		    t10 = true;
      		    int t = ((ForegroundColorSpan)parcelableSpan).getForegroundColor();
      		  }
      		  if( parcelableSpan instanceof BackgroundColorSpan){
        		t11 = true;
        	    int t = ((BackgroundColorSpan)parcelableSpan).getBackgroundColor();
        	  }
     		  if( parcelableSpan instanceof  HandyNoteTypefaceSpan){
   	  		    t12 = true;
   	  		    String t = ((HandyNoteTypefaceSpan)parcelableSpan).getFamily();
   	  		  }
   	  		  if( parcelableSpan instanceof  AbsoluteSizeSpan){
   	  		    t13 = true;
   	  		    int t = ((AbsoluteSizeSpan)parcelableSpan).getSize();
   	  		  }
    	   }
         }
        }
		if(t1 == true && t2 == true && beforeSpan != null && afterSpan != null){
		  int tempSpanStart = getEditable().getSpanStart(beforeSpan);
		  int tempSpanEnd = getEditable().getSpanEnd(beforeSpan);
		  tempSpanStart = getEditable().getSpanStart(afterSpan);
		  tempSpanEnd = getEditable().getSpanEnd(afterSpan);
		}
	  }
	  return false;
	}

	/**
	 * Runs after the new characters are in place. It fixes up list and object positions and adds
	 * the typed text to the open insert command.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
	  int count)
    	{
    	  if (textObserver != null){
    		textObserver.update();
    	  }
    	  if (count == 0 && before == 0){
    		return;
    	  }
    	  int end = start + count;
    	  // 添加录音信息
    	  if (!programmatic && (count > 0 && before == 0) && getTextLength() == count){
    		RecordingManager.insertRecordingTag(HandyNoteTextView.this, 0);
    	  }

    	  if (!programmatic && (count > 0)){
    		// Text typed at a line start, just before a list index or a playback span, is removed
    		// again. programmatic is set during the removal, so the watcher records nothing for
    		// it.
    		if ((((start - 1 > 0) && (s.charAt(start - 1) == '\n')) | start == 0)
    		  && ((getEditable().getSpans(end, end + 1, LiIndexSpan.class).length > 0) 
    		    || getEditable().getSpans(end, end + 1, PlaybackSpan.class).length > 0)){
    		  // 处理外部列表替换
    		  programmatic = true;
    		  getContentText().delete(start, start + count);
    		  programmatic = false;
    		}else{ 
    		  // The last typed character is a newline, so the new line may get a checkbox at end,
    		  // which pushes the recording tag one place further.
    		  if (s.charAt(end - 1) == '\n'){
    			lineBoundary = true;
    			int newpostion =end;
    			final boolean isNewCbx = CheckBoxCreator.insertCheckBox(HandyNoteTextView.this, end);
    			if (isNewCbx){
    			  newpostion = newpostion + 1;
    			}
            	// 添加录音信息
    			RecordingManager.insertRecordingTag(HandyNoteTextView.this, newpostion);

                // Alignment is copied from the line holding end-1 to the new line. For example,
                // with "abc" centered, pressing Enter after c gives end 4: the old line's
                // alignment spans are replaced by one centered span, and a second centered span
                // starts at 4.
                int end1 = end;
                int start1 = (end1 - 1 < 0) ? 0 : end1 - 1;
                // 把上一行的对齐方式复制到新的一行
                CommandBatch ce = new CommandBatch();
                int tempOffset, tmpAfterOffset, tempBeforeOffset;

                tempOffset = SpanCodec.lineEndPosition(HandyNoteTextView.this, SpanCodec.lineForOffset(HandyNoteTextView.this, end1));
                int line = SpanCodec.lineForOffset(HandyNoteTextView.this, start1);
                tempBeforeOffset = SpanCodec.lineStartOffset(HandyNoteTextView.this, line);
                tmpAfterOffset = SpanCodec.lineEndPosition(HandyNoteTextView.this, line);

                BSAlignmentSpan.Standard sourceSpan[] = getEditable().getSpans(tempBeforeOffset, tmpAfterOffset, BSAlignmentSpan.Standard.class);

                for (int i = 0; i < sourceSpan.length; i++){
                  RemoveSpanCommand c = new RemoveSpanCommand(HandyNoteTextView.this, sourceSpan[i]);
                  ce.add(c);
                }
                // The RemoveSpanCommands are executed at once here, before the replacement spans
                // are set below.
                ce.execute();

                if (sourceSpan != null && sourceSpan.length > 0){
                  BSAlignmentSpan.Standard span = new BSAlignmentSpan.Standard(sourceSpan[sourceSpan.length - 1].getAlignment());
                  getEditable().setSpan(span, tempBeforeOffset,tmpAfterOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                  BSAlignmentSpan.Standard span2 = new BSAlignmentSpan.Standard(sourceSpan[sourceSpan.length - 1].getAlignment());
                  getEditable().setSpan(span2, end1, tempOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                changedFlag = true;
                if (HandyNoteTextView.this instanceof WordProccessView){
            	  WordProccessView pageView = ((WordProccessView)HandyNoteTextView.this);
            	  pageView.locateCursor(newpostion);
                }
    		  }else if (ViewRefresher.findSelectedObjectSpan(HandyNoteTextView.this, end) != null){
    			try{
    			  getEditable().replace(end, end, "\n", 0, 1); // 将字符添加到对应位置
    			  setSelection(end);
    			  if (HandyNoteTextView.this instanceof WordProccessView){
    				WordProccessView pageView = ((WordProccessView)HandyNoteTextView.this);
    				pageView.locateCursor(end);
    			  }
    			}catch(Exception e){
    			  e.printStackTrace();
    			}
    		  }
    		  // Adds the typed text to the open insert command and moves deleteIndex to where the
    		  // typing ends. Typing a at 5 opens a command holding "a" and sets deleteIndex to 6.
    		  // Typing b at 6 then matches deleteIndex, so no new command opens and the text
    		  // becomes "ab".
    		  if (lineBoundary && (insertIndex >= 0)){
                CharSequence tempText = s.subSequence(start, start + count);
                insertIntoCommand(tempText, insertIndex);
                deleteIndex = start + count;
    		  }
    		}
    	  }
    	  if (textChangeListener != null){
    	  }
 
    	}


	/**
	 * Runs once the text is final. It applies queued styles, keeps one alignment span on the caret
	 * line, and updates list spans around the edit.
	 */
	@Override
	public final void afterTextChanged(Editable s)
	{
	  // Queued styles apply only when characters were added and a queue position is set.
	  if ((changeCount > 0) && (spanState != null) && spanState.position >= 0){
		SpanState ss = spanState;
		int position = changeStart;
		boolean nextToBullet = false;
        // Only typing at or after the queued position takes the queued styles; ss.end becomes the
        // selection end.
        if (HandyNoteTextView.this != null && position>=ss.position){
          ss.end = HandyNoteTextView.this.getSelEnd();
          ParcelableSpan spans[] = getEditable().getSpans(position, position, ParcelableSpan.class);
          if (spans != null && spans.length > 0){
            ParcelableSpan parcelableSpan = null;
            for (ParcelableSpan span : spans){
              parcelableSpan = span;
              // A span at the change start whose flags are exactly SPAN_COMPOSING |
              // SPAN_EXCLUSIVE_EXCLUSIVE sets nextToBullet, which stops the queued styles from
              // being applied.
              if (HandyNoteTextView.this.getEditable().getSpanFlags(parcelableSpan) == (Spanned.SPAN_COMPOSING | Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)){
                nextToBullet = true;
                break;
              }
            }
          }
        }
		if (!nextToBullet){
		  int start = spanState.position;
		  // For example, with bold queued at 5 and "x" typed there, the selection end is 6 and
		  // applyTempStyles covers [5,6).
		  int end = spanState.end >= 0 ? spanState.end : changeStart
			  + changeCount;
		  SpanCodec.applyTempStyles(HandyNoteTextView.this, start, end);
		}
	  }

	  // Unless the edit mode reports 42, a non-empty text refreshes the cursor manager's selection
	  // from the view.
	  if ((EditState.getMode() != null && EditState.getMode().getCurrentMode() != 42)){
	    if(s!=null && s.length()>0){
	    	TextCursorManager.refreshSelectionFromView();
        }
		
	  }
	  
      //动态调整字符与line的跨度
      int line = SpanCodec.lineForOffset(HandyNoteTextView.this, getSelStart());
      HandyNoteTextView text = HandyNoteTextView.this;
      CommandBatch ce = new CommandBatch();
      int tempBeforeOffset =  SpanCodec.lineStartOffset(text,line);
      int tmpAfterOffset  =  SpanCodec.lineEndOffset(text,line);
      BSAlignmentSpan.Standard sourceSpan[] = text.getEditable().getSpans(tempBeforeOffset,tmpAfterOffset, BSAlignmentSpan.Standard.class);
                                                                                                                 
		for (int i = 0; i < sourceSpan.length; i++){
		    RemoveSpanCommand c = new RemoveSpanCommand(text, sourceSpan[i]);
		    ce.add(c);
		}
		ce.execute();
		if (sourceSpan != null && sourceSpan.length > 0){
		  BSAlignmentSpan.Standard span = new BSAlignmentSpan.Standard(sourceSpan[sourceSpan.length - 1].getAlignment());
		  text.getEditable().setSpan(span, tempBeforeOffset, tmpAfterOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
          /**
           * 动态调整两侧列表样式
           */
          HandyNoteTextView text1 = HandyNoteTextView.this;
          boolean deleting = this.deleting;
          if (text1.getTextLength() != 0){
              CommandBatch ce1 = new CommandBatch();
          	  Editable editable = text1.getEditable();
        	  int idx = text1.getTextLength();
          	  int start = text1.getSelStart();
          	  int end = text1.getSelEnd();
          	  ListRangeUtils.updateListSpans(text1, SpanCodec.lineStartOffset(text1, deleting || idx != end || SpanCodec.lineForOffset(text1, start) <= 0
                      ? SpanCodec.lineForOffset(text1, start)
                      : SpanCodec.lineForOffset(text1, start)-1), SpanCodec.lineEndPosition(text1, SpanCodec.lineForOffset(text1, end)), ce1);
          	  // 没有命令时不执行
          	  if (!ce1.isEmpty()){
                ce1.execute();
          	  }
          }
		// After a deletion the page view moves to the new cursor offset.
		if (this.deleting && HandyNoteTextView.this instanceof WordProccessView){
		  WordProccessView pageView = ((WordProccessView)HandyNoteTextView.this);
		  pageView.locateCursor(HandyNoteTextView.this.getSelStart());
		}
		if (textChangeListener != null){
		}
	}
	}

  public void setInitEdit(boolean value){
	initEdit = value;
  }

  protected long lastEditTime = 0;
  protected  boolean needsRefresh = false;
  /**
   * While true, the watcher records no commands, and onTextChanged skips its list, newline and
   * capture handling.
   */
  protected boolean programmatic = false;
  public final void setProgrammatic(boolean flag)
  {
	programmatic = flag;
  }

  /**
   * Returns the index of the appended command, which becomes the handle that IndexCommand keeps.
   */
  public final int addCommand(int offset, int kind)
  {
	EditCommand atom = new EditCommand(offset, kind);
	return commands.add(atom) ? (commands.size() - 1): -1;
  }
  private EditCommand getCommand(int index)
  {
	// An out-of-range index gives null, which the callers below treat as nothing to do.
	return ((index < 0) || (index >= commands.size())) ? null
		: commands.get(index);
  }
  public final void insertIntoCommand(CharSequence text, int index)
  {
	EditCommand command = getCommand(index);
	if (command != null){
	  // Inserted text is appended. Deleted text is prepended, because successive backspaces remove
	  // characters further to the left: backspacing c and then b from "abc" leaves "bc". Any other
	  // kind, and an unknown index, is ignored.
	  if (command.kind == 0x1){
		command.text.insert(command.text.length(), text);
	  }else if (command.kind == 0x2){
		command.text.insert(0, text);
	  }
	}
	return;
  }
  
  public final void undoCommand(int index)
  {
	int start, end, off1, off2;

	EditCommand command = getCommand(index);
	if (command == null) { return;}
	//增加页层编辑笔记内容，可以撤销
	if (HandyNoteTextView.this instanceof WordProccessView){
      WordProccessView pageview =	((WordProccessView)(HandyNoteTextView.this));
      if (HandyNoteTextView.this.callback!=null&&pageview.getHostView().getParent()==null){
        HandyNoteTextView.this.callback.run();
      }
      HandyNoteTextView.this.setInitEdit(true);
      HandyNoteTextView.this.requestFocus();
      SelectionManager.getInstance().selectDefault(pageview.getHostView());
	}
	if (command.text == null) { return;}
	start = command.offset;
	end = start + command.text.length();

	off1 = Math.min(start, end);
	off2 = Math.max(start, end);

	// The inserted range [offset, offset + length) is deleted only while it still lies inside the
	// text. For example, offset 5 and length 3 with a text length of 6 gives off2 = 8 > 6, so
	// nothing is deleted.
	if (command.kind == 0x1){
	  // remove text inserted by this command
	  // careful - may have been deleted already
	  ViewRefresher.deleteSpans(command.text);
	  end = HandyNoteTextView.this.getEditable().length();
	  if ((off1 < 0) || (off1 >= end) || (off2 <= off1) || (off2 > end)) { return;}
	  getEditable().delete(off1, off2);
	}else if (command.kind == 0x2){
	  // re-insert text deleted by this command
	  start = command.offset;
	  // offset is the last deleted character, so the text goes back in at offset - length + 1. For
	  // example, "bc" deleted from indices 1 to 2 gives offset 2 and length 2, so it is inserted
	  // at 1.
	  end = start - command.text.length() + 1;
	  if ((end < 0)) { return;}
	  end = start - command.text.length() + 1;
	  // A pending command leaves the text alone and only runs its callback.
	  if (command.pending){
		if (HandyNoteTextView.this instanceof WordProccessView){
		  if (command.callback != null){
			command.callback.run();
		  }
		}
	  }else{
		HandyNoteTextView.this.getEditable().insert(end, command.text);
		ViewRefresher.createSpans(command.text);
	  }
	}
  }

  public final void redoCommand(int index)
  {
	int start, end, off1, off2;

	EditCommand command = getCommand(index);
	if (command == null) { return;}
	//增加页层编辑笔记内容，可以重做
	if (HandyNoteTextView.this instanceof WordProccessView){
      WordProccessView pageview =	((WordProccessView)(HandyNoteTextView.this));
      if (HandyNoteTextView.this.callback!=null&&pageview.getHostView().getParent()==null){
        HandyNoteTextView.this.callback.run();
      }
      HandyNoteTextView.this.setInitEdit(true);
      HandyNoteTextView.this.requestFocus();
      SelectionManager.getInstance().selectDefault(pageview.getHostView());
	}
	if (command.text == null) { return;}

	start = command.offset;
	end = start + command.text.length();

	off1 = Math.min(start, end);
	off2 = Math.max(start, end);

	// An insertion is redone by inserting the stored text again at its offset, unless the command
	// is pending.
	if (command.kind == 0x1){
	  // re-insert text inserted by this command
	  if (command.pending){
		if ((HandyNoteTextView.this instanceof WordProccessView)){
		  if (command.callback != null){
			command.callback.run();
		  }
		}
	  }else{
	    //插入命令
		HandyNoteTextView.this.getEditable().insert(off1, command.text);
		ViewRefresher.createSpans(command.text);
	  }
	}else if (command.kind == 0x2){
	  // remove text deleted by this command
	  start = command.offset - command.text.length() + 1;
	  end = command.offset + 1;
	  ViewRefresher.deleteSpans(command.text);
	  HandyNoteTextView.this.getEditable().delete(start, end);
	}
  }


  /**
   * Leaves the text alone: for an insertion the command's embedded objects are attached, and for a
   * deletion they are detached.
   */
  public final void cleanupCommand(int index)
  {
	  EditCommand command = getCommand(index);
	  if (command == null) {
		return;
	  }
	  if (command.kind == 0x1){
		ViewRefresher.createSpans(command.text);
	  }else if (command.kind == 0x2){
		ViewRefresher.deleteSpans(command.text);
	  }
	  return;
  }

  public final HandyNoteTextInputReceiver showKeyboard()
  {

	// The current page is set to top gravity before the keyboard toggles, so the edit area stays
	// at the top.
	PageView currentPageView = ScreenManager.getPageView();
	if (currentPageView != null){
	  currentPageView.setLayoutGravity(Gravity.TOP);
	}
	HandyNoteTextInputReceiver receiver = null;

	InputMethodManager imm = (InputMethodManager) getContext()
		.getSystemService(Context.INPUT_METHOD_SERVICE);
      
      this.requestFocus();
		// Outside edit mode 42 the soft input is toggled with SHOW_FORCED after focus is
		// requested. Callers get null back.
		if (EditState.getMode().getCurrentMode() != 42){
          imm.toggleSoftInputFromWindow(this.getWindowToken(), InputMethodManager.SHOW_FORCED,
              InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
   	return receiver;
  }

  protected static void showSoftInput(View view, InputMethodManager imm)
  {
	  // The reflected call passes flags 0 and no ResultReceiver. Any exception, including a
	  // missing method, falls through to the public showSoftInput, which is the only place view is
	  // used.
	  try{
		// Calls the hidden unchecked variant via reflection, falls back to the public call.
		Class<?> imm_clazz = imm.getClass();
		Method m3 = imm_clazz.getMethod("showSoftInputUnchecked",
			int.class, ResultReceiver.class);

		m3.setAccessible(true);

		Object[] template = new Object[]{
                0, null };
		m3.invoke(imm, template);
	  }catch(Exception e){
		imm.showSoftInput(view, 0);
	  }
  }
  

  /**
   * Tracks whether a batch is open, so beginBatchEdit and endBatchEdit stay paired and repeated
   * calls with the same value do nothing.
   */
  private boolean batchEditing = false;

  /** Starts or ends one batch of edits: the input method hears of the changes once, at the end. */
  public final void setBatchEdit(boolean on)
  {
	if (on && !batchEditing){
	  batchEditing = true;
	  beginBatchEdit();
	}else if (!on && batchEditing){
	  batchEditing = false;
	  endBatchEdit();
	}
  }

  /** While locked, changes made by the program record no undo commands of their own. */
  public final void setLocked(boolean locked)
  {
	programmatic = locked;
  }

  public final void setEditingSpan(boolean editing)
  {
	// Same effect as setLocked: span edits made by the program record no undo commands.
	setLocked(editing);
  }

  public final void undoIndex(int index)
  {
	undoCommand(index);
  }

  public final void redoIndex(int index)
  {
	redoCommand(index);
  }

  /** The typed edit was made already; its embedded objects are attached or detached. */
  public final void executeIndex(int index)
  {
	cleanupCommand(index);
  }

  public void onStartOutOfRange()
  {
	Log.w("HandyNoteTextView", "span start before the text");
  }

  public void onEndOutOfRange()
  {
	Log.w("HandyNoteTextView", "span end after the text");
  }

  /** Spans of the type over the range. */
  public final <T> List<T> findSpansAt(int start, int end, Class<T> type)
  {
	// The bounds may come in either order; (8, 3) searches the same range as (3, 8).
	List<T> list = new ArrayList<T>();
	for (T span : getEditable().getSpans(Math.min(start, end), Math.max(start, end), type)){
	  list.add(span);
	}
	return list;
  }

  /** Spans of the type that end at the offset (the style of the character before it). */
  public final List<ParcelableSpan> findSpansBefore(Class<?> type, int offset)
  {
	List<ParcelableSpan> list = new ArrayList<ParcelableSpan>();
	// Offset 0 or below has no character before it, so the list is empty.
	if (offset <= 0){
	  return list;
	}
	for (Object span : getEditable().getSpans(offset - 1, offset, type)){
	  // The end check keeps only spans that reach offset. With offset 4, a span [0,4) is kept and
	  // a span [0,3) is not.
	  if (span instanceof ParcelableSpan && getEditable().getSpanEnd(span) >= offset){
		list.add((ParcelableSpan) span);
	  }
	}
	return list;
  }

  /** A style for the text typed next at the offset. */
  public final void insertSpan(ParcelableSpan span, int offset)
  {
	recordSpan(span, offset);
  }

  public final void addSpan(ParcelableSpan span, int offset)
  {
	// Queues the span like insertSpan; it reaches the text only when typing at the offset passes
	// through afterTextChanged.
	recordSpan(span, offset);
  }
}
