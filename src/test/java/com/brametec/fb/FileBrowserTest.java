/*
 * Drives the file browser activity under Robolectric the way the editor starts it. browse clicks
 * an editor menu item and launches the browser with the intent the editor asked a result for, rows
 * reads the list's entries, and tap clicks one entry by name. The tests check listing order,
 * moving between folders, the title, the refusal of non-dff files, and the file URI returned in
 * open, save and export modes. After each test the device is reset so the next one starts fresh.
 */
package com.brametec.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brametec.sam.AppHost;
import com.brametec.sam.SAModeler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The file browser as the editor's menu starts it: open (type 0), save (1) and export (2). */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

	/** The app's process ends with the test, and the next test finds a fresh device. */
	@After
	public void end() {
		AppHost.freshDevice();
	}

	/**
	 * Takes the intent that the menu click started for a result, checks its request code, and
	 * builds the browser from that same intent. The idle lets posted work finish, so the list is
	 * filled before the caller reads it.
	 */
	static FileBrowser browse(SAModeler app, int menuId, int requestCode) {
		shadowOf(app).clickMenuItem(menuId);
		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		FileBrowser fb = Robolectric.buildActivity(FileBrowser.class, started.intent).setup().get();
		AppHost.idle();
		return fb;
	}

	/**
	 * Entries come back as the adapter's String items in the order shown, so list asserts compare
	 * folders and files exactly as displayed.
	 */
	static List<String> rows(FileBrowser fb) {
		Adapter a = ((ListView) fb.findViewById(R.id.fbList)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			names.add((String) a.getItem(i));
		return names;
	}

	/**
	 * Clicks the row at the index of the given name; a name that is not listed gives index -1.
	 */
	static void tap(FileBrowser fb, String name) {
		ListView list = fb.findViewById(R.id.fbList);
		list.performItemClick(null, rows(fb).indexOf(name), 0);
	}

	@Test
	public void openListsDirsFirstEntersGoesUpAndReturnsDff() throws Exception {
		SAModeler app = AppHost.start();
		File sd = AppHost.storageDir();
		new File(sd, "models/cars").mkdirs();
		new File(sd, "Anims").mkdirs();
		new File(sd, "models/bus.dff").createNewFile();
		new File(sd, "car.dff").createNewFile();
		new File(sd, "a.txt").createNewFile();

		// Open uses request code 0 and hides both the save field and the save button.
		FileBrowser fb = browse(app, com.brametec.sam.R.id.menuOpen, 0);
		assertEquals(View.GONE, fb.findViewById(R.id.fragmentSave).getVisibility());
		assertEquals(View.GONE, fb.findViewById(R.id.btnsave).getVisibility());
		// Folders come before files, since models is listed ahead of a.txt. FSELib is listed
		// though the test does not create it, and a.txt shows, so open mode lists files of any
		// extension.
		assertEquals(Arrays.asList("Anims", "FSELib", "models", "a.txt", "car.dff"), rows(fb));
		assertEquals(app.getString(com.brametec.sam.R.string.open) + " DFF - " + sd, fb.getTitle().toString());

		tap(fb, "models");
		assertEquals(Arrays.asList("cars", "bus.dff"), rows(fb));
		// Volume up is not consumed and leaves the folder as it was; back then goes up one level,
		// as the next assert checks.
		assertFalse(fb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(Arrays.asList("cars", "bus.dff"), rows(fb));
		assertEquals(app.getString(com.brametec.sam.R.string.open) + " DFF - " + sd + "/models", fb.getTitle().toString());
		fb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("Anims", "FSELib", "models", "a.txt", "car.dff"), rows(fb));

		tap(fb, "a.txt");
		// A file that is not .dff is refused with a toast and the browser stays open; a .dff file
		// finishes it with RESULT_OK and a file URI.
		assertEquals("No es Archivo .dff : " + sd + "/a.txt", ShadowToast.getTextOfLatestToast());
		assertFalse(fb.isFinishing());
		tap(fb, "car.dff");
		assertTrue(fb.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(fb).getResultCode());
		assertEquals("file://" + sd + "/car.dff", shadowOf(fb).getResultIntent().getDataString());
	}

	@Test
	public void aFolderThatCannotBeListedFallsBackToStorage() throws Exception {
		// No editor is started here: the browser is built straight from a hand-made intent
		// carrying the title, type, extension and current folder extras.
		AppHost.freshDevice();
		File sd = AppHost.storageDir();
		new File(sd, "car.dff").createNewFile();
		// The folder the app remembers was deleted since.
		Intent i = new Intent().putExtra("title", "Add").putExtra("type", 0).putExtra("ext", ".dff")
				.putExtra("current", sd + "/models/");
		FileBrowser fb = Robolectric.buildActivity(FileBrowser.class, i).setup().get();
		// The remembered folder does not exist, so the list falls back to the storage root, and
		// the title shows the root after the given title.
		assertEquals(Arrays.asList("car.dff"), rows(fb));
		assertEquals("Add - " + sd, fb.getTitle().toString());
		tap(fb, "car.dff");
		assertEquals("file://" + sd + "/car.dff", shadowOf(fb).getResultIntent().getDataString());
	}

	@Test
	public void saveAndExportReturnFolderNameAndExtension() throws Exception {
		SAModeler app = AppHost.start();
		File sd = AppHost.storageDir();
		new File(sd, "car.dff").createNewFile();

		// Save and export both use request code 5; the save field shows and the button reads save.
		FileBrowser fb = browse(app, com.brametec.sam.R.id.menuSave, 5);
		assertEquals(View.VISIBLE, fb.findViewById(R.id.fragmentSave).getVisibility());
		assertEquals(fb.getString(R.string.save), ((TextView) fb.findViewById(R.id.btnsave)).getText().toString());
		((EditText) fb.findViewById(R.id.etname)).setText("truck");
		// The typed name gets the .dff extension and the current folder in the returned URI, here
		// truck becoming sd/truck.dff.
		fb.findViewById(R.id.btnsave).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(fb).getResultCode());
		assertEquals("file://" + sd + "/truck.dff", shadowOf(fb).getResultIntent().getDataString());

		fb = browse(app, com.brametec.sam.R.id.menuExportDFF, 5);
		assertEquals(View.VISIBLE, fb.findViewById(R.id.etname).getVisibility());
		assertEquals(fb.getString(R.string.fb_export), ((TextView) fb.findViewById(R.id.btnsave)).getText().toString());
		// In export, tapping an existing file only fills the name field with its base name, car,
		// and keeps the browser open; the button then returns that file.
		tap(fb, "car.dff");
		assertFalse(fb.isFinishing());
		assertEquals("car", ((EditText) fb.findViewById(R.id.etname)).getText().toString());
		fb.findViewById(R.id.btnsave).performClick();
		assertTrue(fb.isFinishing());
		assertEquals("file://" + sd + "/car.dff", shadowOf(fb).getResultIntent().getDataString());
	}
}
