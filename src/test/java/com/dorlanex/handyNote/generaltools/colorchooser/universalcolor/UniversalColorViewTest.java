/*
 * Checks the universal colour chooser through synthetic touches and rendering. A colour picked on
 * the view's ring must reach its ColorChangeListener exactly once, and only after the centre is
 * tapped. A colour set on the panel must be painted in the wheel's centre disc. Native graphics
 * mode lets the drawn pixels be read back.
 */
package com.dorlanex.handyNote.generaltools.colorchooser.universalcolor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ColorChangeListener;
import unnamed.ColorPalette;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class UniversalColorViewTest {

    /**
     * Builds a one-pointer event at the given point, with the down time equal to the event time.
     * It hands the event straight to onTouchEvent, without dispatch, then recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aColorPickedOnTheRingReachesTheListenerWhenTheCenterIsTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> told = new ArrayList<Integer>();
        UniversalColorView view = new UniversalColorView(activity, new ColorChangeListener() {
            public void onColorChanged(ColorPalette palette, int color) {
                told.add(color);
            }
        }, Color.RED);

        // straight left of the center, half way round the ring: cyan
        touch(view, MotionEvent.ACTION_DOWN, 28, 100);
        touch(view, MotionEvent.ACTION_UP, 28, 100);
        // The tap at the centre (100, 100) confirms the pick. The ring touch alone tells the
        // listener nothing, so exactly one colour arrives.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);

        assertEquals(1, told.size());
        assertEquals(Color.CYAN, (int) told.get(0));
    }

    @Test
    public void theColorSetOnThePanelShowsInTheWheel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No listener is given, since this test only reads pixels.
        UniversalColorPanel panel = new UniversalColorPanel(activity, null, Color.RED);
        panel.setColor(Color.BLUE);

        // The panel is measured and laid out at its own size before drawing. The sampled point
        // (110, 110) lies inside the 220 by 260 bitmap.
        panel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(220, 260, Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));

        // the wheel sits at (10, 10), its center disc at (100, 100) within it
        assertEquals(Color.BLUE, bitmap.getPixel(110, 110));
    }
}
