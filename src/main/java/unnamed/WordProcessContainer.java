/*
 * A ViewEvents listener that also exposes a WordProccessView and binds a BSControl.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

public interface WordProcessContainer extends ViewEvents.ViewEventListener
{

    WordProccessView getWordView();

    void bindControl(BSControl curCtrl);

}
