/*
 * Draws water tiles as one 2D quad moved and scaled for each tile, with the water, duv map and
 * normal map textures bound to units 0, 1 and 2. prepare must run first to load the textures and
 * upload the quad. render then sets the shader's camera, light and wave offset, draws every tile
 * and turns off blending.
 */
package com.brametec.render.particles;

import com.brametec.render.FSELib;
import com.brametec.render.app.Display;
import com.brametec.render.camera.Camera;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.particles.water.WaterTile;
import com.brametec.render.shaders.WaterShader;
import com.brametec.render.textures.Texture;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Disables;
import com.brametec.render.utils.Light;

import java.util.List;

public class WaterRender {

	/**
	 * Twelve floats give six 2D vertices, two triangles covering -1 to 1.
	 */
	private static float[] vertices = { -1, -1, -1, 1, 1, -1, 1, -1, -1, 1, 1, 1 };
	private Texture waterTexture;
	private Texture duvMapTexture;
	private Texture normalMapTexture;
	private int vbo;
	private float WAVE_SPEED = 0.05f;
	private float moveFactor = 0;

	public void prepare() {
		waterTexture = new Texture();
		waterTexture.update(FSELib.dirEngine + "water/water.png", false);
		duvMapTexture = new Texture();
		duvMapTexture.update(FSELib.dirEngine + "water/dudv.png", false);
		normalMapTexture = new Texture();
		normalMapTexture.update(FSELib.dirEngine + "water/normal.png", false);
		vbo = GL20.glVertexBufferCreate(vertices, vertices.length, GL20.GL_STATIC_DRAW);
	}

	public void render(WaterShader shader, Camera cam, Light l, List<WaterTile> tiles) {
		shader.Start();
		shader.bindAttributes();
		shader.getAllUniformLocations();
		shader.setCamera(cam);
		shader.loadTexturesUnits();
		// The offset grows by WAVE_SPEED times deltaTime and wraps into [0, 1); for a deltaTime of
		// 1, 0.98 becomes 1.03 and then 0.03.
		moveFactor += (WAVE_SPEED * Display.deltaTime);
		moveFactor %= 1;
		shader.setMoveFactor(moveFactor);

		shader.setLight(l);
		// Each tile overrides this colour with its own inside the loop.
		shader.setWaterColor(new Color(0, 26, 77));

		GL20.glEnable(GL20.GL_BLEND);
		GL20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		GL20.glBindBuffer(GL20.GL_ARRAY_BUFFER, vbo);
		GL20.glVertexAttribPointer(shader.getPositionOffset(), 2, GL20.GL_FLOAT, false);
		GL20.glEnableVertexAttribArray(shader.getPositionOffset());

		GL20.glTexEnable(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE0, waterTexture.getTextureId());
		GL20.glTexEnable(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE1, duvMapTexture.getTextureId());
		GL20.glTexEnable(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE2, normalMapTexture.getTextureId());

		for (WaterTile tile : tiles) {
			// The position vector takes x, z and height in that order, so height fills the third
			// component; the tile is also scaled by TILE_SIZE.
			Matrix4f mtx = Matrix4f.translation(new Vector3f(tile.getX(), tile.getZ(), tile.getHeight()))
					.mm(Matrix4f.scale(new Vector3f(WaterTile.TILE_SIZE)));
			shader.loadModelMatrix(mtx);
			shader.setWaterColor(tile.getColor());
			GL20.glDrawArrays(GL20.GL_TRIANGLES, 0, vertices.length / 2);
		}

		// The attribute and blending stay on for every tile and are turned off only after the last
		// one is drawn.
		GL20.glDisableVertexAttribArray(shader.getPositionOffset());
		shader.Stop();
		Disables.DisableBlend();
	}

}
