/*
 * Tests the horoscope tab's WebView. It loads a URL built from the saved sign and day count,
 * falling back to 1 and 1 when nothing is saved. Links stay inside the view, and switching back to
 * the tab loads the page again with newly saved values.
 */
package com.telveren.dailyHoroscope.widget;

import android.webkit.WebView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetHoroscopeActivityTest {

	@Test
	public void firstTabLoadsTheSignsPageAndReloadsOnReturn() {
		TabHost tabs = RootActivityTest.launch().getTabHost();
		WebView web = tabs.getCurrentView().findViewById(R.id.web_engine);
		ShadowWebView page = shadowOf(web);
		assertEquals("http://horoscope-host.example/android.php?sign=1&days=1", page.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// A true result means the client loaded the link in this WebView itself instead of handing
		// it to a browser.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://horoscope-host.example/next.php"));
		assertEquals("http://horoscope-host.example/next.php", page.getLastLoadedUrl());

		// Settings counts the days again from the saved birth date when its tab opens.
		HoroscopeAppWidgetProviderTest.saveBirthDate(30, 7);
		// Leaving the tab and coming back rebuilds the URL from the preferences saved just above.
		tabs.setCurrentTab(1);
		tabs.setCurrentTab(0);
		// The view is looked up again because returning to the tab may hand back a different view.
		web = tabs.getCurrentView().findViewById(R.id.web_engine);
		assertEquals("http://horoscope-host.example/android.php?sign=7&days=30", shadowOf(web).getLastLoadedUrl());
	}
}
