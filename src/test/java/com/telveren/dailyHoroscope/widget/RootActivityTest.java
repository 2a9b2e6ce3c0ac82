/*
 * Robolectric tests of the launcher entry point. launch asks the package manager for the launch
 * intent, checks that it names RootActivity, and builds the activity fully set up. Other test
 * classes reuse launch to reach the tabs.
 */
package com.telveren.dailyHoroscope.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

	static RootActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// This fails if the manifest's launcher entry points anywhere other than RootActivity.
		assertEquals(RootActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(RootActivity.class, launch).setup().get();
	}

	@Test
	public void launcherOpensHoroscopeAndSettingsTabs() {
		RootActivity root = launch();
		TabHost tabs = root.getTabHost();
		assertEquals(2, root.getTabWidget().getTabCount());
		assertEquals("Horoscope", ((TextView) root.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).getText().toString());
		assertEquals("Settings", ((TextView) root.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).getText().toString());
		// Tab 0 is the horoscope page, which is identified by its WebView.
		assertNotNull(tabs.getCurrentView().findViewById(R.id.web_engine));

		tabs.setCurrentTab(1);
		// Tab 1 is the settings screen, which is identified by its date field.
		assertNotNull(tabs.getCurrentView().findViewById(R.id.dateDisplay));

		// Clicking the indicator goes through the TabWidget's own listener, unlike setCurrentTab,
		// and returning to the first tab shows a "Loading..." toast.
		root.getTabWidget().getChildAt(0).performClick();
		assertEquals(0, tabs.getCurrentTab());
		assertNotNull(tabs.getCurrentView().findViewById(R.id.web_engine));
		assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void creditsAreRegisteredAndShowTheirScreen() throws PackageManager.NameNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// getActivityInfo throws NameNotFoundException if the credits activity is missing from the
		// manifest, which fails the test.
		context.getPackageManager().getActivityInfo(new ComponentName(context, WidgetHoroscopeCredits.class), 0);
		WidgetHoroscopeCredits credits = Robolectric.buildActivity(WidgetHoroscopeCredits.class).setup().get();
		// The first child of the content frame is the inflated screen root, and its first child
		// holds the title.
		ViewGroup screen = (ViewGroup) ((ViewGroup) credits.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Daily Horoscope", ((TextView) screen.getChildAt(0)).getText().toString());
	}
}
