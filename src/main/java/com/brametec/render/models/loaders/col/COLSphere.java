/*
 * Reads one collision sphere, its center, radius and surface record, from a byte stream.
 */
package com.brametec.render.models.loaders.col;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.math.Vector3f;

public class COLSphere {
	public float radius;
	public Vector3f center;
	public COLSurface surface;

	/**
	 * Both layouts read four floats and then the surface bytes; with isVersion4 the radius
	 * precedes the center, otherwise it follows it.
	 */
	public void read(ByteStreamFile file, boolean isVersion4) {
		if (isVersion4) {
			radius = file.readFloat();
			center = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
			if (surface == null) {
				surface = new COLSurface();
			}
			surface.read(file);
		} else {
			center = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
			radius = file.readFloat();
			if (surface == null) {
				surface = new COLSurface();
			}
			surface.read(file);
		}
	}
}
