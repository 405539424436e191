/*
 * Shadow-pass shader whose source files depend on FSELib.isExtDepthTexture at construction time;
 * bindUniforms must run before loadMVPMatrix.
 */
package com.brametec.render.particles.shadows;

import com.brametec.render.FSELib;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.shaders.Shader;

public class ShadowShader extends Shader{
	
	int position, mvpMatrix;
	
	public ShadowShader() {
		// When the flag is true, this loads sw_depth_vertex.vs and sw_depth_fragment.fs; when it
		// is false, it loads sw_vertex.vs and sw_fragment.fs.
		super((FSELib.isExtDepthTexture ? "sw_depth_": "sw_") + "vertex.vs", (FSELib.isExtDepthTexture ? "sw_depth_": "sw_") + "fragment.fs");
	}

	public void bindUniforms(){
		this.position = this.getAttribLocation("position");
		this.mvpMatrix = this.getUniformLocation("mvp");
	}
	
	public void loadMVPMatrix(Matrix4f matrix){
		// A location of -1 means the mvp uniform was not found, so the upload is skipped.
		if(mvpMatrix != -1)	this.loadMatrix4f(mvpMatrix, matrix);
	}
	
	public int getPositionAttribute(){
		return position;
	}
	
}
