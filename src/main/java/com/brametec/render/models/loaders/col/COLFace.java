/*
 * Reads one collision triangle as three vertex indices followed by a surface record.
 */
package com.brametec.render.models.loaders.col;

import com.brametec.render.files.ByteStreamFile;

public class COLFace {
	public short[] indices;
	public COLSurface surface;

	public void read(ByteStreamFile file) {
		indices = new short[3];
		// Each index is stored as a four-byte int, and the cast keeps only the low 16 bits, so
		// 32768 becomes -32768.
		indices[0] = (short) file.readInt();
		indices[1] = (short) file.readInt();
		indices[2] = (short) file.readInt();
		if (surface == null) {
			surface = new COLSurface();
		}
		surface.read(file);
	}
}
