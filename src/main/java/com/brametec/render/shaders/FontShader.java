/*
 * Compiles the font shader pair and exposes the locations of two vertex attributes and one colour
 * uniform. bindUniforms must run once after construction, or the getters return 0.
 */
package com.brametec.render.shaders;

import com.brametec.render.utils.Color;

public class FontShader extends Shader {
	
	int loc_textureCoords;
	int loc_positions;
	
	private int location_colour;
	
	public FontShader() {
		super("fontVertex.vs", "fontFragment.fs");
	}

	public void bindUniforms() {
		loc_positions = getAttribLocation("positions");
		loc_textureCoords = getAttribLocation("texCoords");
		
		location_colour = super.getUniformLocation("colour");
	}
	
	public int getPositionIndex() {
		return loc_positions;
	}
	
	public int getTexCoordIndex() {
		return loc_textureCoords;
	}
	
	/**
	 * Only red, green and blue are uploaded, so the color's alpha never reaches the shader.
	 */
	public void setColor(Color color) {
		super.loadColor3(location_colour, color);
	}
}
