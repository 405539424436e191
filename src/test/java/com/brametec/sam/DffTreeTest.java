/*
 * Robolectric tests work on an open model through its tree: each tap on a frame or geometry row
 * opens an option list, and the option index picks the action, such as adding a child frame or
 * geometry, rename, details, delete, transform, materials, detach, extract and replace. Frames and
 * geometries have separate lists, so the same index can mean different actions. Results are
 * checked in the app's in-memory DFFSDK, in the render view and, through saved, in a file written
 * by menu Save and read back with DFFStream. The parts helper builds a second small model that
 * several tests import from.
 */
package com.brametec.sam;

import static com.brametec.sam.AppStartTest.click;
import static com.brametec.sam.AppStartTest.latest;
import static com.brametec.sam.AppStartTest.title;
import static com.brametec.sam.Models.item;
import static com.brametec.sam.Models.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Quaternion;
import com.brametec.render.math.Vector3f;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.ModelObject;
import com.brametec.sam.sdk.dffsdk.DFFAtomic;
import com.brametec.sam.sdk.dffsdk.DFFFrame;
import com.brametec.sam.sdk.dffsdk.DFFGeometry;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.dffsdk.DFFSkin;
import com.brametec.sam.sdk.dffsdk.DFFStream;
import com.brametec.sam.sdk.utils.MaterialData;
import com.brametec.sam.sdk.utils.OBJImport;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing the open model from its tree: the frame and geometry options. */
@RunWith(RobolectricTestRunner.class)
public class DffTreeTest {

	/** The app's process ends with the test, and the next test finds a fresh device. */
	@After
	public void end() {
		// Runs after every test, pass or fail, so files and settings from one test do not reach
		// the next.
		AppHost.freshDevice();
	}

	/** root > mirror (a quad of side 2), root > door (a quad of side 5). */
	static File parts() {
		// Frames are added in order, so their indices are root 0, mirror 1, Door 2, with both
		// parts parented to root.
		DFFSDK dff = new DFFSDK();
		for (int i = 0; i < 3; i++) {
			DFFFrame f = new DFFFrame();
			f.name = new String[]{"root", "mirror", "Door"}[i];
			f.parentIdx = i == 0 ? -1 : 0;
			dff.addFrame(f);
		}
		for (int i = 1; i < 3; i++) {
			// Atomic i ties frame i to geometry i - 1: mirror gets quad(2) and Door gets quad(5).
			dff.addGeometry(Models.quad(i == 1 ? 2 : 5));
			DFFAtomic a = new DFFAtomic();
			a.frameIdx = i;
			a.geoIdx = i - 1;
			dff.addAtomic(a);
		}
		return Models.save(dff, "parts.dff");
	}

	/** The open model saved through menu Save and read back as the app reads it. */
	static DFFSDK saved(SAModeler app) {
		// A model must be open. Each call overwrites saved.dff, and the await makes sure the write
		// has finished before the file is read.
		File file = new File(AppHost.storageDir(), "saved.dff");
		AppStartTest.menu(app, R.id.menuSave);
		Models.browsed(app, file);
		AppHost.await(() -> app.getString(R.string.dff_exp_no_error).equals(title(latest())));
		latest().dismiss();
		return DFFStream.readDFF(file.getPath(), null);
	}

	static View view(AlertDialog d, int id) {
		// Finds a control inside the dialog's custom view rather than the activity's layout.
		return shadowOf(d).getView().findViewById(id);
	}

	@Test
	public void addChildFrame() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		// Option 0 on a frame opens the add-child-frame form.
		item(tap(app, "root", "chassis"), 0);
		AlertDialog add = latest();
		view(add, R.id.btnok).performClick();
		assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
		((EditText) view(add, R.id.etname)).setText("mirror");
		view(add, R.id.btnok).performClick();
		// A name alone is refused with NOT_PARAM, so position and rotation must be filled in too.
		assertEquals("Error: NOT_PARAM", ShadowToast.getTextOfLatestToast());
		String[] values = {"mirror", "1", "2", "3", "0", "0", "90"};
		int[] ids = {R.id.etname, R.id.etposx, R.id.etposy, R.id.etposz, R.id.etrotx, R.id.etroty, R.id.etrotz};
		for (int i = 0; i < ids.length; i++)
			((EditText) view(add, ids[i])).setText(values[i]);
		view(add, R.id.btnok).performClick();
		assertFalse(add.isShowing());
		tap(app, "root", "chassis").dismiss();
		assertEquals(Arrays.asList("root", "chassis", "Door", "hood", "mirror", "wheel_vlo"), Models.tree(app));

