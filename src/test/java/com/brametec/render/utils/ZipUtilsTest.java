package com.brametec.render.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brametec.render.FSELib;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First start: the res.zip asset is unpacked into a FSELib/ folder that does not exist yet. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

	@Test
	public void extractsEngineFilesOnFreshInstall() {
		File engine = new File(FSELib.dirEngine);
		// The external storage itself; FSELib/ inside it is left to the app.
		engine.getParentFile().mkdirs();
		// The engine folder must be absent for the fresh-install path.
		assertFalse(engine.exists());
		assertTrue(FSELib.isNeedUnzipRes());

		ZipUtils.ExtractResources(RuntimeEnvironment.getApplication());

		assertFalse(FSELib.isNeedUnzipRes());
		// The temporary archive is removed after unpacking.
		assertFalse(new File(engine, "res.tmp").exists());
		// Files land in their subfolders, not flat in the engine folder.
		assertTrue(new File(engine, "shaders/ModelVertex.vs").exists());
		assertTrue(new File(engine, "utils/axisall.png").exists());
		// Plugin payloads: reflection (scale, offset, intensity, texture) and specular (level, name).
		assertEquals(24, new File(engine, "utils/reflect.dat").length());
		assertEquals(28, new File(engine, "utils/specular.dat").length());
	}
}
