package com.brametec.render.models.mesh;

import com.brametec.render.textures.Texture;
import com.brametec.render.utils.Color;

import java.io.File;

public class Material
{
	public Color color = Color.white;
	public Texture tex;
	public String texture = "";
	public boolean hasTexture = false;

	public Material()
	{
		
	}

	/**
	 * Loads rootPath + texture + ".png" only once; a second call with tex already set keeps
	 * hasTexture.
	 */
	public void update(String rootPath, boolean nearest)
	{
		if (tex == null && (new File(rootPath + texture + ".png")).exists())
		{
			tex = new Texture();
			hasTexture = true;
			tex.update(rootPath + texture + ".png", nearest);
		}
		else
		{
			hasTexture = tex != null;
		}
	}
}
