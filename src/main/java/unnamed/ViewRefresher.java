/*
 * Embeds SelectableView objects in a word-processing editor's text as ObjectSpans, each covering
 * one U+FFFC placeholder character. Views are matched to spans by their layoutText() id, and the
 * editor is reached through initPaint(), which must return a WordProccessContainerView. The
 * insert, delete and refresh calls lock the editor while they edit and unlock it afterwards;
 * refresh removes a span and reinserts it at the same offset. createSpans and deleteSpans bring
 * the controls in each view's container in line with the ObjectSpans found in a Spanned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

/*
 * ViewSpan管理器
 */
public final class ViewRefresher {
	
	/**
	 * Returns null unless the view has a control, its container is a WordProccessContainerView and
	 * that container has an editor. A start of -1 lets insertObjectSpan choose the offset. On
	 * success the view is also selected in the page's controller while the editor is still locked.
	 */
	public static ObjectSpan createObjectSpan(final SelectableView view,final int start){
		final ObjectSpan span;
		if(view != null && view.layoutText()!=null){
			final ViewContainer container = view.initPaint();
			if(container instanceof WordProccessContainerView){
				final WordProccessView editor = ((WordProccessContainerView)container).getTextView();
				if(editor!= null){
					editor.setLocked(true);//锁定编辑器
					span = insertObjectSpan(view.layoutText().id,view,editor,start);
					PageView pagerView  = container.findPageView();
					if(pagerView != null){
						pagerView.getController().select(view,true);
					}
					editor.setLocked(false);
				}
				else{
					span = null;
				}
			}
			else{
				span = null;
			}
		}
		else{
			span = null;
		}
		return span;
	}
	
	private static ObjectSpan insertObjectSpan(String viewID, SelectableView view, HandyNoteTextView editor, int start) {
		final ObjectSpan span;
		if(view != null && editor != null  && !StringUtils.isBlank(viewID)){
			if(editor.getTextLayout()==null){
				span = null;
			}
			else{
				// An offset past the end is clamped to the text length, so asking for 999 in a
				// 10-character text inserts at 10.
				if(start>editor.getTextLength())start = editor.getTextLength();
				//处理选中数据
				boolean deleted = false;
				int selEnd = editor.getSelStart();
				int selEnd1 = editor.getSelEnd();
				// A non-empty selection is deleted first, and the object goes where the caret
				// lands after the delete; the requested start is then ignored.
				if(selEnd!=selEnd1){
					int min = Math.min(selEnd, selEnd1);
					int max = Math.max(selEnd, selEnd1);
					// Negative ends count as 0, so a selection from -1 to 0 deletes nothing.
					if((max < 0 ? 0 : max) > (min < 0 ? 0 : min)){
						editor.getTextContent().delete(min, max);
						deleted = true;
					}
				}
				int current = editor.getSelStart();
				// With start -1 and nothing deleted, a WordProccessView resolves the offset from
				// the view itself, and any other editor uses the caret.
				if(!deleted && start == -1){
					if(editor instanceof WordProccessView){
						start = ((WordProccessView)editor).resolveOffset(view);
					}
					else{
						start = current;
					}
				}
				//存储ViewObject及插入占位符
				if(deleted){
					start = current;
				}
				else{
					current = start;
				}
				// After the branch above, start and current are equal, so this test only rejects
				// an unresolved offset of -1.
				if(start != -1 && current != -1 && start >= current){
					editor.setSelection(start, current);//设置选择条
					// The span covers exactly this one character, [start, start + 1), and
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside it.
					editor.getTextContent().insert(start, "\uFFFC");//插入占位字符
					int end = start + 1;
					span = new ObjectSpan(viewID,captureDrawable((View) view));
					// The editor must be a WordProccessView here, and the view must be an android
					// View, because both are cast without a check.
					span.setWordProcessView((WordProccessView) editor);
					span.setView(view);
					// The offset is also stored on the control as textStartPosition, and the caret
					// then moves just past the placeholder.
					view.layoutText().setProperty("textStartPosition", start);
					span.setStart(start);
					editor.getTextContent().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					editor.setSelection(end);
					TextCursorManager.showContextMenu();
				}
				else{
					span = null;
				}
			}
		}
		else{
			span = null;
		}
		return span;
	}

