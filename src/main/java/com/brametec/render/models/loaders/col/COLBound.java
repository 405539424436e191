/*
 * Holds the bounding volume of a collision model, both a sphere (center and radius) and an
 * axis-aligned box (vmin, vmax), filled by read from a byte stream.
 */
package com.brametec.render.models.loaders.col;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.math.Vector3f;

public class COLBound {
	public float radius;
	public Vector3f center;
	public Vector3f vmin;
	public Vector3f vmax;

	/**
	 * Both layouts read ten floats, and only the order differs: with isVersion4 the radius comes
	 * first, then center, vmin and vmax; otherwise vmin, vmax and center come first and radius
	 * last.
	 */
	public void read(ByteStreamFile file, boolean isVersion4) {
		if (isVersion4) {
			radius = file.readFloat();
			center = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
			vmin = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
			vmax = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
		} else {
			vmin = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
			vmax = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
			center = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
			radius = file.readFloat();
		}
	}
}
