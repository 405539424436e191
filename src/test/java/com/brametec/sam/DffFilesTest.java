/*
 * Robolectric tests drive the app's menu to open, import, save, export, autosave and close DFF
 * models, and check the results in the render view, the model tree, the saved files and the
 * dialogs and toasts shown. Each test starts the app through AppHost, and most build their input
 * with Models, which saves a sample car model (frames root, chassis, Door, hood, wheel_vlo) into
 * the app's storage folder first. The txd helper writes a matching texture dictionary beside a
 * model. The view and exported helpers are shared with other tests in the package. The @After hook
 * resets the device so that recent-file lists, config and files do not leak between tests.
 */
package com.brametec.sam;

import static com.brametec.sam.AppStartTest.click;
import static com.brametec.sam.AppStartTest.latest;
import static com.brametec.sam.AppStartTest.menu;
import static com.brametec.sam.AppStartTest.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brametec.render.models.ModelObject;
import com.brametec.render.models.loaders.DFFReader;
import com.brametec.render.models.loaders.dff.DFFModel;
import com.brametec.render.utils.PNGImage;
import com.brametec.sam.sdk.dffsdk.DFFGeometry;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.dffsdk.DFFStream;
import com.brametec.sam.sdk.utils.AppModifiers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DFF files through the menu: open, import, save, export, autosave, close. */
@RunWith(RobolectricTestRunner.class)
public class DffFilesTest {

	/** The app's process ends with the test, and the next test finds a fresh device. */
	@After
	public void end() {
		// Runs after every test, pass or fail, so the next test never sees this one's storage,
		// preferences or memory settings.
		AppHost.freshDevice();
	}

