/*
 * Keeps scene-wide settings: the clear color, one optional light, and a fog start, end and color.
 * addLight and addFog also raise hasLight and hasFog. setColorBuffer only stores the color;
 * updateColorBuffer has to be called to pass it to OpenGL.
 */
package com.brametec.render.models;

import com.brametec.render.opengl.GL20;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Light;

public class Enviroment {
	
	Color color = Color.greyClear;
	public boolean hasFog,hasLight;
	Light light;
	float fogStart,fogEnd;
	Color colorfog;
	
	public Enviroment() {
		
	}
	
	public void addLight(Light l) {
		light = l;
		hasLight = true;
	}
	
	public Light getLight() {
		return light;
	}
	
	public void setColorBuffer(Color co) {
		color = co;
	}
	
	public void addFog(float fogStart,float fogEnd,Color c) {
		this.fogStart = fogStart;
		this.fogEnd = fogEnd;
		colorfog = c;
		hasFog = true;
	}
	
	public float getFogStart() {
		return fogStart;
	}
	public float getFogEnd() {
		return fogEnd;
	}
	
	public Color getFogColor() {
		return colorfog;
	}
	
	/**
	 * The stored color has no effect on the GL clear color until this runs.
	 */
	public void updateColorBuffer() {
		GL20.glClearColor(color.getRedf(), color.getGreenf(),color.getBluef(), color.getAlphaf());
	}
}
