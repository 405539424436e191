package com.brametec.sam;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.render.WorkScreen;

/**
 * Shared state of the editor: the running activity, its renderer and the open DFF file.
 */
public class StaticManager {
	/**
	 * getString, isLoadedSkin and isLoadedIFP all dereference app, so it must be set first.
	 */
	public static SAModeler app;
	public static WorkScreen render;
	public static DFFSDK dffFile;
	/**
	 * Free RAM in MB, refreshed by the activity's memory thread.
	 */
	public static int memoryRAM;

	public static String getString(int id) {
		return app.getString(id);
	}

	/**
	 * The whole file, or null when it cannot be read.
	 */
	public static byte[] readFile(String path) {
		return new ByteStreamFile(path).toBuffer();
	}

	public static boolean isLoadedSkin() {
		// app.anim must also be set.
		return app.anim.skin != null;
	}

	public static boolean isLoadedIFP() {
		return app.anim.ifp != null;
	}
}
