/*
 * Rebuilds list item spans over a range of a text view. Existing ListItemSpans in the range are
 * queued for removal. Each ordered and unordered list span in the range may then be stretched over
 * a following newline or to the end of the text. Each line where that list span is the top one and
 * no checkbox sits then gets a ListItemSpan2, numbered for ordered lists and -1 for unordered
 * ones. All edits go into a CommandBatch, which is committed here only when the caller passed
 * none. getListType maps a span to a ListType, and applyListType queues a new list span of a
 * chosen type.
 */
package unnamed;

import android.text.Spanned;

import com.dorlanex.handyNote.widget.checkbox.CheckBoxView;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;
import com.dorlanex.handyNote.wordproccess.style.new_OLSpan;
import com.dorlanex.handyNote.wordproccess.style.new_ULSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

/**
 * <Pre>
 * 列表状态刷新工具类
 */
public final class ListRangeUtils {

    public static enum ListType {
        UL, OL, LEADING, CHECK, LI;
    }

    /**
     * <Pre>
     * 获取列表的类型,将样式中的列表特征转变成可识别的listType
     */
    public static ListType getListType(final Object span) {
        // A null span is treated as UL, the same as the fallback at the end.
        if (span == null)           return ListType.UL;
        if (span instanceof new_OLSpan) return ListType.OL;
        if (span instanceof new_ULSpan) return ListType.UL;
        // Leading list
        if (span instanceof BSLeadingMarginSpan.Standard) return ListType.LEADING;
        // ListItemSpan is tested after Standard, so a span that is both reports LEADING.
        if (span instanceof ListItemSpan)    return ListType.LI;
        // Fallback
        return ListType.UL;
    }


