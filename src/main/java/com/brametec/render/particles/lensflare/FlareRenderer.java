/*
 * Draws flare sprites as screen-space quads with depth testing off and alpha blending on. load
 * must run first to build the shader and a shared four-vertex position buffer. render then starts
 * the shader and sets brightness. For each FlareTexture it sets a transform from that texture's
 * screen position and scale, binds its image, and draws the shared quad.
 */
package com.brametec.render.particles.lensflare;

import com.brametec.render.app.Display;
import com.brametec.render.math.Vector2f;
import com.brametec.render.math.Vector4f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.FlareShader;
import com.brametec.render.utils.Disables;

public class FlareRenderer {
	
	FlareShader shader;
	
	/**
	 * Four 2D corners of a unit square centred on the origin, ordered so that a four-vertex
	 * triangle strip covers the whole square.
	 */
	private final float[] POSITIONS = {
			-0.5f, -0.5f,-0.5f, 0.5f,
			0.5f, -0.5f, 0.5f, 0.5f
		};
	
	int vbo;
	
    public void load() {
    	this.shader = new FlareShader();
		this.vbo = GL20.glVertexBufferCreate(POSITIONS, 8, GL20.GL_STATIC_DRAW);
	}
	
	public void render(FlareTexture[] textures, float brightness) {
		shader.Start();
		shader.bindUniform();
		shader.setBrightness(brightness);
		
		Disables.DisableDepth();
		GL20.glEnable(GL20.GL_BLEND);
		GL20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		for (int i = 0; i < textures.length; i++) {
			FlareTexture texture = textures[i];
			float scaleX = texture.scale;
			// The width factor is applied first, so the result is a float. For example, scale 0.1
			// on a 1600x900 display gives scaleY of about 0.178.
			float scaleY = texture.scale * Display.width / Display.height;
			Vector2f screenPos = texture.screenPos;
			shader.setTransform(new Vector4f(screenPos.x,screenPos.y,scaleX,scaleY));
			
			GL20.glVertexBuffer(shader.getPositionOffset(), vbo, 2);
			GL20.glTexEnable(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE0, texture.texture.getTextureId());
			GL20.glDrawArrays(GL20.GL_TRIANGLE_STRIP, 0, 4);
			
			// The attribute is turned off after every quad and set up again at the top of the next
			// pass.
			GL20.glDisableVertexAttribArray(shader.getPositionOffset());
		}
		
		shader.Stop();
		Disables.DisableBlend();
		// Depth testing is switched back on here no matter what its state was before render.
		GL20.glEnable(GL20.GL_DEPTH_TEST);
	}

}
