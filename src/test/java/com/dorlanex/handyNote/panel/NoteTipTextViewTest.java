package com.dorlanex.handyNote.panel;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class NoteTipTextViewTest {

    @Test
    public void drawsItsTextAlongThePath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoteTipTextView view = new NoteTipTextView(activity, "WWWW");
        view.textPath = new Path();
        view.textPath.moveTo(0, 20);
        view.textPath.lineTo(100, 20);
        Bitmap screen = Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        view.draw(new Canvas(screen));

        Bitmap blank = Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertFalse(screen.sameAs(blank));
    }
}
