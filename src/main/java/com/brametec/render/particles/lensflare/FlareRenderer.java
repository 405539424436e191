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
	 * Four 2D corners of a unit quad centred on the origin, ordered for a triangle strip; the
	 * count of 8 floats passed to the buffer must match this array.
	 */
	private final float[] POSITIONS = {
			-0.5f, -0.5f,-0.5f, 0.5f,
			0.5f, -0.5f, 0.5f, 0.5f
		};
	
	int vbo;
	
    public void load() {
    	this.shader = new FlareShader();
		// 35044 = GL_STATIC_DRAW
		this.vbo = GL20.glVertexBufferCreate(POSITIONS, 8, 35044);
	}
	
	public void render(FlareTexture[] textures, float brightness) {
		shader.Start();
		shader.bindUniform();
		shader.setBrightness(brightness);
		
		// Depth testing is off so flares draw over all scene geometry; it is switched back on
		// after the loop.
		Disables.DisableDepth();
		// GL_BLEND with GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA
		GL20.glEnable(3042);
		GL20.glBlendFunc(770, 771);
		for (int i = 0; i < textures.length; i++) {
			FlareTexture texture = textures[i];
			float scaleX = texture.scale;
			// Y scale is multiplied by width/height so the flare stays square on screen, e.g.
			// scale 0.1 at 1280x720 gives scaleY of about 0.178.
			float scaleY = texture.scale * Display.width / Display.height;
			Vector2f screenPos = texture.screenPos;
			shader.setTransform(new Vector4f(screenPos.x,screenPos.y,scaleX,scaleY));
			
			GL20.glVertexBuffer(shader.getPositionOffset(), vbo, 2);
			// GL_TEXTURE_2D on GL_TEXTURE0
			GL20.glTexEnable(3553, 33984, texture.texture.getTextureId());
			// GL_TRIANGLE_STRIP
			GL20.glDrawArrays(5, 0, 4);
			
			// Disabled per texture because the position attribute is re-enabled at the start of
			// each iteration.
			GL20.glDisableVertexAttribArray(shader.getPositionOffset());
		}
		
		shader.Stop();
		// Blending must be turned off again after the shader stops, or later passes would blend
		// too.
		Disables.DisableBlend();
		// GL_DEPTH_TEST
		GL20.glEnable(2929);
	}

}
