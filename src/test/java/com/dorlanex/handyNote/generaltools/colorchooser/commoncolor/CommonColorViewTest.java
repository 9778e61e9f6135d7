package com.dorlanex.handyNote.generaltools.colorchooser.commoncolor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonColorViewTest {

    @Test
    public void commonAndBlackWhiteButtonsSetTheChosenColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonColorView view = new CommonColorView(activity, null, Color.RED);
        view.initViews();
        assertEquals(Color.RED, view.getColor());

        view.findViewById(R.id.commondcolor_button2).performClick();
        assertEquals(Color.rgb(23, 54, 93), view.getColor());

        view.findViewById(R.id.commondcolor_white).performClick();
        assertEquals(Color.WHITE, view.getColor());

        view.findViewById(R.id.commondcolor_black).performClick();
        assertEquals(Color.BLACK, view.getColor());
    }
}
