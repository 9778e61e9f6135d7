/*
 * Ordered-list span that numbers the lines it covers. applyOrderedList reads where the span sits
 * in the text view and extends it to the end of the text when it stops short on the last line. It
 * then walks each line of the range and gives every line not blocked by another list or a checkbox
 * a ListItemSpan2 carrying a running number. All changes are queued in one CommandBatch and run
 * together at the end.
 */
package com.dorlanex.handyNote.wordproccess.style;

import android.text.Spanned;

import com.dorlanex.handyNote.widget.checkbox.CheckBoxView;
import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

import unnamed.CommandBatch;
import unnamed.ListItemSpan;
import unnamed.ListItemSpan2;
import unnamed.ListSpan2;
import unnamed.ListSpanCommand;
import unnamed.ParagraphSpanCommand;
import unnamed.RemoveSpanCommand;
import unnamed.SpanCodec;

public class new_OLSpan extends BSLeadingMarginSpan.Standard implements ListSpan2
{
	public new_OLSpan()
	{
		super((byte) 0);
		orderedIndex = 0;
	}
	/**
	 * Set to 0 at construction; applyOrderedList does not read it.
	 */
	public int orderedIndex;

    /* 把指定段落以及后续段落的span自动编号 */
    public final void applyOrderedList(HandyNoteTextView hndTextView)
    {
        if (hndTextView == null || hndTextView.getContentLength() == 0 || this == null)
            return;

        // Edits are only queued while the loop runs, so every getSpans query below sees the spans
        // as they were before this call.
        CommandBatch cmdList = new CommandBatch();
        int contentLength = hndTextView.getContentLength();
        Spanned spannedContent = hndTextView.getSpannedContent();

        /* 记录原始ol_span的位置等 */
        int spanStart = spannedContent.getSpanStart(this);
        int spanEnd = spannedContent.getSpanEnd(this);
        
        /* 选择区域的起始行、结束行 */
        int rangeBeginLine = SpanCodec.lineForOffset(hndTextView, spanStart);
        int rangeEndLine = SpanCodec.lineForOffset(hndTextView, spanEnd);
        
        /* 结束行是文本的最后一行且span未覆盖到行尾时，把列表span延伸到行尾 */
        int curEndPos = SpanCodec.lineEndPosition(hndTextView, rangeEndLine);
        // The span is extended only when its end line is the last line of the content and the span
        // stops before that line's end.
        if (contentLength == curEndPos && spanEnd < curEndPos)
        {
        	/* 在该行上不存在其他list？ */
        	ListSpan2[] spans_2 = spannedContent.getSpans(curEndPos, curEndPos, ListSpan2.class);
        	// Stays true only if no other ListSpan2 covers the end position and, further down, no
        	// checkbox object sits on that line.
        	boolean anotherListItem = true;
			for (ListSpan2 span_2 : spans_2)
			{
				if (span_2 != this)
				{
					anotherListItem = false;
					break;
				}
			}
        	
			/* 该行上不存在checkbox? */
			if (anotherListItem)
			{
		        for (ObjectSpan ods : spannedContent.getSpans(SpanCodec.lineStartOffset(hndTextView, rangeEndLine), curEndPos, ObjectSpan.class))
		        {
		        	if (ods.getView() instanceof CheckBoxView)
		        	{
		        		anotherListItem = false;
		        		break;
		        	}
		        }
			}
        	
			if (anotherListItem)
        		cmdList.add(new ListSpanCommand(hndTextView, (BSLeadingMarginSpan) this, spanStart, curEndPos));
        }
        
        /** 记录当前项目的顺序号*/
        int index = (this instanceof new_OLSpan) ? 0 : -1; 

        for (int r = rangeBeginLine; r <= rangeEndLine; ++r)
        {
        	/* 确定起始位置 */
            int offset = SpanCodec.lineStartOffset(hndTextView, r);
            /* 确定结束位置 */
            int endPosition = SpanCodec.lineEndPosition(hndTextView, r);

            boolean canBeAppended = true;
            
            /* 确保不会交叉两个列表 */
            for (ListSpan2 lineListSpans : spannedContent.getSpans(offset, endPosition, ListSpan2.class))
            {
            	if (lineListSpans == this)
            		continue;
            	
            	int lineListItemStart = spannedContent.getSpanStart(lineListSpans);
                int lineListItemEnd = spannedContent.getSpanEnd(lineListSpans);

            	/* 右侧有列表的话，不把原有列表的编号移到新列表中 */
                if (lineListItemStart >= spanStart)
                {
                	canBeAppended = false;
            		break;
                }
            }
            
            /* 确保不包含checkbox */
            if (canBeAppended)
            {
	            for (ObjectSpan ods : spannedContent.getSpans(offset, endPosition, ObjectSpan.class))
	            {
	            	if (ods.getView() instanceof CheckBoxView)
	            	{
	            		canBeAppended = false;
	            		break;
	            	}
	            }
            }

            if (canBeAppended)
            {
            	if (this instanceof new_OLSpan) {
            		index++;
            	}
				
                //现在是最后一行,并不以换行字符结束
                if (endPosition == contentLength - 1 && hndTextView.getSpannedContent()
                        .charAt(contentLength - 1) != '\n')
                {
                    endPosition = contentLength;
                }
                                
                ListItemSpan[] lineSpans = spannedContent
                    .getSpans(offset, endPosition, ListItemSpan.class);
                
                // 去除原有的列表span
                for (ListItemSpan span : lineSpans)
                {
                    // Old item spans on the line are removed before the numbered one is added, so
                    // a line never ends up with two item spans.
                    cmdList.add(new RemoveSpanCommand(hndTextView, span));
                }
	   
                ListItemSpan2 ols = new ListItemSpan2(index);

                cmdList.add(new ParagraphSpanCommand(hndTextView, ols, offset,
                    endPosition));
            }
        }

        // The batch runs only when at least one command was queued.
        if (cmdList.isEmpty()) // 没有修改
        {

        }
        else
        {
            cmdList.execute();
        }
    }

}