    /**
     * <Pre>
     * 动态更新列表，刷新范围内列表项的显示样式和序号
     */
    public static void updateListSpans(final HandyNoteTextView textView, final int start, final int end, CommandBatch batch){
        // A null view, empty text, a negative offset or a start after end returns at once, leaving
        // even a caller's batch untouched.
        if (null == textView || textView.getTextLength() == 0 || start < 0 || end < 0 || start > end) {
            return;
        }

        // Without a caller batch the method makes its own and commits it at the end; with one,
        // committing is left to the caller.
        final boolean ownBatch = (batch == null);
        if( ownBatch )
            batch = new CommandBatch();

        final int textLen = textView.getTextLength();
        final Spanned sText = textView.getContent();
        textView.getCursorPosition();

        // 选区以换行符结尾时，结束位置不包含该换行符
        final int _end = ((start < end) && (end > 0) && (end < textLen) && (textView.getContent().charAt(end - 1) == '\n') ) ? end - 1 : end;

        // 清除范围内的列表项样式
        ListItemSpan[] between_spans = sText.getSpans(start, _end, ListItemSpan.class);
        // Every ListItemSpan overlapping start.._end is queued for removal. _end drops a closing
        // newline: in "ab\ncd" (length 5) with start 0 and end 3, charAt(2) is '\n', so _end is 2.
        for(ListItemSpan span:between_spans) {
            batch.add(new RemoveSpanCommand(textView, span));
        }

        SpanCodec.lineForOffset(textView, start);
        SpanCodec.lineForOffset(textView, _end);

        final String _sText_s = textView.getContent().toString();
        // This is the index of the last newline, or -1 for single-line text. It decides whether a
        // list span may be stretched to the end of the text.
        final int lastIndex = _sText_s.lastIndexOf('\n');

        // 有序列表
        final new_OLSpan[] orderedSpans = sText.getSpans(start, _end, new_OLSpan.class);
        for(new_OLSpan oli: orderedSpans){
            // orderedIndex counts the numbered lines of this span, starting from zero on every
            // update.
            oli.orderedIndex = 0;// reset

            int _3start = sText.getSpanStart(oli);
            int _3end = sText.getSpanEnd(oli);

            // condition 1: 列表后紧跟换行符时，把换行符包含进列表
            if(_3end < textLen && textView.getContent().charAt(_3end) == '\n') {
                // Condition 1 stretches the span over the newline that follows it: a span 0..2 in
                // "ab\ncd" becomes 0..3.
                batch.add(new ListSpanCommand(textView, oli, _3start, _3end + 1));
                _3end = _3end + 1;
            }
            // condition 3
            else if (lastIndex != -1 && (lastIndex < 0 || _3end < lastIndex || _end <= lastIndex || _3end >= textLen) )
                ;
            else{
                // condition 2: 后面没有其他列表样式时，列表延伸到文本末尾
                boolean edl = true;

                // Reached only when the text has no newline, or when the span ends between the
                // last newline and the end of the text and the updated range reaches the last line.
                if(lastIndex >= 0) {
                    // Any other list span touching the offset just past this span's end keeps it
                    // from stretching, so two lists are not merged.
                    final ListSpan2[] _3_in_range_OL_spans = sText.getSpans(_3end + 1, _3end + 1, ListSpan2.class);
                    for (ListSpan2 span : _3_in_range_OL_spans) {
                        if (span != oli) {
                            edl = false;
                            break;
                        }
                    }
                }

                if(edl) {
                    // Stretching to textLen lets the list cover the last line, which has no
                    // closing newline.
                    batch.add(new ListSpanCommand(textView, oli, _3start, textLen));
					_3end = textLen;
                }
            }
			
			if(_3end < textLen) 
                _3end = _3end - 1;

            final int line3Start = SpanCodec.lineForOffset(textView, _3start);
            final int line3End = SpanCodec.lineForOffset(textView, _3end);
            for(int l = line3Start; l <= line3End ; l++){
                final int _3s = SpanCodec.lineStartOffset(textView, l);
                int _3e = SpanCodec.lineEndPosition(textView, l);

                // use top style span to run
                final ListSpan2 topstyle = findTopSpan(textView, _3s, _3e);
                // A line is numbered only when this span is its top list span and it holds no
                // checkbox. Skipped lines do not advance the counter, so numbering stays
                // consecutive.
                if(topstyle != null && topstyle == oli && !hasCheckBox(sText, _3s, _3e)){
                    // 最后一行没有换行符时，范围包含到文本末尾
                    if( (_3e == textLen-1) && ( textView.getContent().charAt(textLen-1) != '\n') ) {
                        // On a last line without a closing newline the item is widened to textLen
                        // so the final character is covered.
                        _3e = textLen;
                    }
                    
                    // Old item spans on this line are queued for removal before the new one is
                    // added.
                    ListItemSpan[]     inOL_ListItemSpans = sText.getSpans(_3s, _3e, ListItemSpan.class);
                    for(ListItemSpan span: inOL_ListItemSpans) {
                        batch.add(new RemoveSpanCommand(textView, span));
                    }

                    // 添加带序号的列表项样式
                    oli.orderedIndex++;
                    // The counter is raised before use, so the first numbered line gets 1, the
                    // next 2, and so on.
                    final ListItemSpan2 ls2 = new ListItemSpan2(oli.orderedIndex);
                    batch.add(new ParagraphSpanCommand(textView, ls2 , _3s, _3e));
                }
            }// end {range line loop}
        }// end {range L loop}
        // Counters are cleared after the pass so no span keeps a number from it.
        for(new_OLSpan oli: orderedSpans){ oli.orderedIndex = 0; }

        // 无序列表，列表项序号为-1
        final new_ULSpan[] UORderedSpans = sText.getSpans(start, _end, new_ULSpan.class);
        // Unordered lists follow the same stretch and per-line steps, but every item gets -1
        // instead of a number.
        for(new_ULSpan uli: UORderedSpans){
            int _1start = sText.getSpanStart(uli);
            int _1end = sText.getSpanEnd(uli);

            // condition 1
            if(_1end < textLen && textView.getContent().charAt(_1end) == '\n'){
                batch.add(new ListSpanCommand(textView, uli, _1start, _1end+1));
                _1end=_1end+1;
            }
            // condition 3
            else if( (lastIndex != -1) && (lastIndex < 0 || _1end < lastIndex || _end <= lastIndex || _1end >= textLen) )
                ;
            else{
                // condition 2
                boolean edl = true;

                if(lastIndex >= 0) {
                    final ListSpan2[] _3_in_range_OL_spans = sText.getSpans(_1end + 1, _1end + 1, ListSpan2.class);
                    for (ListSpan2 span : _3_in_range_OL_spans) {
                        if (span != uli) {
                            edl = false;
                            break;
                        }
                    }
                }
				
				if(edl) {
                    batch.add(new ListSpanCommand(textView, uli, _1start, textLen));
					_1end = textLen;
                }
            }
            
			if(_1end < textLen) 
                _1end = _1end - 1;

            final int line1Start = SpanCodec.lineForOffset(textView, _1start);
            final int line1End = SpanCodec.lineForOffset(textView, _1end);
            for(int l = line1Start; l <= line1End  ; l++){
                final int _1s = SpanCodec.lineStartOffset(textView, l);
                final int _1e = SpanCodec.lineEndPosition(textView, l);

                final ListSpan2 topstyle = findTopSpan(textView, _1s, _1e);

                // Unlike the ordered path, the item range is not widened on a last line without a
                // newline.
                if(topstyle != null && topstyle == uli && !hasCheckBox(sText, _1s, _1e)) {

                    ListItemSpan[]     inOL_ListItemSpans = sText.getSpans(_1s, _1e, ListItemSpan.class);
                    for(ListItemSpan span_ina: inOL_ListItemSpans) {
                        batch.add(new RemoveSpanCommand(textView, span_ina));
                    }

                    // 添加无序号的列表项样式
                    final ListItemSpan2 ls2 = new ListItemSpan2(-1);
                    batch.add(new ParagraphSpanCommand(textView, ls2, _1s, _1e));
                }
            }// end {range line loop}
        }// end {range L loop}

        // An own batch is committed only when something was queued.
        if (ownBatch) {
            if( !batch.isEmpty() )
                batch.commit();
        }
    }
    /**
     * <Pre>
     * 获取某一段的最后一个列表样式
     */
    private static ListSpan2 findTopSpan(HandyNoteTextView textView, int start, int end){
        if(null == textView || textView.getTextLength()==0) {
            return null;
        }

        final Spanned sText = textView.getSpannedText();
        final ListSpan2[] topSpans = sText.getSpans(start, end, ListSpan2.class);
        if (null == sText || topSpans == null || topSpans.length == 0) {
            return null;
        }
        ListSpan2 top = null;
        int ustart = 0;
        for (ListSpan2 span : topSpans) {
            int nstart = sText.getSpanStart(span);
            int nend = sText.getSpanEnd(span);
            if ((top == null) || (nstart >= ustart && nend >= end)) {
                top = span;
                ustart = nstart;
            }
        }
        return top;
    }

