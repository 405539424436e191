/*
 * Stores a material's RGBA color as four bytes and a texture name that starts as "tmp", with
 * hasTexture false.
 */
package com.brametec.render.models.loaders.dff;

import com.brametec.render.utils.Color;

public class DFFMaterial {
	public boolean hasTexture;
	byte[] color = new byte[4];
	String texture;
	public int geo = 0;

	public DFFMaterial() {
		hasTexture = false;
		texture = "tmp";
	}

	public void setColor(int r, int g, int b, int a) {
		color[0] = (byte) r;
		color[1] = (byte) g;
		color[2] = (byte) b;
		color[3] = (byte) a;
	}

	public Color getColor() {
		// Masking with 0xFF turns each signed byte back into 0 to 255; setColor with 200 stores
		// -56, and this returns 200.
		return new Color(color[0] & 0xFF, color[1] & 0xFF, color[2] & 0xFF, color[3] & 0xFF);
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	public String getTexture() {
		return texture;
	}
}
