package com.telveren.dailyHoroscope.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would: the launcher opens its activity and the home screen adds the
 * widget. Writes a picture of each to target/. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * NATIVE graphics mode makes draw produce real pixels, not an empty bitmap.
	 */
	@Test
	public void start() throws IOException {
		save(RootActivityTest.launch().getWindow().getDecorView(), "app.png");

		HoroscopeAppWidgetProviderTest.Home home = new HoroscopeAppWidgetProviderTest.Home();
		View view = home.manager.getViewFor(home.widget);
		// A widget view has no parent to size it. Unmeasured, width and height stay 0 and
		// createBitmap throws, so it is forced to 320 by 180 px.
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 180);
		save(view, "widget.png");
	}

	private static void save(View view, String name) throws IOException {
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		// The path is relative to the working directory, and target/ must already exist;
		// FileOutputStream creates no directories.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getAbsolutePath());
	}
}
