/*
 * Renders a PageTurningView into a bitmap with native graphics and checks which page image shows
 * on each side of the fold before any turn. The page bitmaps are solid red and blue, plus a
 * transparent third.
 */
package com.dorlanex.handyNote.page.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class PageTurningViewTest {

    /**
     * Each bitmap is 100 by 80, the same size as the view, so any sampled pixel tells which bitmap
     * was drawn there.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void drawsTheFrontPageAndTheUncoveredBackPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageTurningView view = new PageTurningView(activity,
                filled(Color.RED), filled(Color.BLUE), filled(Color.TRANSPARENT));
        // The view's width and height fields are set to match the 100 by 80 layout before it
        // draws.
        view.width = 100;
        view.height = 80;
        view.layout(0, 0, 100, 80);
        Bitmap screen = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));

        // With no turn yet the fold runs from the bottom-left corner to (80, 0): the back page
        // shows left of it, the front page right of it.
        assertEquals(Color.BLUE, screen.getPixel(10, 10));
        assertEquals(Color.RED, screen.getPixel(95, 10));
    }
}
