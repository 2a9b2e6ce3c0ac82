/*
 * Displays the static credits layout; it reads and stores nothing.
 */
package com.telveren.dailyHoroscope.widget;

import android.app.Activity;
import android.os.Bundle;

public class WidgetHoroscopeCredits extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_credits);
	}

}
