/*
 * Inserts a shape with PanelSteps, selects it, and opens the colour chooser from the editor's
 * background button. openFillChooser returns the most recent dialog so the test can pick a swatch
 * and press OK or Cancel. The shape's fill is read straight from the model returned by
 * layoutText().
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.TopMenuView;
import com.dorlanex.handyNote.panel.view.PanelSteps;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shape panel's fill button opens the colour chooser; OK colours the selected shape, Cancel leaves it, undo restores it. */
@RunWith(RobolectricTestRunner.class)
public class ShapeMenuProviderTest {

	static AlertDialog openFillChooser(HandyNote editor, IdentifiableShapeView shape) throws Exception {
		// Selects through SelectionManager, and idling lets the panel for the selected shape
		// appear before its button is clicked.
		SelectionManager.getInstance().select(shape, false);
		SelectionManagerTest.idle();
		editor.findViewById(R.id.background).performClick();
		SelectionManagerTest.idle();
		// getLatestDialog returns the most recently shown dialog, which must be the chooser that
		// the click opened.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void theColourChooserSetsTheFillOfTheSelectedShape() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Colours");
		IdentifiableShapeView shape = PanelSteps.insertShape(editor);
		IdentifiableShapeMode model = (IdentifiableShapeMode) shape.layoutText();
		int before = model.paint_fillColor;

		AlertDialog chooser = openFillChooser(editor, shape);
		chooser.findViewById(R.id.commondcolor_button4).performClick();
		// A swatch picked and then cancelled must leave the model's fill unchanged.
		chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		SelectionManagerTest.idle();
		assertEquals(before, model.paint_fillColor);

		chooser = openFillChooser(editor, shape);
		chooser.findViewById(R.id.commondcolor_button4).performClick();
		chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SelectionManagerTest.idle();
		// The expected value is the colour behind commondcolor_button4 as this assert pins it.
		assertEquals(Color.rgb(149, 55, 52), model.paint_fillColor);

		((TopMenuView) editor.findViewById(R.id.top_menu)).findMenuItem("top_menu_undo").performClick();
		SelectionManagerTest.idle();
		assertEquals(before, model.paint_fillColor);
	}
}
