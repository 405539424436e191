/*
 * Builds a small ANP3 animation file in memory and checks three things: that IFPReader parses its
 * animations, bones and keys; that IFPWriter writes the same bytes back and reports a failed
 * write; and that an Animator poses a two-bone skin from it. frame builds the skin's frames with
 * their bones, and assertMatrix compares bone matrices. Files live in a temporary folder, which
 * one test deletes to force a write error.
 */
package com.brametec.render.animations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.brametec.render.animations.loaders.IFPWriter;
import com.brametec.render.animations.loaders.ifp.IFPAnim;
import com.brametec.render.animations.loaders.ifp.IFPFrame;
import com.brametec.render.app.Display;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.models.loaders.dff.DFFBone;
import com.brametec.render.models.loaders.dff.DFFFrame;
import com.brametec.render.models.loaders.dff.DFFModel;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IFPAnimationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes a name as a fixed 24-byte field; Arrays.copyOf cuts it or pads it with zeros.
	 */
	public static void name(ByteBuffer b, String s) {
		b.put(Arrays.copyOf(s.getBytes(), 24));
	}

	/** "walk": Root (type 4) and Spine (type 3) turn from no rotation at 0 s to 180° about Z at 1 s, Root moving to (2, 4, 0); "idle": one key. */
	public static byte[] ifpBytes() {
		ByteBuffer b = ByteBuffer.allocate(278).order(ByteOrder.LITTLE_ENDIAN);
		b.put("ANP3".getBytes()).putInt(270);
		name(b, "test.ifp");
		b.putInt(2);
		name(b, "walk");
		b.putInt(2).putInt(124).putInt(1);
		name(b, "Root");
		b.putInt(4).putInt(2).putInt(0);
		b.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 4096).putShort((short) 0);
		b.putShort((short) 0).putShort((short) 0).putShort((short) 0);
		b.putShort((short) 0).putShort((short) 0).putShort((short) 4096).putShort((short) 0).putShort((short) 60);
		b.putShort((short) 2048).putShort((short) 4096).putShort((short) 0);
		name(b, "Spine");
		b.putInt(3).putInt(2).putInt(1);
		b.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 4096).putShort((short) 0);
		b.putShort((short) 0).putShort((short) 0).putShort((short) 4096).putShort((short) 0).putShort((short) 60);
		name(b, "idle");
		b.putInt(1).putInt(46).putInt(1);
		name(b, "Root");
		b.putInt(3).putInt(1).putInt(0);
		b.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 4096).putShort((short) 0);
		return b.array();
	}

	File ifpFile() throws Exception {
		File f = tmp.newFile("test.ifp");
		Files.write(f.toPath(), ifpBytes());
		return f;
	}

	@Test
	public void readsAnp3AndWritesTheSameBytes() throws Exception {
		File f = ifpFile();
		byte[] bytes = Files.readAllBytes(f.toPath());
		IFPReader ifp = new IFPReader(f.getPath());
		assertEquals(2, ifp.animations.size());
		IFPAnim walk = ifp.getAnimation(0);
		assertEquals("walk", walk.name);
		assertEquals(Arrays.asList("Root", "Spine"), walk.getBones());
		assertEquals(1, walk.objects.get(1).boneID);
		IFPFrame k = walk.objects.get(0).frames.get(1);
		// Root's second key reads back as rotation (0,0,1,0), time 1 and position (2,4,0). The
		// shorts written for it, 4096, 60, 2048 and 4096, scale to 1, 1, 2 and 4.
		assertArrayEquals(new float[] {0, 0, 1, 0, 1, 2, 4, 0}, new float[] {k.rx, k.ry, k.rz, k.rw, k.time, k.x, k.y, k.z}, 0);
		k = walk.objects.get(1).frames.get(1);
		assertArrayEquals(new float[] {0, 0, 1, 0, 1}, new float[] {k.rx, k.ry, k.rz, k.rw, k.time}, 0);
		assertEquals("idle", ifp.getAnimation(1).name);

		// save returns 1 on success, and the file must come back byte for byte, so any field the
		// writer changes or drops fails here.
		assertEquals(1, new IFPWriter(f.getPath()).save(ifp.animations));
		assertArrayEquals(bytes, Files.readAllBytes(f.toPath()));

		// a file that can no longer be written (its folder gone) is reported, not taken as saved
		IFPWriter gone = new IFPWriter(f.getPath());
		// Deleting the temporary folder removes the file's parent, so the same writer now returns
		// -1.
		tmp.delete();
		assertEquals(-1, gone.save(ifp.animations));
	}

	/**
	 * Each frame gets the same number as its bone ID, bone index and bone num, is built from the
	 * given matrix, keeps the given inverse bind matrix, and is added to the skin's frame list.
	 */
	static DFFFrame frame(DFFModel skin, String name, int id, Matrix4f model, Matrix4f ibm) {
		DFFFrame f = new DFFFrame(model);
		f.setFrameName(name);
		f.boneID = id;
		f.bone = new DFFBone();
		f.bone.index = id;
		f.bone.num = id;
		f.bone.ibm = ibm;
		skin.frames.add(f);
		return f;
	}

	/**
	 * Compares all 16 floats within 1e-5 to absorb rounding in the rotations.
	 */
	static void assertMatrix(float[] expected, Matrix4f m) {
		assertArrayEquals(expected, m.getData(), 1e-5f);
	}

	@Test
	public void animatorPosesTheSkinAndFollowsItsControls() throws Exception {
		DFFModel skin = new DFFModel();
		skin.root = frame(skin, "Root", 0, new Matrix4f(), new Matrix4f());
		// Spine sits one unit up Y and its inverse bind matrix undoes that, so at rest its bone
		// matrix is identity.
		skin.root.addChild(frame(skin, "Spine", 1, Matrix4f.translation(0, 1, 0), Matrix4f.translation(0, -1, 0)));
		skin.boneCount = 2;
		IFPReader ifp = new IFPReader(ifpFile().getPath());
		Animator a = new Animator(skin, new Animation(ifp.getAnimation(0)));
		// deltaTime is static, so it is saved here and restored in finally so that other tests see
		// the old value.
		float delta = Display.deltaTime;
		try {
			a.changeState();
			a.update();
			a.setTime(0.5f);
			a.update();
			// After one changeState the animator does not report running, yet setTime followed by
			// update still poses the skin at 0.5 s.
			assertFalse(a.isRunningAnimation());
			assertEquals(0.5f, a.getTime(), 0);
			// Root at (1, 2, 0) turned 90° about Z; Spine turned another 90° about Z at its bind offset
			assertMatrix(new float[] {0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 2, 0, 1}, a.getBoneMatrices()[0]);
			// Spine's offset (0,1,0), turned 90° by Root, becomes (-1,0,0), so Spine sits at
			// (0,2,0) turned 180°. The inverse bind translation (0,-1,0), turned 180°, adds
			// (0,1,0), giving (0,3,0).
			assertMatrix(new float[] {-1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 3, 0, 1}, a.getBoneMatrices()[1]);

			// With deltaTime 0.25 and speed 2, one update after the second changeState moves time
			// by 0.5, from 0.5 to the last key at 1.
			Display.deltaTime = 0.25f;
			a.speed = 2;
			a.changeState();
			a.update();
			assertEquals(1f, a.getTime(), 0);
			// At 1 s Root is at (2,4,0) turned 180° and Spine has turned 360° in all, so its
			// rotation is identity. (0,1,0) turned 180° puts Spine at (2,3,0), and the inverse
			// bind moves it to (2,2,0).
			assertMatrix(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 2, 2, 0, 1}, a.getBoneMatrices()[1]);
			Matrix4f[] end = a.getBoneMatrices();
			a.update();
			// Once past the end, update hands back the very same matrices array instead of posing
			// again.
			assertSame(end, a.getBoneMatrices());

			// With looping on, the next update wraps time to 0, where Spine's bone matrix is
			// identity again.
			a.setLoopAnim();
			a.update();
			assertEquals(0f, a.getTime(), 0);
			assertMatrix(new Matrix4f().getData(), a.getBoneMatrices()[1]);

			// a single key is held: the bind pose, not a division by a zero-length span
			Animator idle = new Animator(skin, new Animation(ifp.getAnimation(1)));
			idle.changeState();
			idle.update();
			assertMatrix(new Matrix4f().getData(), idle.getBoneMatrices()[0]);
		} finally {
			Display.deltaTime = delta;
		}
	}
}
