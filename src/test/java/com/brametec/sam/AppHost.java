package com.brametec.sam;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brametec.render.FSELib;
import com.brametec.render.app.FastSmartApp;
import com.brametec.sam.sdk.utils.AppModifiers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part, and no more, in running the app under Robolectric: a device with storage and
 * RAM, the user tapping Allow, the launcher starting SAModeler (again when the app restarts itself
 * through the launcher intent) and the GL thread that Robolectric does not run. A test calls
 * start() for the main screen as a user first sees it, then frames() for the GL thread's frames,
 * and freshDevice() after it (@After), so that the app's threads and files do not run on into
 * other tests.
 */
public final class AppHost {

	/**
	 * The running activity; null after endProcess.
	 */
	static ActivityController<SAModeler> current;

	/** A fresh device: the earlier test's process ended, empty storage, 2 GB of RAM, 1 GB free. */
	public static void freshDevice() {
		// Ended first, so no app thread writes into storage while it is deleted.
		endProcess();
		// The parent of the engine folder: the whole external storage.
		File sd = new File(FSELib.dirEngine).getParentFile();
		delete(sd);
		// Recreates and rebinds the emptied storage.
		storage();
		setMemory(2048, 1024);
	}

	/**
	 * The process ends: its threads and its static state go with it (storage stays). Robolectric
	 * keeps one process for all tests, and the app's memory thread never ends by itself.
	 */
	@SuppressWarnings("removal")
	public static void endProcess() {
		await(() -> {
			boolean left = false;
			// Any thread with a com.brametec class on its stack counts as the app's.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// The test thread itself runs com.brametec code, so it would never count as gone.
				if (t == Thread.currentThread())
					continue;
				for (StackTraceElement e : t.getStackTrace()) {
					if (e.getClassName().startsWith("com.brametec.")) {
						// Stopped while it sleeps, so no file is left half written.
						if (t.getState() == Thread.State.TIMED_WAITING)
							t.stop();
						// Counted even when stopped, so the next round checks that it ended. A
						// thread that is not sleeping is waited for, up to the 30 s deadline.
						left = true;
						break;
					}
				}
			}
			return !left;
		});
		try {
			// AppModifiers keeps its list in a static field. It is cleared so settings do not
			// carry into the next start.
			Field f = AppModifiers.class.getDeclaredField("modifiers");
			f.setAccessible(true);
			((List<?>) f.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		StaticManager.app = null;
		StaticManager.render = null;
		StaticManager.dffFile = null;
		StaticManager.memoryRAM = 0;
		FSELib.clearInputs();
		current = null;
		// Bound again, so a launch after endProcess finds the same folder.
		storage();
	}

	/** The external storage stays the folder the engine's paths were bound to. */
	static void storage() {
		File sd = new File(FSELib.dirEngine).getParentFile();
		sd.mkdirs();
		// Android's external storage points at the folder that FSELib's paths use.
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
	}

	public static File storageDir() {
		return new File(FSELib.dirEngine).getParentFile();
	}

	public static void setMemory(int totalMB, int availMB) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// Long arithmetic is needed: 2048 * 0x100000 is 2,147,483,648, past the int range.
		mi.totalMem = totalMB * 0x100000L;
		mi.availMem = availMB * 0x100000L;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setMemoryInfo(mi);
	}

	/** The user taps Allow on the storage permission. */
	public static void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/**
	 * Starts SAModeler from the intent; a running one is finished first (the launcher intent's
	 * CLEAR_TOP on the root activity).
	 */
	public static SAModeler launch(Intent intent) {
		// Skips an activity that is already destroyed, so it is not torn down twice.
		if (current != null && !current.get().isDestroyed())
			current.pause().stop().destroy();
		// setup runs create, start and resume.
		current = Robolectric.buildActivity(SAModeler.class, intent).setup();
		idle();
		return current.get();
	}

	/**
	 * The whole start: a fresh device, the grant, the launcher, the first start's unzip and its
	 * restart, the start again and the GL thread's first frames.
	 */
	public static SAModeler start() {
		freshDevice();
		grantStorage();
		launch(launcherIntent());
		// The first launch unzips and starts its restart; the second launch runs that intent.
		SAModeler app = launch(awaitStarted());
		surface(app, 3);
		return app;
	}

	/** Runs the main looper until the app starts an activity, and returns its intent. */
	public static Intent awaitStarted() {
		final Intent[] started = new Intent[1];
		// The array carries the intent out of the lambda.
		await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// The main looper runs before each check, so posted work can satisfy it. The sleep
			// gives background threads time.
			idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The GL thread's part on the stand-in GL: the surface is created and sized, then frames are
	 * drawn, on a thread of its own as GLSurfaceView does.
	 */
	public static void surface(SAModeler app, int frames) {
		final FastSmartApp view = glView(app);
		gl(view, (r) -> {
			r.onSurfaceCreated(null, null);
			r.onSurfaceChanged(null, view.getWidth(), view.getHeight());
			for (int i = 0; i < frames; i++)
				r.onDrawFrame(null);
		});
	}

	/** More frames on the GL thread, after surface(). */
	public static void frames(SAModeler app, int frames) {
		gl(glView(app), (r) -> {
			for (int i = 0; i < frames; i++)
				r.onDrawFrame(null);
		});
	}

	static void gl(FastSmartApp view, final Consumer<FastSmartApp.GLRenderer> part) {
		assertNotNull(view);
		final FastSmartApp.GLRenderer renderer;
		try {
			// The renderer is only in a private field.
			Field f = FastSmartApp.class.getDeclaredField("render");
			f.setAccessible(true);
			renderer = (FastSmartApp.GLRenderer) f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// An error on the GL thread is kept and thrown on the test thread.
		final Throwable[] error = new Throwable[1];
		Thread gl = new Thread(() -> {
			try {
				part.accept(renderer);
			} catch (Throwable t) {
				error[0] = t;
			}
		}, "GLThread");
		gl.start();
		// Uses await rather than join, so the main looper keeps running while the GL thread works.
		await(() -> !gl.isAlive());
		if (error[0] != null)
			throw new AssertionError("GL thread", error[0]);
	}

	public static FastSmartApp glView(SAModeler app) {
		ViewGroup rl = app.findViewById(R.id.rlRender);
		for (int i = 0; i < rl.getChildCount(); i++) {
			View v = rl.getChildAt(i);
			if (v instanceof FastSmartApp)
				return (FastSmartApp) v;
		}
		// No GL view yet, as before the storage grant.
		return null;
	}

	static void delete(File f) {
		File[] list = f.listFiles();
		// listFiles gives null for a plain file or a missing folder.
		if (list != null)
			for (File c : list)
				delete(c);
		f.delete();
	}
}
