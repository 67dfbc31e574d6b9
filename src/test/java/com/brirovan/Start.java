/*
 * A launch smoke test. It resolves the launcher activity from the package manager instead of
 * naming a class, waits until ad_bg becomes visible, and checks that advertisement_01 has a
 * background. It then draws the window's decor view into a bitmap and writes that bitmap as a PNG
 * under target.
 */
package com.brirovan;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brirovan.wongame.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher screen as a device does, with the server stand-in
 * running, and saves a picture of it (mvn -B test -Dtest=Start).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
	@Test
	public void launch() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity screen = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
		// waitFor idles the main looper in 20 ms steps, so work posted there that reveals ad_bg
		// can run. It fails after ten seconds.
		waitFor(() -> screen.findViewById(R.id.ad_bg).getVisibility() == View.VISIBLE);
		assertNotNull(screen.findViewById(R.id.advertisement_01).getBackground());
		View decor = screen.getWindow().getDecorView();
		// Under the NATIVE graphics mode set on the class, drawing the decor view produces real
		// pixels.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		File file = new File("target/first-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("First screen: " + file.getAbsolutePath());
	}
}
