/*
 * Tests the settings tab. A date picked in the dialog is saved as the birth date, a sign computed
 * from that date, and a day count. The screen then shows the sign's picture and a three-row list:
 * the sign before, the sign itself and the sign after. Tapping a row overrides only "zodiac", and
 * the home widget picks up the saved sign.
 */
package com.telveren.dailyHoroscope.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetHoroscopeSettingsTest {
	/**
	 * Each test starts with empty preferences, so getInt(..., 0) returns 0 for anything not saved
	 * during that test.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

	static View settingsTab() {
		TabHost tabs = RootActivityTest.launch().getTabHost();
		tabs.setCurrentTab(1);
		return tabs.getCurrentView();
	}

	/**
	 * The month is zero-based, as in Calendar. Pressing the positive button delivers the date to
	 * the screen's listener, and idling the looper runs the work that listener posts.
	 */
	static void pickDate(View screen, int year, int month, int day) {
		screen.findViewById(R.id.dateDisplay).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The list's adapter supplies the shown sign names in display order.
	 */
	static String[] rows(View screen) {
		ListView list = screen.findViewById(R.id.mainListView);
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (String) list.getAdapter().getItem(i);
		}
		return rows;
	}

	static int picture(View screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.settingsSignImg)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pickedBirthDateIsSavedAndShown() {
		HoroscopeAppWidgetProviderTest.Home home = new HoroscopeAppWidgetProviderTest.Home();
		View screen = settingsTab();
		Calendar today = Calendar.getInstance();
		TextView date = screen.findViewById(R.id.dateDisplay);
		// Before anything is picked, the field shows today's date with no sign picture and no
		// list.
		assertEquals("Birth date: " + new SimpleDateFormat("dd MMM yyyy , E").format(today.getTime()), date.getText().toString());
		assertNull(((ImageView) screen.findViewById(R.id.settingsSignImg)).getDrawable());
		assertNull(((ListView) screen.findViewById(R.id.mainListView)).getAdapter());

		date.performClick();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		assertArrayEquals(new int[] {today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)},
				new int[] {picker.getYear(), picker.getMonth(), picker.getDayOfMonth()});

		pickDate(screen, 1990, Calendar.JUNE, 5);
		// June is month 5. The 5th of June gives sign 5, which is stored both as "zodiac" and as
		// "zodiacByDate".
		assertEquals(Arrays.asList(1990, 5, 5, 5, 5), Arrays.asList(prefs.getInt("myear", 0), prefs.getInt("mmonth", 0),
				prefs.getInt("mday", 0), prefs.getInt("zodiac", 0), prefs.getInt("zodiacByDate", 0)));
		assertEquals("Birth date: 05 Jun 1990 , Tue", date.getText().toString());
		assertEquals(R.drawable.sign5, picture(screen));
		// Sign 5 is Gemini, so the list shows its neighbours 4 and 6 around it.
		assertArrayEquals(new String[] {"Taurus", "Gemini", "Cancer"}, rows(screen));

		// The widget placed before the pick now shows sign5, so saving the date updates it without
		// a clock tick.
		assertEquals(R.drawable.sign5, home.background());
		assertEquals(RootActivity.class.getName(), home.buttonOpens());
	}

	@Test
	public void tappedRowOverridesTheSignButNotTheList() {
		View screen = settingsTab();
		pickDate(screen, 1990, Calendar.JUNE, 5);
		ListView list = screen.findViewById(R.id.mainListView);
		// Row 2 is the following sign, 6. Only "zodiac" changes; "zodiacByDate" stays 5 and the
		// list keeps its date-based rows.
		list.performItemClick(null, 2, 2);
		assertEquals(6, prefs.getInt("zodiac", 0));
		assertEquals(5, prefs.getInt("zodiacByDate", 0));
		assertEquals(R.drawable.sign6, picture(screen));
		assertArrayEquals(new String[] {"Taurus", "Gemini", "Cancer"}, rows(screen));
	}

	@Test
	public void signRangesMeetWhereTheCodeSays() {
		View screen = Robolectric.buildActivity(WidgetHoroscopeSettings.class).setup().get().getWindow().getDecorView();
		// Each case is {zero-based month, day, expected sign}. Pairs sit on either side of a
		// boundary, for example 20 January gives 12 and 21 January gives 1.
		int[][] cases = {{0, 20, 12}, {0, 21, 1}, {1, 18, 1}, {1, 19, 2}, {2, 20, 2}, {2, 21, 3}, {6, 21, 6},
				{6, 22, 7}, {10, 21, 10}, {10, 22, 11}, {11, 21, 11}, {11, 22, 12}};
		for (int[] c : cases) {
			pickDate(screen, 1990, c[0], c[1]);
			assertEquals("month " + c[0] + " day " + c[1], c[2], prefs.getInt("zodiac", 0));
			assertEquals(c[2], prefs.getInt("zodiacByDate", 0));
		}
	}

	@Test
	public void listWrapsAroundAquariusAndCapricorn() {
		View screen = Robolectric.buildActivity(WidgetHoroscopeSettings.class).setup().get().getWindow().getDecorView();
		// 25 January gives sign 1, so the previous row wraps around to 12 (Capricorn). Tapping row
		// 0 saves 12.
		pickDate(screen, 1990, Calendar.JANUARY, 25);
		assertArrayEquals(new String[] {"Capricorn", "Aquarius", "Pisces"}, rows(screen));
		((ListView) screen.findViewById(R.id.mainListView)).performItemClick(null, 0, 0);
		assertEquals(12, prefs.getInt("zodiac", 0));

		// 1 January gives sign 12, so the next row wraps to 1 (Aquarius). Tapping row 2 saves 1.
		pickDate(screen, 1990, Calendar.JANUARY, 1);
		assertArrayEquals(new String[] {"Sagittarius", "Capricorn", "Aquarius"}, rows(screen));
		((ListView) screen.findViewById(R.id.mainListView)).performItemClick(null, 2, 2);
		assertEquals(1, prefs.getInt("zodiac", 0));
	}

	@Test
	public void dayCountIsWholeDaysSinceThePickedDate() {
		View screen = Robolectric.buildActivity(WidgetHoroscopeSettings.class).setup().get().getWindow().getDecorView();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -3);
		// A date three days back gives "ndays" 3.
		pickDate(screen, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		assertEquals(3, prefs.getInt("ndays", 0));
		day.add(Calendar.DAY_OF_MONTH, 5);
		pickDate(screen, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Moving forward five days lands two days in the future, so the count turns negative and
		// gives -2.
		assertEquals(-2, prefs.getInt("ndays", 0));
	}
}