	/**
	 * Returns the span's start as it was before removal, or -1 when there is no span or editor; a
	 * span that is not attached also gives -1 from getSpanStart. The placeholder text is deleted
	 * only when its range lies inside the text and is not empty.
	 */
	public static int removeObjectSpan(ObjectSpan fromSpan) {
		//从标签中删除
		int start;
		if(fromSpan!=null &&  fromSpan.getWordProcessView()!=null){
			HandyNoteTextView editor = fromSpan.getWordProcessView();
			start = editor.getSpannableText().getSpanStart(fromSpan);
			int end = editor.getSpannableText().getSpanEnd(fromSpan);
			editor.getSpannableText().removeSpan(fromSpan);
			if(start>=0 && end<=editor.getTextLength() && start<end){
				editor.getSpannableText().delete(start, end);
			}
		}else{
			start = -1;
		}
		return start;
	}
	
	private static void lockView(WordProccessView editor){
		if(editor != null)editor.setLocked(true);
	}
	
	private static void unlockView(WordProccessView editor){
		if(editor != null)editor.setLocked(false);
	}

	/**
	 * lockContainerView and unlockContainerView are meant to be called as a pair around outside
	 * edits; each does nothing without a control or a WordProccessContainerView.
	 */
	public static void lockContainerView(SelectableView fromView) {
		if(fromView == null || fromView.layoutText()==null)return;
		ViewContainer container = fromView.initPaint();
		if(container instanceof WordProccessContainerView){
			WordProccessView editor = ((WordProccessContainerView)container).getTextView();
			lockView(editor);
		}
	}

	public static void unlockContainerView(SelectableView fromView) {
		if(fromView == null || fromView.layoutText()==null)return;
		ViewContainer container = fromView.initPaint();
		if(container instanceof WordProccessContainerView){
			WordProccessView editor = ((WordProccessContainerView)container).getTextView();
			unlockView(editor);
		}
	}

	/**
	 * Returns the offset the placeholder had before deletion, or -1 when the view, control,
	 * container, editor or span is missing.
	 */
	public final static int deleteObjectSpan(final SelectableView fromView) {
		final int position;
		if(fromView == null || fromView.layoutText()==null)position = -1;
		else{
			final ViewContainer container = fromView.initPaint();
			if(container instanceof WordProccessContainerView){
				WordProccessView editor = ((WordProccessContainerView)container).getTextView();
				if(editor != null){
					editor.setLocked(true);//lock
	    		    ObjectSpan span = ViewRefresher.findObjectSpan(fromView.layoutText().id,editor);
	    		    if(span != null){
	    		    	position = editor.getTextContent().getSpanStart(span);
		    			ViewRefresher.removeObjectSpan(span);
		    		}
	    		    else{
	    		    	position = -1;
	    		    }
	    			editor.setLocked(false);//unlock
				}
				else{
					position = -1;
				}
			}
			else{
				position = -1;
			}
		}
	    return position;
	}
	
	/**
	 * Returns true whenever a span was found, even if the reinsertion then yields no span.
	 */
	public final static boolean refreshObjectSpan(final SelectableView fromView) {
		final boolean fresh;
		if(fromView == null || fromView.layoutText()==null)fresh = false;
		else{
			final ViewContainer container = fromView.initPaint();
			if(container != null && container instanceof WordProccessContainerView){
				// editor may be null here; findObjectSpan then returns null and the method reports
				// false.
				WordProccessView editor = ((WordProccessContainerView)container).getTextView();
	    		ObjectSpan span = ViewRefresher.findObjectSpan(fromView.layoutText().id,editor);
	    		if(span != null){
	    			//1.删除
	    			fresh = true;
	    			int startPosition = editor.getTextContent().getSpanStart(span);
	    			lockView(editor);
	    			ViewRefresher.removeObjectSpan(span);
	    			unlockView(editor);
	    			//2.重建
	    			lockView(editor);
	    			// The caret is collapsed to the old offset first, so insertObjectSpan sees no
	    			// selection and deletes no text before it reinserts.
	    			editor.setSelection(startPosition);
	    			ViewRefresher.insertObjectSpan(fromView.layoutText().id,fromView, editor, startPosition);
	    			unlockView(editor);
	    		}
	    		else
	    			fresh = false;
			}
			else
				fresh = false;
			
		}
		return fresh;
	}
	
	/**
	 * Ids are compared case-insensitively and the first match in getSpans order is returned, so
	 * with duplicate ids the later spans are never found.
	 */
	private static ObjectSpan findObjectSpan(String viewID, HandyNoteTextView editor) {
		if(editor!= null && !StringUtils.isBlank(viewID)){
			ObjectSpan spans[] = editor.getSpannableText().getSpans(0, editor.getTextLength(), ObjectSpan.class);
			for(ObjectSpan span:spans){
				if(viewID.equalsIgnoreCase(span.getObjectId())){
					return span;
				}
			}
		}
		return null;
	}
	
