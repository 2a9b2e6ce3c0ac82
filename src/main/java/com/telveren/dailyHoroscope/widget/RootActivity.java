package com.telveren.dailyHoroscope.widget;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.Toast;

/**
 * Two tabs, each hosting its own activity: the horoscope page (index 0) and the settings.
 */
public class RootActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root);

		final TabHost tabHost = getTabHost();

		// Tab for the horoscope
		TabSpec horoscopeSpec = tabHost.newTabSpec("Tab1");
		// setting Title and Icon for the Tab
		Resources res = getResources();

		horoscopeSpec.setIndicator("Horoscope",
				res.getDrawable(R.drawable.button1));
		Intent horoscopeIntent = new Intent(this, WidgetHoroscopeActivity.class);
		horoscopeSpec.setContent(horoscopeIntent);

		// Tab for the settings
		TabSpec settingsSpec = tabHost.newTabSpec("Tab2");

		settingsSpec.setIndicator("Settings",
				res.getDrawable(R.drawable.button2));

		Intent settingsIntent = new Intent(this, WidgetHoroscopeSettings.class);
		settingsSpec.setContent(settingsIntent);

		// Adding all TabSpec to TabHost
		tabHost.addTab(horoscopeSpec); // Adding horoscope tab
		// Tabs are indexed in the order they are added. The listener below relies on the horoscope
		// tab being index 0.
		tabHost.addTab(settingsSpec); // Adding settings tab
		// Get TabWidget and set onClickListener
		TabWidget tabWidget = getTabWidget();

		// Replacing tab 0's click listener takes over its switching, so setCurrentTab(0) is called
		// here. A toast is shown on every tap.
		tabWidget.getChildAt(0).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For the first Tab
				tabHost.setCurrentTab(0);
				Toast.makeText(getApplicationContext(), "Loading...",
						Toast.LENGTH_LONG).show();
						
			}
		});

	}
}
