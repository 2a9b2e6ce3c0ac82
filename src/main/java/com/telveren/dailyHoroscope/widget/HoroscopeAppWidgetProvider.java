/*
 * Drives a home-screen widget that shows the date and three star ratings derived from the user's
 * stored sign and a stored day count. The widget host calls onEnabled and onDisabled to start and
 * cancel a 20-second repeating alarm. Each alarm broadcast reaches onReceive, which redraws every
 * placed instance, as onUpdate does for the ids it is given. Both paths end in updateAppWidget,
 * which reads the sign from the shared preferences file; setWidgetElements then recomputes and
 * stores the day count and fills a fresh RemoteViews. The fields signId and nDays are overwritten
 * on each redraw, so they carry nothing from one update to the next.
 */
package com.telveren.dailyHoroscope.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class HoroscopeAppWidgetProvider extends AppWidgetProvider {
	private static final String LOG_TAG = "HoroscopeWidget";
	public static final String PREFS_NAME = "PrefsFile";
	/**
	 * Index 0 is an empty entry so that sign ids 1 to 12, the range setWidgetElements draws, can
	 * index this array directly.
	 */
	public static String[] zodiacs = { "", "Aquarius", "Pisces", "Aries",
			"Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
			"Sagittarius", "Capricorn" };
	/**
	 * Action of the alarm broadcast: createClockTickIntent puts it in the alarm intent and
	 * onReceive matches on it.
	 */
	public static String CLOCK_WIDGET_UPDATE = "com.telveren.dailyHoroscope.widget.CLOCK_WIDGET_UPDATE";
	int health = 0;
	int love = 0;
	int job = 0;
	int contacts = 0;
	int lucky = 0;
	/**
	 * Rewritten from the preferences on each redraw, so this value and nDays last only for one
	 * update.
	 */
	int signId = 0;
	int nDays = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// super runs first so the standard widget broadcasts still reach onUpdate, onEnabled and
		// onDisabled; only the alarm action then redraws every instance of this provider.
		super.onReceive(context, intent);
		if (CLOCK_WIDGET_UPDATE.equals(intent.getAction())) {
			Log.d(LOG_TAG, "Clock update");

			// Get all ids
			ComponentName thisWidget = new ComponentName(
					context.getPackageName(), getClass().getName());

			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
			for (int appWidgetID : appWidgetIds) {
				updateAppWidget(context, appWidgetManager, appWidgetID);
			}
		}
	}

	/**
	 * Every call uses the same request code and action, so the PendingIntent passed to cancel in
	 * onDisabled matches the one scheduled in onEnabled. FLAG_UPDATE_CURRENT reuses an existing
	 * matching PendingIntent and replaces its extras.
	 */
	private PendingIntent createClockTickIntent(Context context) {
		Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
		return PendingIntent.getBroadcast(context,
				0 /* no requestCode */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Log.d(LOG_TAG, "Widget Provider disabled. Turning off timer");
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(createClockTickIntent(context));
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d(LOG_TAG,
				"Widget Provider enabled.  Starting timer to update widget every 20 sec");
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Start from 1 sec
		calendar.add(Calendar.SECOND, 1);
		// RTC fires on wall-clock time without waking the device. The first tick comes one second
		// after the first instance is added, then one every 20000 ms until onDisabled cancels it.
		am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
				20000 /* every 20 sec */, createClockTickIntent(context));
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		final int N = appWidgetIds.length;

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		Log.d(LOG_TAG, "Updating Horoscope Widgets.");
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			Intent intent = new Intent(context, RootActivity.class);
			// Request code 0 and no flags; tapping the button opens RootActivity.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);

			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget1);
			views.setOnClickPendingIntent(R.id.button, pendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId, views);

			// Pushes a second, completely new RemoteViews for the same id, which sets this click
			// intent again and also fills in the date and ratings.
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}

	public void prepareArrayListsFromJson(String link)
			throws JSONException, ClientProtocolException, IOException {
	}

	/**
	 * Maps a rating from -5 to 5 to its star drawable, using the m variants for negative values;
	 * any other value falls back to stars0, so 7 gives stars0.
	 */
	public int iconStatus(int status) {
		int answer;
		switch (status) {
		case -5:
			answer = R.drawable.stars5m;
			break;
		case -4:
			answer = R.drawable.stars4m;
			break;
		case -3:
			answer = R.drawable.stars3m;
			break;
		case -2:
			answer = R.drawable.stars2m;
			break;
		case -1:
			answer = R.drawable.stars1m;
			break;
		case 0:
			answer = R.drawable.stars0;
			break;
		case 1:
			answer = R.drawable.stars1;
			break;
		case 2:
			answer = R.drawable.stars2;
			break;
		case 3:
			answer = R.drawable.stars3;
			break;
		case 4:
			answer = R.drawable.stars4;
			break;
		case 5:
			answer = R.drawable.stars5;
			break;
		default:
			answer = R.drawable.stars0;
			break;
		}
		return answer;
	}

	public void updateNumberOfDays(SharedPreferences settings) {
		Calendar today = Calendar.getInstance();
		Calendar c = (Calendar) today.clone();
		SharedPreferences.Editor editor = settings.edit();
		final int mYear = settings.getInt("myear", 1);
		final int mMonth = settings.getInt("mmonth", 1);
		final int mDay = settings.getInt("mday", 1);
		// c keeps today's time of day, so the difference below counts only whole calendar days
		// between the two dates.
		c.set(mYear, mMonth, mDay);
		// Elapsed milliseconds are divided by 86,400,000 and truncated toward zero. A stored date
		// ten days before today gives 10; a date in the future gives a negative count.
		nDays = (int) ((today.getTimeInMillis() - c.getTimeInMillis()) / (24 * 60 * 60 * 1000));
		editor.putInt("ndays", nDays);
		editor.commit(); // Important: Must commit this time otherwise not
		// saved
	}

	public void setWidgetElements(Context context, RemoteViews updateViews) {
		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Must run before the reads below so that ndays holds today's count. A missing zodiac key
		// falls back to sign 1.
		updateNumberOfDays(settings);
		signId = settings.getInt("zodiac", 1);
		nDays = settings.getInt("ndays", 1);
		updateViews.setOnClickPendingIntent(R.id.button, PendingIntent
				.getActivity(context, 0, new Intent(context, RootActivity.class), 0));
		// Sign ids 1 to 12 pick the matching sign background; any other id shows sign0.
		switch (signId) {
		case 1:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign1);
			break;
		case 2:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign2);
			break;
		case 3:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign3);
			break;
		case 4:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign4);
			break;
		case 5:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign5);
			break;
		case 6:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign6);
			break;
		case 7:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign7);
			break;
		case 8:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign8);
			break;
		case 9:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign9);
			break;
		case 10:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign10);
			break;
		case 11:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign11);
			break;
		case 12:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign12);
			break;
		default:
			updateViews.setInt(R.id.layout_back, "setBackgroundResource",
					R.drawable.sign0);
			break;
		}

		// Cycles of 23, 28 and 33 days, scaled to -5..5 stars
		double ph = (Math.sin(2 * Math.PI * this.nDays / 23 ));
		double em = (Math.sin(2 * Math.PI * this.nDays /28 ));
		double in = (Math.sin(2 * Math.PI * this.nDays / 33));

		int max = 5;
		int phStars =  (int) Math.round(max * ph);
		int emStars = (int) Math.round(max * em);
		int inStars =  (int) Math.round(max * in);
		
		
		Calendar today = Calendar.getInstance();

		// Formats in the default locale as the full weekday name, short month and day number.
		SimpleDateFormat wd = new SimpleDateFormat("EEEE, MMM d");
		final String dayOfTheWeek = wd.format(today.getTime());

		updateViews.setTextViewText(R.id.widgetDate, dayOfTheWeek);
		updateViews.setImageViewResource(R.id.widget1label, iconStatus(phStars));
		updateViews.setImageViewResource(R.id.widget2label, iconStatus(emStars));
		updateViews.setImageViewResource(R.id.widget3label, iconStatus(inStars));
	}

	public void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		// The sign is read here as well because the request link is built before setWidgetElements
		// loads the preferences.
		signId = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("zodiac", 1);
		final String link = "http://horoscope-host.example/get_daily_zodiac.json?zodiac="
				+ this.signId;
		// A failure is only printed, and the widget is still redrawn below from local data.
		try {
			prepareArrayListsFromJson(link);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Construct the RemoteViews object. It takes the package name (in our
		// case, it's our
		// package, but it needs this because on the other side it's the widget
		// host inflating
		// the layout from our package).
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget1);

		setWidgetElements(context, updateViews);

		// Tell the AppWidgetManager to perform an update on the current app
		// widget
		appWidgetManager.updateAppWidget(appWidgetId, updateViews);
	}
}
