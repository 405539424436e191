/*
 * init creates one shared model, GUI and font shader and stores them in static fields. Their
 * location-binding methods are not called here.
 */
package com.brametec.render.shaders;

public class ShaderManager {

	public static ModelShader modelShader;
	public static GUIShader guiShader;
	public static FontShader textShader;
	
	public static void init() {
		
		modelShader = new ModelShader();
		guiShader = new GUIShader();
		textShader = new FontShader();
	}
}