    /**
     * 校验该段中有无复选框
     */
    private static boolean hasCheckBox(Spanned str, int start, int end) {
        // True when any ObjectSpan in the range hosts a CheckBoxView.
        ObjectSpan[] spans = str.getSpans(start, end, ObjectSpan.class);
        for (ObjectSpan span : spans) {
            if (span.getView() instanceof CheckBoxView)
                return true;
        }
        return false;
    }



    /**
     * <Pre>
     * 将指定的列表样式应用到一段文字
     *
     * @param listType 列表类型
     */
    public static void applyListType(HandyNoteTextView textView, ListType listType, int start, int end, CommandBatch batch){

        // OL and UL get their own list spans; LEADING, CHECK and LI all get a plain Standard
        // margin span built with (byte) 0.
        final BSLeadingMarginSpan.Standard newLine;
        if (listType == ListType.OL) {
            newLine = new new_OLSpan();
        }
        else if (listType == ListType.UL) {
            newLine = new new_ULSpan();
        }
        else {
            // Leading margin span.
            newLine = new BSLeadingMarginSpan.Standard((byte) 0);
        }

        // The span is only queued, never committed here. batch must not be null, since unlike
        // updateListSpans no batch is made.
        batch.add(new ListSpanCommand(textView, newLine, start, end));
    }
}
