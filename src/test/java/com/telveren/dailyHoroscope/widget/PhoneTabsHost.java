/*
 * Host set-up, not app code: Robolectric stands in for the phone, and its own TabActivity and
 * TabHost shadows replace the framework's tabs with fakes that put no indicators into the
 * TabWidget. These empty shadows let the framework's own tab code run instead. The one real
 * difference is LocalActivityManager, whose path through ActivityThread fails under Robolectric:
 * it starts each tab's activity through Robolectric and hands back that activity's window.
 * Robolectric's home screen also lacks the update of a whole provider, so HomeScreen hands it to
 * each of that provider's widgets.
 */
package com.telveren.dailyHoroscope.widget;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Window;
import android.widget.RemoteViews;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowViewGroup;

public class PhoneTabsHost {

	@Implements(TabActivity.class)
	public static class FrameworkTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		/**
		 * Keyed by tab id: each tab's activity is built once and reused, so it keeps its state
		 * between switches.
		 */
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private ActivityController<? extends Activity> resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> tab = started.get(id);
			// Opening the tab that is already resumed returns its window without another pause and
			// resume.
			if (tab == resumed && tab != null) {
				return tab.get().getWindow();
			}
			if (resumed != null) {
				// Only one tab activity is resumed at a time, so the previous one pauses first.
				resumed.pause();
			}
			if (tab == null) {
				// The intent must name an explicit component that is an Activity. Otherwise this
				// throws ClassNotFoundException or ClassCastException.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				tab = Robolectric.buildActivity(type, intent).create().start();
				started.put(id, tab);
			}
			// Resume runs on every switch, so returning to a tab calls its onResume again.
			resumed = tab.resume();
			return tab.get().getWindow();
		}
	}

	@Implements(AppWidgetManager.class)
	public static class HomeScreen extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// With no widgets for the provider the id array is empty and nothing is updated.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}
}
