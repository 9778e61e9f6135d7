/*
 * execute records the combination's container and child views, dissolves the combination, then
 * deletes and detaches its model and view. undo sets the model's parent from the recorded
 * container, adds the control back and regroups the recorded children. redo repeats execute, which
 * records everything afresh.
 */
package unnamed;

import com.dorlanex.handyNote.combination.CombinationModel;
import com.dorlanex.handyNote.combination.CombinationView;

import java.util.ArrayList;

/**
 * Dissolves a combination: its objects go back to the combination's container and the
 * combination is removed; undo puts the combination back around the same objects.
 */
public final class UncombineCommand implements Command {
    private final CombinationModel model;
    private final CombinationView view;
    /**
     * Stays null until execute has run with a view. undo checks it so it never restores into a
     * missing container.
     */
    private ViewContainer container;
    private final ArrayList<SelectableView> objects = new ArrayList<SelectableView>();

    public UncombineCommand(CombinationModel model, CombinationView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public final void execute() {
        if (view == null) return;
        container = view.initPaint();
        // Cleared first so that running execute again through redo does not list the children
        // twice.
        objects.clear();
        objects.addAll(view.getViewManager().items);
        view.dissolveCombination();
        ControlUtils.deleteControl(model, view);
        ControlUtils.detachView(view);
    }

    @Override
    public final void undo() {
        if (view == null || container == null) return;
        // The container's layoutText result is cast to the model container type and becomes the
        // model's parent before the control is added back.
        model.setParent((com.dorlanex.handyNote.object.model.Container) container.layoutText());
        ControlUtils.addControl(container, model, view);
        view.combineObjects(objects);
    }

    @Override
    public final void redo() {
        execute();
    }
}
