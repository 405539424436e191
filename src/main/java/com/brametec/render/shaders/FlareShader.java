/*
 * Compiles the lensf_vertex.vs and lensf_fragment.fs program through the Shader base class. It
 * caches one attribute location and two uniform locations in bindUniform, then sets a
 * four-component transform and a brightness float on the program.
 */
package com.brametec.render.shaders;

import com.brametec.render.math.Vector4f;
import com.brametec.render.opengl.GL20;

public class FlareShader extends Shader {
	
	private int position;
	private int transform;
	private int brightness;
	
	public FlareShader() {
		super("lensf_vertex.vs", "lensf_fragment.fs");
	}

	/**
	 * Call this after construction and before the setters. Until it runs, the int fields hold 0
	 * rather than -1, so the setters' -1 guards would not stop writes to location 0.
	 */
	public void bindUniform() {
		position = getAttribLocation("position");
		transform = getUniformLocation("transform");
		brightness = getUniformLocation("brightness");
	}
	
	public void setTransform(Vector4f transform) {
		if (this.transform != -1) {
			GL20.glVector4f(this.transform, transform.x, transform.y, transform.z, transform.w);
		}
	}
	
	public void setBrightness(float brightness) {
		if (this.brightness != -1) {
			loadFloat(this.brightness, brightness);
		}
	}
	
	/**
	 * Returns the attribute location found by bindUniform, for the caller's vertex attribute
	 * setup.
	 */
	public int getPositionOffset() {
		return position;
	}
}