		// The new frame is appended after the five car frames, at index 5, with chassis (index 1)
		// as parent.
		DFFFrame mirror = saved(app).getFrame(5);
		assertEquals("mirror", mirror.name);
		assertEquals(1, mirror.parentIdx);
		assertEquals(new Vector3f(1, 2, 3).toString(), mirror.position.toString());
		// The stored rotation is the matrix of the Euler angles 0, 0, 90, compared within 1e-6.
		assertArrayEquals(Quaternion.fromAngles(0, 0, 90).toMatrix().toArray(), mirror.rotation.toArray(), 1e-6f);
	}

	@Test
	public void addChildGeometryAndReplaceOneOfTheSameName() throws Exception {
		SAModeler app = Models.open(Models.car(), "car.dff");
		File parts = parts();
		// Option 1 on a frame imports a geometry as its child; the browser opens with request code
		// 1.
		item(tap(app, "root"), 1);
		assertEquals(1, Models.browsed(app, parts).requestCode);
		AppHost.await(() -> app.getString(R.string.add_child_geometry).equals(title(latest())));
		item(latest(), 0);
		tap(app, "root").dismiss();
		assertEquals(Arrays.asList("root", "chassis", "wheel_vlo", "mirror"), Models.tree(app));
		Mesh mesh = app.render.findModel("mirror").getMesh();
		// texturePath is private in Mesh, so it is read by reflection to check that the imported
		// mesh looks up textures in the app's folder.
		Field path = Mesh.class.getDeclaredField("texturePath");
		path.setAccessible(true);
		assertEquals(app.texPath, path.get(mesh));

		// "Door" exists: Replace is offered, and replaces the open door with the imported one.
		item(tap(app, "root"), 1);
		Models.browsed(app, parts);
		AppHost.await(() -> app.getString(R.string.add_child_geometry).equals(title(latest())));
		item(latest(), 1);
		// Picking Door, a name already in the model, shows the exists dialog, and its negative
		// buttons lead to the replace.
		assertEquals(app.getString(R.string.add_error_exist), title(latest()));
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		// Door now holds the imported quad(5), while hood keeps its own quad(3).
		assertArrayEquals(Models.quad(5).vertices, app.dffFile.geom.get(0).vertices, 0);
		assertArrayEquals(Models.quad(3).vertices, app.dffFile.geom.get(1).vertices, 0);

		DFFSDK dff = saved(app);
		// The imported mirror is saved as frame 5 under root, with geometry 3 attached to it.
		assertEquals(0, dff.getFrame(5).parentIdx);
		assertEquals(5, dff.geom.get(3).frameIdx);
		assertArrayEquals(Models.quad(2).vertices, dff.geom.get(3).vertices, 0);
		assertArrayEquals(Models.quad(5).vertices, dff.geom.get(0).vertices, 0);
	}

	@Test
	public void renameFrameAndGeometry() {
		DFFSDK skinned = Models.car();
		DFFSkin skin = skinned.geom.get(0).skin = new DFFSkin();
		skin.boneMatrices = new Matrix4f[0];
		skin.specialBones = new byte[0];
		// The skin's arrays are filled in so the model can be written and opened with a skin on
		// Door.
		skin.unknows = new byte[2];
		skin.boneIndices = new byte[16];
		skin.boneWeigts = new float[16];
		SAModeler app = Models.open(skinned, "skin.dff");
		item(tap(app, "root", "chassis"), 2);
		// Option 2 on a frame renames it, and it is refused for a skinned model.
		assertEquals("Not supported for skin", ShadowToast.getTextOfLatestToast());

		app = Models.open(Models.car(), "car.dff");
		item(tap(app, "root", "chassis"), 2);
		((EditText) shadowOf(latest()).getView()).setText("body");
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		// The path now uses the new frame name body; option 8 on a geometry renames the geometry.
		item(tap(app, "root", "body", "Door"), 8);
		((EditText) shadowOf(latest()).getView()).setText("panel");
		click(latest(), AlertDialog.BUTTON_NEGATIVE);
		tap(app, "root", "body").dismiss();
		assertEquals(Arrays.asList("root", "body", "panel", "hood", "wheel_vlo"), Models.tree(app));
		assertEquals("panel", app.dffFile.geom.get(0).name);
		// The render model is renamed with the geometry, so lookups by the new name work.
		assertNotNull(app.render.findModel("panel"));

		DFFSDK dff = saved(app);
		assertEquals("body", dff.getFrame(1).name);
		assertEquals("panel", dff.geom.get(0).name);
	}

	@Test
	public void frameAndGeometryDetails() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		item(tap(app, "root", "chassis"), 3);
		assertEquals(app.getString(R.string.frame_info), title(latest()));
		assertTrue(shadowOf(latest()).getMessage().toString().startsWith(app.getString(R.string.frame_name) + " chassis\n"));
		item(tap(app, "root", "chassis", "hood"), 3);
		assertEquals(app.getString(R.string.geo_info), title(latest()));
		String info = shadowOf(latest()).getMessage().toString();
		assertTrue(info.contains(app.getString(R.string.num_vert) + " 4\n"));
		assertTrue(info.contains(app.getString(R.string.num_triangles) + " 2\n"));
		assertTrue(info.contains(app.getString(R.string.num_materials) + " 2\n"));
		// One line of the geometry details shows the vector (3, 0, 0).
		assertTrue(info.contains(": " + new Vector3f(3, 0, 0)));
	}

	@Test
	public void deleteFrameWithItsGeometriesThenAGeometry() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		// The material editor is opened once before the delete and once after it.
		app.btnMaterial.performClick();
		latest().dismiss();
		// Option 4 on a frame deletes it with every geometry below it: Door and hood go, and
		// wheel_vlo moves to frame index 1.
		item(tap(app, "root", "chassis"), 4);
		view(latest(), R.id.btnok).performClick();
		// The delete finishes on queued work, so the looper runs it before the toast and the tree
		// are checked.
		AppHost.idle();
		assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("root"), Models.tree(app));
		// The material editor lists the materials that are left, of geometry 0 now.
		app.btnMaterial.performClick();
		ListView mats = (ListView) view(latest(), R.id.lvMaterials);
		assertEquals(2, mats.getAdapter().getCount());
		// Geometry indices are renumbered after the delete, so wheel_vlo's materials now report
		// geoIdx 0.
		assertEquals("wheel_vlo", ((MaterialData) mats.getAdapter().getItem(1)).geom);
		assertEquals(0, ((MaterialData) mats.getAdapter().getItem(1)).geoIdx);
		latest().dismiss();
		assertEquals(2, app.dffFile.frameCount);
		assertEquals(1, app.dffFile.atomicCount);
		assertEquals(1, app.dffFile.geom.get(0).frameIdx);
		// Deleted geometries are hidden in the view rather than removed from it.
		assertFalse(app.render.findModel("Door").isVisibility());
		DFFSDK dff = saved(app);
		assertEquals("wheel_vlo", dff.getFrame(1).name);
		assertEquals("wheel_vlo", dff.geom.get(0).name);

		// Option 6 on a geometry deletes it; its frame goes with it, leaving only root.
		item(tap(app, "root", "wheel_vlo"), 6);
		view(latest(), R.id.btnok).performClick();
		assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(0, app.dffFile.geometryCount);
		assertEquals(0, app.dffFile.atomicCount);
		assertEquals(1, app.dffFile.frameCount);
	}

	@Test
	public void editTransformationSelectsModelOrFrameBox() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		// On a geometry, option 4 starts a transform edit of that model, unlike option 4 on a
		// frame.
		item(tap(app, "root", "wheel_vlo"), 4);
		ModelObject wheel = app.render.findModel("wheel_vlo");
		assertFalse(wheel.collision);
		// The view's OK button ends the edit with its apply dialog (step 8 covers the editing).
		app.render.editListener(true);
		AppHost.idle();
		latest().dismiss();
		// Ending the edit turns the model's collision back on.
		assertTrue(wheel.collision);

		// Option 5 on a frame shows the box frame at the frame's position, (1, 0, 0) for chassis.
		item(tap(app, "root", "chassis"), 5);
		ModelObject box = app.render.findModel("boxframe");
		assertTrue(box.isVisibility());
		assertEquals(new Vector3f(1, 0, 0).toString(), box.getPosition().toString());
		assertFalse(box.collision);
	}

	@Test
	public void showMaterialsOfAGeometry() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		// Option 9 on a geometry lists only that geometry's materials: hood is geometry 1, with
		// materials 0 and 1.
		item(tap(app, "root", "chassis", "hood"), 9);
		assertEquals(app.getString(R.string.mat_editor), title(latest()));
		ListView mats = (ListView) view(latest(), R.id.lvMaterials);
		assertEquals(2, mats.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			MaterialData m = (MaterialData) mats.getAdapter().getItem(i);
			assertEquals(1, m.geoIdx);
			assertEquals(i, m.matIdx);
		}
	}

	@Test
	public void detachSubmeshListsSplitsThenOkReturns() {
		DFFSDK car = Models.car();
		// Hood is left with one split, so the later detach on hood has a single entry.
		car.geom.get(1).splits.remove(1);
		SAModeler app = Models.open(car, "car.dff");
		// Option 2 on a geometry switches the screen to the custom render and lists the geometry's
		// splits.
		item(tap(app, "root", "chassis", "Door"), 2);
		assertSame(app.customRender, app.screenRender.getScreen());
		assertEquals(View.VISIBLE, app.btnOkDetach.getVisibility());
		assertEquals(View.VISIBLE, app.tvAnim.getVisibility());
		ListView splits = app.lvAnimation;
		assertEquals(2, splits.getAdapter().getCount());
		splits.performItemClick(null, 0, 0);
		assertEquals(0, app.customRender.selected);
		// A long click clears the selection back to -1.
		splits.getOnItemLongClickListener().onItemLongClick(splits, null, 0, 0);
		assertEquals(-1, app.customRender.selected);
		splits.performItemClick(null, 1, 1);

		// OK hands the screen back to the main render and hides the split list.
		app.btnOkDetach.performClick();
		assertSame(app.render, app.screenRender.getScreen());
		assertFalse(app.render.isCustom);
		assertEquals(View.GONE, splits.getVisibility());

		// The next detach, on hood's one split, shows hood's mesh with no highlight left over.
		AppHost.frames(app, 1);
		item(tap(app, "root", "chassis", "hood"), 2);
		AppHost.frames(app, 1);
		// The custom render holds hood's mesh, and selecting its only split gives index 0.
		assertTrue(app.customRender.hasObjects());
		splits.performItemClick(null, 0, 0);
		assertEquals(0, app.customRender.selected);
	}

	@Test
	public void extractGeometryAsDffAndObj() throws Exception {
		SAModeler app = Models.open(Models.car(), "car.dff");
		File dff = new File(AppHost.storageDir(), "hoodonly");
		// Option 5 on a geometry extracts it; choice 0 writes a DFF, and the extension is added to
		// the chosen name.
		item(tap(app, "root", "chassis", "hood"), 5);
		assertEquals(5, Models.browsed(app, dff).requestCode);
		item(latest(), 0);
		AppHost.await(() -> app.getString(R.string.dff_exp_no_error).equals(title(latest())));
		DFFSDK hood = DFFStream.readDFF(dff + ".dff", null);
		// The extract holds hood alone as a root frame, while the open model keeps hood under
		// chassis.
		assertEquals(1, hood.frameCount);
		assertEquals("hood", hood.getFrame(0).name);
		assertEquals(-1, hood.getFrame(0).parentIdx);
		assertEquals(1, hood.atomicCount);
		assertEquals("hood", hood.geom.get(0).name);
		assertEquals(1, app.dffFile.getFrame(3).parentIdx);

		File obj = new File(AppHost.storageDir(), "hoodobj");
		item(tap(app, "root", "chassis", "hood"), 5);
		Models.browsed(app, obj);
		item(latest(), 1);
		AppHost.await(() -> app.getString(R.string.exp_finished).equals(ShadowToast.getTextOfLatestToast()));
		String text = new String(Files.readAllBytes(new File(obj + ".obj").toPath()));
		// Splitting on newline plus "v " counts vertex lines after the first line; the quad has
		// four.
		assertEquals(4, text.split("\nv ").length - 1);
		assertTrue(text.contains("\nf 1/1/1 2/2/2 3/3/3\n"));
		// The same file with Windows line ends imports too: one corner per face vertex.
		File crlf = new File(obj + "crlf.obj");
		Files.write(crlf.toPath(), text.replace("\n", "\r\n").getBytes());
		DFFGeometry back = new OBJImport(crlf.getPath()).toDFFGeometry();
		// Two triangles give six corners, each imported as its own vertex.
		assertEquals(6, back.vertexCount);
		// Floats 3 to 5 are the second vertex, which must match hood's second vertex.
		assertArrayEquals(Arrays.copyOfRange(app.dffFile.geom.get(1).vertices, 3, 6), Arrays.copyOfRange(back.vertices, 3, 6), 0);
		assertEquals(1, back.normals[2], 0);
	}

	@Test
	public void replaceGeometryWithCheckedParts() {
		SAModeler app = Models.open(Models.car(), "car.dff");
		File parts = parts();
		// Option 7 on a geometry replaces it from another file; choice 1 picks Door, a quad(5)
		// with one split.
		item(tap(app, "root", "chassis", "hood"), 7);
		assertEquals(1, Models.browsed(app, parts).requestCode);
		AppHost.await(() -> app.getString(R.string.replace).equals(title(latest())));
		item(latest(), 1);
		AlertDialog check = latest();
		ListView options = (ListView) shadowOf(check).getView();
		// The options list shows four rows, and the row at index 3 is checked before confirming.
		assertEquals(4, options.getAdapter().getCount());
		((CheckBox) options.getAdapter().getView(3, null, options).findViewById(R.id.cbitem)).performClick();
		click(check, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(app.getString(R.string.geo_replaced), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(Models.quad(5).vertices, app.dffFile.geom.get(1).vertices, 0);
		assertEquals(1, app.dffFile.geom.get(1).splits.size());
		ModelObject hood = app.render.findModel("hood");
		assertEquals(1, hood.getMesh().getNumParts());
		assertTrue(hood.isVisibility());
		// The single split survives saving and reading back.
		assertEquals(1, saved(app).geom.get(1).splits.size());
	}
}
