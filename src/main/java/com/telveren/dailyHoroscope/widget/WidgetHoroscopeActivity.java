/*
 * Shows a web page chosen by the stored sign and day count in a WebView. onCreate and onResume
 * both set the layout and call loadUrlData, so the page reloads whenever the screen returns to the
 * front. The day count used is the one the widget last stored.
 */
package com.telveren.dailyHoroscope.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WidgetHoroscopeActivity extends Activity {
	WebView engine;
	int signId = 0;
	int nDays = 0;
	final String PREFS_NAME = "PrefsFile";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_main);

		loadUrlData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		setContentView(R.layout.widget_main);
		loadUrlData();
	}

	public void loadUrlData() {
		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Missing keys fall back to sign 1 and a count of 1 day.
		signId = settings.getInt("zodiac", 1);
		nDays = settings.getInt("ndays", 1);
		engine = findViewById(R.id.web_engine);
		engine.setWebViewClient(new InsideWebViewClient());
		engine.loadUrl("http://horoscope-host.example/android.php?sign=" + signId + "&days=" + nDays);
		// Enable Javascript
		WebSettings webSettings = engine.getSettings();
		webSettings.setJavaScriptEnabled(true);

	}

	class InsideWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Force links to be opened inside WebView and not in Default Browser
		    view.loadUrl(url);
			// Returning true after loading the URL in this view keeps navigation here instead of
			// handing it to another app.
			return true;
		}
	}
}
