/*
 * Applies an alignment to every whole line that the selection in the current word-process view
 * touches. Each line's old alignment spans are removed and a new span is added, all in one command
 * batch pushed to the history. The selection is then widened to those full lines, and the editor
 * panel is given the spans of the new range.
 */
package unnamed;

import android.text.ParcelableSpan;
import android.util.Log;

import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.util.List;

public abstract class TextAlignAction extends WordProcessAction
{
  public static void applyAlignment(AlignmentKinds.Alignment align)
  {
    WordProccessView view = getWordProcessView();
    if (view == null) {
      return;
    }
    int selectionStartPos = view.getSelectionStart();
    int selectionEndPos = view.getSelectionEnd();

    Log.i("TextAlignAction", "选择的start=" + selectionStartPos + ",end=" + selectionEndPos);
    int selectionStartLine = SpanCodec.lineForOffset(view, selectionStartPos);
    // a selection ending right after a newline ends on the line before it
    int selectionEndLine = SpanCodec.lineForOffset(view, selectionEndPos > selectionStartPos
      && view.getText().charAt(selectionEndPos - 1) == '\n' ? selectionEndPos - 1 : selectionEndPos);

    selectionStartPos = SpanCodec.lineStartOffset(view, selectionStartLine);
    selectionEndPos = SpanCodec.lineEndPosition(view, selectionEndLine);
    Log.i("TextAlignAction", "需要处理的start=" + selectionStartPos + ",end=" + selectionEndPos);
    CommandBatch commands = new CommandBatch();

    for (int i = selectionStartLine; i <= selectionEndLine; ++i) {
      int lineStart = SpanCodec.lineStartOffset(view, i);
      int lineEnd = SpanCodec.lineEndPosition(view, i);
      // getSpans returns every span that overlaps the line, so a span reaching into a neighbouring
      // line is removed whole.
      BSAlignmentSpan.Standard[] oldSpans = view.getText().getSpans(lineStart, lineEnd, BSAlignmentSpan.Standard.class);
      for (int j = 0; j < oldSpans.length; ++j) {
        commands.add(new RemoveSpanCommand(view, oldSpans[j]));
      }

      BSAlignmentSpan.Standard newSpan = new BSAlignmentSpan.Standard(align);
      commands.add(new AddSpanCommand(view, newSpan, lineStart, lineEnd));
    }

    // All lines' removals and additions are pushed together as one batch.
    CommandHistory.getDefault().push(commands);

    // The selection is reset to the widened range only when both cursors are shown.
    if (TextCursorManager.hasCursorPair()) {
      Log.i("TextAlignAction", "isSelectMode");

      // keep the trailing line break out of the visible selection
      TextCursorManager.setSelectionRange(selectionStartPos,
        view.getText().charAt(selectionEndPos - 1) == '\n' ? selectionEndPos - 1 : selectionEndPos, view);
    }
    // The refresh runs either way, and applySpans then receives the spans in the widened range.
    TextCursorManager.refreshSelection();
    List<ParcelableSpan> spans = view.getSpansInRange(selectionStartPos, selectionEndPos);
    ScreenManager.getPageContainer().applySpans(spans);
  }
}
