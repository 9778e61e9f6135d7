/*
 * Checks CommandStack with a recording Command whose execute, undo and redo each append a line to
 * a shared log, so the log's order shows which calls the stack made. Pushing runs a command at
 * once, and undo and redo move back and forth through the history. A push after an undo empties
 * the redo side, and the constructor's argument caps how many steps can still be undone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandStackTest {

    /**
     * Every call logs its verb and the step's name; for example, undo on step b adds "undo b".
     */
    private static final class Step implements Command {
        final String name;
        final List<String> log;

        Step(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        public void execute() { log.add("do " + name); }
        public void undo() { log.add("undo " + name); }
        public void redo() { log.add("redo " + name); }
    }

    @Test
    public void pushRunsTheCommandAndUndoRedoWalkBackAndForth() {
        List<String> log = new ArrayList<String>();
        CommandStack stack = new CommandStack(10);
        assertFalse(stack.canUndo());
        stack.push(new Step("a", log));
        stack.push(new Step("b", log));
        stack.undo();
        stack.undo();
        // A third undo after only two pushes finds nothing left and logs nothing.
        stack.undo();
        assertFalse(stack.canUndo());
        assertTrue(stack.canRedo());
        stack.redo();
        assertEquals("[do a, do b, undo b, undo a, redo a]", log.toString());
        stack.push(new Step("c", log));
        assertFalse(stack.canRedo());
    }

    @Test
    public void oldestStepIsDroppedPastTheLimit() {
        List<String> log = new ArrayList<String>();
        CommandStack stack = new CommandStack(2);
        stack.push(new Step("a", log));
        stack.push(new Step("b", log));
        // With a limit of 2, pushing c drops a, so only c and b can be undone and the third undo
        // is ignored.
        stack.push(new Step("c", log));
        stack.undo();
        stack.undo();
        stack.undo();
        assertEquals("[do a, do b, do c, undo c, undo b]", log.toString());
    }
}
