/*
 * Drives SAModeler through AppHost on a fresh Robolectric device and checks the paths that need no
 * model. These are the storage request and its denial or grant, the first start's unzip and
 * restart, the one-time welcome and low-RAM warning, the main screen, the autosave setting and the
 * menu. Each test begins from freshDevice() or start(), and the @After call ends the process, so
 * no app thread or file reaches the next test. State that outlives a launch is read back from
 * sam.cfg, which the memory thread writes later, so checks on it poll through AppHost.await.
 */
package com.brametec.sam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brametec.render.FSELib;
import com.brametec.render.app.FastSmartApp;
import com.brametec.render.utils.Color;
import com.brametec.sam.sdk.utils.AppModifiers;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and the jobs that need no model, through the app as the host runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** The app's process ends with the test, and the next test finds a fresh device. */
	@After
	public void end() {
		AppHost.freshDevice();
	}

	static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * A missing or unreadable sam.cfg gives an empty string, so a polled contains() check stays
	 * false until the file is written.
	 */
	static String cfg() {
		try {
			return new String(Files.readAllBytes(new File(FSELib.dirEngine + "sam.cfg").toPath()));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The dialog stays the same object until the app builds another, which the back-press and
	 * relaunch checks rely on.
	 */
	static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A tap on a dialog's button; its click is handled through the main looper. */
	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		AppHost.idle();
	}

	/** A tap on an item of the options menu. */
	static void menu(SAModeler app, int id) {
		shadowOf(app).clickMenuItem(id);
		AppHost.idle();
	}

	static String title(AlertDialog d) {
		return String.valueOf(shadowOf(d).getTitle());
	}

	@Test
	public void withoutPermissionAsksThenSettingsOrRestart() {
		// Without the grant, the launch only asks with request code 100 and creates no GL view.
		AppHost.freshDevice();
		SAModeler app = AppHost.launch(AppHost.launcherIntent());
		ShadowActivity.PermissionsRequest ask = shadowOf(app).getLastRequestedPermission();
		assertEquals(100, ask.requestCode);
		assertArrayEquals(STORAGE, ask.requestedPermissions);
		assertNull(AppHost.glView(app));

		// On denial the app opens its own details page in system settings, with data "package:"
		// plus its package name.
		app.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + app.getPackageName(), settings.getDataString());
		// Back from the settings without the grant, the menu still works.
		menu(app, R.id.menuReset);

		// On a later grant the app restarts itself with CLEAR_TOP.
		AppHost.grantStorage();
		app.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(SAModeler.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void firstStartUnzipsRestartsWelcomesOnceWarnsLowRam() throws Exception {
		// The first granted launch unpacks res.zip and then restarts through an intent, which
		// awaitStarted catches.
		AppHost.freshDevice();
		AppHost.grantStorage();
		AppHost.launch(AppHost.launcherIntent());
		Intent restart = AppHost.awaitStarted();
		assertEquals(SAModeler.class.getName(), restart.getComponent().getClassName());
		assertTrue(new String(Files.readAllBytes(new File(FSELib.dirEngine + "version").toPath())).contains("8xjdije"));
		assertTrue(new File(FSELib.dirShaders + "ModelVertex.vs").exists());
		assertFalse(new File(FSELib.dirEngine + "res.tmp").exists());
		SAModeler app = AppHost.launch(restart);
		assertFalse(FSELib.isNeedUnzipRes());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The welcome comes on the first start that finds sam.cfg, which the memory thread writes.
		AppHost.await(() -> cfg().contains("editor.ci"));
		// Now that sam.cfg exists, this launch shows the welcome; its OK stores app.first, which
		// the memory thread then writes out.
		app = AppHost.launch(AppHost.launcherIntent());
		AlertDialog welcome = latest();
		assertEquals(app.getString(R.string.welcome), title(welcome));
		assertTrue(welcome.isShowing());
		click(welcome, AlertDialog.BUTTON_POSITIVE);
		assertTrue(AppModifiers.getBoolean("app.first"));
		AppHost.await(() -> cfg().contains("app.first,b=true"));
		// After the process ends, app.first is read back from sam.cfg, so no new dialog appears
		// and the latest is still the welcome.
		AppHost.endProcess();
		AppHost.grantStorage();
		AppHost.launch(AppHost.launcherIntent());
		assertSame(welcome, latest());

		// With 256 MB total and 128 MB free, the launch shows the dialog titled by ram_512.
		AppHost.setMemory(256, 128);
		app = AppHost.launch(AppHost.launcherIntent());
		AlertDialog low = latest();
		assertEquals(app.getString(R.string.ram_512), title(low));
		assertTrue(low.isShowing());
	}

	@Test
	public void mainScreen() {
		SAModeler app = AppHost.start();
		RelativeLayout rl = app.findViewById(R.id.rlRender);
		// The GL view is the last child of rlRender, so it is drawn above the other children.
		assertTrue(rl.getChildAt(rl.getChildCount() - 1) instanceof FastSmartApp);

		ListView shapes = app.findViewById(R.id.lvOptions);
		Adapter rows = shapes.getAdapter();
		// The names and icons are listed in adapter order, and each row built by getView is
		// compared at the same index.
		int[] names = {R.string.obj_box, R.string.obj_sphere, R.string.obj_rect, R.string.obj_tri,
				R.string.obj_cone, R.string.obj_hollow_cylinder, R.string.obj_cylinder};
		int[] icons = {R.drawable.box_icon, R.drawable.sphere_icon, R.drawable.rectangle_icon,
				R.drawable.triangle_icon, R.drawable.cone_icon, R.drawable.hollow_cylinder_icon, R.drawable.cylinder_icon};
		assertEquals(7, rows.getCount());
		for (int i = 0; i < 7; i++) {
			View row = rows.getView(i, null, shapes);
			assertEquals(app.getString(names[i]), ((TextView) row.findViewById(R.id.tv_item)).getText().toString());
			ImageView icon = row.findViewById(R.id.iv_item);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		TextView material = app.findViewById(R.id.viewMat);
		assertEquals(View.VISIBLE, material.getVisibility());
		assertFalse(material.getText().toString().isEmpty());

		final TextView ram = app.findViewById(R.id.deviceModel);
		// 1024 of 2048 MB free gives 50.00% and 2.00 GB.
		assertEquals(Build.MODEL + " " + String.format("%.2f", 50f) + "% RAM " + String.format("%.2f GB", 2f), ram.getText().toString());
		// With 256 of 2048 MB free the memory thread shows 12.5% and turns the text red.
		AppHost.setMemory(2048, 256);
		AppHost.await(() -> ram.getText().toString().contains(String.format("%.2f", 12.5f) + "% RAM"));
		assertEquals(Color.red.toRGBA(), ram.getCurrentTextColor());

		// Once editor.openNum is written, the import and export folders default to the storage
		// directory with a trailing slash.
		AppHost.await(() -> cfg().contains("editor.openNum,i=0"));
		String sd = AppHost.storageDir() + "/";
		assertTrue(cfg().contains("editor.ci,s=" + sd));
		assertTrue(cfg().contains("editor.ce,s=" + sd));
	}

	@Test
	public void settingsAutosaveKeptAndReadOnNextStart() {
		SAModeler app = AppHost.start();
		// Robolectric does not start the settings activity, so it is built by hand from the intent
		// the menu started.
		assertFalse(app.autosave);
		menu(app, R.id.menuSettingApp);
		Intent intent = shadowOf(app).getNextStartedActivity();
		SettingsApp settings = Robolectric.buildActivity(SettingsApp.class, intent).setup().get();
		AppHost.idle();
		View row = ((ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(app.getString(R.string.setting_autosave), ((TextView) row.findViewById(R.id.tvSettingName)).getText().toString());
		Switch sw = row.findViewById(R.id.switchSetting);
		assertFalse(sw.isChecked());
		// The click sets the flag on the running SAModeler and writes sam.cfg at once, with no
		// wait.
		sw.performClick();
		assertTrue(app.autosave);
		assertTrue(cfg().contains("dff.autosave,b=true"));

		AppHost.endProcess();
		AppHost.grantStorage();
		assertTrue(AppHost.launch(AppHost.launcherIntent()).autosave);
	}

	@Test
	public void menuWithoutModel() {
		SAModeler app = AppHost.start();
		// Reset moves the camera from (3, 3, 3) to y 8 and z 2.
		app.render.camera.setPosition(3, 3, 3);
		menu(app, R.id.menuReset);
		assertEquals(8f, app.render.camera.getPosition().y, 0);
		assertEquals(2f, app.render.camera.getPosition().z, 0);

		menu(app, R.id.menuContact);
		AlertDialog contact = latest();
		assertEquals(app.getString(R.string.contact_dev), title(contact));
		((EditText) shadowOf(contact).getView()).setText("The box is upside down");
		// The typed text becomes EXTRA_TEXT of an ACTION_SEND intent wrapped in a chooser.
		click(contact, AlertDialog.BUTTON_POSITIVE);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("The box is upside down", email.getStringExtra(Intent.EXTRA_TEXT));

		menu(app, R.id.menuRate);
		assertEquals(app.getString(R.string.toast_info), ShadowToast.getTextOfLatestToast());
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().contains("details?id="));

		menu(app, R.id.menuClose);
		AlertDialog close = latest();
		assertEquals(app.getString(R.string.close_instances), title(close));
		assertEquals(app.getString(R.string.cls_yes), close.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button, labelled cls_yes, restarts the app with CLEAR_TOP instead of
		// finishing it.
		click(close, AlertDialog.BUTTON_NEGATIVE);
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(SAModeler.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(app.isFinishing());

		app = AppHost.launch(restart);
		// The restart may show the welcome, when the memory thread wrote sam.cfg before it.
		AlertDialog shown = latest();
		// The first back press builds no dialog; the second opens the close-instances dialog.
		app.onBackPressed();
		assertSame(shown, latest());
		app.onBackPressed();
		AlertDialog back = latest();
		assertNotSame(shown, back);
		assertEquals(app.getString(R.string.close_instances), title(back));
		// Once its positive button is tapped, the next back press builds no new dialog.
		click(back, AlertDialog.BUTTON_POSITIVE);
		app.onBackPressed();
		assertSame(back, latest());

		menu(app, R.id.menuExit);
		assertTrue(app.isFinishing());
	}
}
