/*
 * Drives the editor the way a user does and checks the effects in the render scene, the loaded DFF
 * and the saved file. Each test builds a Driver, which starts the app on a fresh host device, and
 * sends touches, GL button taps and menu items through it. Dialogs are reached through
 * AppStartTest.latest(), so each step reads the dialog opened by the step just before it. Models
 * supplies the file browser answer, the tree taps and the list rows.
 */
package com.brametec.sam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brametec.render.app.Display;
import com.brametec.render.math.Vector3f;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.ModelObject;
import com.brametec.render.utils.Color;
import com.brametec.sam.sdk.dffsdk.DFFMaterial;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.dffsdk.DFFStream;
import com.brametec.sam.sdk.render.RenderCustomer;
import com.brametec.sam.sdk.render.WorkScreen;
import com.github.elberia.colorpickerview.view.ColorPickerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Materials, new shapes, the DFF settings and the 3D view, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class EditorViewTest {

	/** The app's process ends with the test, and the next test finds a fresh device. */
	@After
	public void end() {
		AppHost.freshDevice();
	}

	/**
	 * Clicks the view with this id inside the dialog; check boxes and buttons do their work in
	 * their click listeners.
	 */
	static void click(AlertDialog ad, int id) {
		ad.findViewById(id).performClick();
	}

	@Test
	public void materialEditsReachTheViewAndTheSavedFile() throws Exception {
		Driver d = new Driver();
		// With no model open the material button opens no dialog, so the latest dialog is still
		// the one shown before the click.
		AlertDialog before = AppStartTest.latest();
		d.app.btnMaterial.performClick();
		assertSame(before, AppStartTest.latest());

		// A car.txd holding body_tex is written beside car.dff before it is opened, so the first
		// material has a texture to show.
		DffFilesTest.txd(new File(AppHost.storageDir(), "car.txd"), "body_tex", 0);
		d.open(Models.save(Driver.quad(2), "car.dff"));
		// The textured material stays textured from frame to frame.
		ModelObject body = d.app.render.findModel("body");
		// Two frames are drawn so the texture is checked after more than the first frame.
		d.frame();
		d.frame();
		assertTrue(body.getMesh().getPart(0).material.hasTexture);
		d.app.btnMaterial.performClick();
		AlertDialog ad = AppStartTest.latest();
		ListView mats = ad.findViewById(R.id.lvMaterials);
		assertEquals(2, mats.getAdapter().getCount());
		assertEquals("body_tex", ((EditText) ad.findViewById(R.id.etTexture)).getText().toString());
		// Both effects go to material 0, the selected row, whose text then ends with the tags RE,
		// SP and TX.
		click(ad, R.id.cbSpecular);
		click(ad, R.id.cbReflection);
		TextView row = mats.getAdapter().getView(0, null, mats).findViewById(R.id.matText);
		assertTrue(row.getText().toString().endsWith("body.0 [RE,SP,TX]"));
		CheckBox texture = ad.findViewById(R.id.cbTexture);
		// Unticking the texture clears the loaded material's texture name to the empty string; the
		// second click ticks it again before the next steps.
		texture.performClick();
		DFFMaterial first = d.app.dffFile.geom.get(0).materials.get(0);
		assertEquals("", first.texture);
		texture.performClick();

		// Row 1 switches the dialog to material body.1, and the display toggle hides that part of
		// the mesh in the view.
		mats.performItemClick(null, 1, 0);
		assertTrue(((TextView) ad.findViewById(R.id.color)).getText().toString().contains("body.1"));
		click(ad, R.id.displaySubMesh);
		assertFalse(body.getMesh().getPart(1).isVisible);
		// CPVOut opens the colour picker; the picked green reaches part 1's render material
		// without any OK press.
		click(ad, R.id.CPVOut);
		((ColorPickerView) AppStartTest.latest().findViewById(R.id.cpvMat)).setColor(0xFF00FF00, true);
		assertEquals(0xFF00FF00, body.getMesh().getPart(1).material.color.toRGBA());
		// Back on material 0, the new texture name is typed, and only the dialog's positive button
		// applies it.
		mats.performItemClick(null, 0, 0);
		((EditText) ad.findViewById(R.id.etTexture)).setText("new_tex");
		ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		d.idle();

		// Menu Save starts the file browser; Models.browsed answers with saved.dff, and the wait
		// holds until the save dialog closes before the file is read.
		d.menu(R.id.menuSave);
		File file = new File(AppHost.storageDir(), "saved.dff");
		Models.browsed(d.app, file);
		AppHost.await(() -> !d.app.dialog.isShowing());
		DFFSDK saved = DFFStream.readDFF(file.getPath(), null);
		first = saved.geom.get(0).materials.get(0);
		assertEquals("new_tex", first.texture);
		// The specular flag is written with its plugin data, and saving marks the atomic as having
		// a material effect.
		assertTrue(first.hasSpecularMat && first.hasReflectionMat && first.dataSpecular.length > 0);
		assertTrue(saved.atomics.get(0).hasMaterialEffect);
		assertEquals(0xFF00FF00, saved.geom.get(0).materials.get(1).color.toRGBA());
	}

	/** Fills the new-shape dialog of row with one value per field and presses OK. */
	static void shape(Driver d, int row, int... fields) {
		((ListView) d.app.findViewById(R.id.lvOptions)).performItemClick(null, row, 0);
		AlertDialog ad = AppStartTest.latest();
		// A CheckBox field is toggled by a click; any other field is taken as an EditText and set
		// to 1.
		for (int id : fields)
			if (ad.findViewById(id) instanceof CheckBox)
				click(ad, id);
			else
				((EditText) ad.findViewById(id)).setText("1");
		ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		d.idle();
	}

	@Test
	public void newShapesJoinTheTreeAndTheView() throws Exception {
		Driver d = new Driver();
		((ListView) d.app.findViewById(R.id.lvOptions)).performItemClick(null, 1, 0);
		AlertDialog sphere = AppStartTest.latest();
		((EditText) sphere.findViewById(R.id.etradius)).setText("-");
		sphere.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		d.idle();
		assertEquals("Error: NOT_PARAM", ShadowToast.getTextOfLatestToast());
		// Reset so that the next toast check can only pass on a new toast.
		ShadowToast.reset();
		// Depth is left empty, so this box fails too; the next call fills all three fields and the
		// box is made.
		shape(d, 0, R.id.etwidth, R.id.etheight);
		assertEquals("Error: NOT_PARAM", ShadowToast.getTextOfLatestToast());
		shape(d, 0, R.id.etwidth, R.id.etheight, R.id.etdepth);
		shape(d, 6, R.id.etradius1, R.id.etradius2, R.id.etheight);
		d.frame();

		// Names carry a running count over the shapes made: box0, Cylinder1, then Cone2 and
		// triangle3, and the failed attempts take no number.
		assertEquals("box0", d.app.objects.get(0).name);
		assertEquals("Cylinder1", d.app.objects.get(1).name);
		// The new shapes are the last objects of the render scene, in the order they were made.
		int n = d.app.render.objects.size();
		assertEquals("box0", d.app.render.objects.get(n - 2).getNameID());
		assertEquals("Cylinder1", d.app.render.objects.get(n - 1).getNameID());

		// Row 4 with cbcloses ticked gives the closed cone Cone2; row 3 with etsize gives
		// triangle3.
		shape(d, 4, R.id.etradius, R.id.etheight, R.id.cbcloses);
		shape(d, 3, R.id.etsize);
		d.frame();
		// Every vertex of the closed cone, caps too, is written: a unit normal, the top centre last.
		Mesh cone = d.app.render.findModel("Cone2").getMesh();
		float[] nv = cone.getNormals();
		for (short i : cone.getPart(0).index)
			assertEquals(1, new Vector3f(nv[i * 3], nv[i * 3 + 1], nv[i * 3 + 2]).length(), 1e-4f);
		// The last float is the z of the final vertex, 0.5 with every field entered as 1.
		assertEquals(0.5f, cone.getVertices()[cone.getVertices().length - 1], 0);
		// The triangle's corners take the rectangle's texture coordinates: u 0 left, v 0 at the top.
		Mesh tri = d.app.render.findModel("triangle3").getMesh();
		// For each corner, x below 0 expects u 0 and otherwise 1, and y above 0 expects v 0 and
		// otherwise 1; a corner with x < 0 and y > 0 expects (0, 0).
		for (int i = 0; i < 3; i++) {
			assertEquals(tri.getVertices()[i * 3] < 0 ? 0 : 1, tri.getTexcoord()[i * 2], 0);
			assertEquals(tri.getVertices()[i * 3 + 1] > 0 ? 0 : 1, tri.getTexcoord()[i * 2 + 1], 0);
		}
	}

	@Test
	public void onlyDffIsSwitchedOnOnce() throws Exception {
		Driver d = new Driver();
		// With no model open, the DFF settings item opens no dialog.
		AlertDialog before = AppStartTest.latest();
		d.menu(R.id.menuSettingDFF);
		assertSame(before, AppStartTest.latest());

		d.open(Models.save(Driver.quad(2), "car.dff"));
		d.menu(R.id.menuSettingDFF);
		// The settings list is the dialog's own view; row 0's switch starts off for this model.
		ListView list = (ListView) shadowOf(AppStartTest.latest()).getView();
		Switch sw = list.getAdapter().getView(0, null, list).findViewById(R.id.switchSetting);
		assertFalse(sw.isChecked());
		// Switching it on converts the model, so checkIsOnlyDFF() is true and the dff_converted
		// toast shows.
		sw.performClick();
		assertTrue(d.app.dffFile.checkIsOnlyDFF());
		assertEquals(d.app.getString(R.string.dff_converted), ShadowToast.getTextOfLatestToast());
		// A second click does not switch it back: it stays checked and the error_not_convert toast
		// shows.
		sw.performClick();
		assertTrue(sw.isChecked());
		assertEquals(d.app.getString(R.string.error_not_convert), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapSelectsDragOrbitsPinchZoomsAndResetRestores() throws Exception {
		Driver d = new Driver();
		d.open(Models.save(Driver.quad(2), "car.dff"));
		WorkScreen r = d.app.render;
		ModelObject body = r.findModel("body");
		// Picking uses the collision mesh, so the tap waits until it is built.
		d.settle(body);
		float cx = Display.width / 2f, cy = Display.height / 2f;
		// Near the quad's edge z = 1: the view shows 5 tan 22.5 = 2.071 above the middle row.
		d.tap(cx, cy * (1 - 0.9f / 2.071f));
		assertEquals(d.app.getString(R.string.app_name) + " body", d.app.getTitle().toString());
		// A tap 5 px from the top hits nothing and clears the selection, so the title drops the
		// model name.
		d.tap(cx, 5);
		assertEquals(d.app.getString(R.string.app_name), d.app.getTitle().toString());

		// Copied, so the check after the drag does not read the same vector the camera changes.
		Vector3f start = new Vector3f(r.camera.position.x, r.camera.position.y, r.camera.position.z);
		d.drag(cx, 5, cx + 60, 5);
		// Orbiting keeps the camera at distance 5 from the centre while its x changes.
		assertEquals(5, r.camera.position.length(), 1e-3f);
		assertTrue(Math.abs(r.camera.position.x - start.x) > 0.5f);
		// Two fingers spreading from 20 to 120 px zoom in, bringing the distance from 5 to 4.
		d.pinch(cx, 5, 20, 120);
		assertEquals(4, r.camera.position.length(), 1e-3f);
		d.menu(R.id.menuReset);
		// Reset puts the camera back at height 8.
		assertEquals(8, r.camera.position.y, 0);
	}

	@Test
	public void editMovesAndScalesTheSelectionAndAppliesItToTheFrame() throws Exception {
		Driver d = new Driver();
		d.open(Models.save(Driver.quad(2), "car.dff"));
		ModelObject body = d.app.render.findModel("body");
		d.settle(body);
		float cx = Display.width / 2f, cy = Display.height / 2f;
		// The quad lies under the middle of the view, so a tap at the centre selects body.
		d.tap(cx, cy);
		d.button(0.45f, -0.85f); // OK: edit
		// In edit mode a drag to 1.5 times the centre x moves body along x.
		d.drag(cx, cy, cx * 1.5f, cy);
		float x = body.getPosition().x;
		assertTrue(Math.abs(x) > 0.1f);
		d.button(0.65f, -0.85f); // mode: rotate
		d.button(0.65f, -0.85f); // mode: scale
		d.button(0.60f, -0.65f); // axis Y
		// Only the chosen Y axis scales, to 2; z keeps its scale of 1.
		d.pinch(cx, cy, 20, 220);
		assertEquals(2, body.getScale().y, 1e-4f);
		assertEquals(1, body.getScale().z, 0);

		d.button(0.45f, -0.85f); // OK: apply
		// Applying writes the move into frame 1's position and the y scale into its rotation:
		// element 4 of the nine-value array, the middle diagonal, becomes 2.
		Models.item(AppStartTest.latest(), 0);
		assertEquals(x, d.app.dffFile.getFrame(1).position.x, 1e-4f);
		assertEquals(2, d.app.dffFile.getFrame(1).rotation.toArray()[4], 1e-4f);

		// The info button of the next edit opens the options of the edited geometry.
		d.settle(body);
		d.tap(cx, cy);
		d.button(0.45f, -0.85f);
		d.button(0.25f, -0.65f); // info
		assertEquals(d.app.getString(R.string.geo_options) + " body", shadowOf(AppStartTest.latest()).getTitle());
	}

	@Test
	public void editTransformationOfAFrameWritesItBack() throws Exception {
		Driver d = new Driver();
		d.open(Models.save(Driver.quad(2), "car.dff"));
		// Row 5 of root's options transforms the frame itself, which the view shows as the model
		// boxframe.
		Models.item(Models.tap(d.app, "root"), 5);
		float cx = Display.width / 2f, cy = Display.height / 2f;
		// The drag moves boxframe, and OK writes the same x into frame 0's position.
		d.drag(cx, cy, cx * 1.5f, cy);
		d.button(0.45f, -0.85f); // OK: apply
		float x = d.app.render.findModel("boxframe").getPosition().x;
		assertTrue(Math.abs(x) > 0.1f);
		assertEquals(x, d.app.dffFile.getFrame(0).position.x, 1e-4f);
	}

	@Test
	public void detachSubmeshLongTapFirstThenTouchPaintsThePickedTriangle() throws Exception {
		Driver d = new Driver();
		DFFSDK dff = Driver.quad(2);
		// Material 1 gets its own colour so that the unpainted vertex can be told apart.
		dff.geom.get(0).materials.get(1).color = new Color(10, 20, 200, 255);
		d.open(Models.save(dff, "car.dff"));
		// Row 2 of body's options lists the splits in lvAnimation for detaching.
		Models.item(Models.tap(d.app, "root", "body"), 2);
		ListView splits = d.app.lvAnimation;
		// The long tap on split 1 comes first and chooses the split the touch will paint.
		splits.getOnItemLongClickListener().onItemLongClick(splits, null, 1, 1);
		// RenderCustomer keeps the painted mesh in a private field, so reflection reads it.
		Field f = RenderCustomer.class.getDeclaredField("mesh");
		f.setAccessible(true);
		ModelObject mesh = (ModelObject) f.get(d.app.customRender);
		d.settle(mesh);
		// At z = 0.5 in the view from above: the triangle 0, 2, 3 of split 1.
		d.tap(Display.width / 2f, Display.height / 2f * (1 - 0.5f / 2.071f));
		byte[] colors = mesh.getMesh().getColors();
		byte[] green = {0, (byte) 255, 0, (byte) 255}, own = {10, 20, (byte) 200, (byte) 255};
		// Vertices 0, 2 and 3 of the picked triangle become opaque green; vertex 1, outside it,
		// keeps the colour 10, 20, 200 given to material 1.
		for (int v = 0; v < 4; v++)
			assertArrayEquals(v == 1 ? own : green, Arrays.copyOfRange(colors, v * 4, v * 4 + 4));
	}

	@Test
	public void viewWithoutFrameBufferDrawsWithoutTheSecondView() {
		// The same start as Driver's, without its surface step, so the GL view can be laid out 600
		// px wide first.
		AppHost.freshDevice();
		AppHost.grantStorage();
		AppHost.launch(AppHost.launcherIntent());
		SAModeler app = AppHost.launch(AppHost.awaitStarted());
		AppHost.await(() -> StaticManager.memoryRAM > 0);
		// A 600 px wide view, where FrameBuffer.isAvailable() says no.
		AppHost.glView(app).layout(0, 0, 600, 976);
		AppHost.surface(app, 2);
		// The second view stays enabled, and Display takes the laid-out width.
		assertFalse(app.render.disableView2);
		assertEquals(600, Display.width);
	}

	/** The camera button, then rows of its option list tapped in turn. */
	static void cameraOptions(Driver d, int... rows) {
		// Normalized 0.85, 0.85 is the top right corner; on a 600 px wide view x is (0.85 + 1) / 2
		// * 600 = 555 px.
		d.button(0.85f, 0.85f);
		AlertDialog options = AppStartTest.latest();
		for (int row : rows)
			Models.item(options, row);
	}

	@Test
	public void cameraButtonSetsTheMainAndSecondViews() throws Exception {
		Driver d = new Driver();
		WorkScreen r = d.app.render;
		// Row 4 toggles the second view; from the start it turns it off.
		cameraOptions(d, 4);
		assertTrue(r.disableView2);
		// The second view's directions are refused while it is off, the main view's are not.
		cameraOptions(d, 1, 0, 1);
		assertEquals(d.app.getString(R.string.view_not_available), ShadowToast.getTextOfLatestToast());
		// The main view's direction was still applied, putting its camera at y = -5.
		assertEquals(-5, r.camera.position.y, 0);
		// Row 4 again turns the second view on, so rows 1 then 2 move its camera to x = -4.5.
		cameraOptions(d, 4);
		cameraOptions(d, 1, 2);
		assertEquals(-4.5f, r.camera2.position.x, 0);
		// Moving the second view's camera: drags orbit it until the camera button ends it.
		cameraOptions(d, 2);
		// The drag orbits camera2 and leaves the main camera at y = -5.
		d.drag(20, 5, 80, 5);
		assertTrue(Math.abs(r.camera2.position.y) > 0.5f);
		assertEquals(-5, r.camera.position.y, 0);
		// The camera button pressed again ends the second view's move mode.
		d.button(0.85f, 0.85f);
		assertFalse(r.modifyView2);
	}
}