	public static Drawable captureDrawable(final View viewObject) {
		Drawable viewDrawable;
		if(viewObject == null){
			viewDrawable = null;
		}
		else{
			if(viewObject instanceof SelectableView){
				// A SelectableView with a control gets a transparent rectangle (colour 0 has alpha
				// 0) sized by getRealWH, and the drawing cache is left untouched in that case.
				viewDrawable = new ShapeDrawable(new RectShape());
				((ShapeDrawable) viewDrawable).getPaint().setColor(0);
				BSControl control = ((SelectableView)viewObject).layoutText();
				if(control!=null){
					int wh []= control.getRealWH();
					viewDrawable.setBounds(0, 0, wh[0],wh[1]);
					return viewDrawable;
				}
			}
			// Other views are captured from their drawing cache, which is switched on if needed
			// and left on; a null cache bitmap yields null.
			if(!viewObject.isDrawingCacheEnabled()){
	            viewObject.setDrawingCacheEnabled(true);
	        }
			Bitmap bt = viewObject.getDrawingCache();
			if(bt!= null){
				viewDrawable=  new BitmapDrawable(bt);
				viewDrawable.setBounds(0, 0, viewDrawable.getIntrinsicWidth(), viewDrawable.getIntrinsicHeight());
			}
			else{
				viewDrawable = null;
			}
			
		}
		return viewDrawable;
	}

	public static void createSpans(final Spanned fromSpanString) {
		if(fromSpanString == null || fromSpanString.length()==0)return;
		ObjectSpan spans[] = fromSpanString.getSpans(0,fromSpanString.length(), ObjectSpan.class);
		if(spans != null && spans.length>0){
			for (ObjectSpan span : spans) {
				SelectableView view  = span.getView();
				if(view!=null){
					ViewContainer container = view.initPaint();
					if(container!=null){
						// A control is added only when the view has no parent or its container's
						// view manager does not hold it, so repeated calls do not add it twice.
						if( (view.getParent()==null || !(container.getViewManager().containsItem(view)))){//从未添加
							ControlUtils.addControl(container, view.layoutText(), view);
							Log.i("ObjectSpanFactory","span create:"+span.getObjectId());
						}
					}
				}
			}
		}
	}

	public static void deleteSpans(final Spanned fromSpanString) {
		if(fromSpanString == null || fromSpanString.length()==0)return;
		final int len = fromSpanString.length();
		if(fromSpanString == null || fromSpanString.length()==0)return;
		ObjectSpan spans[] = fromSpanString.getSpans(0,len, ObjectSpan.class);
		if(spans != null && spans.length>0){
			for (ObjectSpan span : spans) {
				SelectableView view  = span.getView();
				if(view!=null){
					ViewContainer container = view.initPaint();
					// The control is removed only while the view is still attached, meaning it has
					// a parent or is held by the manager; otherwise only a log line is written.
					if(container!=null && ((view.getParent()!=null) || container.getViewManager().containsItem(view)) ){
						ControlUtils.deleteControl(view.layoutText(), view);
					}
					else{
						Log.i("ObjectSpanFactory","span delete:"+span.getObjectId());
					}
				}
			}
		}
	}

	public static ObjectSpan findSelectedObjectSpan(final HandyNoteTextView editor, final int position) {
		final ObjectSpan selectedSpan;
		if(editor == null) selectedSpan = null;
		else if(position == -1 || position>editor.getTextLength() || position<=0){
				selectedSpan = null;
		}
		else{
			int line = SpanCodec.lineForOffset(editor, position);
			int lineStart = SpanCodec.lineStartOffset(editor, line);
			int lineEnd = SpanCodec.lineEndOffset(editor, line);
			if(lineStart<0 || lineEnd<lineStart){
				selectedSpan = null;
			}
			else{
				ObjectSpan spans[] = editor.getTextContent().getSpans(lineStart, lineEnd,  ObjectSpan.class);
				if(spans==null || spans.length<=0)selectedSpan = null;
				else{
					ObjectSpan findSpan = null;
					for (ObjectSpan span : spans) {
						// The first span on that line that is flagged selected is returned, and
						// its stored start is refreshed from the text beforehand.
						if(span.selected){//select
							findSpan = span;
							findSpan.setStart(editor.getTextContent().getSpanStart(span));
							break;
						}
					}
					selectedSpan = findSpan;
				}
			}
		}
		return selectedSpan;
	}
}
