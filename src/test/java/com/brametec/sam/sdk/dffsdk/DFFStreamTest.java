/*
 * Round-trips DFF models through DFFStream: a small model is built in memory, saved into a
 * temporary folder, read back and compared field by field. The listener gathers the progress
 * strings that saving and reading report. Further tests keep skin, HAnim bones and night colours
 * across two saves, save in the native vertex format with no collision cache, and save into a
 * folder that does not exist.
 */
package com.brametec.sam.sdk.dffsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brametec.render.app.FastSmartApp;
import com.brametec.render.math.Matrix3f;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.utils.Color;
import com.brametec.sam.R;
import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DFFStreamTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every progress text the stream reports is gathered here; the first test clears it between
	 * the save and the read.
	 */
	ArrayList<String> messages = new ArrayList<>();
	onDFFStreamListener listener = new onDFFStreamListener() {
		@Override
		public void onStream(String reason) {
			messages.add(reason);
		}
	};

	@Before
	public void setUp() throws Exception {
		// The bounding sphere of a saved geometry needs the engine library, which the app loads.
		Class.forName(FastSmartApp.class.getName());
		// Progress texts are the app's strings.
		StaticManager.app = Robolectric.buildActivity(SAModeler.class).get();
	}

	/**
	 * Builds a split of one material, narrowing each int index to a short.
	 */
	private static DFFIndices split(int material, int... index) {
		DFFIndices split = new DFFIndices();
		split.material = material;
		split.index = new short[index.length];
		for (int i = 0; i < index.length; i++)
			split.index[i] = (short) index[i];
		return split;
	}

	/**
	 * A root frame and a "body" frame holding a quad of two splits, one textured material with a
	 * reflection plugin and one plain. Values under 1e-3 must survive the round trip.
	 */
	private static DFFSDK model() {
		DFFSDK dff = new DFFSDK();
		DFFFrame root = new DFFFrame();
		root.name = "root";
		root.parentIdx = -1;
		// These root flags must read back unchanged.
		root.flags = 0x20003;
		dff.addFrame(root);
		DFFFrame body = new DFFFrame();
		body.name = "body";
		body.flags = 3;
		body.position = new Vector3f(1, 2, 0.0005f);
		// A 90-degree turn about z, so a transposed read would show up as flipped signs.
		body.rotation = new Matrix3f(0, 1, 0, -1, 0, 0, 0, 0, 1);
		dff.addFrame(body);

		DFFGeometry geo = new DFFGeometry();
		geo.flags = 0x56;
		geo.uvsets = 1;
		geo.vertexCount = 4;
		geo.vertices = new float[]{0, 0, 0, 1, 0, 0, 1, 1, 0.0002f, 0, 1, 0};
		// 0.6, 0.8 is a unit normal that is not along an axis.
		geo.normals = new float[]{0, 0, 1, 0, 0, 1, 0, 0.6f, 0.8f, 0, 0, 1};
		geo.texcoords = new float[]{0.0001f, 0, 1, 0, 1, 1, 0, 1};
		geo.splits.add(split(0, 0, 1, 2));
		geo.splits.add(split(1, 0, 2, 3));
		DFFMaterial textured = new DFFMaterial();
		textured.texture = "body_tex";
		textured.color = new Color(10, 20, 30, 255);
		textured.hasReflectionMat = true;
		// The eight reflection bytes must read back byte for byte.
		textured.dataReflect = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};
		geo.materials.add(textured);
		geo.materials.add(new DFFMaterial());
		dff.addGeometry(geo);

		DFFAtomic atomic = new DFFAtomic();
		atomic.frameIdx = 1;
		atomic.geoIdx = 0;
		dff.addAtomic(atomic);
		return dff;
	}

	@Test
	public void savedModelReadsBackWithItsFramesGeometryAndMaterials() {
		String path = tmp.getRoot() + "/car.dff";
		DFFSDK saved = model();
		// saveDFF returns a message, and a successful save's message contains "No error".
		assertTrue(new DFFStream().saveDFF(saved, path, listener, false).contains("No error"));
		assertTrue(messages.contains(StaticManager.getString(R.string.exp_dff_framelist)));

		messages.clear();
		DFFSDK dff = DFFStream.readDFF(path, listener);
		assertTrue(messages.contains(StaticManager.getString(R.string.imp_dff_atomics)));
		// The model's name comes from the file name without .dff.
		assertEquals("car", dff.name);
		assertEquals(2, dff.frameCount);
		assertEquals("root", dff.getFrame(0).name);
		assertEquals(-1, dff.getFrame(0).parentIdx);
		assertEquals(0x20003, dff.getFrame(0).flags);
		// geoAttach ties a frame to a geometry: -1 for the root and 0 for body, which the atomic
		// links to geometry 0.
		assertEquals(-1, dff.getFrame(0).geoAttach);
		DFFFrame body = dff.getFrame(1);
		assertEquals("body", body.name);
		assertEquals(0, body.parentIdx);
		assertEquals(0, body.geoAttach);
		assertEquals(0.0005f, body.position.z, 0);
		assertArrayEquals(saved.getFrame(1).rotation.toArray(), body.rotation.toArray(), 0);

		assertEquals(1, dff.geometryCount);
		DFFGeometry geo = dff.geom.get(0);
		DFFGeometry src = saved.geom.get(0);
		// The geometry takes its name and frame index from the frame its atomic sits on.
		assertEquals("body", geo.name);
		assertEquals(1, geo.frameIdx);
		assertEquals(0x56, geo.flags);
		assertArrayEquals(src.vertices, geo.vertices, 0);
		assertArrayEquals(src.normals, geo.normals, 0);
		assertArrayEquals(src.texcoords, geo.texcoords, 0);
		assertEquals(2, geo.splits.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(i, geo.splits.get(i).material);
			assertArrayEquals(src.splits.get(i).index, geo.splits.get(i).index);
		}

		DFFMaterial textured = geo.materials.get(0);
		assertEquals("body_tex", textured.texture);
		assertArrayEquals(new byte[]{10, 20, 30, (byte) 255}, textured.color.getData());
		assertTrue(textured.hasReflectionMat);
		assertArrayEquals(src.materials.get(0).dataReflect, textured.dataReflect);
		assertFalse(geo.materials.get(1).hasTexture());
		assertFalse(geo.materials.get(1).hasReflectionMat);
		// getMaterialData lists the materials of all geometries, two here, each with its
		// geometry's name and its index within it.
		assertEquals(2, dff.getMaterialData().size());
		assertEquals("body", dff.getMaterialData().get(1).geom);
		assertEquals(1, dff.getMaterialData().get(1).matIdx);
	}

	@Test
	public void skinHAnimAndNightColoursAreKept() throws Exception {
		DFFSDK dff = model();
		DFFGeometry geo = dff.geom.get(0);
		// Four bytes per vertex for the four vertices.
		geo.nightColors = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, (byte) 200};
		DFFSkin skin = new DFFSkin();
		skin.unknows = new byte[]{2, 0};
		skin.specialBones = new byte[]{0, 1};
		// Four bone indices and weights per vertex; the first vertex's 0.9998 and 0.0002 check
		// that small weights survive.
		skin.boneIndices = new byte[]{0, 1, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0};
		skin.boneWeigts = new float[]{0.9998f, 0.0002f, 0, 0, 1, 0, 0, 0, 0.5f, 0.5f, 0, 0, 1, 0, 0, 0};
		Matrix4f bone = new Matrix4f();
		// The small 0.0001 offset checks that bone matrices keep tiny values.
		bone.setTranslation(0.0001f, -2, 3);
		skin.boneMatrices = new Matrix4f[]{new Matrix4f(), bone};
		geo.skin = skin;
		DFFHanim root = new DFFHanim();
		root.unk1 = 0x100;
		root.boneCount = 2;
		root.unk3 = 36;
		dff.getFrame(0).hanim = root;
		DFFHanim child = new DFFHanim();
		child.unk1 = 0x100;
		child.boneID = 1;
		dff.getFrame(1).hanim = child;
		for (int i = 0; i < 2; i++) {
			DFFHanim.Bone b = new DFFHanim.Bone();
			b.id = i;
			b.num = i;
			b.type = i == 0 ? 0 : 3;
			dff.bones.add(b);
		}

		File first = new File(tmp.getRoot(), "skin.dff");
		File second = new File(tmp.getRoot(), "skin2.dff");
		assertTrue(new DFFStream().saveDFF(dff, first.getPath(), null, false).contains("No error"));
		DFFSDK read = DFFStream.readDFF(first.getPath(), null);
		DFFGeometry back = read.geom.get(0);
		assertArrayEquals(geo.nightColors, back.nightColors);
		assertArrayEquals(skin.boneIndices, back.skin.boneIndices);
		assertArrayEquals(skin.boneWeigts, back.skin.boneWeigts, 0);
		assertArrayEquals(bone.getData(), back.skin.boneMatrices[1].getData(), 0);
		assertEquals(2, read.bones.size());
		assertEquals(1, read.getFrame(1).hanim.boneID);

		// Saving what was read gives the same file again.
		assertTrue(new DFFStream().saveDFF(read, second.getPath(), null, false).contains("No error"));
		// Any field dropped when reading would make the second file differ from the first.
		assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(second.toPath()));
	}

	/**
	 * Native vertex data keeps a normal of 1 (byte 127, not -128); a collision whose cache file is
	 * gone leaves no half plugin behind.
	 */
	@Test
	public void nativeSaveKeepsNormalsAndAMissingCollisionCacheLeavesAReadableFile() {
		DFFSDK dff = model();
		dff.name = "nocache";
		// The collision flag is set, but there is no collision cache file for this model.
		dff.hasCollision = true;
		String path = tmp.getRoot() + "/native.dff";
		// The last argument true saves in the native vertex format.
		assertTrue(new DFFStream().saveDFF(dff, path, null, true).contains("No error"));
		DFFSDK read = DFFStream.readDFF(path, null);
		assertFalse(read.hasCollision);
		// Normals pass through a byte, so the comparison allows one step of 1/128.
		assertArrayEquals(dff.geom.get(0).normals, read.geom.get(0).normals, 1 / 128f);
	}

	@Test
	public void savingIntoAMissingFolderReportsAnError() {
		// The folder is never created, so the save reports an error and reading that path returns
		// null.
		String result = new DFFStream().saveDFF(model(), tmp.getRoot() + "/missing/car.dff", null, false);
		assertFalse(result.contains("No error"));
		assertNull(DFFStream.readDFF(tmp.getRoot() + "/missing/car.dff", null));
	}
}
