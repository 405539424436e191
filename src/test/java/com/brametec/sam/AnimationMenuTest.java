package com.brametec.sam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brametec.render.animations.Animator;
import com.brametec.render.animations.IFPAnimationTest;
import com.brametec.render.animations.IFPReader;
import com.brametec.render.animations.loaders.ifp.IFPFrame;
import com.brametec.render.models.ModelObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Import IFP, load and play one of its animations on the skinned model, export IFP. */
@RunWith(RobolectricTestRunner.class)
public class AnimationMenuTest {

	/** The app's process ends with the test, and the next test finds a fresh device. */
	@After
	public void end() {
		AppHost.freshDevice();
	}

	/**
	 * "ped.ifp", the ANP3 file of IFPAnimationTest: in "walk" bone 0 (rotation and translation keys) and bone 1 turn 180 degrees
	 * about z in 1 s; "idle" holds one key.
	 */
	static File ifp() throws Exception {
		File file = new File(AppHost.storageDir(), "ped.ifp");
		Files.write(file.toPath(), IFPAnimationTest.ifpBytes());
		return file;
	}

	/** The animation list of the imported file; a tap opens the load dialog, whose OK loads it. */
	static void load(Driver d, int row, boolean loop) {
		((ListView) d.app.findViewById(R.id.lvAnim)).performItemClick(null, row, 0);
		// The dialog that the tap opened.
		AlertDialog ad = AppStartTest.latest();
		((CheckBox) ad.findViewById(R.id.cbloopAnim)).setChecked(loop);
		ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the OK posted to the main looper.
		d.idle();
	}

	@Test
	public void importListsTheAnimationsOfTheFile() throws Exception {
		Driver d = new Driver();
		d.menu(R.id.menuImportIFP);
		assertEquals(".ifp", Models.browsed(d.app, ifp()).intent.getStringExtra("ext"));
		ListView list = d.app.findViewById(R.id.lvAnim);
		assertEquals(View.VISIBLE, list.getVisibility());
		// "walk" is at row 0 and "idle" at row 1.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("idle", list.getAdapter().getItem(1));
		assertEquals("ped.ifp", d.app.tvAnim.getText().toString());
		// Without a skinned model nothing is loaded.
		load(d, 1, false);
		assertEquals("Error: NO_SKIN_LOADED", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadedAnimationPlaysOnTheSkinnedModel() throws Exception {
		Driver d = new Driver();
		d.open(Driver.skin("ped.dff"));
		d.menu(R.id.menuImportIFP);
		Models.browsed(d.app, ifp());
		// Row 0 is "walk", looped so that frames keep advancing.
		load(d, 0, true);
		ModelObject ped = d.app.render.findModel("ped");
		Animator a = d.app.render.getAnimator("ped");
		assertSame(a, ped.getAnimationProcessor());
		// Play on the animation the load started keeps it running.
		assertTrue(d.app.animEditor.playAnimation());
		d.frame();
		float time = a.getTime();
		// A copy, so that the pose after the next frame is compared with this one and not with
		// itself.
		float[] pose = a.getBoneMatrices()[1].getData().clone();
		d.frame();
		// Bone 1 turns 180 degrees in 1 s, so a later frame gives a new time and a new pose.
		assertNotEquals(time, a.getTime(), 0);
		assertFalse(Arrays.equals(pose, a.getBoneMatrices()[1].getData()));

		// The material editor finds the skinned view model by the model's name.
		d.app.btnMaterial.performClick();
		// The sub-mesh toggle hides part 0 of the model.
		AppStartTest.latest().findViewById(R.id.displaySubMesh).performClick();
		assertFalse(ped.getMesh().getPart(0).isVisible);
	}

	@Test
	public void exportWritesTheLoadedAnimationsBack() throws Exception {
		Driver d = new Driver();
		d.menu(R.id.menuExportIFP);
		// With nothing imported, export fails. The toast comes later, so it is waited for.
		AppHost.await(() -> "Error: NOT_OPENED".equals(ShadowToast.getTextOfLatestToast()));

		d.menu(R.id.menuImportIFP);
		File file = ifp();
		Models.browsed(d.app, file);
		byte[] bytes = Files.readAllBytes(file.toPath());
		// The file changes on disk after the import (the first animation's name and its first
		// object's keys); the export writes the loaded animations back.
		byte[] changed = bytes.clone();
		// Bytes 36 to 59 and 108 to 139 are overwritten with 7.
		Arrays.fill(changed, 36, 60, (byte) 7);
		Arrays.fill(changed, 108, 140, (byte) 7);
		Files.write(file.toPath(), changed);
		d.menu(R.id.menuExportIFP);
		AppHost.await(() -> "IFP Exported".equals(ShadowToast.getTextOfLatestToast()));
		// The original bytes come back, so the export writes from what was loaded, not from the
		// file.
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		// Read back through IFPReader, so the export must also parse.
		IFPFrame key = new IFPReader(file.getPath()).getAnimation(0).objects.get(0).frames.get(1);
		assertEquals(2, key.x, 0);
	}
}