	/** A texture dictionary holding one 2x2 8888 texture, padded to size bytes. */
	static void txd(File file, String texture, int size) throws Exception {
		int v = 0x1803FFFF;
		// The buffer holds at least 200 bytes, so a size of 0 still leaves room for the 172 bytes
		// of fixed content written below. Any larger size pads the file with trailing zeros,
		// because b.array() writes the whole backing array.
		ByteBuffer b = ByteBuffer.allocate(Math.max(size, 200)).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(0x16).putInt(0).putInt(v).putInt(1).putInt(4).putInt(v).putShort((short) 1).putShort((short) 2);
		b.putInt(0x15).putInt(12 + 92 + 16 + 12).putInt(v).putInt(1).putInt(92 + 16).putInt(v).putInt(8).putInt(0x1102);
		// Arrays.copyOf cuts the texture name to 32 bytes or pads it with zeros, so the fields
		// after it always start at the same offset.
		b.put(Arrays.copyOf(texture.getBytes(), 32)).put(new byte[32]).putInt(0x0500).putInt(1);
		b.putShort((short) 2).putShort((short) 2).put(new byte[]{32, 1, 4, 0}).putInt(16);
		// Four pixels of four bytes each make the 16 bytes announced by putInt(16) just before the
		// loop.
		for (int i = 0; i < 4; i++)
			b.put(new byte[]{30, 20, 10, (byte) 255});
		b.putInt(3).putInt(0).putInt(v);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(b.array());
		}
	}

	@Test
	public void openShowsModelTreeAndTextures() throws Exception {
		SAModeler app = AppHost.start();
		// The dictionary is named after the model so that opening car.dff finds it and exports the
		// texture named paint as paint.png.
		txd(new File(AppHost.storageDir(), "car.txd"), "paint", 0);
		File car = Models.save(Models.car(), "car.dff");
		menu(app, R.id.menuOpen);
		Models.browsed(app, car);
		Models.loaded(app);
		// The spots dialog was shown with the reading steps.
		assertTrue(ShadowDialog.getShownDialogs().contains(app.dialog));
		TextView step = app.dialog.findViewById(dmax.dialog.R.id.dmax_spots_title);
		assertEquals(app.getString(R.string.imp_dff_atomics), step.getText().toString());

		assertSame(app.dffFile, StaticManager.dffFile);
		assertEquals(5, app.dffFile.frameCount);
		assertTrue(app.getTitle().toString().endsWith(app.getString(R.string.wait)));
		for (String name : new String[]{"Door", "hood", "wheel_vlo"}) {
			ModelObject m = app.render.findModel(name);
			// Only names ending in _vlo start hidden: Door and hood are visible and wheel_vlo is
			// not.
			assertEquals(!name.endsWith("_vlo"), m.isVisibility());
		}
		PNGImage png = new PNGImage(AppHost.storageDir() + "/paint.png");
		assertEquals(2, png.getWidth());

		// The tree: frames as the file nests them, geometries marked, a tap expands.
		assertEquals(Arrays.asList("root"), Models.tree(app));
		// Each tap returns the frame's option dialog, which is dismissed so that only the tree's
		// expansion remains.
		Models.tap(app, "root").dismiss();
		assertEquals(Arrays.asList("root", "chassis", "wheel_vlo"), Models.tree(app));
		Models.tap(app, "chassis").dismiss();
		assertEquals(Arrays.asList("root", "chassis", "Door", "hood", "wheel_vlo"), Models.tree(app));
		for (String name : new String[]{"chassis", "Door"}) {
			// The row returned by Models.row is a child of the list item, so the icon is looked up
			// in its parent.
			ImageView icon = ((View) Models.row(app, name).getParent()).findViewById(R.id.iv_item);
			assertEquals(name.equals("Door") ? R.drawable.vertex_icon : R.drawable.frame_icon,
					shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// A second tap on an expanded frame collapses it, hiding Door and hood again.
		Models.tap(app, "chassis").dismiss();
		assertEquals(Arrays.asList("root", "chassis", "wheel_vlo"), Models.tree(app));
	}

	/** The names of the models the view holds past boxframe and dummy, in order. */
	static List<String> view(SAModeler app) {
		List<String> names = new ArrayList<>();
		// subList(2, size) skips the first two render objects and throws if the view holds fewer
		// than two.
		for (ModelObject m : app.render.objects.subList(2, app.render.objects.size()))
			names.add(m.getNameID());
		return names;
	}

	@Test
	public void openOverAnOpenModelLeavesOnlyTheNewModelsInTheView() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		AppHost.frames(app, 1);
		// The second file, root > mirror, root > Door, replaces the car, so none of chassis, hood
		// or wheel_vlo may stay in the view.
		Models.menuOpen(app, DffTreeTest.parts());
		List<String> parts = Arrays.asList("mirror", "Door");
		assertEquals(parts, view(app));
		AppHost.frames(app, 1);
		assertEquals(parts, view(app));
		// A rename by the name both files share reaches the new model.
		Models.item(Models.tap(app, "root", "Door"), 8);
		((EditText) shadowOf(latest()).getView()).setText("panel");
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("mirror", "panel"), view(app));
	}

	/**
	 * Each geometry takes texture coordinates by its own flags and UV sets: hood holds a UV set
	 * but its flags say untextured, and the last geometry, wheel_vlo, has none. The model lists
	 * distinct texture names of one length apart.
	 */
	@Test
	public void openTexturesEachGeometryByItsOwnFlagsAndUvSets() {
		DFFSDK car = Models.car();
		car.geom.get(1).flags = 0x52;
		car.geom.get(1).materials.get(0).texture = "glass";
		DFFGeometry wheel = car.geom.get(2);
		wheel.flags = 0x52;
		// With no UV sets and no coordinate array, the wheel must come out of loading with a null
		// texcoord array.
		wheel.uvsets = 0;
		wheel.texcoords = null;
		SAModeler app = Models.open(car, "car.dff");
		// Door keeps the exact coordinates it was saved with (delta 0), while hood and wheel_vlo
		// get none.
		assertArrayEquals(car.geom.get(0).texcoords, app.render.findModel("Door").getMesh().getTexcoord(), 0);
		assertNull(app.render.findModel("hood").getMesh().getTexcoord());
		assertNull(app.render.findModel("wheel_vlo").getMesh().getTexcoord());
		AppHost.frames(app, 1);

		// The file is read back with the render library's own reader, apart from the SDK's
		// DFFStream.
		DFFModel model = new DFFReader(AppHost.storageDir() + "/car.dff", true, false).getClump();
		assertEquals(3, model.getNumTextures());
		assertEquals("glass", model.getTexture(2));
	}

	@Test
	public void corruptFileShowsErrorAndNothingReachesTheView() {
		DFFSDK bad = Models.car();
		// Split 1 of Door is pointed at material 7, so reading the file fails with the
		// corrupt-file error.
		bad.geom.get(0).splits.get(1).material = 7;
		SAModeler app = AppHost.start();
		menu(app, R.id.menuOpen);
		Models.browsed(app, Models.save(bad, "bad.dff"));
		String corrupt = app.getString(R.string.error_corrupt);
		// Loading runs off the UI thread, so the test polls until the corrupt error is the latest
		// dialog's message.
		AppHost.await(() -> latest() != null && corrupt.equals(String.valueOf(shadowOf(latest()).getMessage())));
		assertTrue(latest().isShowing());
		assertNull(app.render.findModel("Door"));
	}

	@Test
	public void importKeepsRecentFilesAndAsksAboutBigFiles() throws Exception {
		SAModeler app = AppHost.start();
		File big = Models.save(Models.car(), "big.dff");
		txd(new File(AppHost.storageDir(), "big.txd"), "paint", 2200000);
		menu(app, R.id.menuImportDFF);
		// Item 0 of the import dialog browses for a file; the items after it are recent files, as
		// index 1 below shows.
		Models.item(latest(), 0);
		assertEquals(1, Models.browsed(app, big).requestCode);
		AlertDialog txd = latest();
		assertEquals(app.getString(R.string.txd_info), title(txd));
		// The 2,200,000-byte dictionary triggers the txd_info question, and the negative button
		// lets loading go on.
		click(txd, AlertDialog.BUTTON_NEGATIVE);
		Models.loaded(app);
		// The opened path is stored as the first recent entry.
		assertEquals(big.getPath(), AppModifiers.getString("editor.open0"));

		// While a model is open, a recent file is refused.
		menu(app, R.id.menuImportDFF);
		Models.item(latest(), 1);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Could not import when already opened"));

		// The recent list survives a restart (the first start's activity, restarted, took its
		// memory thread along, which saved its empty list); a file gone since is reported.
		AppHost.await(() -> Thread.getAllStackTraces().keySet().stream()
				.filter(t -> Arrays.toString(t.getStackTrace()).contains("AutoSaveRunnable")).count() == 1);
		// The restart only happens once one autosave thread remains and the config file records
		// one recent file, so the list it reads back is the saved one.
		AppHost.await(() -> AppStartTest.cfg().contains("editor.openNum,i=1"));
		AppHost.endProcess();
		AppHost.grantStorage();
		app = AppHost.launch(AppHost.launcherIntent());
		AppHost.surface(app, 1);
		// The file is deleted after the restart, so the recent entry is still listed but points at
		// nothing.
		big.delete();
		menu(app, R.id.menuImportDFF);
		AlertDialog recent = latest();
		assertEquals(big.getPath(), ((ListView) shadowOf(recent).getView()).getAdapter().getItem(1));
		Models.item(recent, 1);
		assertEquals(app.getString(R.string.file_not_exist), ShadowToast.getTextOfLatestToast());

		// A DFF over 9.5 MB asks first; OK opens it anyway.
		File huge = Models.save(Models.car(), "huge.dff");
		try (FileOutputStream out = new FileOutputStream(huge, true)) {
			// Appends 10 << 20 bytes, 10,485,760 zeros, to put the file over the size limit.
			out.write(new byte[10 << 20]);
		}
		menu(app, R.id.menuImportDFF);
		Models.item(latest(), 0);
		Models.browsed(app, huge);
		AlertDialog limit = latest();
		assertEquals(app.getString(R.string.error_exceed_limits), shadowOf(limit).getMessage().toString());
		click(limit, AlertDialog.BUTTON_POSITIVE);
		Models.loaded(app);
		// The second recent slot now holds the huge file.
		assertEquals(huge.getPath(), AppModifiers.getString("editor.open1"));
	}

	/**
	 * Runs a Save or Export menu item through the file browser and returns the result dialog. The
	 * browser must be asked with request code 5 and a type extra equal to type; -1 is the default,
	 * so a missing extra fails.
	 */
	static AlertDialog exported(SAModeler app, int item, File file, int type) {
		menu(app, item);
		ShadowActivity.IntentForResult browser = Models.browsed(app, file);
		assertEquals(5, browser.requestCode);
		assertEquals(type, browser.intent.getIntExtra("type", -1));
		// The export's spots dialog has closed and its result dialog shows.
		AppHost.await(() -> latest().isShowing() && !app.dialog.isShowing());
		return latest();
	}

	@Test
	public void saveAndExportWriteAFileThatOpensTheSame() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		File copy = new File(AppHost.storageDir(), "copy.dff");
		AlertDialog done = exported(app, R.id.menuSave, copy, 1);
		assertEquals(app.getString(R.string.dff_exp_no_error), title(done));
		assertTrue(shadowOf(done).getMessage().toString().contains(copy.getPath()));
		// The external tool the second button launches is not installed.
		click(done, AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.dff_inst_noa), ShadowToast.getTextOfLatestToast());
		File export = new File(AppHost.storageDir(), "export.dff");
		assertEquals(app.getString(R.string.dff_exp_no_error), title(exported(app, R.id.menuExportDFF, export, 2)));
		// Save and Export DFF write the same model, so the two files have the same length.
		assertEquals(copy.length(), export.length());

		// Closed: exporting reports that nothing is open.
		menu(app, R.id.menuClose);
		// The negative button confirms Close, after which the activity starts a new one that the
		// test launches.
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		app = AppHost.launch(shadowOf(app).getNextStartedActivity());
		AppHost.surface(app, 1);
		AlertDialog none = exported(app, R.id.menuExportDFF, export, 2);
		assertEquals(app.getString(R.string.dff_exp_yes_error), title(none));
		// With no model open, export still runs and reports a NO_OPENED error.
		assertTrue(shadowOf(none).getMessage().toString().contains("NO_OPENED"));

		// Opened again: the same frames, geometries and materials.
		Models.menuOpen(app, copy);
		DFFSDK car = Models.car();
		for (int i = 0; i < car.frameCount; i++) {
			assertEquals(car.getFrame(i).name, app.dffFile.getFrame(i).name);
			assertEquals(car.getFrame(i).parentIdx, app.dffFile.getFrame(i).parentIdx);
			assertEquals(car.getFrame(i).position.x, app.dffFile.getFrame(i).position.x, 0);
		}
		assertEquals(3, app.dffFile.geometryCount);
		for (int i = 0; i < 3; i++) {
			DFFGeometry g = app.dffFile.geom.get(i);
			// Geometry i belongs to frame i + 2: Door, hood and wheel_vlo follow root and chassis.
			assertEquals(car.getFrame(i + 2).name, g.name);
			assertArrayEquals(car.geom.get(i).vertices, g.vertices, 0);
			assertEquals(2, g.splits.size());
			assertEquals("paint", g.materials.get(0).texture);
		}
	}

	@Test
	public void autosaveWritesBesideTheModelWhileRamAllows() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		app.autosave = true;
		File saved = new File(AppHost.storageDir(), "car_save.dff");
		// The 33 s period shortened to its last tick.
		app.timeAutoSave = 30;
		// The file is polled until DFFStream parses it, so a half-written save is not taken as
		// done.
		AppHost.await(() -> saved.exists() && DFFStream.readDFF(saved.getPath(), null) != null);
		assertEquals("wheel_vlo", DFFStream.readDFF(saved.getPath(), null).getFrame(4).name);

		// Under 25 % of RAM free the save is skipped, and the period starts again.
		AppHost.setMemory(2048, 256);
		TextView ram = app.findViewById(R.id.deviceModel);
		AppHost.await(() -> ram.getText().toString().contains(String.format("%.2f", 12.5f) + "% RAM"));
		saved.delete();
		app.timeAutoSave = 30;
		SAModeler started = app;
		// The counter falling back to 0 shows the period ran out and restarted, while no file was
		// written.
		AppHost.await(() -> started.timeAutoSave == 0);
		assertFalse(saved.exists());
	}

	@Test
	public void closeExitAndBackExitDropTheModel() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		File car = new File(AppHost.storageDir(), "car.dff");
		menu(app, R.id.menuClose);
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(app.dffFile);
		assertNull(StaticManager.dffFile);

		app = AppHost.launch(shadowOf(app).getNextStartedActivity());
		AppHost.surface(app, 1);
		Models.menuOpen(app, car);
		menu(app, R.id.menuExit);
		assertTrue(app.isFinishing());
		assertNull(app.dffFile);
		assertNull(StaticManager.dffFile);

		app = AppHost.launch(AppHost.launcherIntent());
		AppHost.surface(app, 1);
		Models.menuOpen(app, car);
		// Two back presses lead to the exit confirmation, and its negative button finishes the
		// activity.
		app.onBackPressed();
		app.onBackPressed();
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(app.isFinishing());
		assertNull(app.dffFile);
		assertNull(StaticManager.dffFile);
	}
}
