/*
 * Unpacks the app's res.zip asset into FSELib.dirEngine: it copies the asset to res.tmp there,
 * extracts that with zip4j, then deletes it. Any exception is logged and swallowed, so a failure
 * midway can leave res.tmp or partial files behind.
 */
package com.brametec.render.utils;

import android.content.Context;

import com.brametec.render.FSELib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.core.ZipFile;

public class ZipUtils {
	public static void ExtractResources(Context context) {
		try {
			FSELib.createFolderEngine();
			InputStream is = context.getAssets().open("res.zip");
			OutputStream os = new FileOutputStream(new StringBuffer()
					.append(FSELib.dirEngine).append("res.tmp").toString());
			// Copies the asset to its end; available() and a single read may give less than all of it.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) > 0)
				os.write(buffer, 0, n);
			is.close();
			os.close();
			ZipFile zipFile = new ZipFile(new StringBuffer()
					.append(FSELib.dirEngine).append("res.tmp").toString());
			zipFile.extractAll(FSELib.dirEngine);
			File file = new File(new StringBuffer().append(FSELib.dirEngine)
					.append("res.tmp").toString());
			if (file.delete()) {
				System.out.println("deleted TMP File");
			}
		} catch (Exception error_zip) {
			// Failures include a missing res.zip asset, which open reports as an exception.
			Logger.log(new StringBuffer().append("LoadResources: ")
					.append(error_zip.toString()).toString());
		}
	}
}
