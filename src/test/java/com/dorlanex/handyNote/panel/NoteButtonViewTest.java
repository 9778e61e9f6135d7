/*
 * Checks that NoteButtonView and NoteTipTextView, each given the text "WWWW" and a horizontal
 * path, change at least one pixel when drawn. Both tests share the same helpers: a fresh activity,
 * a straight path, and a comparison against an all-white bitmap.
 */
package com.dorlanex.handyNote.panel;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The notebook's button and tip text views draw the text they are given along their path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class NoteButtonViewTest {

    @Test
    public void drawsItsTextAlongThePath() {
        NoteButtonView view = new NoteButtonView(activity(), "WWWW");
        // The path is assigned to the field directly, and the view is drawn without being measured
        // or laid out.
        view.textPath = line();
        assertDrawsSomething(view);
    }

    @Test
    public void theTipTextViewDrawsItsTextAlongThePath() {
        NoteTipTextView view = new NoteTipTextView(activity(), "WWWW");
        view.textPath = line();
        assertDrawsSomething(view);
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A straight line at y = 20 across the full 100-pixel width, inside the 30-pixel-high bitmap
     * the views draw into.
     */
    private static Path line() {
        Path path = new Path();
        path.moveTo(0, 20);
        path.lineTo(100, 20);
        return path;
    }

    /**
     * Draws onto a white 100 by 30 bitmap and compares it with an untouched white one. sameAs
     * returns false as soon as any pixel differs, so any ink at all passes; neither position nor
     * content is checked.
     */
    private static void assertDrawsSomething(View view) {
        Bitmap screen = Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        view.draw(new Canvas(screen));

        Bitmap blank = Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertFalse(screen.sameAs(blank));
    }
}
