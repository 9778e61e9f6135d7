/*
 * Finds the word-process view that text actions work on by walking outward from the first selected
 * view.
 */
package unnamed;

import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

public abstract class WordProcessAction extends Action
{
  /**
   * Returns null when nothing is selected or when the walk reaches the page or runs out of parents
   * first; otherwise it returns whatever getWordView gives for the container it found.
   */
  public static WordProccessView getWordProcessView()
  {
    SelectableView firstSelected = SelectionManager.getFirstSelected();
    if (firstSelected != null) {
      WordProcessContainer container = null;
      SelectableView currentIterator = firstSelected;
      // walk up the parents until a word process container or the page is reached
      while (currentIterator != null) {
        if (currentIterator instanceof WordProcessContainer) {
          container = (WordProcessContainer)currentIterator;
          break;
        }
        if (currentIterator instanceof PageView)
          break;
        currentIterator = currentIterator.initPaint();
      }

      WordProccessView view = null;
      if (container != null) view = container.getWordView();
      return view;
    }
    return null;
  }
}
