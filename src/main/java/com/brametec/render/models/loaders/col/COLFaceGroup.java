/*
 * Reads a face group: an axis-aligned box (vmin, vmax) followed by two face numbers, startFace and
 * endFace, each read as a two-byte short.
 */
package com.brametec.render.models.loaders.col;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.math.Vector3f;

public class COLFaceGroup {
	public Vector3f vmin;
	public Vector3f vmax;
	public short startFace;
	public short endFace;

	public void read(ByteStreamFile file) {
		vmin = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
		vmax = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
		startFace = file.readShort();
		endFace = file.readShort();
	}
}
