/*
 * Provides the text editor's menu: the constructor and getItems supply menu keys, and init binds
 * each key to one of the nested actions through ActionRegistry. Formatting actions read the
 * current WordProccessView, order its selection, collect span removals and additions in a
 * CommandBatch pushed to CommandHistory.getDefault(), refresh the text cursors, then hand the
 * spans at the selection to the page container so the toolbar matches. Character styles split
 * existing spans around the selection; lists, margins, tab stops and checkboxes first widen it to
 * whole lines via SpanCodec. deleteSelection, applyForegroundColor and applyListStyle are helpers
 * shared by several actions.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TabStopSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.Toast;

import com.dorlanex.handyNote.widget.checkbox.CheckBoxCreator;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxView;
import com.dorlanex.handyNote.widget.handwriting.HandWritingView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.BSLeadingMarginStandardSpan;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteTypefaceSpan;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteURLSpan;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;
import com.dorlanex.handyNote.wordproccess.style.new_OLSpan;
import com.dorlanex.handyNote.wordproccess.style.new_ULSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//简单文本菜单控制
public class TextMenu extends MenuBase {

	
	/**
	 * Log tag shared by every nested action and static helper in this class.
	 */
	private static String TAG ="TEXTMENU";
	
	/**
	 * Toggles underline. execute only validates and orders the selection; seg decides between
	 * arming a span at the caret and adding or splitting UnderlineSpans over a range.
	 */
	public static final class UnderlineAction extends WordProcessAction {
		
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();
			
			if (wordProccessView != null) {
				
				// A negative offset means the view has no selection, so nothing is styled.
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				if(selectionStart < 0 || selectionEnd < 0){
					return ;
				}

				// Swap the start and end
				if (selectionStart > selectionEnd) {
					final int temp = selectionEnd;

					selectionEnd = selectionStart;
					selectionStart = temp;
				}
				
				// From here on selectionStart is never greater than selectionEnd, which every
				// comparison in seg relies on.
				seg(wordProccessView, selectionStart, selectionEnd);
			}
		}
		
		/**
		 * With a collapsed caret this works on the underline under the caret and otherwise falls
		 * back to insertSpan; with a range it builds one CommandBatch, pushes it and restores the
		 * selection. Every exit path ends by passing getParcelableSpans for the selection to the
		 * page container's applySpans.
		 */
		private void seg(WordProccessView wordProccessView,int selectionStart,int selectionEnd) {
			
			if (selectionStart == selectionEnd) {
				CommandBatch commandBatch = new CommandBatch();
				final UnderlineSpan span = new UnderlineSpan();
				
				// Only the last span returned at the caret is examined, so when several underlines
				// touch the caret the others are ignored.
				List<UnderlineSpan> spanList = wordProccessView.findSpansAt(selectionStart,selectionStart,UnderlineSpan.class);
				if(spanList != null && spanList.size() >0){
					UnderlineSpan currSpan = spanList.get(spanList.size() - 1);
					int currStart = wordProccessView.getEditable().getSpanStart(currSpan);
					int currEnd = wordProccessView.getEditable().getSpanEnd(currSpan);
					
					// The caret sits at the span's end. An EXCLUSIVE_EXCLUSIVE or MARK_MARK span
					// does not grow when text is inserted at its end, so that case falls through
					// to insertSpan; any other flag returns early after the toolbar refresh.
					// Example: span 3..8, caret 8, inclusive flags, so insertSpan is never
					// reached.
					if(currEnd == selectionEnd)
					{
						if(wordProccessView.getEditable().getSpanFlags(currSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE ||
								wordProccessView.getEditable().getSpanFlags(currSpan) == Spanned.SPAN_MARK_MARK)
						{
							
						}else{
							//扩展到结束
							commandBatch.add(new RemoveSpanCommand(wordProccessView,currSpan));
							
							UnderlineSpan span2 = new UnderlineSpan();
							commandBatch.add(new AddSpanCommand(wordProccessView,span2,currStart,currEnd));
							commandBatch.clear();
							
							List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
							EditorPanel contaier = ScreenManager.getPageContainer();
							contaier.applySpans(spans);
							return;
						}
					}else{
						// Caret strictly inside a non-empty span, for example span 2..10 with
						// caret 5: the batch describes removing it and adding pieces 2..5 and
						// 5..10, the second with flag byte 0, and the method returns without
						// calling insertSpan.
						if(currStart < currEnd && currStart <= selectionStart && currEnd > selectionEnd){
							//分成3段
							commandBatch.add(new RemoveSpanCommand(wordProccessView,currSpan));
							
							UnderlineSpan span2 = new UnderlineSpan();
							commandBatch.add(new AddSpanCommand(wordProccessView,span2,currStart,selectionStart));
							
							UnderlineSpan span3 = new UnderlineSpan();
							commandBatch.add(new AddSpanCommand(wordProccessView,span3,selectionStart,currEnd,(byte) 0));
							
							commandBatch.clear();
							
							List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
							EditorPanel contaier = ScreenManager.getPageContainer();
							contaier.applySpans(spans);
							return;
						}
					}
				}
				
				// Reached when no underline touches the caret, when the touching one will not grow
				// at its end, or when the caret is not strictly inside it; the fresh span is
				// handed to insertSpan at the caret without going through a batch.
				wordProccessView.insertSpan(span,selectionStart);
				
				List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
				EditorPanel contaier = ScreenManager.getPageContainer();
				contaier.applySpans(spans);
			}
			else
			{
				//判斷之前是否存在underline span（選擇範圍開始）
				Boolean hasBefore = false;
				// hasBefore becomes true when findSpansBefore reports any UnderlineSpan before the
				// selection start; it chooses how the spans found inside the selection are rebuilt
				// below.
				List<ParcelableSpan> spans = wordProccessView.findSpansBefore(UnderlineSpan.class,selectionStart);
				if(spans != null){
						for(ParcelableSpan s:spans)
						{
							if(s instanceof UnderlineSpan){
								hasBefore = true;
								break;
							}
						}
				}
				
				//判断选择的范围内，是否存在UnderlineSpan
				Boolean findUnderline = false;
				// Despite its name this array holds the UnderlineSpans that getSpans returns for
				// the selection; one non-null entry is enough to take the branch that rebuilds
				// existing spans instead of adding a fresh one.
				UnderlineSpan[] boldSpans = wordProccessView.getEditable().getSpans(selectionStart, selectionEnd, UnderlineSpan.class);
				if(boldSpans != null && boldSpans.length != 0){
					for(int index=0;index<boldSpans.length;index++){
						UnderlineSpan s = boldSpans[index];
						
						if(s != null) 
						{
							findUnderline = true;
							break;
						}
					}
				}
					
				// All range edits go into this one batch so they are pushed to the history
				// together.
				CommandBatch batch = new CommandBatch(); 
				//如果選中範圍中有下劃線，則取消下劃線，沒有，就添加下劃線
				if(findUnderline)
				{
					//已經存在下劃線
					if(hasBefore){
						for(int index=0;index<boldSpans.length;index++){
							UnderlineSpan s = boldSpans[index];
							
							if(s != null) 
							{
								//記錄span位置信息
								int curspanStart = wordProccessView.getEditable().getSpanStart(s);
								int curspanEnd = wordProccessView.getEditable().getSpanEnd(s);
								//記錄span
								Log.i(TAG, "1.删除span");
								batch.add(new SpanCommand(wordProccessView,s,curspanStart,curspanEnd));
								if(curspanStart < selectionStart){//截斷start->start
									UnderlineSpan underlineSpan = new UnderlineSpan();
									Log.i(TAG, "2.添加_start->start");
									batch.add(new AddSpanCommand(wordProccessView,underlineSpan,curspanStart,selectionStart,(byte) 0));
									
									if(curspanEnd > selectionEnd)//截斷end->_end
									{
										Log.i(TAG, "3.添加end->_end");
										UnderlineSpan underlineSpan2 = new UnderlineSpan();
										batch.add(new AddSpanCommand(wordProccessView,underlineSpan2,selectionEnd,curspanEnd,(byte) 0));
									}
								}else{
										if(curspanStart >= selectionStart && curspanEnd > selectionEnd)//截斷end->_end
										{
											Log.i(TAG, "4.添加end->_end");
											batch.add(new AddSpanCommand(wordProccessView,s,selectionEnd,curspanEnd,(byte) 0));
										}
								}
							}
						}
					}else{
						// Without an underline before the selection, each recorded span is
						// followed by a new UnderlineSpan over the whole selection, one per
						// matched span.
						for(int index=0;index<boldSpans.length;index++)
						{
							UnderlineSpan s = boldSpans[index];
							if(s != null)
							{
								//记录span位置信息
								int curspanStart = wordProccessView.getEditable().getSpanStart(s);
								int curspanEnd = wordProccessView.getEditable().getSpanEnd(s);
								//记录span
								Log.i(TAG, "1.删除span");
								batch.add(new SpanCommand(wordProccessView,s,curspanStart,curspanEnd));
								UnderlineSpan underlineSpan = new UnderlineSpan();
								batch.add(new AddSpanCommand(wordProccessView,underlineSpan,selectionStart,selectionEnd,(byte) 0));
							}
						}
						
					}
				}
				else
				{
					// No underline in the selection: one span covering it exactly, added with flag
					// byte 0 like the other range additions.
					UnderlineSpan boldStyleSpan = new UnderlineSpan();
					batch.add(new AddSpanCommand(wordProccessView,boldStyleSpan,selectionStart,selectionEnd,(byte) 0));
				}
				
				// The batch is pushed first, then the selection is set back to the ordered range
				// and the cursors refreshed, so the toolbar is read after the push.
				CommandHistory.getDefault().push(batch);
				TextCursorManager.setSelectionRange(selectionStart, selectionEnd, wordProccessView);
				TextCursorManager.refreshSelection();
				
				List<ParcelableSpan> spans2 = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
				EditorPanel contaier = ScreenManager.getPageContainer();
				contaier.applySpans(spans2);
				
			}
		}
	}
	
	/**
	 * Toggles italics with the same flow as UnderlineAction. Because StyleSpan also carries bold,
	 * every lookup here additionally checks getStyle() == Typeface.ITALIC and ignores bold spans.
	 */
	public static final class ItalicAction extends WordProcessAction {
		
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();
			
			if (wordProccessView != null) {
				// Negative offsets mean no selection; the method then does nothing.
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				if(selectionStart < 0 || selectionEnd < 0){
					return ;
				}

				// Swap the start and end
				if (selectionStart > selectionEnd) {
					final int temp = selectionEnd;

					selectionEnd = selectionStart;
					selectionStart = temp;
				}
				
				seg(wordProccessView, selectionStart, selectionEnd);
			}
		}
		
		/**
		 * Collapsed caret: inspects the first italic StyleSpan at the caret; range: builds, pushes
		 * and reflects one batch. Both paths finish with applySpans on the page container.
		 */
		private void seg(WordProccessView wordProccessView,int selectionStart,int selectionEnd) {
			if (selectionStart == selectionEnd) {
				
				CommandBatch commandBatch = new CommandBatch();
				final StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
				
				// Unlike UnderlineAction, which takes the last span at the caret, this loop walks
				// the list and acts on the first italic one, stopping at the break below.
				List<StyleSpan> spanList = wordProccessView.findSpansAt(selectionStart,selectionStart,StyleSpan.class);
				if(spanList != null){
					for(StyleSpan s:spanList)
					{
						if(s.getStyle() == Typeface.ITALIC){
							int curStart = wordProccessView.getEditable().getSpanStart(s);
							int curEnd = wordProccessView.getEditable().getSpanEnd(s);
							// Span ending at the caret with a flag other than EXCLUSIVE_EXCLUSIVE
							// or MARK_MARK: return after the toolbar refresh; with one of those
							// flags the loop breaks and a new italic span is armed instead.
							if (curEnd == selectionEnd) {
								if(wordProccessView.getEditable().getSpanFlags(s) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE ||
										wordProccessView.getEditable().getSpanFlags(s) == Spanned.SPAN_MARK_MARK)
								{
									
								}else{
									commandBatch.add(new RemoveSpanCommand(wordProccessView,s));
									
									StyleSpan styleSpan2 = new StyleSpan(Typeface.ITALIC);
									commandBatch.add(new AddSpanCommand(wordProccessView,styleSpan2,curStart,curEnd));
									commandBatch.clear();
									
									List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
									EditorPanel contaier = ScreenManager.getPageContainer();
									contaier.applySpans(spans);
									return;
								}
							}else{
									// Caret strictly inside, e.g. span 4..9 with caret 6: the
									// batch describes pieces 4..6 and 6..9 and the method returns.
									if(curStart < curEnd && curStart <= selectionStart && curEnd > selectionEnd){
										//分成3段
										commandBatch.add(new RemoveSpanCommand(wordProccessView,s));
										
										StyleSpan styleSpan2 = new StyleSpan(Typeface.ITALIC);
										commandBatch.add(new AddSpanCommand(wordProccessView,styleSpan2,curStart,selectionStart,(byte) 0));
										
										StyleSpan styleSpan3 = new StyleSpan(Typeface.ITALIC);
										commandBatch.add(new AddSpanCommand(wordProccessView,styleSpan3,selectionStart,curEnd,(byte) 0));
										
										commandBatch.clear();
										
										List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
										EditorPanel contaier = ScreenManager.getPageContainer();
										contaier.applySpans(spans);
										return;
									}
							}
							//只检查第一个斜体span
							break;
						}
					}
				}
				
				// The new italic span is handed to insertSpan at the caret, bypassing the batch.
				wordProccessView.insertSpan(styleSpan,selectionStart);
				
				List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
				EditorPanel contaier = ScreenManager.getPageContainer();
				contaier.applySpans(spans);
			}
			else
			{
				//判斷之前是否存在italic span（選擇範圍開始）
				Boolean hasBefore = false;
				// Only italic StyleSpans before the start count; a bold span there leaves
				// hasBefore false.
				List<ParcelableSpan> spans = wordProccessView.findSpansBefore(StyleSpan.class,selectionStart);
				if(spans != null){
					for(ParcelableSpan s:spans)
					{
						if(s instanceof StyleSpan){
							StyleSpan bs = (StyleSpan)s;	
							if(bs.getStyle() == Typeface.ITALIC){
								hasBefore = true;
								break;
							}
						}
					}
				}
				
				
				//判断选择的范围内，是否存在斜体span
				Boolean findItalic = false;
				// Collects all StyleSpans in the range, bold and italic alike; every later loop
				// re-filters for Typeface.ITALIC.
				StyleSpan[] boldSpans = wordProccessView.getEditable().getSpans(selectionStart, selectionEnd, StyleSpan.class);
				if(boldSpans != null && boldSpans.length != 0){
					for(int index=0;index<boldSpans.length;index++){
						StyleSpan s = boldSpans[index];
						
						if(s != null && s.getStyle() == Typeface.ITALIC) 
						{
							findItalic = true;
							break;
						}
					}
				}
					
				CommandBatch batch = new CommandBatch(); 
				//如果選中範圍中有斜體，則取消斜體，沒有，就添加斜體
				if(findItalic)
				{
					//已經存在斜體
					if(hasBefore){
						// Same head and tail rebuild as in UnderlineAction: record the span, then
						// add fresh italic spans for the part before selectionStart and the part
						// after selectionEnd, or re-add the same span from selectionEnd when it
						// starts inside the selection.
						for(int index=0;index<boldSpans.length;index++){
							StyleSpan s = boldSpans[index];
							
							if(s != null && s.getStyle() == Typeface.ITALIC) 
							{
								//記錄span位置信息
								int curspanStart = wordProccessView.getEditable().getSpanStart(s);
								int curspanEnd = wordProccessView.getEditable().getSpanEnd(s);
								//記錄span
								Log.i(TAG, "1.删除span");
								batch.add(new SpanCommand(wordProccessView,s,curspanStart,curspanEnd));
								if(curspanStart < selectionStart){//截斷start->start
									StyleSpan styleSpan2 = new StyleSpan(Typeface.ITALIC);
									Log.i(TAG, "2.添加_start->start");
									batch.add(new AddSpanCommand(wordProccessView,styleSpan2,curspanStart,selectionStart,(byte) 0));
									
									if(curspanEnd > selectionEnd)//截斷end->_end
									{
										Log.i(TAG, "3.添加end->_end");
										StyleSpan styleSpan3 = new StyleSpan(Typeface.ITALIC);
										batch.add(new AddSpanCommand(wordProccessView,styleSpan3,selectionEnd,curspanEnd,(byte) 0));
									}
								}else{
										if(curspanStart >= selectionStart && curspanEnd > selectionEnd)//截斷end->_end
										{
											Log.i(TAG, "4.添加end->_end");
											batch.add(new AddSpanCommand(wordProccessView,s,selectionEnd,curspanEnd,(byte) 0));
										}
								}
								
							}
						}
					}else{
						// With no italic before the selection, each recorded italic span is
						// followed by a new italic span over the whole selection.
						for(int index=0;index<boldSpans.length;index++)
						{
							StyleSpan s = boldSpans[index];
							if(s != null && s.getStyle() == Typeface.ITALIC)
							{
								//记录span位置信息
								int curspanStart = wordProccessView.getEditable().getSpanStart(s);
								int curspanEnd = wordProccessView.getEditable().getSpanEnd(s);
								//记录span
								Log.i(TAG, "1.删除span");
								batch.add(new SpanCommand(wordProccessView,s,curspanStart,curspanEnd));
								StyleSpan styleSpan2 = new StyleSpan(Typeface.ITALIC);
								batch.add(new AddSpanCommand(wordProccessView,styleSpan2,selectionStart,selectionEnd,(byte) 0));
							}
						}
					}
				}
				else
				{
					// No italic in range: one italic span exactly over the selection.
					StyleSpan boldStyleSpan = new StyleSpan(Typeface.ITALIC);
					batch.add(new AddSpanCommand(wordProccessView,boldStyleSpan,selectionStart,selectionEnd,(byte) 0));
				}
				
				// Pushed before the selection is restored and the toolbar refreshed, the same
				// order as the other character styles.
				CommandHistory.getDefault().push(batch);
				TextCursorManager.setSelectionRange(selectionStart, selectionEnd, wordProccessView);
				TextCursorManager.refreshSelection();
				
				List<ParcelableSpan> spans2 = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
				EditorPanel contaier = ScreenManager.getPageContainer();
				contaier.applySpans(spans2);
				
			}
		}
	}
	
	/**
	 * Toggles bold with the same flow as ItalicAction, filtering StyleSpans for Typeface.BOLD.
	 */
	public static final class BoldAction extends WordProcessAction {
		
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();
			
			if (wordProccessView != null) {
				// Negative offsets abort; otherwise the pair is ordered before seg.
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				if(selectionStart < 0 || selectionEnd < 0){
					return ;
				}

				// Swap the start and end
				if (selectionStart > selectionEnd) {
					final int temp = selectionEnd;

					selectionEnd = selectionStart;
					selectionStart = temp;
				}
				
				seg(wordProccessView, selectionStart, selectionEnd);
			}
		}
		
		/**
		 * Handles a collapsed caret against the first bold span there, and a range through a
		 * pushed CommandBatch.
		 */
		private void seg(WordProccessView wordProccessView,int selectionStart,int selectionEnd) {
			if (selectionStart == selectionEnd) {
				
				final StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
				CommandBatch batch = new CommandBatch();
				
				List<StyleSpan> spanList = wordProccessView.findSpansAt(selectionStart,selectionStart,StyleSpan.class);
				if(spanList != null){
					for(StyleSpan s:spanList)
					{
						if(s.getStyle() == Typeface.BOLD){
							int curStart = wordProccessView.getEditable().getSpanStart(s);
							int curEnd = wordProccessView.getEditable().getSpanEnd(s);
							
							// Compared with selectionStart where the other styles use
							// selectionEnd; in this branch both are equal, so the test is the
							// same: the bold span ends at the caret.
							if (curEnd == selectionStart) {
								if(wordProccessView.getEditable().getSpanFlags(s) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE ||
										wordProccessView.getEditable().getSpanFlags(s) == Spanned.SPAN_MARK_MARK)
								{
									
								}else{
									//扩展到结束
									batch.add(new RemoveSpanCommand(wordProccessView,s));
									
									StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
									batch.add(new AddSpanCommand(wordProccessView,styleSpan2,curStart,curEnd));
									batch.clear();
									
									List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
									EditorPanel contaier = ScreenManager.getPageContainer();
									contaier.applySpans(spans);
									return;
								}
							}else{
								// Caret strictly inside a bold span: the batch describes the split
								// into the part before the caret and the part from it, then the
								// method returns.
								if(curStart < curEnd && curStart <= selectionStart && curEnd > selectionEnd){
									//分成3段
									batch.add(new RemoveSpanCommand(wordProccessView,s));
									
									StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
									batch.add(new AddSpanCommand(wordProccessView,styleSpan2,curStart,selectionStart));
									
									StyleSpan styleSpan3 = new StyleSpan(Typeface.BOLD);
									batch.add(new AddSpanCommand(wordProccessView,styleSpan3,selectionStart,curEnd,(byte) 0));
									
									batch.clear();
									
									List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
									EditorPanel contaier = ScreenManager.getPageContainer();
									contaier.applySpans(spans);
									return;
								}
							}
							//只检查第一个粗体span
							break;
						}
					}
				}
				
				// No suitable bold span at the caret, so a new bold span goes to insertSpan at the
				// caret.
				wordProccessView.insertSpan(styleSpan,selectionStart);
				
				List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
				EditorPanel contaier = ScreenManager.getPageContainer();
				contaier.applySpans(spans);
			}
			else
			{
				//判斷之前是否存在bold span（選擇範圍開始）
				Boolean hasBefore = false;
				// hasBefore is set only by a bold StyleSpan before the selection start; the size
				// of the returned list is logged.
				List<ParcelableSpan> spans = wordProccessView.findSpansBefore(StyleSpan.class,selectionStart);
				if(spans != null){
					Log.i(TAG, "StyleSpan.class.size()=" + spans.size());
					for(ParcelableSpan s:spans)
					{
						if(s instanceof StyleSpan){
							StyleSpan bs = (StyleSpan)s;	
							if(bs.getStyle() == Typeface.BOLD){
								hasBefore = true;
								break;
							}
						}
					}
				}
				
				
				//获得选中的段落中，已经包括的bold span
				StyleSpan[] boldSpans = wordProccessView.getEditable().getSpans(selectionStart, selectionEnd, StyleSpan.class);
				
				//判断选择的范围内，是否存在BoldSpan
				boolean findBold = false;
				// findBold is true as soon as one bold StyleSpan lies in the range.
				if(boldSpans != null && boldSpans.length != 0){
					for(int index=0;index<boldSpans.length;index++){
						StyleSpan s = boldSpans[index];
						
						if(s != null && s.getStyle() == Typeface.BOLD) 
						{
							findBold = true;
							break;
						}
					}
				}
					
				CommandBatch batch = new CommandBatch(); 
				//如果選中範圍中有bold，則取消粗體，沒有，就添加粗體
				if(findBold)
				{
					//已經存在粗體
					if(hasBefore){
						// Bold spans are recorded and their outside parts re-added, e.g. selection
						// 5..8 with bold 2..12 yields bold 2..5 and 8..12.
						for(int index=0;index<boldSpans.length;index++){
							StyleSpan s = boldSpans[index];
							
							if(s != null && s.getStyle() == Typeface.BOLD) 
							{
								//記錄span位置信息
								int curspanStart = wordProccessView.getEditable().getSpanStart(s);
								int curspanEnd = wordProccessView.getEditable().getSpanEnd(s);

								//記錄span
								Log.i(TAG, "1.删除span");
								batch.add(new SpanCommand(wordProccessView,s,curspanStart,curspanEnd));
								if(curspanStart < selectionStart){//截斷start->start
									StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
									Log.i(TAG, "2.添加_start->start");
									batch.add(new AddSpanCommand(wordProccessView,styleSpan2,curspanStart,selectionStart,(byte) 0));
									
									if(curspanEnd > selectionEnd)//截斷end->_end
									{
										Log.i(TAG, "3.添加end->_end");
										StyleSpan styleSpan3 = new StyleSpan(Typeface.BOLD);
										batch.add(new AddSpanCommand(wordProccessView,styleSpan3,selectionEnd,curspanEnd,(byte) 0));
									}
								}else{
										if(curspanStart >= selectionStart && curspanEnd > selectionEnd)//截斷end->_end
										{
											Log.i(TAG, "4.添加end->_end");
											batch.add(new AddSpanCommand(wordProccessView,s,selectionEnd,curspanEnd,(byte) 0));
										}
								}
								
							}
						}
					}else{
						// No bold before the selection: each recorded bold span is followed by a
						// new bold span over the selection.
						for(int index=0;index<boldSpans.length;index++)
						{
							StyleSpan s = boldSpans[index];
							if(s != null && s.getStyle() == Typeface.BOLD)
							{
								//记录span位置信息
								int curspanStart = wordProccessView.getEditable().getSpanStart(s);
								int curspanEnd = wordProccessView.getEditable().getSpanEnd(s);

								//记录span
								Log.i(TAG, "1.删除span");
								batch.add(new SpanCommand(wordProccessView,s,curspanStart,curspanEnd));
								
								StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
								batch.add(new AddSpanCommand(wordProccessView,styleSpan2,selectionStart,selectionEnd,(byte) 0));
							}
						}
					}
				}
				else
				{
					// No bold in range, so the whole selection gets a single new bold span.
					StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
					batch.add(new AddSpanCommand(wordProccessView,boldStyleSpan,selectionStart,selectionEnd,(byte) 0));
				}
				
				// Push, then restore and refresh the selection, then update the toolbar from the
				// spans in the range.
				CommandHistory.getDefault().push(batch);
				TextCursorManager.setSelectionRange(selectionStart, selectionEnd, wordProccessView);
				TextCursorManager.refreshSelection();
				
				List<ParcelableSpan> spans2 = wordProccessView.getParcelableSpans(selectionStart, selectionEnd);
				EditorPanel contaier = ScreenManager.getPageContainer();
				contaier.applySpans(spans2);
			
			}
		}
	}
	
	/**
	 * Adds or removes TabStopSpan.Standard spans over whole lines; the batch is pushed to the
	 * history and the toolbar updated from the affected lines.
	 */
	public static final class TabStopAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();
			
			// A missing view or empty text ends the action before any line arithmetic.
			if ((wordProccessView == null )||(wordProccessView.getTextLength() == 0)) {
				return ;
			}
			
			//选择的结尾和结束位置
			int start = wordProccessView.getSelectionStart();
			int end = wordProccessView.getSelectionEnd();
			
			Log.i(TAG, "选择的start=" + start + "," +"end=" + end);
				
			//start,end属于哪一行？当前start，end 含义是选择范围的开始或结束，与实际的行开始或结束不一致，因此需要记录当前选择范围的选中行索引
			int startLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionStart());
			int endLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionEnd());
				
			//将start,end调整到行的开始，end
			int newStart =  SpanCodec.lineStartOffset(wordProccessView, startLine);
			int newEnd = SpanCodec.lineEndOffset(wordProccessView, endLine);
			
			Log.i(TAG, "需要处理的start=" + newStart + "," +"end=" + newEnd);
				
			//命令组
			CommandBatch commandBatch = new CommandBatch();
				
			//检查指定范围内，是否每行都存在tab stop span
			boolean hasTabStop = false;
			TabStopSpan.Standard[] spans = wordProccessView.getEditable().getSpans(newStart, newEnd, TabStopSpan.Standard.class);
			if (spans!=null && ((endLine - startLine + 1) == spans.length)){
				hasTabStop = true;
			}
			
			if (hasTabStop == false){
				//每行加TABSTOP
				if (spans!=null){
					// Existing tab stops in the lines are removed first so the added span does not
					// stack on top of them.
					for (TabStopSpan.Standard tabstop : spans){
						commandBatch.add(new RemoveSpanCommand(wordProccessView,tabstop));
					}
				}
				
				//在范围内尽可能添加
				TabStopSpan.Standard standard = new TabStopSpan.Standard(40);
				commandBatch.add(new AddSpanCommand(wordProccessView,standard,newStart,newEnd));
				
			}else{
				// Every line already has one: all are removed, which toggles tab stops off.
				if (spans!=null){
					for (TabStopSpan.Standard tabstop : spans){
						commandBatch.add(new RemoveSpanCommand(wordProccessView,tabstop));
					}
				}
			}
			
			CommandHistory.getDefault().push(commandBatch);
				
			// When a selection pair is shown, the range is reset to the whole lines, leaving out a
			// final newline; e.g. lines covering 10..25 with a newline at 24 select 10..24.
			if(TextCursorManager.hasCursorPair()){		
				//最后一个字符是换行符，则不包括在选择内
				char lastChar = wordProccessView.getEditable().charAt(newEnd-1); 
				TextCursorManager.setSelectionRange(newStart, lastChar == '\n' ? newEnd - 1 : newEnd, wordProccessView);
			}
			
			TextCursorManager.refreshSelection();
							
			List<ParcelableSpan> spans2 = wordProccessView.getParcelableSpans(newStart, newEnd);
			EditorPanel contaier = ScreenManager.getPageContainer();
			contaier.applySpans(spans2);
		}
	}
	
	
	/**
	 * Toggles a checkbox at the start of every selected line and removes the leading-margin spans
	 * touching those lines, rebuilding their parts beyond the lines; all edits go into one pushed
	 * batch and the selection is then shifted by the number of checkboxes created or removed.
	 */
	public static final class CheckBoxAction extends WordProcessAction {
		
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();
			
			if ((wordProccessView == null )||(wordProccessView.getEditable() == null)) {
				return ;
			}
			
			// Spanned view of the text, used for the leading-margin lookups below.
			Spanned spanned = wordProccessView.getSpanned();
			
			//记录选择的起始和结束位置，用于后面重新设置
			int selectionStart = wordProccessView.getSelectionStart();
			// The original selection is kept to tell a collapsed caret from a range when the final
			// selection is computed.
			int selectionEnd = wordProccessView.getSelectionEnd();
			
			//start,end属于哪一行？当前start，end 含义是选择范围的开始或结束，与实际的行开始或结束不一致，因此需要记录当前选择范围的选中行索引
			int startLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionStart());
			// Line indices of both selection ends; newStart below is the first offset of the first
			// line.
			int endLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionEnd());
			
			//将start调整到行的开始
			int newStart =  SpanCodec.lineStartOffset(wordProccessView, startLine);
			
			// Checkboxes are searched from the first line's start to the selection end, not to the
			// end of the last line.
			int endSelection = wordProccessView.getSelectionEnd();
			// lineEnd bounds the leading-margin search; a span covering exactly newStart to
			// lineEnd + 1 is treated as lying wholly on the selected lines.
			int lineEnd = SpanCodec.lineEndPosition(wordProccessView, endLine);
			
			// Number of selected lines, compared with the checkbox count to choose between adding
			// and removing.
			int rangeLineCount = endLine - startLine + 1;
			
			// Counted +1 per checkbox creation command and -1 per Callback for an existing
			// checkbox; used only to move the selection afterwards.
			int addCount = 0;					
			int deleteCount = 0;
			
			ObjectSpan[] checkboxSpans = wordProccessView.getSpanned().getSpans(newStart, endSelection, ObjectSpan.class);//全部checkbox
			
			List<ObjectSpan> checkboxSpanList = new ArrayList<ObjectSpan>();
			if(checkboxSpans!=null){
				for(ObjectSpan os: checkboxSpans){
					// Only ObjectSpans whose view is a CheckBoxView count; other embedded objects
					// are ignored.
					if(os.getView() instanceof CheckBoxView){
						checkboxSpanList.add(os);
					}
				}
			}
			//若 rangeLineCount != checkboxSpanList.size() 需要给每行添加checkbox
			boolean justAdd = rangeLineCount != checkboxSpanList.size();
			
			// One batch holds the margin rebuild and the checkbox changes. justAdd above means,
			// for example, that three lines with one checkbox get a checkbox on every line, while
			// three lines with three checkboxes lose them all.
			CommandBatch commandBatch = new CommandBatch();
			
			// Tail pieces recreated as new_OLSpan are collected here so applyOrderedList can run
			// on them after the batch is pushed.
			List<new_OLSpan> newOLSpanList = new ArrayList<new_OLSpan>();
			
			// Every leading-margin span touching the lines is removed; ListItemSpan instances and
			// spans covering exactly newStart to lineEnd + 1 are not restored, while others get
			// their head before the lines and their tail after them rebuilt with a fresh span of
			// the same kind.
			BSLeadingMarginSpan[] allBSLeadMarginSpans = spanned.getSpans(newStart, lineEnd, BSLeadingMarginSpan.class);
			for (BSLeadingMarginSpan s : allBSLeadMarginSpans) {
				//1、首先删除LeadingMarginSpan
				commandBatch.add(new RemoveSpanCommand(wordProccessView, s));
				
				if(s instanceof ListItemSpan){
					continue;
				}
				
				int spanCurStart = spanned.getSpanStart(s);
				int spanCurEnd = spanned.getSpanEnd(s);
				if(spanCurStart == newStart && spanCurEnd == lineEnd + 1){
					continue;
				}
				
				//2、恢复选择范围之外的LeadingMarginSpan
				if (spanCurStart < newStart) {
					// The head piece ends at newStart - 1. Example: span 0..40 with the first
					// selected line starting at 10 gives a restored piece 0..9.
					if (s instanceof new_OLSpan) {
						new_OLSpan ols = new new_OLSpan();
						commandBatch.add(new AddSpanCommand(wordProccessView, ols, spanCurStart, newStart - 1, (byte) 0));
					} else if (s instanceof new_ULSpan) {
						new_ULSpan uls = new new_ULSpan();
						commandBatch.add(new AddSpanCommand(wordProccessView, uls, spanCurStart, newStart - 1, (byte) 0));
					} else {
						BSLeadingMarginStandardSpan lst = new BSLeadingMarginStandardSpan();
						commandBatch.add(new AddSpanCommand(wordProccessView, lst, spanCurStart, newStart - 1, (byte) 0));
					}
				}
				// The tail part restarts after the newline that ends the last selected line, at
				// lineEnd + 1.
				if (spanCurEnd > lineEnd + 1) {
					// Only the new_OLSpan tail is remembered for applyOrderedList; new_ULSpan and
					// standard tails are just re-added.
					if (s instanceof new_OLSpan) {
						new_OLSpan ols = new new_OLSpan();
						commandBatch.add(new AddSpanCommand(wordProccessView, ols, lineEnd + 1, spanCurEnd, (byte) 0));
						newOLSpanList.add(ols);
					} else if (s instanceof new_ULSpan) {
						new_ULSpan uls = new new_ULSpan();
						commandBatch.add(new AddSpanCommand(wordProccessView, uls, lineEnd + 1, spanCurEnd, (byte) 0));
					} else {
						BSLeadingMarginStandardSpan lst = new BSLeadingMarginStandardSpan();
						commandBatch.add(new AddSpanCommand(wordProccessView, lst, lineEnd + 1, spanCurEnd, (byte) 0));
					}
				}
			}
			
			if (justAdd) {
				Log.i(TAG, "正在为每行执行插入CHECKBOX命令:");
				
				// Lines are walked from last to first, so a checkbox created for a later line
				// cannot shift the start offsets computed for the earlier ones.
				for (int i = endLine; i >= startLine; i--) {
					int s = SpanCodec.lineStartOffset(wordProccessView, i);
					
					// The line start is clamped into 0..text length before the caret is placed
					// there for the creation command.
					if(s < 0){
						s = 0;
					}
					
					if(s > wordProccessView.getTextLength()){
						s = wordProccessView.getTextLength();
					}
					
					wordProccessView.setSelection(s);
					Log.i(TAG, "正在为每行执行插入CHECKBOX命令:" + "start="+s);
					// CheckBoxCreator adds the creation command for offset s to the shared batch,
					// using the view's container; each one counts +1 toward the selection shift.
					CheckBoxCreator.createCheckBoxCommand(commandBatch, wordProccessView.initPaint(), s);
					addCount += 1;
				}
				
				// Checkboxes that already existed get a Callback command and cancel one count, so
				// three lines with one existing checkbox end with addCount 2.
				for (int i = 0; i < checkboxSpanList.size(); i++) {
					SelectableView cv = checkboxSpanList.get(i).getView();
					if (cv != null) {
						commandBatch.add(new Callback(cv.layoutText(), cv));
						addCount -= 1;
					}
				}
			} else {
				// Removal path: each existing checkbox view gets a Callback command and raises
				// deleteCount by one.
				Log.i(TAG, "9. 正在为每行执行删除CHECKBOX命令");
				if(checkboxSpans!=null){
					for (int i = 0; i < checkboxSpanList.size(); i++) {
						SelectableView cv = checkboxSpanList.get(i).getView();
						if (cv != null) {
							commandBatch.add(new Callback(cv.layoutText(), cv));
							deleteCount += 1;
						}
					}
				}
			}
			
			// The batch is pushed before applyOrderedList runs on each restored new_OLSpan tail
			// and before the selection is recomputed.
			CommandHistory.getDefault().push(commandBatch);
			
			if(newOLSpanList.size() > 0){
				for(new_OLSpan ols:newOLSpanList)
				{
					ols.applyOrderedList(wordProccessView);
				}
			}
			
			TextCursorManager.refreshSelection();
			
			
			//单选时
			if (selectionStart == selectionEnd){
				// Collapsed caret: both ends move by the net count and end up equal. Example:
				// caret 12 on a line starting at 10 with one checkbox added gives endSelection 13
				// and newStart 11, then the max gives 13 and the caret lands at 13.
				if(addCount > 0){
					endSelection += addCount;
					newStart += addCount;
				}
				if(deleteCount > 0){
					newStart -= deleteCount;
					endSelection -= deleteCount;
				}

				endSelection = Math.max(newStart, endSelection);
				if (endSelection >= wordProccessView.getEditable().length()) {
					endSelection = wordProccessView.getEditable().length();
				}
				if (endSelection < 0) {
					endSelection = 0;
				}
				
				newStart = endSelection;
				
			}else{
				// Range: only the end moves by the net count; newStart stays at the first line's
				// start, so the final range begins at that line.
				if(addCount > 0){
					endSelection += addCount;
				}
				if(deleteCount > 0){
					endSelection -= deleteCount;
				}
				
				if (endSelection >= wordProccessView.getEditable().length()) {
					endSelection = wordProccessView.getEditable().length();
				}
				
				if (endSelection < 0) {
					endSelection = 0;
				}
				
			}
			
			//设置工具条选择
			int finalStart = Math.min(newStart, endSelection);
			int finalEnd = Math.max(newStart, endSelection);
			
			//只能在范围内设置
			if(finalStart < 0){
				finalStart = 0;
			}
			
			// A finalEnd beyond the text length is set to length minus one.
			if(finalEnd > wordProccessView.getEditable().length()){
				finalEnd = wordProccessView.getEditable().length()-1;
			}
			
			wordProccessView.setSelection(finalStart,finalEnd);
			
			List<ParcelableSpan> spans2 = wordProccessView.getParcelableSpans(finalStart, finalEnd);
			EditorPanel contaier = ScreenManager.getPageContainer();
			// applySpans is skipped when there is no page container.
			if(contaier != null)
			{
				contaier.applySpans(spans2);
			}
			
		}
	}
	
	/**
	 * Clearing format here deletes the selection, or the character before the caret, through
	 * deleteSelection; no spans are inspected.
	 */
	public static final class ClearFormatAction extends WordProcessAction {
		@Override
		public final void execute() {
			deleteSelection();
		}
		
	}
	
	//居中
	public static final class AlignCenterAction extends TextAlignAction {

		/**
		 * Each alignment action only passes its constant to the inherited applyAlignment; this one
		 * uses ALIGN_CENTER.
		 */
		@Override
		public final void execute() {
			applyAlignment(AlignmentKinds.Alignment.ALIGN_CENTER);
		}
		
	}
	
	//居左
	public static final class AlignLeftAction extends TextAlignAction {

		@Override
		public final void execute() {
			applyAlignment(AlignmentKinds.Alignment.ALIGN_NORMAL);
		}
		
	}
	
	//靠右
	public static final class AlignRightAction extends TextAlignAction {
		@Override
		public final void execute() {
			applyAlignment(AlignmentKinds.Alignment.ALIGN_OPPOSITE);
		}
		
	}
	

	/**
	 * Sets the font family. The value arrives through onResult, so execute does nothing.
	 */
	public static final class SetTypefaceAction extends WordProcessAction implements Action.StringCallback {
		@Override
		public final void execute() {
		}

		/**
		 * value is the family name given to the typeface span. Typeface spans at the selection
		 * start are split around the selection the way applyForegroundColor splits colour spans,
		 * then a span with the new family covers the selection or, for a caret, is handed to
		 * insertSpan.
		 */
		@Override
		public final void onResult(String value) {
			
			final WordProccessView wordProccessView = getWordProcessView();
			if (wordProccessView == null ) {
				return ;
			}
			
			int selectionStart = wordProccessView.getSelectionStart();
			int selectionEnd = wordProccessView.getSelectionEnd();
			
			if(selectionStart < 0 || selectionEnd < 0){
				return ;
			}

			// Swap the start and end
			if (selectionStart > selectionEnd) {
				final int temp = selectionEnd;

				selectionEnd = selectionStart;
				selectionStart = temp;
			}
			
			CommandBatch batch = new CommandBatch();
			
			// Only spans found at the selection start are considered, not those starting later
			// inside the selection.
			List<HandyNoteTypefaceSpan> spanList = wordProccessView.findSpansAt(selectionStart,selectionStart,HandyNoteTypefaceSpan.class);
			if(spanList != null && spanList.size() >0){
				
				for(HandyNoteTypefaceSpan span:spanList)
				{
					int curspanStart = wordProccessView.getEditable().getSpanStart(span);
					int curspanEnd = wordProccessView.getEditable().getSpanEnd(span);
					Log.i(TAG, "1.删除span");
					batch.add(new RemoveSpanCommand(wordProccessView,span));
					
					//开始在span前
					if(curspanStart < selectionStart){//截斷start->start
						// The head piece keeps the old family through span.getFamily() and the
						// view's context.
						final HandyNoteTypefaceSpan typefaceSpan2 = new HandyNoteTypefaceSpan(wordProccessView.getContext(),span.getFamily());
						Log.i(TAG, "2.添加_start->start");
						batch.add(new AddSpanCommand(wordProccessView,typefaceSpan2,curspanStart,selectionStart,(byte) 0));
							
						if(curspanEnd > selectionEnd)//截斷end->_end
						{
							Log.i(TAG, "3.添加end->_end");
							final HandyNoteTypefaceSpan typefaceSpan3 = new HandyNoteTypefaceSpan(wordProccessView.getContext(),span.getFamily());
							batch.add(new AddSpanCommand(wordProccessView,typefaceSpan3,selectionEnd,curspanEnd,(byte) 0));
						}
					}
					else{
						//开始在span内部/之后
						if(curspanStart >= selectionStart && curspanEnd > selectionEnd)//截斷end->_end
						{
							Log.i(TAG, "4.添加end->_end");
							// A span starting inside the selection is moved, as the same object,
							// to begin at selectionEnd.
							batch.add(new AddSpanCommand(wordProccessView,span,selectionEnd,curspanEnd,(byte) 0));
						}
					}
					
				}
			}
			
			//开始
			if(selectionStart != selectionEnd){
				// Non-empty range: the new family span joins the batch, which is pushed only in
				// this branch.
				final HandyNoteTypefaceSpan typefaceSpan = new HandyNoteTypefaceSpan(wordProccessView.getContext(),value);
				batch.add(new AddSpanCommand(wordProccessView,typefaceSpan,selectionStart,selectionEnd,(byte) 0));
				CommandHistory.getDefault().push(batch);
			
			}
			else{
				// Caret: the split commands are cleared without being pushed, and the new family
				// span goes straight to insertSpan.
				batch.clear();
				wordProccessView.insertSpan(new HandyNoteTypefaceSpan(wordProccessView.getContext(),value),selectionStart);
			}
			
			// The selection is restored and the toolbar's font family set to value in both cases.
			TextCursorManager.setSelectionRange(selectionStart, selectionEnd, wordProccessView);
			TextCursorManager.refreshSelection();
			
			EditorPanel contaier = ScreenManager.getPageContainer();
			
			contaier.setFontFamily(value);
		}
	}
	

	/**
	 * Sets the background highlight. execute opens the picker and the listener applies the chosen
	 * colour.
	 */
	public static final class BackgroundColorAction extends WordProcessAction {
		/**
		 * Invoked by the ColorPicker created in execute. It ignores a missing or collapsed
		 * selection, splits existing BackgroundColorSpans around the selection, adds one with
		 * newColor over it, remembers the colour under the BackgroundColor key and pushes the
		 * batch.
		 */
		public ColorChangeListener listener = new ColorChangeListener() {// 设置背景
			@Override
			public final void onColorChanged(ColorPalette kind, int newColor) {
				final WordProccessView wordProccessView = getWordProcessView();

				if (wordProccessView != null) {
					
					int selectionStart = wordProccessView.getSelectionStart();
					int selectionEnd = wordProccessView.getSelectionEnd();
					
					if(selectionStart < 0 || selectionEnd < 0){
						return ;
					}
					
					// Unlike the foreground path, a collapsed caret gets no pending span; nothing
					// is applied or remembered.
					if(selectionStart == selectionEnd){
						return ;
					}

					// Swap the start and end
					if (selectionStart > selectionEnd) {
						final int temp = selectionEnd;

						selectionEnd = selectionStart;
						selectionStart = temp;
					}
					
					CommandBatch batch = new CommandBatch();
					
					// Example: selection 5..8 over a highlight 2..12 becomes the old highlight on
					// 2..5, the new colour on 5..8 and the old colour on 8..12.
					BackgroundColorSpan[] spans = wordProccessView.getEditable().getSpans(selectionStart, selectionEnd, BackgroundColorSpan.class);
					
					if(spans != null && spans.length > 0){
						
						for(int index=0;index<spans.length;index++)
						{
							Log.i(TAG, " 背景色个数=" + spans.length);
							BackgroundColorSpan span = spans[index];

							int curspanStart = wordProccessView.getEditable().getSpanStart(span);
							int curspanEnd = wordProccessView.getEditable().getSpanEnd(span);
							Log.i(TAG, "1.删除span");
							batch.add(new RemoveSpanCommand(wordProccessView,span));
							
							//开始在span前
							if(curspanStart < selectionStart){//截斷start->start
								// Head and tail copies take the old colour from
								// getBackgroundColor.
								final BackgroundColorSpan bgcolstyle2 = new BackgroundColorSpan(span.getBackgroundColor());
								Log.i(TAG, "2.添加_start->start");
								batch.add(new AddSpanCommand(wordProccessView,bgcolstyle2,curspanStart,selectionStart,(byte) 0));
									
								if(curspanEnd > selectionEnd)//截斷end->_end
								{
									Log.i(TAG, "3.添加end->_end");
									final BackgroundColorSpan bgcolstyle3 = new BackgroundColorSpan(span.getBackgroundColor());
									batch.add(new AddSpanCommand(wordProccessView,bgcolstyle3,selectionEnd,curspanEnd,(byte) 0));
								}
							}
							else{
								//开始在span内部/之后
								if(curspanStart >= selectionStart && curspanEnd > selectionEnd)//截斷end->_end
								{
									Log.i(TAG, "4.添加end->_end");
									// A highlight starting inside the selection is re-added as the
									// same object from selectionEnd to its old end.
									batch.add(new AddSpanCommand(wordProccessView,span,selectionEnd,curspanEnd,(byte) 0));
								}
							}
						}
					}
					
					final BackgroundColorSpan bgcolstyle = new BackgroundColorSpan(newColor);
					// The colour is remembered under the same key that execute sets as the picker
					// target.
					ColorPicker.rememberColor("BackgroundColor", newColor);
					batch.add(new AddSpanCommand(wordProccessView,bgcolstyle,selectionStart,selectionEnd,(byte) 0));
					CommandHistory.getDefault().push(batch);
					
					Log.i(TAG, "changeTextBgColorPanel(" + newColor + ")");
					EditorPanel contaier = ScreenManager.getPageContainer();
					contaier.setStrokeWidth(newColor);	
				}
			}
		};

		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				// The picker reports through listener; setTarget names the key it works under,
				// matching the rememberColor key in the listener.
				final ColorPicker colorPicker = new ColorPicker(this.listener);

				ColorPicker.setTarget("BackgroundColor");
				
				final Context context = ScreenManager.getContext();
				ScreenManager.getPageLayout();
				ColorPalette palette = ColorPalette.BACKGROUND;
				colorPicker.show(context);
			}
		}
	}
	
	/**
	 * execute does nothing; onResult applies a foreground colour given as a decimal string, e.g.
	 * "255", through applyForegroundColor and sets the toolbar colour.
	 */
	public static final class ForegroundColorInputAction extends WordProcessAction implements Action.StringCallback{

		@Override
		public final void execute() {
			
		}

		@Override
		public final void onResult(String value) {
			int index = -1;
			try{
				// A value that does not parse as int ends the action before any change.
				index = Integer.parseInt(value);
			}catch(Exception ex){
				return ;
			}
			
			WordProccessView wordProccessView = getWordProcessView();
			if(wordProccessView != null){
				applyForegroundColor(wordProccessView, index);
			}
			
			EditorPanel contaier = ScreenManager.getPageContainer();
			
			contaier.setColor(index);
		}
	}

	/**
	 * Opens a colour picker for the text colour; listener applies the picked colour through
	 * applyForegroundColor and sets it on the toolbar.
	 */
	public static final class ForegroundColorAction extends WordProcessAction {
		public ColorChangeListener listener = new ColorChangeListener() {
			

			@Override
			public final void onColorChanged(ColorPalette kind, int newColor) {
				// The toolbar colour is updated even when no text view is current.
				final WordProccessView wordProccessView = getWordProcessView();

				if (wordProccessView != null) {
					applyForegroundColor(wordProccessView,newColor);
				}
				
				EditorPanel contaier = ScreenManager.getPageContainer();
				
				contaier.setColor(newColor);
			}
		};

		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				// setTarget is called before show so the picker works under the ForegroundColor
				// key, the same key applyForegroundColor remembers.
				final ColorPicker colorPicker = new ColorPicker(this.listener);

				ColorPicker.setTarget("ForegroundColor");
				final Context context = ScreenManager.getContext();
				ScreenManager.getPageLayout();
				ColorPalette palette = ColorPalette.FOREGROUND;
				colorPicker.show(context);
				
			}
		}
	}
	
	/**
	 * execute does nothing; onResult takes size and colour from one string of the form size_color,
	 * e.g. "18_255" giving size 18 dip and colour 255. The size replaces AbsoluteSizeSpans in the
	 * selection and the colour goes through applyForegroundColor.
	 */
	public static final class FontSizeAndColorAction extends WordProcessAction implements Action.StringCallback{

		@Override
		public final void execute() {
			
		}

		@Override
		public final void onResult(String value) {
			
			// Blank input or input without an underscore is ignored.
			if(StringUtils.isBlank(value) || !value.contains("_"))
			{
				return ;
			}
			
			int size = 0;
			int color = 0;
			try{
				String[] vs = value.split("_");
				// Exactly two parts are required and both must parse as int, otherwise nothing
				// changes; "18_2_3" or "18_x" is rejected.
				if(vs.length != 2){
					return ;
				}
				
				size = Integer.parseInt(vs[0]);
				color = Integer.parseInt(vs[1]);
				
			}catch(Exception ex){
				return ;
			}
			
			final WordProccessView wordProccessView = getWordProcessView();
			
			if (wordProccessView != null) {
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				if(selectionStart < 0 || selectionEnd < 0){
					return ;
				}

				// Swap the start and end
				if (selectionStart > selectionEnd) {
					final int temp = selectionEnd;

					selectionEnd = selectionStart;
					selectionStart = temp;
				}
				
				CommandBatch batch = new CommandBatch();
				
				// Size spans in the selection are split around it like colour spans in
				// applyForegroundColor: head and tail copies keep the old size in dip, and a span
				// starting inside is moved to start at selectionEnd.
				AbsoluteSizeSpan[] spans = wordProccessView.getEditable().getSpans(selectionStart, selectionEnd, AbsoluteSizeSpan.class);
				
				if(spans != null && spans.length > 0){
					
					for(int index=0;index<spans.length;index++)
					{
						Log.i(TAG, " 背景色个数=" + spans.length);
						AbsoluteSizeSpan span = spans[index];

						int curspanStart = wordProccessView.getEditable().getSpanStart(span);
						int curspanEnd = wordProccessView.getEditable().getSpanEnd(span);
						Log.i(TAG, "1.删除span");
						batch.add(new RemoveSpanCommand(wordProccessView,span));
						
						//开始在span前
						if(curspanStart < selectionStart){//截斷start->start
							final AbsoluteSizeSpan sizespan2 = new AbsoluteSizeSpan(span.getSize(),true);
							Log.i(TAG, "2.添加_start->start");
							batch.add(new AddSpanCommand(wordProccessView,sizespan2,curspanStart,selectionStart,(byte) 0));
								
							if(curspanEnd > selectionEnd)//截斷end->_end
							{
								Log.i(TAG, "3.添加end->_end");
								final AbsoluteSizeSpan sizespan3 = new AbsoluteSizeSpan(span.getSize(),true);
								batch.add(new AddSpanCommand(wordProccessView,sizespan3,selectionEnd,curspanEnd,(byte) 0));
							}
						}
						else{
							//开始在span内部/之后
							if(curspanStart >= selectionStart && curspanEnd > selectionEnd)//截斷end->_end
							{
								Log.i(TAG, "4.添加end->_end");
								batch.add(new AddSpanCommand(wordProccessView,span,selectionEnd,curspanEnd,(byte) 0));
							}
						}
					}
				}
				
				
				//開始
				if(selectionStart != selectionEnd){
					// The true flag makes the size a dip value.
					final AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(size,true);
					batch.add(new AddSpanCommand(wordProccessView,sizespan,selectionStart,selectionEnd,(byte) 0));
					CommandHistory.getDefault().push(batch);
				}else{
					// Caret: the split commands are discarded and the new size span is handed to
					// insertSpan.
					batch.clear();
					wordProccessView.insertSpan(new AbsoluteSizeSpan(size,true),selectionStart);
				}
				
				//前景色
				applyForegroundColor(wordProccessView, color);
			}
			
			// The toolbar receives the parsed size and colour even when no view is current.
			EditorPanel contaier = ScreenManager.getPageContainer();
			contaier.setZoom((float)size);
			contaier.setColor(color);
		}
	}
	
	/**
	 * execute does nothing; onResult applies a font size given as a decimal string in dip to the
	 * selection, or arms it at the caret, then sets the toolbar zoom.
	 */
	public static final class FontSizeAction extends WordProcessAction implements Action.StringCallback{

		@Override
		public final void execute() {
		}

		@Override
		public final void onResult(String value) {
			final WordProccessView wordProccessView = getWordProcessView();
			
			// EditorHelper.prepare and flush run before the value is parsed, so they happen even
			// for invalid input.
			EditorHelper.prepare();
			EditorHelper.flush();
			
			int zoom = 0;
			try{
				zoom = Integer.parseInt(value);
			}catch(Exception ex){
				return ;
			}
			
			// Requires a container with a layout object; otherwise the parsed size is not applied
			// and the toolbar is left alone.
			if (wordProccessView != null && wordProccessView.initPaint() != null
					&& wordProccessView.initPaint().layoutText() != null) {
				
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				if(selectionStart < 0 || selectionEnd < 0){
					return ;
				}

				// Swap the start and end
				if (selectionStart > selectionEnd) {
					final int temp = selectionEnd;

					selectionEnd = selectionStart;
					selectionStart = temp;
				}
				
				CommandBatch batch = new CommandBatch();
				
				// Same split of existing AbsoluteSizeSpans as FontSizeAndColorAction: e.g. a size
				// span 0..20 and selection 5..8 leave the old size on 0..5 and 8..20 and the new
				// size on 5..8.
				AbsoluteSizeSpan[] spans = wordProccessView.getEditable().getSpans(selectionStart, selectionEnd, AbsoluteSizeSpan.class);
				
				if(spans != null && spans.length > 0){
					
					for(int index=0;index<spans.length;index++)
					{
						Log.i(TAG, " 背景色个数=" + spans.length);
						AbsoluteSizeSpan span = spans[index];

						int curspanStart = wordProccessView.getEditable().getSpanStart(span);
						int curspanEnd = wordProccessView.getEditable().getSpanEnd(span);
						Log.i(TAG, "1.删除span");
						batch.add(new RemoveSpanCommand(wordProccessView,span));
						
						//开始在span前
						if(curspanStart < selectionStart){//截斷start->start
							final AbsoluteSizeSpan sizespan2 = new AbsoluteSizeSpan(span.getSize(),true);
							Log.i(TAG, "2.添加_start->start");
							batch.add(new AddSpanCommand(wordProccessView,sizespan2,curspanStart,selectionStart,(byte) 0));
								
							if(curspanEnd > selectionEnd)//截斷end->_end
							{
								Log.i(TAG, "3.添加end->_end");
								final AbsoluteSizeSpan sizespan3 = new AbsoluteSizeSpan(span.getSize(),true);
								batch.add(new AddSpanCommand(wordProccessView,sizespan3,selectionEnd,curspanEnd,(byte) 0));
							}
						}
						else{
							//开始在span内部/之后
							if(curspanStart >= selectionStart && curspanEnd > selectionEnd)//截斷end->_end
							{
								Log.i(TAG, "4.添加end->_end");
								batch.add(new AddSpanCommand(wordProccessView,span,selectionEnd,curspanEnd,(byte) 0));
							}
						}
					}
				}
				
				
				//開始
				if(selectionStart != selectionEnd){
					final AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(zoom,true);
					batch.add(new AddSpanCommand(wordProccessView,sizespan,selectionStart,selectionEnd,(byte) 0));
					CommandHistory.getDefault().push(batch);
					
				}else{
					// Caret: the commands are discarded and the size goes to insertSpan at the
					// caret.
					batch.clear();
					wordProccessView.insertSpan(new AbsoluteSizeSpan(zoom,true),selectionStart);
				}
		
				
				EditorPanel contaier = ScreenManager.getPageContainer();
				contaier.setZoom((float)zoom);
				
			}
		}
	}
	
	/**
	 * Passes OL to applyListStyle for the current view; a null view is handled there.
	 */
	public static final class OrderedListAction extends WordProcessAction {
		@Override
		public final void execute() {
			applyListStyle(getWordProcessView(), ListRangeUtils.ListType.OL);
		}
	}
	
	/**
	 * Passes UL to applyListStyle, which also handles a null view.
	 */
	public static final class UnorderedListAction extends WordProcessAction {
		@Override
		public final void execute() {
			applyListStyle(getWordProcessView(), ListRangeUtils.ListType.UL);
		}
	}
	
	/**
	 * Copies, then deletes the same range directly on the Editable without a CommandBatch, so this
	 * deletion is not pushed to CommandHistory.
	 */
	public static final class CutAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				//复制
				wordProccessView.performEditAction(android.R.id.copy);
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				// Swap the start and end
				if (selectionStart > selectionEnd) {
					final int temp = selectionEnd;

					selectionEnd = selectionStart;
					selectionStart = temp;
				}
				
				//没有选择的情况下
				if(selectionStart == selectionEnd){
					// With no selection the character before the caret is deleted: caret 5 deletes
					// 4..5, caret 0 deletes nothing.
					selectionStart = selectionStart -1;
					if(selectionStart < 0)
					{
						selectionStart = 0;
					}
				}

				//修改editable
				wordProccessView.getEditable().delete(selectionStart,selectionEnd);
				
				wordProccessView.refreshLayout();
				TextCursorManager.showContextMenu();
				
			}
		}
	}
	
	/**
	 * After copying, the selection collapses to its end so the highlighted range goes away.
	 */
	public static final class CopyAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				wordProccessView.performEditAction(android.R.id.copy);
				wordProccessView.setSelection(wordProccessView.getSelectionEnd());
				wordProccessView.refreshLayout();
				TextCursorManager.showContextMenu();
			}
		}
	}
	
	public static final class PasteAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				// Paste goes through performEditAction with the platform paste id; layout and the
				// context menu are refreshed afterwards.
				wordProccessView.performEditAction(android.R.id.paste);
				wordProccessView.refreshLayout();
				TextCursorManager.showContextMenu();
			}
		}
	}
	
	/**
	 * Same as ClearFormatAction but checks for a view first; deleteSelection also checks on its
	 * own.
	 */
	public static final class DeleteAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				deleteSelection();
			}
		}
	}
	

	/**
	 * Switches the current container into editing mode, dismisses the touch menu if the container
	 * is detached, notifies it of selection and drag start, resets input and posts a selection
	 * refresh.
	 */
	public static final class KeyboardAction extends WordProcessAction {
		@Override
		public final void execute() {
			Log.i(TAG, "TextKeyBoardAction");
			WordProccessView wordProccessView = getWordProcessView();
			if (wordProccessView != null) {
				
				//手写容器使用不同的编辑模式
				long changemode = wordProccessView.initPaint() instanceof HandWritingView ? 42L : 15L;
				EditState.getMode().changeMode(changemode, false, true);
				
				// The touch helper is dismissed only when the container has no parent view and a
				// helper exists.
				if( wordProccessView.initPaint() != null && wordProccessView.initPaint().getParent()==null && wordProccessView.touchHelper !=null ){
					wordProccessView.touchHelper.dismiss();//消失编辑菜单				
				}
				
				final ViewContainer v = wordProccessView.initPaint();
				// The callbacks run only for containers that implement
				// SelectableView.ViewEventListener; onSelected comes before onDragStart.
				if (v != null && v instanceof SelectableView.ViewEventListener) {
					((SelectableView.ViewEventListener) v).onSelected();
					((SelectableView.ViewEventListener) v).onDragStart(v);
				}
				
				wordProccessView.resetInput();
				
				TextCursorManager.postRefreshSelection();
			}
			
			
		}
	}
	
	
	/**
	 * Applies a leading margin to the selected lines. At most one existing list or standard margin
	 * span is rebuilt over the lines, overlapping spans are split at its bounds, gaps before or
	 * after the existing spans are filled with standard spans, and updateListSpans runs over the
	 * union of the old spans and the lines.
	 */
	public static final class AddLeadingMarginAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();
			
			if ((wordProccessView == null )||(wordProccessView.getTextLength() == 0)) {
				return ;
			}
			
			Spanned spanned = wordProccessView.getSpanned();

			int textLength = wordProccessView.getTextLength();

			//全部处理在操作撤销中进行，记录选择范围的起始结束位置方便恢复
			int startLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionStart());
			int endLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionEnd());
			

			// start is the first offset of the first line and end the position lineEndPosition
			// gives for the last line; applyListStyle and RemoveLeadingMarginAction use the same
			// bounds.
			int start =  SpanCodec.lineStartOffset(wordProccessView, startLine);
			int end = SpanCodec.lineEndPosition(wordProccessView, endLine);


			CommandBatch commandBatch = new CommandBatch();

			//范围实际联合区域
			int newStart = -1;
			// newStart and newEnd accumulate the union of the list and standard spans met; -1
			// means none seen yet.
			int newEnd = -1;
			
			//获得选中范围内所有的BSLeadingMarginSpan 及其子类
			BSLeadingMarginSpan[] allBSLeadMarginSpans = spanned.getSpans(start, end, BSLeadingMarginSpan.class);
			// Only ListSpan2 and BSLeadingMarginStandardSpan instances are processed; other margin
			// spans are skipped and do not widen the union.
			for (BSLeadingMarginSpan s : allBSLeadMarginSpans) {
				
				//只处理列表span和普通text mark span
				if (!(s instanceof ListSpan2) && !(s instanceof BSLeadingMarginStandardSpan)) {
					continue;
				}
				
				ListRangeUtils.ListType lt = ListRangeUtils.getListType(s);
				int spanCurStart = spanned.getSpanStart(s);
				int spanCurEnd = spanned.getSpanEnd(s);
				
				//判断当前SPAN 是否以最后一个换行符结尾
				int endReal = spanCurEnd;
				// endReal ignores a trailing newline, so a span 10..21 with a newline at 20 is
				// compared as ending at 20.
				if(spanCurEnd > 1 && wordProccessView.getEditable().charAt(spanCurEnd - 1) =='\n'){
					endReal = spanCurEnd - 1;
				}
				
				
				//获得实际的范围并集
				if(newStart == -1){
					newStart = spanCurStart;
					newEnd = spanCurEnd;
				}else{
					if(spanCurStart < newStart){
						newStart = spanCurStart;
					}
					
					if(spanCurEnd > newEnd){
						newEnd = spanCurEnd;
					}
				}
				
				//将span范围限制在选中的行内
				if (spanCurStart < start) {
					// The span is clamped to the selected lines: a start before start moves up to
					// start, and an end past end moves down to end.
					spanCurStart = start;
				} else if (spanCurStart < start) {
					spanCurStart = -1;
				}
				
				if (endReal > end) {
					spanCurEnd = end;
				} else if (endReal > end) {
					spanCurEnd = -1;
				}
				
				// Spans overlapping the clamped range but reaching past one of its ends are cut
				// there. Example: with clamped 10..20, a span 15..30 is removed and re-applied as
				// 15..20 and 20..30; a span 5..15 becomes 5..10 and 10..15.
				if (spanCurStart >= 0 && spanCurEnd >= 0 && spanCurStart <= spanCurEnd) {
					//截断与限制范围相交的LeadingMarginSpan
					for (BSLeadingMarginSpan s2 : spanned.getSpans(spanCurStart, spanCurEnd, BSLeadingMarginSpan.class)) {
						if (s2 instanceof ListSpan2 || s2 instanceof BSLeadingMarginStandardSpan) {
							ListRangeUtils.ListType lt2 = ListRangeUtils.getListType(s2);
							int innerStart = spanned.getSpanStart(s2);
							int innerEnd = spanned.getSpanEnd(s2);
							if (innerStart > spanCurStart && innerEnd > spanCurEnd
									|| innerStart < spanCurStart && innerEnd < spanCurEnd) {
								commandBatch.add(new RemoveSpanCommand(wordProccessView, s2));
								int recoverStart;
								int recoverEnd;
								if (innerStart > spanCurStart && innerEnd > spanCurEnd) {
									recoverStart = spanCurEnd;
									recoverEnd = spanCurEnd;
								} else if (innerStart < spanCurStart && innerEnd < spanCurEnd) {
									recoverStart = spanCurStart;
									recoverEnd = spanCurStart;
								} else {
									innerEnd = -1;
									recoverStart = -1;
									recoverEnd = -1;
									innerStart = -1;
								}
								if (innerStart >= 0 && recoverEnd >= 0) {
									ListRangeUtils.applyListType(wordProccessView, lt2, innerStart, recoverEnd, commandBatch);
								}
								if (recoverStart >= 0 && innerEnd >= 0) {
									ListRangeUtils.applyListType(wordProccessView, lt2, recoverStart, innerEnd, commandBatch);
								}
							}
						}
					}
					
					// The first span that survives clamping is rebuilt over the clamped range with
					// a fresh span of its own kind through ListSpanCommand, and the loop stops, so
					// later spans are not handled.
					BSLeadingMarginSpan.Standard standardSpan = lt == ListRangeUtils.ListType.OL ? new new_OLSpan()
							: lt == ListRangeUtils.ListType.UL ? new new_ULSpan() : new BSLeadingMarginStandardSpan();
					commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, spanCurStart, spanCurEnd));
					break;
				}
			}
			
			// No list or standard span found: one standard span covers the lines, extended by one
			// to take in the newline after the last line when there is one.
			if(newStart == -1 && newEnd == -1){
				//整个范围都没有列表，需要添加上
				BSLeadingMarginStandardSpan standardSpan = new BSLeadingMarginStandardSpan();		
				if(end < textLength && wordProccessView.getEditable().charAt(end) == '\n'){
					end += 1;
				}
				commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, start, end));
			
				newStart = start;
				newEnd = end;
				
			}else{
				//扩展开始
				if(newStart >= 0 && newStart > start){
					// Lines before the first existing span get a standard span from start to
					// newStart.
					BSLeadingMarginStandardSpan standardSpan = new BSLeadingMarginStandardSpan();			
					commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, start, newStart));
				}
				
				if(newEnd >= 0 && newEnd < end){
					// Lines after the last existing span get a standard span from newEnd to end.
					BSLeadingMarginStandardSpan standardSpan = new BSLeadingMarginStandardSpan();			
					commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, newEnd, end));
				}
			
				// The union becomes the range passed to updateListSpans after the push.
				newStart = Math.min(newStart, start);
				newEnd = Math.max(newEnd, end);
			}
			
			CommandHistory.getDefault().push(commandBatch);
			
			//应用新范围的LeadingMarginSpan
			ListRangeUtils.updateListSpans(wordProccessView, newStart, newEnd, null);
			
			TextCursorManager.refreshSelection();
			
			Log.i(TAG, "" + TextCursorManager.getSelectionStart() + "-" + TextCursorManager.getSelectionEnd());	
			
			// The toolbar receives spans from the first selected line to the end of the text.
			List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(start, wordProccessView.getEditable().length());
			EditorPanel contaier = ScreenManager.getPageContainer();
			contaier.applySpans(spans);
		}
	}
	
	/**
	 * Removes leading margins from the selected lines. Spans lying wholly on the lines are
	 * removed; spans reaching beyond them are removed and their outside head and tail re-applied
	 * with the same list type, unless another list span starts later inside the range, in which
	 * case the span is kept while overlapping spans are still split.
	 */
	public static final class RemoveLeadingMarginAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();
			
			if ((wordProccessView == null )||(wordProccessView.getTextLength() == 0)) {
				return ;
			}
			
			Spanned spanned = wordProccessView.getSpanned();

			int textLength = wordProccessView.getTextLength();

			//全部处理在操作撤销中进行，记录选择范围的起始结束位置方便恢复
			int startLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionStart());
			int endLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionEnd());
			

			int start =  SpanCodec.lineStartOffset(wordProccessView, startLine);
			int end = SpanCodec.lineEndPosition(wordProccessView, endLine);


			CommandBatch commandBatch = new CommandBatch();

			//范围实际联合区域
			int newStart = -1;
			int newEnd = -1;
			
			//获得选中范围内所有的BSLeadingMarginSpan 及其子类
			BSLeadingMarginSpan[] allBSLeadMarginSpans = spanned.getSpans(start, end, BSLeadingMarginSpan.class);
			for (BSLeadingMarginSpan s : allBSLeadMarginSpans) {
				
				//只处理列表span和普通text mark span
				if (!(s instanceof ListSpan2) && !(s instanceof BSLeadingMarginStandardSpan)) {
					continue;
				}
				
				ListRangeUtils.ListType lt = ListRangeUtils.getListType(s);
				int spanCurStart = spanned.getSpanStart(s);
				int spanCurEnd = spanned.getSpanEnd(s);
				
				//判断当前SPAN 是否以最后一个换行符结尾
				int endReal = spanCurEnd;
				if(spanCurEnd > 1 && wordProccessView.getEditable().charAt(spanCurEnd - 1) =='\n'){
					endReal = spanCurEnd - 1;
				}
				
				
				//获得实际的范围并集
				if(newStart == -1){
					newStart = spanCurStart;
					newEnd = spanCurEnd;
				}else{
					if(spanCurStart < newStart){
						newStart = spanCurStart;
					}
					
					if(spanCurEnd > newEnd){
						newEnd = spanCurEnd;
					}
				}
				
				int rangeStart = -1;
				
				//span完全在选中的行内，直接删除
				if (spanCurStart >= start && spanCurEnd <= end + 1) {
					commandBatch.add(new RemoveSpanCommand(wordProccessView, s));
					continue;
				}
				
				int spanNeedRecoverStart;
				int spanNeedRecoverEnd;
				
				//开始点不相交
				if (spanCurStart < start) {
					// Head to keep: from the span's own start up to start.
					rangeStart = start;
					spanNeedRecoverEnd = start;
					spanNeedRecoverStart = spanCurStart;
				} else if (spanCurStart >= start) {
					rangeStart = spanCurStart;
					spanNeedRecoverEnd = -1;
					spanNeedRecoverStart = -1;
				} else {
					spanNeedRecoverEnd = -1;
					spanNeedRecoverStart = -1;
				}
				
				int spanNeedRecoverStart2;
				int spanNeedRecoverEnd2;
				int rangeEnd = spanCurEnd;
				
				//结束点不相交
				if (endReal > end) {
					spanNeedRecoverEnd2 = spanCurEnd;
					spanNeedRecoverStart2 = end < textLength ? end + 1 : end;
					rangeEnd = end;
				} else if (endReal <= end) {
					spanNeedRecoverEnd2 = -1;
					spanNeedRecoverStart2 = -1;
				} else {
					rangeEnd = -1;
					spanNeedRecoverEnd2 = -1;
					spanNeedRecoverStart2 = -1;
				}
				
				boolean removeSelf = true;
				if (rangeStart >= 0 && rangeEnd >= 0 && rangeStart <= rangeEnd) {
					for (BSLeadingMarginSpan s2 : spanned.getSpans(rangeStart, rangeEnd, BSLeadingMarginSpan.class)) {
						if (s2 instanceof ListSpan2 || s2 instanceof BSLeadingMarginStandardSpan) {
							ListRangeUtils.ListType lt2 = ListRangeUtils.getListType(s2);
							int innerStart = spanned.getSpanStart(s2);
							int innerEnd = spanned.getSpanEnd(s2);
							// Any other list span in the range that starts later than s keeps s
							// from being removed below.
							if (s2 != s && innerStart > spanCurStart) {
								removeSelf = false;
							}
							// Overlapping spans crossing a bound of rangeStart..rangeEnd are cut
							// to their outside part: one starting inside and ending after keeps
							// rangeEnd onward, one starting before and ending inside keeps
							// everything up to rangeStart.
							if (innerStart > rangeStart && innerEnd > rangeEnd || innerStart < rangeStart && innerEnd < rangeEnd) {
								commandBatch.add(new RemoveSpanCommand(wordProccessView, s2));
								if (innerStart > rangeStart && innerEnd > rangeEnd) {
									innerStart = rangeEnd;
								} else if (innerStart < rangeStart && innerEnd < rangeEnd) {
									innerEnd = rangeStart;
								} else {
									innerEnd = -1;
									innerStart = -1;
								}
								if (innerStart >= 0 && innerEnd >= 0) {
									ListRangeUtils.applyListType(wordProccessView, lt2, innerStart, innerEnd, commandBatch);
								}
							}
						}
					}
				}
				
				//恢复选择范围之外的部分
				if (removeSelf) {
					// s is removed and its head and tail outside the lines are re-applied through
					// ListRangeUtils.applyListType with the original list type.
					commandBatch.add(new RemoveSpanCommand(wordProccessView, s));
					if (spanNeedRecoverStart >= 0 && spanNeedRecoverEnd >= 0) {
						ListRangeUtils.applyListType(wordProccessView, lt, spanNeedRecoverStart, spanNeedRecoverEnd, commandBatch);
					}
					if (spanNeedRecoverStart2 >= 0 && spanNeedRecoverEnd2 >= 0) {
						ListRangeUtils.applyListType(wordProccessView, lt, spanNeedRecoverStart2, spanNeedRecoverEnd2, commandBatch);
					}
				}
			}
			
			CommandHistory.getDefault().push(commandBatch);
			
			//应用新范围的LeadingMarginSpan
			ListRangeUtils.updateListSpans(wordProccessView, newStart, newEnd, null);
			
			TextCursorManager.refreshSelection();
			
			Log.i(TAG, "" + TextCursorManager.getSelectionStart() + "-" + TextCursorManager.getSelectionEnd());	
			
			List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(start, wordProccessView.getEditable().length());
			EditorPanel contaier = ScreenManager.getPageContainer();
			contaier.applySpans(spans);
		}
	}
	
	/**
	 * Like ForegroundColorAction, but the picked colour is also stored in HandwritingConfig, and
	 * execute opens the picker even without a current text view.
	 */
	public static final class TextColorAction extends WordProcessAction {
		public ColorChangeListener listener = new ColorChangeListener() {
			@Override
			public final void onColorChanged(ColorPalette kind, int newColor) {
				final WordProccessView wordProccessView = getWordProcessView();

				if (wordProccessView != null) {
					applyForegroundColor(wordProccessView,newColor);
				}
				
				HandwritingConfig.getInstance().setColor(newColor);
				EditorPanel contaier = ScreenManager.getPageContainer();
				contaier.setColor(newColor);
			}
		};

		@Override
		public final void execute() {
			final ColorPicker colorPicker = new ColorPicker(this.listener);

			ColorPicker.setTarget("ForegroundColor");
			final Context context = ScreenManager.getContext();
			ScreenManager.getPageLayout();
			ColorPalette palette = ColorPalette.FOREGROUND;
			colorPicker.show(context);

		}
	}
	
	/**
	 * Replaces the ordered selection, or inserts at the caret, with one space directly on the
	 * Editable; an exception from replace is printed and not rethrown.
	 */
	public static final class InsertSpaceAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				final int selectionStart = wordProccessView.getSelectionStart();
				final int selectionEnd = wordProccessView.getSelectionEnd();

				int start = Math.min(selectionStart, selectionEnd);
				int end = Math.max(selectionStart, selectionEnd);
				
				try{
					wordProccessView.getEditable().replace(start, end, " ", 0, 1);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
			}
		}
	}

	/**
	 * Replaces the ordered selection, or inserts at the caret, with a single tab character on the
	 * Editable.
	 */
	public static final class InsertTabAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				final int selectionStart = wordProccessView.getSelectionStart();
				final int selectionEnd = wordProccessView.getSelectionEnd();

				int start = Math.min(selectionStart, selectionEnd);
				int end = Math.max(selectionStart, selectionEnd);
				
				wordProccessView.getEditable().replace(start, end,
						"\t", 0, 1);
				
			}
		}
	}
	
	/**
	 * Same as InsertSpaceAction with a newline character.
	 */
	public static final class InsertNewlineAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				final int selectionStart = wordProccessView.getSelectionStart();
				final int selectionEnd = wordProccessView.getSelectionEnd();

				int start = Math.min(selectionStart, selectionEnd);
				int end = Math.max(selectionStart, selectionEnd);
				
				try{
					wordProccessView.getEditable().replace(start, end, "\n", 0, 1);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
			}
		}
	}

	/**
	 * Inserts the bitmap in the image field as a handwriting image span at the selection,
	 * replacing selected text through one pushed batch, and carries any pending size and colour
	 * spans over to it.
	 */
	public static final class InsertImageAction extends WordProcessAction{

		/**
		 * Set by the caller before execute; when null, execute does nothing.
		 */
		public Bitmap image;
		
		@Override
		public final void execute() {
			if(image == null){
				return ;
			}
			
			WordProccessView wordProccessView = getWordProcessView();
			
			if(wordProccessView != null){
				CommandBatch commandBatch = new CommandBatch();
				
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				// Swap the start and end
				if (selectionStart > selectionEnd) {
					final int temp = selectionEnd;

					selectionEnd = selectionStart;
					selectionStart = temp;
				}
				
				// Negative ends are clamped to 0 after ordering.
				if(selectionStart < 0){
					selectionStart = 0;
				}
				
				if(selectionEnd < 0){
					selectionEnd = 0;
				}
				
				HandyNoteTextView.SpanState spanstate = wordProccessView.getSpanState();
				AbsoluteSizeSpan absoluteSizeSpan = null;
				ForegroundColorSpan foregroundColorSpan = null;
				
				// SpanState holds spans waiting at a position; its size and colour spans are taken
				// for the image and the state is then cleared.
				if(spanstate != null && spanstate.position >= 0)
				{
					absoluteSizeSpan = spanstate.findSpan(AbsoluteSizeSpan.class);
					foregroundColorSpan = spanstate.findSpan(ForegroundColorSpan.class);
					spanstate.clear();
				}
				
				//获得选中的段落中，已经包括的span
				AbsoluteSizeSpan[] tspans = null;
				// Without a pending size span, the size spans in the selection are used; the last
				// one found decides the text size.
				if(absoluteSizeSpan == null)
					tspans = wordProccessView.getEditable().getSpans(selectionStart, selectionEnd, AbsoluteSizeSpan.class);
				else {
					tspans = new AbsoluteSizeSpan[]{absoluteSizeSpan};
				}
				
				if(selectionStart < selectionEnd)
				{
					// A non-empty selection is recorded into the batch before the image command so
					// both go into the same push.
					wordProccessView.recordTextRange(commandBatch, selectionStart, selectionEnd);
				}
				
				
				Typeface tf = wordProccessView.getTypeface();
				float textSize = wordProccessView.getTextSize();
				//使用选中范围最后一个字体大小
				if(tspans != null && tspans.length > 0)
				{
					AbsoluteSizeSpan trueSpan = tspans[tspans.length - 1];
					textSize = trueSpan.getSize();
				}
				
				// Font height from the view's typeface and the chosen text size, used for scaling
				// below.
				int fontHeight = NoteUtils.measureTextHeight(tf, textSize);
				
				
				// When getWriteMode() returns 1 the bitmap is scaled to the font height; otherwise
				// it is used as is.
				Bitmap original = image;
				Bitmap bitmap2 = original;
				//手寫
				if (HandwritingConfig.getInstance().getWriteMode() == 1){
					//按照文字大小来进行图片的缩放操作
					bitmap2 = NoteUtils.scaleToHeight(original, fontHeight);
				}
				
				if (original != null && original != image && bitmap2 != original) {
					original.recycle();
				}
				
				if(bitmap2 != null){
					
					// The bitmap is saved and its path stored in the span alongside a Drawable
					// made from the same bitmap.
					String imagePath = NoteUtils.saveHandwritingImage(bitmap2);
					Drawable drawable = NoteUtils.toDrawable(wordProccessView.getContext(), bitmap2);
					HandwritingImageSpan hws = new HandwritingImageSpan(
							wordProccessView.getContext(), drawable, imagePath);

					// HandwritingSpanCommand places the span over selectionStart..selectionEnd;
					// the batch is then pushed.
					commandBatch.add(new HandwritingSpanCommand(wordProccessView,hws,selectionStart,selectionEnd));
					CommandHistory.getDefault().push(commandBatch);
					
					// The caret goes just after the image, one position past selectionStart,
					// clamped to the text length.
					int selectionEnd2 = selectionStart + 1;
					
					if(selectionEnd2 > wordProccessView.getTextLength())
					{
						selectionEnd2 = wordProccessView.getTextLength();
					}
					// Pending size and colour spans are set over that one position with
					// SPAN_EXCLUSIVE_INCLUSIVE, so text typed right after the image extends them;
					// the toolbar zoom and colour follow them.
					if(absoluteSizeSpan != null || foregroundColorSpan != null){
						//新span应用，同时还需要应用无变化span
						EditorPanel contaier = ScreenManager.getPageContainer();
						if(absoluteSizeSpan != null )
						{
							wordProccessView.getEditable().setSpan(absoluteSizeSpan, selectionStart, selectionEnd2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							
							//更新工具条
							if(contaier != null){
								contaier.setZoom((float)absoluteSizeSpan.getSize());
							}
						}
						
						if(foregroundColorSpan != null)
						{
							wordProccessView.getEditable().setSpan(foregroundColorSpan, selectionStart, selectionEnd2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							
							//更新工具条
							if(contaier != null){
								contaier.setColor(foregroundColorSpan.getForegroundColor());
							}
						}
					}
					
					wordProccessView.setSelection(selectionEnd2);

					TextCursorManager.showContextMenu();
					
				}
			}
		}
		
	}
	
	
	/**
	 * Deletes the ordered selection, or the one character before a collapsed caret, directly on
	 * the Editable without a CommandBatch; e.g. caret 5 deletes 4..5 and caret 0 deletes nothing.
	 * Exceptions from delete are printed, and layout and context menu are refreshed either way.
	 */
	public static void deleteSelection(){
		WordProccessView wordProccessView = WordProcessAction.getWordProcessView();
		if (wordProccessView != null) {
			int selectionStart = wordProccessView.getSelectionStart();
			int selectionEnd = wordProccessView.getSelectionEnd();

			// Swap the start and end
			if (selectionStart > selectionEnd) {
				final int temp = selectionEnd;

				selectionEnd = selectionStart;
				selectionStart = temp;
			}
			
			//没有选择的情况下
			if(selectionStart == selectionEnd){
				selectionStart = selectionStart -1;
				if(selectionStart < 0)
				{
					selectionStart = 0;
				}
			}

			//修改editable
			try{
				wordProccessView.getEditable().delete(selectionStart,selectionEnd);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			wordProccessView.refreshLayout();
			TextCursorManager.showContextMenu();
		}
	}
	
	/**
	 * Colours the selection with newColor. Each ForegroundColorSpan found in it is removed and its
	 * parts outside re-added: with selection 5..8, a span 2..12 becomes 2..5 and 8..12 in its old
	 * colour, a span 2..7 keeps 2..5, a span 6..12 is re-added as the same object at 8..12, and a
	 * span inside 5..8 is dropped. The new span then covers 5..8 and the batch is pushed.
	 */
	public static void applyForegroundColor(WordProccessView wordProccessView,int newColor) {
		
		if(wordProccessView == null)
		{
			return ;
		}
		
		int selectionStart = wordProccessView.getSelectionStart();
		int selectionEnd = wordProccessView.getSelectionEnd();
		
		// A negative end means no selection; nothing is applied.
		if (selectionStart < 0 || selectionEnd < 0) {
			return;
		}
		
		// Swap the start and end
		int start = selectionStart;
		int end = selectionEnd;
		if (selectionStart > selectionEnd) {
			final int temp = selectionEnd;

			end = selectionStart;
			start = temp;
		}

		CommandBatch batch = new CommandBatch();

		//1.选择到span中间
		//2.选择start到span start
		//3.选择end到span end

		ForegroundColorSpan[] spans = wordProccessView.getEditable().getSpans(start, end, ForegroundColorSpan.class);

		if (spans != null && spans.length > 0) {

			for (int index = 0; index < spans.length; index++) {
				Log.i(TAG, " 前景色个数=" + spans.length);
				ForegroundColorSpan span = spans[index];

				int curspanStart = wordProccessView.getEditable().getSpanStart(spans[index]);
				int curspanEnd = wordProccessView.getEditable().getSpanEnd(spans[index]);
				Log.i(TAG, "1.删除span");
				batch.add(new RemoveSpanCommand(wordProccessView, span));

				// 開始在span前
				if (curspanStart < start) {// 截斷start->start
					// Head and tail copies keep the span's old colour via getForegroundColor.
					final ForegroundColorSpan bgcolstyle2 = new ForegroundColorSpan(spans[index].getForegroundColor());
					Log.i(TAG, "2.添加_start->start");
					batch.add(new AddSpanCommand(wordProccessView, bgcolstyle2, curspanStart, start, (byte) 0));

					if (curspanEnd > end)// 截斷end->_end
					{
						Log.i(TAG, "3.添加end->_end");
						final ForegroundColorSpan bgcolstyle3 = new ForegroundColorSpan(spans[index].getForegroundColor());
						batch.add(new AddSpanCommand(wordProccessView, bgcolstyle3, end, curspanEnd, (byte) 0));
					}
				} else {
					// 開始在span内部/之后
					if (curspanStart >= start && curspanEnd > end)// 截斷end->_end
					{
						Log.i(TAG, "4.添加end->_end");
						batch.add(new AddSpanCommand(wordProccessView, spans[index], end, curspanEnd, (byte) 0));

					}
				}
			}
		}

		//再处理
		if(start != end){
			//开始添加
			final ForegroundColorSpan fontcolstyle = new ForegroundColorSpan(newColor);
			// The colour is remembered under the ForegroundColor key, the target
			// ForegroundColorAction sets for its picker.
			ColorPicker.rememberColor("ForegroundColor", newColor);
			batch.add(new AddSpanCommand(wordProccessView, fontcolstyle, start, end, (byte) 0));
			CommandHistory.getDefault().push(batch);
		}else{
			// Collapsed caret: the batch is cleared without being pushed, and a span with the new
			// colour goes to insertSpan at the caret.
			batch.clear();
			wordProccessView.insertSpan(new ForegroundColorSpan(newColor),start);
						
		}
	}

	/**
	 * Opens the link dialog for a non-empty selection, first widening it to cover every link span
	 * it overlaps. Example: selection 10..15 over a link 8..20 becomes 8..20.
	 */
	public static final class HrefAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if ((wordProccessView == null) || (wordProccessView.getTextLength() == 0)) {
				return;
			}
			
			int selectionStart = wordProccessView.getSelectionStart();
			int selectionEnd = wordProccessView.getSelectionEnd();
			
			int start = Math.min(selectionStart, selectionEnd);
			int end = Math.max(selectionStart, selectionEnd);
		
			if(start == end){
				//空选择范围不处理
				return ;
			}
			
			HandyNoteURLSpan[] urlSpans = wordProccessView.getEditable().getSpans(start,end,HandyNoteURLSpan.class); 
			//先检查是否存在
			if(urlSpans != null && urlSpans.length > 0){
				for(int index=0;index<urlSpans.length;index++){
					
					int urlStart = wordProccessView.getEditable().getSpanStart(urlSpans[index]);
					int urlEnd = wordProccessView.getEditable().getSpanEnd(urlSpans[index]);
					
					start = Math.min(start, urlStart);//新选择的开始位置
					end = Math.max(urlEnd, end);
				}				
			}
			
			// A negative or empty widened range shows a toast asking for a text selection instead
			// of the dialog.
			if(start < 0 || end < 0 || start == end){
				//空选择范围
				//弹出不能为空对话框
				Toast.makeText(wordProccessView.getContext(), "请选择一段文字", Toast.LENGTH_SHORT).show();
				return ;
			}
			
			Log.d("TextURLAction ", "start " + start);
			Log.d("TextURLAction ", "end " + end);
			
			// The view selection is set to the widened range, and the dialog receives the
			// overlapping spans with the same bounds.
			wordProccessView.setSelection(start, end);
			UrlInputDialog uiDialog = new UrlInputDialog(wordProccessView.getContext(), wordProccessView, urlSpans, start, end);
			uiDialog.show();	
		}
	}
	
	/**
	 * Follows a link next to the caret: looks one character either side for URLSpans, builds an
	 * Intent from the first one's URL and starts it.
	 */
	public static final class LinkClickAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				//光标前后的检查范围（判断相邻的span）
				int selectionStart = wordProccessView.getSelectionStart();
				int start;
				int end;
				
				// The window is caret - 1 to caret + 1 clamped to the text: caret 0 gives 0..1,
				// caret at the text length gives length - 1..length.
				if(selectionStart -1 > 0){
					start = selectionStart -1;
				}else{
					start = 0;
				}
				
				if(selectionStart + 1 < wordProccessView.getTextLength()){
					end = selectionStart +1;
					
				}else{
					end = wordProccessView.getTextLength();
				}
				
				URLSpan[] urlSpans = wordProccessView.getSpanned().getSpans(start, end, URLSpan.class);
				
				if (urlSpans==null || urlSpans.length<=0) 
				{
					return ;
				}
				
				// Only the first span's URL is used; a blank URL ends the action.
				String url2 = urlSpans[0].getURL();
				if (StringUtils.isBlank(url2))
				{
					return ;
				}
				
				// A URL without "###" becomes a view intent for the whole string; with the
				// separator the whole URL goes to buildPageIntent.
				String[] ss = url2.split("###");
				Intent intent = null;
				if (ss.length == 1) {
					intent = BitmapConverter.viewIntentFor(ss[0]);
				}
				else if(ss.length > 1)
				{
					intent = BitmapConverter.buildPageIntent(url2);
				}
				
				if(intent != null){
					ComponentName com = intent.getComponent();
					// When the intent targets one specific external clip activity, named by
					// package and class, it is replaced by ReaderIntents.buildClipIntent on the
					// first part and started for a result; if that throws, a toast is shown and
					// the clip intent then goes to startActivitySafely with the view's context
					// cast to Activity.
					if(com != null && com.getPackageName() != null && com.getClassName() != null
							&& com.getPackageName().equalsIgnoreCase("com.dorlanex.wjbrowser")
							&& com.getClassName().equalsIgnoreCase("com.dorlanex.wjbrowser.activities.MainActivityForClip"))
					{
						intent = ReaderIntents.buildClipIntent(ss[0]);
						
						try{
							ScreenManager.getActivity().startActivityForResult(intent, 2006);
							return ;
						}catch(Exception ex){
							Toast.makeText(wordProccessView.getContext(), "error", Toast.LENGTH_LONG).show();
						}
					}
					
					IntentLauncher.startActivitySafely((Activity) wordProccessView.getContext(), intent);
				}
			}
		}
	}
	
	/**
	 * Works out the selected text, or all text when nothing is selected, and only logs it.
	 */
	public static final class DictionaryAction extends WordProcessAction {
		
		@Override
		public final void execute() {
			
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				int start = Math.min(selectionStart, selectionEnd);
				int end = Math.max(selectionStart, selectionEnd);
				
				if(start < 0){
					start = 0;
				}
				
				if(end < 0){
					end = 0;
				}
				
				//没有选择时使用全部文字
				if(start == end){
					// Negative ends were clamped to 0 above; an empty selection then widens to the
					// whole text.
					start = 0;
					end = wordProccessView.getEditable().length();
				}
				
				Log.i("TextDictAction","s=" + wordProccessView.getEditable().subSequence(start, end).toString());
				
			}
		}
	}
	
	/**
	 * Like DictionaryAction, but if the chosen text is blank it falls back to the whole text
	 * trimmed; the result is only logged.
	 */
	public static final class TtsAction extends WordProcessAction {
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				int selectionStart = wordProccessView.getSelectionStart();
				int selectionEnd = wordProccessView.getSelectionEnd();
				
				int start = Math.min(selectionStart, selectionEnd);
				int end = Math.max(selectionStart, selectionEnd);
				
				if(start < 0){
					start = 0;
				}
				
				if(end < 0){
					end = 0;
				}
				
				//没有选择时使用全部文字
				if(start == end){
					start = 0;
					end = wordProccessView.getEditable().length();
				}
				
				String s = wordProccessView.getEditable().subSequence(start, end).toString();
				if(StringUtils.isBlank(s.trim())){
					s = wordProccessView.getEditable().toString();
					
					s = s.trim();
				}
				
				Log.i("TextTTSAction", "s=" + s);
			}
		}
	}
	
	/**
	 * Selects the start cursor through TextCursorManager when a view is current.
	 */
	public static final class SelectModeAction extends WordProcessAction{
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				TextCursorManager.selectCursor(TextCursorManager.getStartCursor());
			}
		}
	}
	
	
	/**
	 * Calls TextCursorManager.startSelection when a view is current.
	 */
	public static final class SelectAllAction extends WordProcessAction{
		@Override
		public final void execute() {
			final WordProccessView wordProccessView = getWordProcessView();

			if (wordProccessView != null) {
				TextCursorManager.startSelection();
			}
		}
	}
	
	/**
	 * execute does nothing; onResult sets the container's text background from a numeric string by
	 * pushing a PropertyChangeAction with key txtBackgroundRsId, and only containers whose
	 * layoutText is a WordProccessContainer are changed.
	 */
	public static final class SetBackgroundAction extends WordProcessAction implements Action.StringCallback {
		@Override
		public final void execute() {
		}

		@Override
		public final void onResult(String value) {
			
			final WordProccessView wordProccessView = getWordProcessView();

			if (StringUtils.isBlank(value) || 
					wordProccessView == null ||
						wordProccessView.initPaint() == null ||
							wordProccessView.initPaint().layoutText() == null ||
							!(wordProccessView.initPaint().layoutText() instanceof WordProccessContainer)
								) {
				return;
			}
			
			wordProccessView.initPaint().layoutText();
			
			Map<String,Object> values = new HashMap<String,Object>();
			int rsvalue = 0;
			try{
				// A value that does not parse leaves rsvalue at 0, so 0 is stored.
				rsvalue = Integer.parseInt(value);
			}catch(Exception ex){
				
			}
			
			values.put("txtBackgroundRsId", rsvalue);
			
			// Going through PropertyChangeAction and CommandHistory puts the change on the history
			// like the span edits.
			PropertyChangeAction action = new PropertyChangeAction(wordProccessView.initPaint(), wordProccessView.initPaint().layoutText(), values);
			CommandHistory.getDefault().push(action);
			
		}
	}
	
	public static final class IconAction extends WordProcessAction {
		@Override
		public final void execute() {
			getWordProcessView();
		}
	}
	
	/**
	 * execute only sets the toolbar title key; the background change arrives through onIndex from
	 * ColorSelectListener, which stores the given value under the same key SetBackgroundAction
	 * uses.
	 */
	public static final class BackgroundMenuAction extends WordProcessAction implements ColorSelectListener {
		
		WordProccessView wordView = null;
		
		@Override
		public final void execute() {
			EditorPanel contaier = ScreenManager.getPageContainer();
			contaier.setTitle("sub_menu_other_text_simple");

		}

		@Override
		public final void onIndex(int color) {
			final WordProccessView wordProccessView = getWordProcessView();

			if ( wordProccessView == null || wordProccessView.initPaint() == null ||
								wordProccessView.initPaint().layoutText() == null ||
								!(wordProccessView.initPaint().layoutText() instanceof WordProccessContainer)
								) {
				return;
			}
			
			wordProccessView.initPaint().layoutText();
			
			Map<String,Object> values = new HashMap<String,Object>();
			values.put("txtBackgroundRsId", color);
			
			PropertyChangeAction action = new PropertyChangeAction(wordProccessView.initPaint(), wordProccessView.initPaint().layoutText(), values);
			CommandHistory.getDefault().push(action);
		}
	
	}
	
	/**
	 * Applies a list type to the selected lines. Every list or standard margin span touching them
	 * is removed and its head and tail outside the lines restored with the same kind; inside the
	 * lines the requested type is applied only where the span was of a different kind. Lines not
	 * covered by any span get the requested type, checkboxes in the range get a Callback command,
	 * and OL or UL results go through updateListSpans.
	 */
	public static void applyListStyle(WordProccessView wordProccessView,ListRangeUtils.ListType type) {

		if (wordProccessView != null) {
			
			Spanned spanned = wordProccessView.getSpanned();

			int textLength = wordProccessView.getTextLength();

			//全部处理在操作撤销中进行，记录选择范围的起始结束位置方便恢复
			int startLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionStart());
			int endLine = SpanCodec.lineForOffset(wordProccessView, wordProccessView.getSelectionEnd());
			

			// start is the first offset of the first line and end the position lineEndPosition
			// returns for the last line.
			int start =  SpanCodec.lineStartOffset(wordProccessView, startLine);
			int end = SpanCodec.lineEndPosition(wordProccessView, endLine);


			CommandBatch commandBatch = new CommandBatch();

			//1)、处理所有的相交区域
					
			//范围实际联合区域
			int newStart = -1;
			int newEnd = -1;
			
			//获得选中范围内所有的BSLeadingMarginSpan 及其子类
			BSLeadingMarginSpan[] allBSLeadMarginSpans = spanned.getSpans(start, end, BSLeadingMarginSpan.class);
			// Only ListSpan2 and BSLeadingMarginStandardSpan instances take part; the union
			// newStart..newEnd grows with each of them.
			for (BSLeadingMarginSpan s : allBSLeadMarginSpans) {
				
				//只处理列表span和普通text mark span
				if (!(s instanceof ListSpan2) && !(s instanceof BSLeadingMarginStandardSpan)) {
					continue;
				}
				
				ListRangeUtils.ListType lt = ListRangeUtils.getListType(s);
				int spanCurStart = spanned.getSpanStart(s);
				int spanCurEnd = spanned.getSpanEnd(s);
				
				//判断当前SPAN 是否以最后一个换行符结尾
				int endReal = spanCurEnd;
				// endReal drops a trailing newline so a span ending just after the last line's
				// newline counts as ending inside the lines.
				if(spanCurEnd > 1 && wordProccessView.getEditable().charAt(spanCurEnd - 1) =='\n'){
					endReal = spanCurEnd - 1;
				}
				
				
				//获得实际的范围并集
				if(newStart == -1){
					newStart = spanCurStart;
					newEnd = spanCurEnd;
				}else{
					if(spanCurStart < newStart){
						newStart = spanCurStart;
					}
					
					if(spanCurEnd > newEnd){
						newEnd = spanCurEnd;
					}
				}
				
				
				//1、首先删除相交的LeadingMarginSpan；
				//记录span
				commandBatch.add(new RemoveSpanCommand(wordProccessView, s));
				
				//2、恢复选择范围之外的LeadingMarginSpan
				int spanNeedRecoverStart = -1;
				// Every handled span has just been queued for removal; the code below decides
				// which parts come back. Defaults of -1 mean no head piece.
				int spanNeedRecoverEnd = -1;
				int applyStart = -1;
				
				//开始点不相交
				if (spanCurStart < start) {
					// Head outside the lines: spanCurStart..start is restored and the inside part
					// starts at start.
					applyStart = start;
					spanNeedRecoverEnd = start;
					spanNeedRecoverStart = spanCurStart;
				}
				else if (spanCurStart >= start ) {
					applyStart = spanCurStart;
				} 
				
				int spanNeedRecoverStart2;
				int spanNeedRecoverEnd2;
				int applyEnd;
				
				//结束点不相交
				if (endReal > end) {
					spanNeedRecoverStart2 = end < textLength ? end + 1 : end;
					spanNeedRecoverEnd2 = spanCurEnd;
					applyEnd = end;
				} 
				else if (endReal <= end) {
					applyEnd = spanCurEnd;
					spanNeedRecoverEnd2 = -1;
					spanNeedRecoverStart2 = -1;
				} 
				else {
					applyEnd = -1;
					spanNeedRecoverEnd2 = -1;
					spanNeedRecoverStart2 = -1;
				}
				
			
				//3、恢复所有相交区域
				if(spanNeedRecoverStart >= 0 && spanNeedRecoverEnd >= 0){
					// Restored pieces get a fresh span of the removed span's own kind, not of the
					// requested type.
					BSLeadingMarginSpan.Standard standardSpan = lt == ListRangeUtils.ListType.OL ? new new_OLSpan()
							: lt == ListRangeUtils.ListType.UL ? new new_ULSpan() : new BSLeadingMarginStandardSpan();
					commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, spanNeedRecoverStart, spanNeedRecoverEnd));
				}

				if(spanNeedRecoverStart2 >= 0 && spanNeedRecoverEnd2 >= 0){//恢复
					BSLeadingMarginSpan.Standard standardSpan = lt == ListRangeUtils.ListType.OL ? new new_OLSpan()
							: lt == ListRangeUtils.ListType.UL ? new new_ULSpan() : new BSLeadingMarginStandardSpan();
					commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, spanNeedRecoverStart2, spanNeedRecoverEnd2));
				}
				
				//不一致的列表，在选中范围内应用新的列表类型
				if (applyStart >= 0 && applyEnd >= 0 && applyStart <= applyEnd
						&& (type == ListRangeUtils.ListType.OL && !(s instanceof new_OLSpan)
						|| type == ListRangeUtils.ListType.UL && !(s instanceof new_ULSpan)
						|| type == ListRangeUtils.ListType.LEADING && s instanceof ListSpan2)) {
					// The inside part is re-added with the requested type only when the old span
					// differs: OL over anything not new_OLSpan, UL over anything not new_ULSpan,
					// LEADING only over a ListSpan2. A span already of the requested type is
					// therefore removed on these lines, which toggles it off.
					BSLeadingMarginSpan.Standard standardSpan = null;
					if (type == ListRangeUtils.ListType.OL) {
						standardSpan = new new_OLSpan();
					} else if (type == ListRangeUtils.ListType.UL) {
						standardSpan = new new_ULSpan();
					} else if (type == ListRangeUtils.ListType.LEADING) {
						standardSpan = new BSLeadingMarginStandardSpan();
					}
					if (standardSpan != null) {
						commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, applyStart, applyEnd));
					}
				}
				
			}
			
			// Nothing found: the requested type covers the lines, plus the newline after the last
			// line when present.
			if(newStart == -1 && newEnd == -1){
				//整个范围都没有列表，需要添加上
				BSLeadingMarginSpan.Standard standardSpan = type == ListRangeUtils.ListType.OL ? new new_OLSpan()
						: type == ListRangeUtils.ListType.UL ? new new_ULSpan() : new BSLeadingMarginStandardSpan();
				if(end < textLength && wordProccessView.getEditable().charAt(end) == '\n'){
					end += 1;
				}
				commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, start, end));
				newStart = start;
				newEnd = end;
			}else{
				//扩展开始
				if(newStart >= 0 && newStart > start){
					// Lines before the first existing span get the requested type from start to
					// newStart.
					BSLeadingMarginSpan.Standard standardSpan = type == ListRangeUtils.ListType.OL ? new new_OLSpan()
							: type == ListRangeUtils.ListType.UL ? new new_ULSpan() : new BSLeadingMarginStandardSpan();
					commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, start, newStart));
				}
				
				//扩展结束
				if(newEnd >= 0 && newEnd < end){
					// Lines after the last existing span get the requested type from newEnd to
					// end.
					BSLeadingMarginSpan.Standard standardSpan = type == ListRangeUtils.ListType.OL ? new new_OLSpan()
							: type == ListRangeUtils.ListType.UL ? new new_ULSpan() : new BSLeadingMarginStandardSpan();
					commandBatch.add(new ListSpanCommand(wordProccessView, standardSpan, newEnd, end));
				}
			
				newStart = Math.min(newStart, start);
				newEnd = Math.max(newEnd, end);
			}
			
			//处理CHECKBOX
			ObjectSpan[] oss = spanned.getSpans(newStart, newEnd, ObjectSpan.class);
			// Every checkbox in the union gets the same Callback command CheckBoxAction queues
			// when it removes checkboxes.
			for(ObjectSpan os : oss)
			{
				SelectableView cv = os.getView();
				if (cv instanceof CheckBoxView){
					commandBatch.add(new Callback(cv.layoutText(), cv));
				}
			}
			
			CommandHistory.getDefault().push(commandBatch);
			
			// updateListSpans runs after the push and only for OL and UL, over the union of the
			// old spans and the lines.
			if(type == ListRangeUtils.ListType.OL || type == ListRangeUtils.ListType.UL){
				//应用新范围的LeadingMarginSpan
				ListRangeUtils.updateListSpans(wordProccessView, newStart, newEnd, null);
				
			}
			
			TextCursorManager.refreshSelection();
			
			Log.i(TAG, "" + TextCursorManager.getSelectionStart() + "-" + TextCursorManager.getSelectionEnd());	
			
			// Toolbar spans are read from the first selected line to the end of the text.
			List<ParcelableSpan> spans = wordProccessView.getParcelableSpans(start, wordProccessView.getEditable().length());
			EditorPanel contaier = ScreenManager.getPageContainer();
			contaier.applySpans(spans);
		}
	}
	
	/**
	 * Returns the menu keys, dropping the paste key when ClipboardChecker reports nothing and the
	 * clipboard text is null, empty or a fixed sentinel string. The clipboard service is fetched
	 * lazily from the current activity and cached; without one the constructor's items are
	 * returned.
	 */
	@Override
	public String[] getItems() {
		
		if(clipboard == null)
		{
			Activity activity = ScreenManager.getActivity();
			if(activity != null ){
				 clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			}
		}
		
		if(clipboard != null){
			CharSequence text = null;
			try{
				// A failing getText is printed and treated like an empty clipboard.
				text = clipboard.getText();
			}catch(Exception ex){
				ex.printStackTrace();
			}

			//剪贴板没有内容时不显示粘贴
			if(!ClipboardChecker.isAvailable()
					&& (text == null || text.length() <= 0 || text.equals("handyNote:NULL")))
			{
				return new String[]{
					"simple_menu_txt_copy",
					"simple_menu_txt_cut",
					"simple_menu_txt_delete",
				};
			}
			return new String[]{
				"simple_menu_txt_copy",
				"simple_menu_txt_cut",
				"simple_menu_txt_delete",
				"simple_menu_txt_past",
			};
		}
		
		return items;
	}

	/**
	 * Cached clipboard service, filled by getItems on first use.
	 */
	ClipboardManager clipboard = null;
	
	/**
	 * Default keys, returned by getItems when no clipboard service can be obtained; each is a key
	 * that init registers.
	 */
	public TextMenu(){

		items = new String[] {
				"simple_menu_txt_copy",		
				"simple_menu_txt_cut",	
				"simple_menu_txt_delete",		
				"simple_menu_txt_past",
			};

	}
	
	/**
	 * Binds each menu key to a new action instance. Copy, cut, paste and delete are registered
	 * twice, under simple_menu_txt_ keys and text_ keys, each with its own instance; the text
	 * colour keys map to ForegroundColorAction and, for handwriting, TextColorAction.
	 */
	@Override
	public final void init() {
		// simple_menu_txt_copy
		ActionRegistry.registerAction("simple_menu_txt_copy", new CopyAction());
		// simple_menu_txt_cut
		ActionRegistry.registerAction("simple_menu_txt_cut", new CutAction());
		// simple_menu_txt_delete
		ActionRegistry.registerAction("simple_menu_txt_delete", new DeleteAction());
		// simple_menu_txt_past
		ActionRegistry.registerAction("simple_menu_txt_past", new PasteAction());
		// simple_menu_txt_link_click
		ActionRegistry.registerAction("simple_menu_txt_link_click", new LinkClickAction());
		// simple_menu_txt_dict
		ActionRegistry.registerAction("simple_menu_txt_dict", new DictionaryAction());
		// simple_menu_txt_tts
		ActionRegistry.registerAction("simple_menu_txt_tts", new TtsAction());
		// simple_menu_txt_selectmode
		ActionRegistry.registerAction("simple_menu_txt_selectmode", new SelectModeAction());
		
		// simple_menu_txt_select_all
		ActionRegistry.registerAction("simple_menu_txt_select_all", new SelectAllAction());
		
		// simple_menu_txt_keyboard
		ActionRegistry.registerAction("simple_menu_txt_keyboard", new KeyboardAction());
		
		//text_font_color
		ActionRegistry.registerAction("text_font_color", new ForegroundColorAction());
		//handwriting_text_font_color
		ActionRegistry.registerAction("handwriting_text_font_color", new TextColorAction());
		
		//text_bg_color
		ActionRegistry.registerAction("text_bg_color", new BackgroundColorAction());
		//text_bold
		ActionRegistry.registerAction("text_bold", new BoldAction());
		//text_italic
		ActionRegistry.registerAction("text_italic", new ItalicAction());
		//text_underline
		ActionRegistry.registerAction("text_underline", new UnderlineAction());
		//text_href
		ActionRegistry.registerAction("text_href", new HrefAction());

		ActionRegistry.registerAction("text_copy", new CopyAction());
		ActionRegistry.registerAction("text_cut", new CutAction());
		ActionRegistry.registerAction("text_past", new PasteAction());
		ActionRegistry.registerAction("text_delete", new DeleteAction());


		//text_ul
		ActionRegistry.registerAction("text_ul", new UnorderedListAction());
		//text_ol
		ActionRegistry.registerAction("text_ol", new OrderedListAction());
		
		//text_left
		ActionRegistry.registerAction("text_left", new AlignLeftAction());
		//text_center
		ActionRegistry.registerAction("text_center", new AlignCenterAction());
		//text_right
		ActionRegistry.registerAction("text_right", new AlignRightAction());
		//text_icon
		ActionRegistry.registerAction("text_icon", new IconAction());
		//text_font_size
		ActionRegistry.registerAction("text_font_size", new FontSizeAction());
		
		//text_setType
		ActionRegistry.registerAction("text_setType", new SetTypefaceAction());
		//text_setBg
		ActionRegistry.registerAction("text_setBg", new SetBackgroundAction());
		
		//simple_menu_txt_bg
		ActionRegistry.registerAction("simple_menu_txt_bg", new BackgroundMenuAction());
		
		//text_ckbox
		ActionRegistry.registerAction("text_ckbox", new CheckBoxAction());
		
		//text_tabstop
		ActionRegistry.registerAction("text_tabstop", new TabStopAction());
		
	}

}
