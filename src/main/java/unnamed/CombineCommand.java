/*
 * Groups objects into a combination. The first execute creates the view from the model, and later
 * executes put the same model and view back. undo dissolves the group, deletes the model and
 * detaches the view.
 */
package unnamed;

import com.dorlanex.handyNote.combination.CombinationModel;
import com.dorlanex.handyNote.combination.CombinationView;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

import java.util.ArrayList;

/**
 * Groups the objects into a new combination on the container; undo dissolves the combination
 * again and removes it.
 */
public final class CombineCommand implements Command {
    private final ViewContainer container;
    private final CombinationModel model;
    private final ArrayList<SelectableView> objects;
    private CombinationView view;

    public CombineCommand(ViewContainer container, CombinationModel model, ArrayList<SelectableView> objects) {
        this.container = container;
        this.model = model;
        // The list is copied, so later changes to the caller's list do not change what is grouped.
        this.objects = new ArrayList<SelectableView>(objects);
    }

    @Override
    public final void execute() {
        if (view == null) {
            SelectableView created = ViewObjectFactory.createView(container, model);
            // If the factory does not return a combination view, nothing is grouped and view stays
            // null. undo then does nothing.
            if (!(created instanceof CombinationView)) return;
            view = (CombinationView) created;
        } else {
            // On redo the existing view is reused, so the objects are grouped into the same view
            // each time.
            ControlUtils.addControl(container, model, view);
        }
        view.combineObjects(objects);
    }

    @Override
    public final void undo() {
        if (view == null) return;
        // Dissolving comes first so the objects are released before the combination is deleted and
        // detached.
        view.dissolveCombination();
        ControlUtils.deleteControl(model, view);
        ControlUtils.detachView(view);
    }

    @Override
    public final void redo() {
        execute();
    }
}
