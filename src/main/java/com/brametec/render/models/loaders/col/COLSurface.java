/*
 * Reads a four-byte surface record of material, flags, brightness and light, one byte each, each
 * stored in a short.
 */
package com.brametec.render.models.loaders.col;

import com.brametec.render.files.ByteStreamFile;

public class COLSurface {

	public short material;
	public short flags;
	public short brightness;
	public short light;

	public void read(ByteStreamFile file) {
		material = file.readByte();
		flags = file.readByte();
		brightness = file.readByte();
		light = file.readByte();
	}
}
