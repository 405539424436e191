/*
 * Holds one flare sprite's image name, scale and current screen position, which FlareRenderer
 * reads each frame; load must run before rendering.
 */
package com.brametec.render.particles.lensflare;

import com.brametec.render.FSELib;
import com.brametec.render.math.Vector2f;
import com.brametec.render.textures.Texture;

public class FlareTexture {

	public Texture texture;
	
	public Vector2f screenPos = new Vector2f();
	
	private String name;
	
	public float scale;
			
	public FlareTexture(String name, float scale) {
		this.name = name;
		this.scale = scale;
	}
		
	public void setScreenPos(Vector2f screenPos) {
		this.screenPos = screenPos;
	}
		
	public void load() {
		texture = new Texture();
		// For a name of glow, this loads dirEngine followed by lens/glow.png.
		this.texture.update(FSELib.dirEngine + "lens/" + this.name + ".png", false);
	}
}
