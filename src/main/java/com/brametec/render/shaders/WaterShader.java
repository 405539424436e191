/*
 * Compiles the water shader pair. Callers must run both getAllUniformLocations and bindAttributes
 * before use. The setters then upload camera, model, light, color, texture-unit and animation
 * values, each skipped when its uniform was not found.
 */
package com.brametec.render.shaders;

import com.brametec.render.camera.Camera;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Light;

public class WaterShader extends Shader {

	int loc_pos;
	int loc_ModelMatrix;
	int loc_ProjectionMatrix;
	int loc_viewMatrix;
	int loc_light_pos;
	int loc_light_color;
	int loc_camera_pos;
	int loc_waterTexture;
	int loc_NormalMap;
	int loc_dudvMap;
	int loc_water_color;
	
	int loc_MoveFactor;
	
	public WaterShader() {
		super("waterVertexShader.vs", "waterFragmentShader.fs");
	}
	
	public void loadModelMatrix(Matrix4f modelMatrix) {
		if (loc_ModelMatrix != -1) loadMatrix4f(loc_ModelMatrix, modelMatrix);
	}

	public int getPositionOffset() {
		return loc_pos;
	}
	
	/**
	 * Only uniforms are looked up here; the position attribute comes from bindAttributes, so both
	 * must run.
	 */
	public void getAllUniformLocations() {
		
		loc_ProjectionMatrix = getUniformLocation("projectionMatrix");
		loc_viewMatrix = getUniformLocation("viewMatrix");
		loc_ModelMatrix = getUniformLocation("modelMatrix");
		
		loc_light_pos = getUniformLocation("lightPosition");
		loc_camera_pos = getUniformLocation("cameraPosition");
		
		loc_waterTexture = getUniformLocation("waterSampler");
		loc_dudvMap = getUniformLocation("dudvMap");
		loc_NormalMap = getUniformLocation("normalMap");

		loc_light_color = getUniformLocation("lightColour");
		loc_MoveFactor = getUniformLocation("moveFactor");
		
		loc_water_color = getUniformLocation("waterColor");
	}
	
	public void bindAttributes() {
		loc_pos = getAttribLocation("position");
	}
	
	/**
	 * The camera position is sent alongside the two matrices for shading that depends on the view
	 * direction.
	 */
	public void setCamera(Camera camera) {
		if (loc_viewMatrix != -1) {
			loadMatrix4f(loc_viewMatrix, camera.getViewMatrix());
		}
		
		if (loc_ProjectionMatrix != -1) {
			loadMatrix4f(loc_ProjectionMatrix, camera.getProjectionMatrix());
		}
		
		if (loc_camera_pos != -1) {
			loadVector3(loc_camera_pos, camera.getPosition());
		}
	}
	
	public void setLight(Light light) {
		
		if (loc_light_pos != -1) {
			loadVector3(this.loc_light_pos, light.getPosition());
		}
		
		if (loc_light_color != -1) {
			loadColor3(this.loc_light_color, light.getColor());
		}
	}
	
	/**
	 * Sets the samplers to fixed units: water texture 0, dudv map 1 and normal map 2. The matching
	 * textures must be bound to those units before drawing.
	 */
	public void loadTexturesUnits() {
		if (loc_waterTexture != -1) loadInt(loc_waterTexture, 0);
		if (loc_dudvMap != -1) loadInt(loc_dudvMap, 1);
		if (loc_NormalMap != -1) loadInt(loc_NormalMap, 2);
	}
	
	public void setWaterColor(Color color) {
		if (loc_water_color != -1) loadColor3(loc_water_color, color);
	}
	
	/**
	 * The float is passed through unchanged; any animation over time comes from the caller
	 * changing it between frames.
	 */
	public void setMoveFactor(float moveFactor) {
		if (loc_MoveFactor != -1) loadFloat(loc_MoveFactor, moveFactor);
	}
}
