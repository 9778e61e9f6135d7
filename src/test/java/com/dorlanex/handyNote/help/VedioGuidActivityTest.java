package com.dorlanex.handyNote.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class VedioGuidActivityTest {

	@Test
	public void videoGuideListsTheGuides() {
		VedioGuidActivity activity = Robolectric.buildActivity(VedioGuidActivity.class).setup().get();
		ResourcePanelVedioGuidView panel = activity.panel;
		assertEquals(10, panel.getChildCount());
		TextView title = (TextView) panel.getChildAt(0).findViewById(R.id.title);
		assertEquals(activity.getString(R.string.vedio_guid_1), title.getText().toString());
		activity.findViewById(R.id.close).performClick();
		assertTrue(activity.isFinishing());
	}
}
