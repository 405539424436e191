package com.brametec.sam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brametec.fb.FileBrowser;
import com.brametec.render.math.Vector3f;
import com.brametec.render.utils.Color;
import com.brametec.sam.sdk.dffsdk.DFFAtomic;
import com.brametec.sam.sdk.dffsdk.DFFFrame;
import com.brametec.sam.sdk.dffsdk.DFFGeometry;
import com.brametec.sam.sdk.dffsdk.DFFIndices;
import com.brametec.sam.sdk.dffsdk.DFFMaterial;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.dffsdk.DFFStream;

import java.io.File;
import java.util.ArrayList;

import org.robolectric.shadows.ShadowActivity;

/** DFF files made with the app's own DFFStream, and the user's steps on the open model. */
final class Models {

	static final String[] FRAMES = {"root", "chassis", "Door", "hood", "wheel_vlo"};

	/**
	 * root > chassis > door, hood and root > wheel_vlo; door, hood and wheel_vlo hold a quad of
	 * two splits (material 0 textured "paint", material 1 plain). Frame i sits at (i, 0, 0).
	 */
	static DFFSDK car() {
		int[] parents = {-1, 0, 1, 1, 0};
		// Parent of each frame in FRAMES, -1 for the root.
		DFFSDK dff = new DFFSDK();
		for (int i = 0; i < FRAMES.length; i++) {
			DFFFrame f = new DFFFrame();
			f.name = FRAMES[i];
			f.parentIdx = parents[i];
			f.flags = 3;
			f.position = new Vector3f(i, 0, 0);
			dff.addFrame(f);
			// Root and chassis hold no geometry.
			if (i < 2)
				continue;
			// The quad's side is the frame index: 2, 3 and 4.
			dff.addGeometry(quad(i));
			DFFAtomic a = new DFFAtomic();
			a.frameIdx = i;
			// The geometry just added is the last one.
			a.geoIdx = dff.geometryCount - 1;
			a.unknow1 = 5;
			dff.addAtomic(a);
		}
		return dff;
	}

	/** A quad of side size. */
	static DFFGeometry quad(float size) {
		DFFGeometry g = new DFFGeometry();
		g.flags = 0x56;
		g.uvsets = 1;
		g.vertexCount = 4;
		// Corners (0,0), (size,0), (size,size) and (0,size) in z = 0, facing +z.
		g.vertices = new float[]{0, 0, 0, size, 0, 0, size, size, 0, 0, size, 0};
		g.normals = new float[]{0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1};
		g.texcoords = new float[]{0, 0, 1, 0, 1, 1, 0, 1};
		for (int s = 0; s < 2; s++) {
			DFFIndices split = new DFFIndices();
			split.material = s;
			// Split 0 takes corners 0, 1, 2 and split 1 takes 0, 2, 3.
			split.index = new short[]{0, (short) (s + 1), (short) (s + 2)};
			g.splits.add(split);
		}
		DFFMaterial paint = new DFFMaterial();
		paint.texture = "paint";
		paint.color = new Color(200, 10, 10, 255);
		g.materials.add(paint);
		g.materials.add(new DFFMaterial());
		return g;
	}

	/** Saved in the device's storage, where the file browser starts. */
	static File save(DFFSDK dff, String name) {
		File file = new File(AppHost.storageDir(), name);
		// saveDFF returns its status text; anything but exactly "No error: " and the path fails
		// the test.
		assertEquals("No error: " + file, new DFFStream().saveDFF(dff, file.getPath(), null, false));
		return file;
	}

	/** The app started, and the file opened through menu Open as a user does. */
	static SAModeler open(DFFSDK dff, String name) {
		SAModeler app = AppHost.start();
		menuOpen(app, save(dff, name));
		return app;
	}

	static void menuOpen(SAModeler app, File file) {
		AppStartTest.menu(app, R.id.menuOpen);
		ShadowActivity.IntentForResult browser = browsed(app, file);
		// The browser is started for request 0 with type 0.
		assertEquals(0, browser.requestCode);
		assertEquals(0, browser.intent.getIntExtra("type", -1));
		loaded(app);
	}

	/** Waits for the open task: the model stored and its tree shown. */
	static void loaded(final SAModeler app) {
		// All three must hold: the model stored, the loading dialog gone and the tree showing
		// rows.
		AppHost.await(() -> app.dffFile != null && !app.dialog.isShowing() && tree(app).size() > 0);
	}

	/**
	 * The file browser the app started answers with the file, as the host delivers it; returns
	 * how the browser was started.
	 */
	static ShadowActivity.IntentForResult browsed(SAModeler app, File file) {
		// Takes the start off the queue, so each call answers a new browser.
		ShadowActivity.IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(FileBrowser.class.getName(), request.intent.getComponent().getClassName());
		shadowOf(app).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file://" + file.getPath())));
		AppHost.idle();
		return request;
	}

	/** A tap on row i of the list a dialog shows. */
	static void item(AlertDialog dialog, int i) {
		ListView list = (ListView) shadowOf(dialog).getView();
		// Position and id are both i.
		list.performItemClick(null, i, i);
		AppHost.idle();
	}

	/** The names the tree shows, in order (only the rows of expanded nodes exist). */
	static ArrayList<String> tree(SAModeler app) {
		ArrayList<String> names = new ArrayList<>();
		rows(app.findViewById(R.id.lvFrames), names, null);
		return names;
	}

	/**
	 * Taps down the tree to the last name: a tap on a row expands (or collapses) its node, so a
	 * row is tapped only when its children are wanted and not shown. The options dialog every tap
	 * opens is closed but the last one, which is returned.
	 */
	static AlertDialog tap(SAModeler app, String... path) {
		AlertDialog options = null;
		for (int i = 0; i < path.length; i++) {
			// Skips a row whose child is already shown, since a tap there would collapse it.
			if (i < path.length - 1 && tree(app).contains(path[i + 1]))
				continue;
			if (options != null)
				options.dismiss();
			View v = row(app, path[i]);
			// The click listener sits on an ancestor of the name's text, so climb until one has
			// it.
			while (!v.hasOnClickListeners())
				v = (View) v.getParent();
			v.performClick();
			AppHost.idle();
			options = AppStartTest.latest();
		}
		return options;
	}

	/** The name's text in its tree row. */
	static View row(SAModeler app, String name) {
		View[] row = new View[1];
		// find holds the name and a one-slot array for the match; without a match the row stays
		// null.
		rows(app.findViewById(R.id.lvFrames), new ArrayList<>(), new Object[]{name, row});
		return row[0];
	}

	private static void rows(View v, ArrayList<String> names, Object[] find) {
		// Hidden groups are not walked, so collapsed children are not listed; with duplicate names
		// the last match wins.
		if (v.getId() == R.id.tv_item) {
			String name = ((TextView) v).getText().toString();
			names.add(name);
			if (find != null && name.equals(find[0]))
				((View[]) find[1])[0] = v;
		} else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				rows(((ViewGroup) v).getChildAt(i), names, find);
	}
}
