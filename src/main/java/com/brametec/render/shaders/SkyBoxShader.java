/*
 * Compiles the skybox shader pair and caches two attribute locations and two camera matrix
 * uniforms. bindUniforms must run first, after which setCamera uploads the camera's matrices and
 * the getters supply the attribute locations.
 */
package com.brametec.render.shaders;

import com.brametec.render.camera.Camera;

public class SkyBoxShader extends Shader {

	int loc_vertex;
	int loc_color;
	int loc_viewMatrix;
	int loc_projectionMatrix;

	public SkyBoxShader() {
		super("skyboxVertex.vs", "skyboxFragment.fs");
	}

	public void bindUniforms() {
		loc_vertex = getAttribLocation("position");
		loc_color = getAttribLocation("colors");

		loc_viewMatrix = getUniformLocation("viewMatrix");
		loc_projectionMatrix = getUniformLocation("projectionMatrix");
	}

	/**
	 * The view and projection matrices are guarded separately, so either one is uploaded when only
	 * it is present.
	 */
	public void setCamera(Camera camera) {
		if (loc_viewMatrix != -1) {
			loadMatrix4f(loc_viewMatrix, camera.getViewMatrix());
		}

		if (loc_projectionMatrix != -1) {
			loadMatrix4f(loc_projectionMatrix, camera.getProjectionMatrix());
		}
	}

	public int getPositionOffset() {
		return loc_vertex;
	}

	public int getColorOffset() {
		return loc_color;
	}
}
