package com.brametec.sam;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.brametec.render.app.Display;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.models.ModelObject;
import com.brametec.sam.sdk.dffsdk.DFFAtomic;
import com.brametec.sam.sdk.dffsdk.DFFFrame;
import com.brametec.sam.sdk.dffsdk.DFFGeometry;
import com.brametec.sam.sdk.dffsdk.DFFHanim;
import com.brametec.sam.sdk.dffsdk.DFFIndices;
import com.brametec.sam.sdk.dffsdk.DFFMaterial;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.dffsdk.DFFSkin;

import java.io.File;

/**
 * A user's hands on the editor's 3D view, over the host of AppHost and the steps of Models:
 * touches as the device delivers them, the view's buttons; and the models the user opens.
 */
class Driver {
	final SAModeler app;

	/** The main screen after the start, on a device whose memory thread has reported 1 GB free. */
	Driver() {
		AppHost.freshDevice();
		AppHost.grantStorage();
		AppHost.launch(AppHost.launcherIntent());
		app = AppHost.launch(AppHost.awaitStarted());
		// The memory figure is set on its own thread and stays 0 until then; nothing below runs
		// before it is reported.
		AppHost.await(() -> StaticManager.memoryRAM > 0);
		AppHost.surface(app, 1);
	}

	void idle() {
		AppHost.idle();
	}

	void frame() {
		AppHost.frames(app, 1);
	}

	void menu(int id) {
		AppStartTest.menu(app, id);
	}

	/** Opens the file through menu Open and the file browser, as a user does. */
	void open(File file) {
		Models.menuOpen(app, file);
	}

	/** Frames until the model's collision mesh, which its own thread builds, is ready. */
	void settle(ModelObject m) {
		frame();
		AppHost.await(() -> m.collision);
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		app.RenderView.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		// Runs what the touch posted on the main looper, so each step sees the result of the one
		// before.
		idle();
	}

	/** A second finger joins at spread px from the first, moves to spread to, and both lift. */
	void pinch(float x, float y, float from, float to) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Pointer index 1 goes into the action's index bits, so POINTER_DOWN and POINTER_UP name
		// the second finger and not the first.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		two(MotionEvent.ACTION_POINTER_DOWN | second, x, y, from);
		// The move carries both fingers, the second now spread px to the right of the first.
		two(MotionEvent.ACTION_MOVE, x, y, to);
		two(MotionEvent.ACTION_POINTER_UP | second, x, y, to);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void two(int action, float x, float y, float spread) {
		MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		for (int i = 0; i < 2; i++) {
			p[i].id = i;
			// Finger 0 sits at x and finger 1 sits spread px to its right, on the same row.
			c[i].x = x + i * spread;
			c[i].y = y;
		}
		long t = SystemClock.uptimeMillis();
		// Two pointers, meta and button state 0, precision 1 on both axes, and device, edge flags,
		// source and flags 0.
		app.RenderView.onTouchEvent(MotionEvent.obtain(t, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
		idle();
	}

	/** A tap on the GL button at normalized x, y; buttons act on the next frame. */
	void button(float x, float y) {
		// Maps normalized -1..1 to pixels with y up: (0.45, -0.85) on a 1000 x 800 view is (725,
		// 740).
		tap((x + 1) / 2 * Display.width, (1 - y) / 2 * Display.height);
		frame();
	}

	void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	static DFFFrame addFrame(DFFSDK dff, String name, int parent) {
		DFFFrame f = new DFFFrame();
		f.name = name;
		f.parentIdx = parent;
		dff.addFrame(f);
		return f;
	}

	/**
	 * The quad -1..1 in the view's ground plane y = 0, two triangles of two materials (the first
	 * textured), on the frame "body" under "root"; frames past the second hang under "body".
	 */
	static DFFSDK quad(int frames) {
		DFFSDK dff = new DFFSDK();
		// Index 0; parent -1 marks the frame without a parent.
		addFrame(dff, "root", -1);
		for (int i = 1; i < frames; i++)
			addFrame(dff, i == 1 ? "body" : "b" + i, i == 1 ? 0 : 1);
		DFFGeometry geo = new DFFGeometry();
		geo.flags = 0x56;
		geo.uvsets = 1;
		geo.vertexCount = 4;
		// Corners (-1,0,-1), (1,0,-1), (1,0,1) and (-1,0,1), with every normal +y.
		geo.vertices = new float[]{-1, 0, -1, 1, 0, -1, 1, 0, 1, -1, 0, 1};
		geo.normals = new float[]{0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0};
		geo.texcoords = new float[]{0, 0, 1, 0, 1, 1, 0, 1};
		for (int i = 0; i < 2; i++) {
			DFFIndices split = new DFFIndices();
			split.material = i;
			// Split 0 takes corners 0, 1, 2 and split 1 takes 0, 2, 3, each on the material of its
			// own index.
			split.index = i == 0 ? new short[]{0, 1, 2} : new short[]{0, 2, 3};
			geo.splits.add(split);
			geo.materials.add(new DFFMaterial());
		}
		geo.materials.get(0).texture = "body_tex";
		dff.addGeometry(geo);
		DFFAtomic atomic = new DFFAtomic();
		// The geometry hangs on body, frame 1; geoIdx is not set here.
		atomic.frameIdx = 1;
		dff.addAtomic(atomic);
		return dff;
	}

	/**
	 * A skinned quad: frames 1..32 bones 0..31 (HAnim, frame 1 listing them; the engine's shader
	 * takes 32), all vertices on bone 0; frame 0 nameless and without plugins, as in the game's
	 * skinned models.
	 */
	static File skin(String name) throws Exception {
		// 33 frames are root, body and b2..b32, so frames 1..32 carry the 32 bones.
		DFFSDK dff = quad(33);
		DFFSkin skin = new DFFSkin();
		skin.unknows = new byte[]{1, 0};
		skin.specialBones = new byte[]{0};
		// Four zero indices for each of the 4 vertices, all of them bone 0.
		skin.boneIndices = new byte[16];
		// Weight 1 in the first of each vertex's four slots and 0 in the rest.
		skin.boneWeigts = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0};
		skin.boneMatrices = new Matrix4f[32];
		for (int i = 1; i <= 32; i++) {
			skin.boneMatrices[i - 1] = new Matrix4f();
			DFFHanim h = new DFFHanim();
			h.unk1 = 0x100;
			h.boneID = i - 1;
			// Frame i holds bone i - 1, so the HAnim IDs run 0..31.
			dff.getFrame(i).hanim = h;
			DFFHanim.Bone b = new DFFHanim.Bone();
			b.id = b.num = i - 1;
			dff.bones.add(b);
		}
		// Only frame 1, the frame listing the bones, carries the bone count.
		dff.getFrame(1).hanim.boneCount = 32;
		dff.getFrame(1).hanim.unk3 = 36;
		dff.geom.get(0).skin = skin;
		dff.getFrame(0).name = "";
		return Models.save(dff, name);
	}
}
