/*
 * Starts the app as a user does, prints its title and a walk of the visible view tree, then draws
 * the whole window into a bitmap and writes it as a PNG. NATIVE graphics mode lets drawing on the
 * Canvas produce real pixels. print recurses through the tree: lists print their adapter rows,
 * text views their text, and other leaves only when they have an id or are a SurfaceView.
 */
package com.brametec.sam;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, Start): runs the app in its host as a user starts it, prints the
 * title and what the main screen shows, and writes its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		SAModeler app = AppHost.start();
		System.out.println("Title: " + app.getTitle());
		print(app.getWindow().getDecorView(), app);

		View screen = app.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the directory the test runs in.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		// The GL view must exist once the app has started.
		assertNotNull(AppHost.glView(app));
	}

	static void print(View v, SAModeler app) {
		// Hidden views and everything under them are skipped.
		if (v.getVisibility() != View.VISIBLE)
			return;
		String id = v.getId() == View.NO_ID ? "" : app.getResources().getResourceEntryName(v.getId()) + " ";
		if (v instanceof ListView) {
			Adapter a = ((ListView) v).getAdapter();
			System.out.println(id + "list of " + a.getCount() + ":");
			for (int i = 0; i < a.getCount(); i++)
				print(a.getView(i, null, (ListView) v), app);
		} else if (v instanceof TextView) {
			System.out.println(id + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				print(g.getChildAt(i), app);
		} else if (v.getId() != View.NO_ID || v instanceof SurfaceView) {
			System.out.println(id + v.getClass().getSimpleName());
		}
	}
}
