/*
 * Places one Mesh in the scene with its own transform, tint and render switches. Setters for
 * position, rotation and scale raise update_modelmatrix, and render rebuilds modelMatrix only when
 * that flag is set. It then sets up blending and shader uniforms and draws through the mesh. The
 * mesh may be shared by several instances, so per-instance choices such as color mode are pushed
 * into it on every render.
 */
package com.brametec.render.models;

import com.brametec.render.animations.Animator;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.ModelShader;
import com.brametec.render.utils.Color;

public class ModelInstance {

	/**
	 * These public vectors can be changed in place, but doing so does not raise
	 * update_modelmatrix. Set that flag yourself for the change to appear on the next render.
	 */
	public Vector3f position = new Vector3f();
	public Vector3f rotation = new Vector3f();
	public Vector3f scale = new Vector3f(1);
	Matrix4f modelMatrix = new Matrix4f();
	String name= "instance";
	Mesh oglmesh;
	Color color = Color.white;
	public boolean update_modelmatrix = true;
	boolean material_color =true,
			visibility = true,
			isLigthing = true,
			lowRender = false;
	
	Animator animationProcessor;
	
	public ModelInstance(Mesh oglmesh) {
		this.oglmesh = oglmesh;
	}
	
	public void setAnimationProcessor(Animator aproc) {
		animationProcessor = aproc;
	}
	
	public Animator getAnimationProcessor() {
		return animationProcessor;
	}
	
	public void setLowRender(boolean lowRender) {
		this.lowRender = lowRender;
	}
	
	public boolean isLowRender() { return lowRender; }
	
	public void setMaterialColor(boolean materialColor) { material_color = materialColor; }
	public boolean isMaterialColor() { return material_color; }
	
	public void setLigthing(boolean isLigthing) { this.isLigthing = isLigthing; }
	public boolean isLigthing() { return isLigthing; }
	
	public void setVisibility(boolean visibility) { this.visibility = visibility; }
	public boolean isVisibility() { return visibility; }
	
	public void setPosition(Vector3f pos) {
		position = pos;
		update_modelmatrix = true;
	}
	
	public void setRotation(Vector3f rot) {
		rotation = rot;
		update_modelmatrix = true;
	}
	
	/**
	 * A vector whose components are all zero becomes (1,1,1). Otherwise the given object is kept
	 * by reference, so later edits to it change the scale without raising the flag.
	 */
	public void setScale(Vector3f sc) {
		if(sc.isZero()) {
			scale = new Vector3f(1);
			update_modelmatrix = true;
		} else {
		scale = sc;
		update_modelmatrix = true;
		}
	}
	
	public void setPosition(float x,float y, float z) {
		position = new Vector3f(x,y,z);
		update_modelmatrix = true;
	}
	
	public void setRotation(float x,float y, float z) {
		rotation = new Vector3f(x,y,z);
		update_modelmatrix = true;
	}
	
	/**
	 * Each zero component is replaced by 1 on its own; for example (2, 0, 3) gives a scale of (2,
	 * 1, 3).
	 */
	public void setScale(float sx,float sy, float sz) {
		scale = new Vector3f(sx!=0?sx:1,sy!=0?sy:1,sz!=0?sz:1);
		update_modelmatrix = true;
	}
	
	public Vector3f getPosition() { return position; }
	
	public Vector3f getRotation() { return rotation; }
	
	public Vector3f getScale() { return scale; }
	
	public void setNameID(String name) {
		this.name = name;
	}
	
	public String getNameID() {
		return name;
	}
	
	public void setColor(Color c) {
		color = c;
	}
	
	public Color getColor() { return color; }
	
	public Mesh getMesh() { return oglmesh; }
	
	public Matrix4f getModelMatrix() { return modelMatrix; }

	public void updateModelMatrix() {
		modelMatrix.Identity();
		modelMatrix.setRotTrans(rotation, position,scale);
	}
	
	/**
	 * Blending by source alpha lets alpha in the color or texture show through, and it is switched
	 * off again after the draw. Lighting is enabled only when the mesh has a normal buffer
	 * registered and this instance allows lighting.
	 */
	public void render(ModelShader shader) {
		if(visibility) {
			if (update_modelmatrix) { updateModelMatrix();update_modelmatrix = false; }
			
			GL20.glEnable(GL20.GL_BLEND);
			GL20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			
			shader.setModelMatrix(getModelMatrix());
			
			oglmesh.setUseColorAll(!material_color);
			
			oglmesh.setupBuffers(shader, isLowRender());
			oglmesh.setupAnimation(shader, isLowRender(), animationProcessor);
			
			shader.setLightEnabled((oglmesh.getBuffer(MeshBufferType.NORMAL_BUFFER) != null && isLigthing) ? 1 : 0);
			
			oglmesh.render(shader, color);
		
			GL20.glDisable(GL20.GL_BLEND);
		}
	}
	
	public void setColorAll() {
		material_color = false;
	}
	
	public void notColorAll() {
		material_color = true;
	}
	
}
