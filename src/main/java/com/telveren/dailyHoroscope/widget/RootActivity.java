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

public class RootActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root);

		final TabHost tabHost = getTabHost();

		// Tab for the horoscope
		TabSpec photospec = tabHost.newTabSpec("Tab1");
		// setting Title and Icon for the Tab
		Resources res = getResources();

		photospec.setIndicator("Horoscope",
				res.getDrawable(R.drawable.button1));
		Intent photosIntent = new Intent(this, WidgetHoroscopeActivity.class);
		getIntent();
		photospec.setContent(photosIntent);

		// Tab for the settings
		TabSpec songspec = tabHost.newTabSpec("Tab2");

		songspec.setIndicator("Settings",
				res.getDrawable(R.drawable.button2));

		Intent songsIntent = new Intent(this, WidgetHoroscopeSettings.class);
		songspec.setContent(songsIntent);

		// Adding all TabSpec to TabHost
		tabHost.addTab(photospec); // Adding horoscope tab
		tabHost.addTab(songspec); // Adding settings tab
		// Get TabWidget and set onClickListener
		TabWidget tabWidget = getTabWidget();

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
