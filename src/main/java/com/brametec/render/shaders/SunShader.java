/*
 * Builds its program from the two inline GLSL strings through the no-argument base constructor and
 * createProgram, not from files. It exposes the position attribute and the single modelViewMatrix
 * uniform after bindUniforms.
 */
package com.brametec.render.shaders;

import com.brametec.render.math.Matrix4f;

public class SunShader extends Shader {

	/**
	 * Places each 2D vertex on the XZ plane at y = 0. UVs are the position shifted by 0.5 with v
	 * flipped, so the corner (-0.5, -0.5) maps to uv (0, 1).
	 */
	String vertex = 
			"attribute vec2 position;\n" +
			"uniform mat4 modelViewMatrix;\n" +
			"varying vec2 uvs;\n" +
			"void main(){\n" +
			"\tgl_Position = modelViewMatrix * vec4(position.x,0.0,position.y,1.0);\n" +
			"\tuvs = position + vec2(0.5, 0.5);\n" +
			"\tuvs.y = 1.0 - uvs.y;\n" +
			"}\n";

	/**
	 * Samples sunTex at the interpolated UVs and multiplies the result by 1.4.
	 */
	String fragment = 
			"precision mediump float;\n" +
			"varying vec2 uvs;\n" +
			"uniform sampler2D sunTex;\n" +
			"void main(){\n" +
			"\tgl_FragColor = texture2D(sunTex,uvs) * 1.4;\n" +
			"}\n";

	int loc_pos;
	int loc_mvpMatrix;

	/**
	 * Field initializers run before this constructor body, so both source strings are set by the
	 * time createProgram reads them.
	 */
	public SunShader() {
		super();
		createProgram(vertex, fragment);
	}

	public void bindUniforms() {
		this.loc_pos = getAttribLocation("position");
		this.loc_mvpMatrix = getUniformLocation("modelViewMatrix");
	}

	public void setModelViewMatrix(Matrix4f modelViewMatrix) {
		if (loc_mvpMatrix != -1) loadMatrix4f(loc_mvpMatrix, modelViewMatrix);
	}

	public int getPositionOffset() {
		return loc_pos;
	}
}
