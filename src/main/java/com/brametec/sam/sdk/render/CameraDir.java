/*
 * Holds one camera preset: a position, a viewing direction and a two-value up setting, each built
 * from the constructor's floats.
 */
package com.brametec.sam.sdk.render;

import com.brametec.render.math.Vector2f;
import com.brametec.render.math.Vector3f;

public class CameraDir {
	public Vector3f pos;
	public Vector3f dir;
	public Vector2f up;
	
	public CameraDir(float px, float py, float pz, float dx, float dy, float dz, float ux, float uy){
		this.pos = new Vector3f(px, py, pz);
		this.dir = new Vector3f(dx, dy, dz);
		this.up = new Vector2f(ux, uy);
	}
}
