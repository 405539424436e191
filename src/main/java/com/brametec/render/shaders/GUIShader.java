/*
 * Compiles the GUI shader pair and caches two attribute locations and three uniform locations in
 * bindLocations. The setters then upload a transformation matrix and either a flat color or
 * texturing mode, and the renderer reads the attribute locations through the getters.
 */
package com.brametec.render.shaders;

import com.brametec.render.math.Matrix4f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.utils.Color;

public class GUIShader extends Shader {
	
	int loc_positions;
	int loc_textureCoords;
	int loc_transformation;
	int loc_texture;
	int loc_color;
	
	public GUIShader() {
		super("guiVertex.vs", "guiFragment.fs");
	}

	public void bindLocations() {
		this.loc_positions = getAttribLocation("positions");
		this.loc_textureCoords = getAttribLocation("texCoords");
		this.loc_transformation = getUniformLocation("transformationMatrix");
		this.loc_texture = getUniformLocation("useTexture");
		this.loc_color = getUniformLocation("color");
	}
	
	/**
	 * Skipped when the program has no "transformationMatrix" uniform, which bindLocations records
	 * as -1.
	 */
	public void setTraslate(Matrix4f modelMatrix) {
		if (this.loc_transformation != -1) loadMatrix4f(loc_transformation, modelMatrix);
	}
	
	/**
	 * Writes 1 to the useTexture uniform, then the RGBA color, and only when both locations were
	 * found. useTexture() writes 2 to the same uniform, so whichever of the two runs last before a
	 * draw decides what the shader receives.
	 */
	public void setColor(Color color) {
		if (loc_texture != -1 && loc_color != -1) {
			GL20.glUniform1i(loc_texture, 1);
			loadColor4(loc_color, color);
		}
	}
	
	/**
	 * Only writes the mode value to the uniform; it does not bind a texture.
	 */
	public void useTexture() {
		if (loc_texture != -1) {
			GL20.glUniform1i(loc_texture, 2);
		}
	}
	
	public int getPositionIndex() {
		return loc_positions;
	}
	
	public int getTexCoordIndex() {
		return loc_textureCoords;
	}
}
