/*
 * Holds one material's texture name, color and optional reflection, specular and effect data. The
 * three set methods are toggles, not setters: each call flips a state, so two calls bring back the
 * first flag or texture name. The reflection and specular toggles load their data from a file
 * under the engine directory when switched on, and drop it when switched off.
 */
package com.brametec.sam.sdk.dffsdk;

import com.brametec.render.FSELib;
import com.brametec.render.utils.Color;
import com.brametec.sam.StaticManager;

public class DFFMaterial {
	public String texture = "";
	public String temp = "";
	public Color color;
	public boolean hasReflectionMat;
	public byte []dataReflect;
	public boolean hasSpecularMat;
	public byte []dataSpecular;
	public float []surfaceProp;
	public boolean hasMaterialEffect;
	public byte[] dataMatFx;
	public boolean hasRenderToRight;
	public int RTRval1;
	public int RTRval2;
	
	public DFFMaterial()
	{
		color = Color.white;
		hasReflectionMat = false;
		hasRenderToRight = false;
		hasSpecularMat = false;
		RTRval1 = 0;
		RTRval2 = 0;
		hasMaterialEffect = false;
		dataMatFx = null;
		dataReflect = null;
		dataSpecular = null;
		surfaceProp = new float[]{1.0f, 1.0f, 1.0f};
		
	}
	
	public void setReflect() 
	{
		if (this.hasReflectionMat)
		{
			this.hasReflectionMat = false;
			this.dataReflect = null;
		} else
		{
			this.hasReflectionMat = true;
			this.dataReflect = StaticManager.readFile(new StringBuffer().append(FSELib.dirEngine).append("utils/reflect.dat").toString());
		}
	}
	
	public void setSpecular() {
		if (this.hasSpecularMat)
		{
			this.hasSpecularMat = false;
			this.dataSpecular = null;
		} else
		{
			this.hasSpecularMat = true;
			this.dataSpecular = StaticManager.readFile(new StringBuffer().append(FSELib.dirEngine).append("utils/specular.dat").toString());
		}
	}
	
	/**
	 * Moves the name into temp to clear it, or copies temp back. With both empty nothing changes,
	 * and after a restore temp still holds the same name.
	 */
	public void setTexture()
	{
		if (this.hasTexture())
		{
			this.temp= this.texture;
			this.texture = "";
		} else
		{
			this.texture = this.temp;
		}
	}
	
	public boolean hasTextureTemp()
	{
		return this.temp.length() > 0;
	}
	
	public boolean hasTexture()
	{
		return this.texture.length() > 0;
	}
}
