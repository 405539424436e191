/*
 * Keeps a unit light direction taken from a light's position and places the sun SUN_DIS (150)
 * units along that direction from the camera. scale is only stored and returned.
 */
package com.brametec.render.particles;

import com.brametec.render.math.Vector3f;
import com.brametec.render.utils.Light;

public class Sun {
	private Vector3f lightDirection;
	private float scale;
	private static final float SUN_DIS = 150;

	public Sun(float scale) {
		// Points straight down until setLight replaces it.
		this.lightDirection = new Vector3f(0, -1, 0);
		this.scale = scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setLight(Light l) {
		this.lightDirection = new Vector3f(l.getPosition().x, l.getPosition().y, l.getPosition().z);
		this.lightDirection = lightDirection.normalize();
	}

	public Vector3f getLightDirection() {
		return lightDirection;
	}

	public float getScale() {
		return scale;
	}

	public Vector3f getWorldPosition(Vector3f cam) {
		Vector3f pos = new Vector3f(lightDirection.x * SUN_DIS, lightDirection.y * SUN_DIS, lightDirection.z * SUN_DIS);
		pos = pos.sumv(cam);
		return pos;
	}

}
