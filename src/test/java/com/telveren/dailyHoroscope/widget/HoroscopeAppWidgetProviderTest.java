/*
 * Robolectric tests of the home-screen widget provider. Each test writes a birth date and sign
 * into "PrefsFile" before building a Home, because placing the widget runs the provider's first
 * update. The test then reads the result back as drawable resource ids, the date text, the stored
 * day count and the activity the widget's button starts. The clock test also checks the repeating
 * alarm, redraws after a tick, and checks that disabling the provider cancels the alarm.
 */
package com.telveren.dailyHoroscope.widget;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeAppWidgetProviderTest {

	/** A home screen holding one of the app's widgets; as on a phone, a full update replaces its views. */
	static class Home {
		final Context context = RuntimeEnvironment.getApplication();
		final ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
		{
			// This runs in an instance initializer, so it happens before the widget field below is
			// created; otherwise the first update would not fully replace the views.
			manager.setAlwaysRecreateViewsDuringUpdate(true);
		}
		/**
		 * Creating the widget runs the provider's update immediately. The clock test relies on the
		 * alarm already being scheduled at this point.
		 */
		final int widget = manager.createWidget(HoroscopeAppWidgetProvider.class, R.layout.widget1);

		void tick() {
			context.sendBroadcast(new Intent(HoroscopeAppWidgetProvider.CLOCK_WIDGET_UPDATE));
			// The broadcast is only queued, so idling the main looper delivers it and lets the
			// views redraw before the caller asserts anything.
			shadowOf(Looper.getMainLooper()).idle();
		}

		int background() {
			// The background is compared by the resource id it was inflated from, such as
			// R.drawable.sign4, not by its pixels.
			return resId(manager.getViewFor(widget).findViewById(R.id.layout_back).getBackground());
		}

		int stars(int id) {
			return resId(((ImageView) manager.getViewFor(widget).findViewById(id)).getDrawable());
		}

		String buttonOpens() {
			// The click fires the widget's pending intent. getNextStartedActivity consumes that
			// intent, so every call reads the activity started by its own click.
			manager.getViewFor(widget).findViewById(R.id.button).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
		}
	}

	/**
	 * getCreatedFromResId returns the resource id that Robolectric recorded when it loaded the
	 * drawable.
	 */
	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * The birth date is today minus daysAgo. MONTH is stored zero-based, so June is saved as 5.
	 * commit writes synchronously, so a Home built right after this already sees the values.
	 */
	static void saveBirthDate(int daysAgo, int zodiac) {
		Calendar born = Calendar.getInstance();
		born.add(Calendar.DAY_OF_MONTH, -daysAgo);
		RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putInt("zodiac", zodiac)
				.putInt("myear", born.get(Calendar.YEAR)).putInt("mmonth", born.get(Calendar.MONTH))
				.putInt("mday", born.get(Calendar.DAY_OF_MONTH)).commit();
	}

	@Test
	public void widgetShowsSignDateAndCycleStars() {
		saveBirthDate(10, 4);
		Home home = new Home();
		View view = home.manager.getViewFor(home.widget);
		assertEquals(R.drawable.sign4, home.background());
		assertEquals(new SimpleDateFormat("EEEE, MMM d").format(Calendar.getInstance().getTime()),
				((TextView) view.findViewById(R.id.widgetDate)).getText().toString());
		// The provider stores the day count it computed. It is 10 here because the birth date was
		// saved 10 days back.
		assertEquals(10, home.context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getInt("ndays", 0));
		assertEquals(R.drawable.stars2, home.stars(R.id.widget1label));
		assertEquals(R.drawable.stars4, home.stars(R.id.widget2label));
		assertEquals(R.drawable.stars5, home.stars(R.id.widget3label));

		assertEquals(RootActivity.class.getName(), home.buttonOpens());
	}

	@Test
	public void noSignShowsSign0AndStarLevelsMapFromMinus5To5() {
		// A zero sign with today's date falls back to sign0 and the neutral stars0.
		saveBirthDate(0, 0);
		Home home = new Home();
		assertEquals(R.drawable.sign0, home.background());
		assertEquals(R.drawable.stars0, home.stars(R.id.widget1label));

		HoroscopeAppWidgetProvider provider = new HoroscopeAppWidgetProvider();
		int[] expected = {R.drawable.stars5m, R.drawable.stars4m, R.drawable.stars3m, R.drawable.stars2m,
				R.drawable.stars1m, R.drawable.stars0, R.drawable.stars1, R.drawable.stars2, R.drawable.stars3,
				R.drawable.stars4, R.drawable.stars5};
		// Each status maps to expected[status + 5]; for example -5 gives index 0 (stars5m) and 5
		// gives index 10 (stars5).
		for (int status = -5; status <= 5; status++) {
			assertEquals(expected[status + 5], provider.iconStatus(status));
		}
		// Out-of-range statuses such as 6 fall back to the neutral stars0.
		assertEquals(R.drawable.stars0, provider.iconStatus(6));
	}

	@Test
	public void clockTicksEvery20SecondsUntilTheLastWidgetGoes() {
		Home home = new Home();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm repeats every 20000 ms, which is 20 seconds.
		assertEquals(20000, alarm.getIntervalMs());
		assertEquals(HoroscopeAppWidgetProvider.CLOCK_WIDGET_UPDATE,
				shadowOf(alarm.operation).getSavedIntent().getAction());

		saveBirthDate(10, 9);
		// The tick redraws the widget from the new preferences without placing it again.
		home.tick();
		assertEquals(R.drawable.sign9, home.background());
		assertEquals(R.drawable.stars2, home.stars(R.id.widget1label));
		assertEquals(RootActivity.class.getName(), home.buttonOpens());

		// The provider instance receives the disable broadcast directly; nothing in the test
		// removes the widget first.
		home.manager.getAppWidgetProviderFor(home.widget)
				.onReceive(home.context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
