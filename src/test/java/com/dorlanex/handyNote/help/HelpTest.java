package com.dorlanex.handyNote.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.TipManager;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void tipShowsOverTheScreenUntilTipsAreOff() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = activity.findViewById(android.R.id.content);
		TipManager.showTipWithAnchor(TipManager.TIP_KEY_SHARE, anchor);
		assertTrue(TipManager.tipPopup.isShowing());
		TipShare tip = (TipShare) TipManager.tipPopup.getContentView();
		assertEquals(activity.getString(R.string.tip_share), tip.getTipText());

		TipManager.tipPopup.dismiss();
		TipManager.getInstance().setEnabled(false);
		TipManager.tipPopup = null;
		TipManager.showTipWithAnchor(TipManager.TIP_KEY_SHARE, anchor);
		assertNull(TipManager.tipPopup);
		TipManager.getInstance().setEnabled(true);
	}

	@Test
	public void helpPagesCloseFromTheLastPage() {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(7, pager.getAdapter().getCount());
		pager.setCurrentItem(6);
		shadowOf(Looper.getMainLooper()).idle();
		View iKnown = pager.findViewById(R.id.IKnown);
		iKnown.performClick();
		assertTrue(activity.isFinishing());
		assertTrue(HandyNoteAndroidApplication.getInstance().helpKnown.getValue());
	}
}
