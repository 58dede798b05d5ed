/*
 * Drives the launcher flow from first start. It launches Home2UI and checks its four-page pager,
 * then jumps to the last page and taps its button, which must finish the guide. It then opens the
 * TabUI the guide started and clicks each tab, checking the tag and that the tab's hosted activity
 * is alive. A second Home2UI launch must finish at once and start TabUI directly.
 */
package com.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.elsanix.yoga.R;
import com.evvavo.ui.Home2UI;
import com.evvavo.ui.TabUI;

import org.junit.Test;

/** U1 and the start: the launcher's guide, then TabUI and its four tabs (PNGs under target/screens/). */
public class AppStartTest extends AppTestBase {

	@Test
	public void firstStartShowsGuideThenTabsAndLaterStartsSkipIt() throws Exception {
		Home2UI guide = launch(Home2UI.class, new Intent());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_home2);
		assertEquals(4, pager.getAdapter().getCount());
		screenshot(guide, "1-guide");
		// Passing false switches pages without smooth scrolling, and settle() then lets the pager
		// build the last page so its button can be found.
		pager.setCurrentItem(3, false);
		settle();
		screenshot(guide, "2-guide-last");
		// The pager keeps neighbouring pages as children with the same ids, so shown() picks the
		// one that is visible.
		click(shown(pager, R.id.tv_home2_vp_item_test));
		assertTrue(guide.isFinishing());

		TabUI tabs = next(guide, TabUI.class);
		TabHost host = tabs.getTabHost();
		assertEquals("home", host.getCurrentTabTag());
		screenshot(tabs, "3-tab-home");
		// The order ends on home, so the loop leaves TabUI on its starting tab. The index i also
		// numbers the screenshots 4 to 7.
		int[] buttons = { R.id.rb_tab_near, R.id.rb_tab_vip, R.id.rb_tab_paypal, R.id.rb_tab_home };
		String[] tags = { "near", "vip", "paypal", "home" };
		for (int i = 0; i < buttons.length; i++) {
			click(tabs.findViewById(buttons[i]));
			assertEquals(tags[i], host.getCurrentTabTag());
			Activity content = tabs.getLocalActivityManager().getActivity(tags[i]);
			// The failure message carries the activity and its finishing flag, so a failure tells
			// a missing tab apart from one that closed itself.
			assertTrue(tags[i] + " opened: " + content + " " + (content == null ? "" : content.isFinishing()), content != null && !content.isFinishing());
			screenshot(tabs, (4 + i) + "-tab-" + tags[i]);
		}

		Home2UI again = launch(Home2UI.class, new Intent());
		assertTrue(again.isFinishing());
		assertEquals(TabUI.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
