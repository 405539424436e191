/*
 * Reads one axis-aligned collision box from a byte stream: two corner vectors followed by its
 * four-byte surface record.
 */
package com.brametec.render.models.loaders.col;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.math.Vector3f;

public class COLBox {
	public Vector3f vmin;
	public Vector3f vmax;
	public COLSurface surface;

	public void read(ByteStreamFile file) {
		vmin = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
		vmax = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
		// An existing surface is reused and overwritten, so reading the same box twice keeps one
		// surface object.
		if (surface == null) {
			surface = new COLSurface();
		}
		surface.read(file);
	}
}
