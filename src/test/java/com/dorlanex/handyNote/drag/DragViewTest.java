/*
 * Checks, under Robolectric with a plain Application, that a DragView built around a bitmap
 * measures itself to exactly that bitmap's width and height.
 */
package com.dorlanex.handyNote.drag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragViewTest {

    @Test
    public void takesTheSizeOfTheImageItDrags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bitmap is 30 by 20. Measuring with UNSPECIFIED on both axes puts no bound on the
        // view, so the 30 and 20 it reports come from the bitmap alone.
        DragView view = new DragView(activity, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(30, view.getMeasuredWidth());
        assertEquals(20, view.getMeasuredHeight());
    }
}
