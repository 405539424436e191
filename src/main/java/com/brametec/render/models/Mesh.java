/*
 * Holds a model's per-vertex arrays and indexed parts, and mirrors them into GPU buffers keyed by
 * buffer type. Before the first upload, setBufferData stores an array and registers a VertexBuffer
 * for it; afterwards it marks the existing buffer dirty. updateBuffers uploads every registered
 * array, then each part's indices and materials, and then sets buffer_created. A draw calls
 * setupBuffers, setupAnimation and render in that order against one ModelShader, and clear frees
 * the GPU side. The vertex buffer is fetched without a presence check, so it must be set before
 * any of these.
 */
package com.brametec.render.models;

import com.brametec.render.FSELib;
import com.brametec.render.animations.Animator;
import com.brametec.render.models.mesh.ColorBuffer;
import com.brametec.render.models.mesh.IndexBuffer;
import com.brametec.render.models.mesh.Material;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.models.mesh.VertexBuffer;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.ModelShader;
import com.brametec.render.utils.Color;

import java.util.ArrayList;
import java.util.HashMap;

public class Mesh {

	float[] vertexs;
	float[] normals;
	float[] texcoord;
	float[] boneWeights;
	ColorBuffer colorBuffer;
	byte[] boneIndices;
	byte[] colors;
	
	
	ArrayList<MeshPart> parts = new ArrayList<>();
	
	/**
	 * Keys are MeshBufferType constants. Whether an optional attribute is uploaded, bound or
	 * removed depends on whether its key is present, not on whether its array is null. Vertex
	 * colors are held apart in colorBuffer.
	 */
	HashMap<Integer,VertexBuffer> buffers = new HashMap<>();
	
	/**
	 * buffer_created is set only by updateBuffers. It switches setBufferData from registering new
	 * buffers to marking existing ones dirty.
	 */
	boolean buffer_created = false,isStatic = false,use_color_all = false;
	String texturePath = FSELib.dirEngine;
	int drawType = 0;
	
	float lineWidth = 1f;
	
	public Mesh() {
		drawType = GL20.GL_TRIANGLES;
	}
	
	public boolean isBufferCreated() {
		return buffer_created;
	}
	
	/**
	 * The flag is passed to each buffer created afterwards. Set it before supplying data or adding
	 * parts, because buffers that already exist keep the value they were built with.
	 */
	public void setIsStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}
	
	public boolean isStatic() {
		return isStatic;
	}
	
	public void setRenderType(int t) {
		drawType = t;
	}
	
	public int getRenderType() {
		return drawType;
	}
	
	public void setLineWidth(float w) {
		lineWidth = w;
	}
	
	/**
	 * This method define if the used storage for vertexts dont change, a very useful improvement.
	 * 
	 * @param isStatic true if the vertex data is static
	 */
	public void setStaticModel(boolean isStatic) {
		this.isStatic = isStatic;
	}

	public void setUseColorAll(boolean useColorAll) {
		use_color_all = useColorAll;
	}
	public VertexBuffer getBuffer(int type) {
		return buffers.containsKey(new Integer(type)) ? buffers.get(new Integer(type)) : null;
	}
	public boolean isEnabledBuffer(int type) {
		return buffers.containsKey(new Integer(type)) ? buffers.get(new Integer(type)).isEnabled() : false;
	}
	
	public ColorBuffer getColorBuffer() {
		return colorBuffer;
	}
	public byte[] getColors()
	{
		return colors;
	}
	
	/**
	 * For COLOR_BUFFER a single ColorBuffer is created on the first call and marked dirty on later
	 * calls. For any other type, before the first upload, an entry is registered under the
	 * BONE_INDICES_BUFFER key. Once buffers exist, no new entry is added.
	 */
	public void setBufferData(int type, byte[] values)
	{
 		if(type == MeshBufferType.BONE_INDICES_BUFFER) boneIndices = values;
 		else if(type == MeshBufferType.COLOR_BUFFER) colors = values;
 		
 		if(type == MeshBufferType.COLOR_BUFFER)
 			if(colorBuffer == null)
 				colorBuffer = new ColorBuffer(isStatic);
 			else
 				colorBuffer.setDirty(true);
 		else if(!buffer_created) buffers.put(new Integer(MeshBufferType.BONE_INDICES_BUFFER), new VertexBuffer(isStatic));
	}
	public void setBufferData(int type, float[] values) {
 		if (type == MeshBufferType.VERTEX_BUFFER)
   			vertexs = values;
   		else if (type == MeshBufferType.TEXCOORD_BUFFER)
   			texcoord = values;
   		else if (type == MeshBufferType.NORMAL_BUFFER)
   			normals = values;
   		else if (type == MeshBufferType.BONE_WEIGHT_BUFFER)
  			boneWeights = values;
   		
   		// The new array has already replaced the old field, so the next update sends it. After the
   		// upload, the type must already have a registered buffer, because the map result is used
   		// directly.
   		if(buffer_created) this.buffers.get(new Integer(type)).setDirty(true);
  		else 
  			buffers.put(new Integer(type), new VertexBuffer(isStatic));
	}
	
	public float[] getVertices() {
		return vertexs;
	}
	public float[] getTexcoord() { return texcoord; }
	public float[] getNormals() { return normals; }
	public byte[] getBoneIndices() { return boneIndices; }
	public float[] getBoneWeights() { return boneWeights; }
	public MeshPart getPart(int i) { return parts.get(i); }
	public ArrayList<MeshPart> getParts(){ return parts; }
	/**
	 * Each part gets a fresh IndexBuffer built with the current isStatic flag, replacing any
	 * buffer it had.
	 */
	public void addPart(MeshPart... part)
	{
		for(int i=0;i<part.length;i++)
		{
			MeshPart p = part[i];
			p.buffer = new IndexBuffer(isStatic);
			parts.add(p);
		}
	}
	public void setTexturesPath(String path)
	{
		texturePath = path;
	}
	public Material getMaterial(int i)
	{
		return parts.get(i).material;
	}
	public int getNumParts()
	{
		return parts.size();
	}
	public void clearMeshParts()
	{
		parts.clear();
	}
	/**
	 * Uploads go in a fixed order: attributes, vertex colors, each part's indices, then each
	 * part's material with texturePath. An optional attribute is skipped when no buffer is
	 * registered for it.
	 */
	private void updateBuffers()
	{
		buffers.get(new Integer(MeshBufferType.VERTEX_BUFFER)).update(vertexs);
		if(buffers.containsKey(new Integer(MeshBufferType.TEXCOORD_BUFFER)))
			buffers.get(new Integer(MeshBufferType.TEXCOORD_BUFFER)).update(texcoord);
		if(buffers.containsKey(new Integer(MeshBufferType.NORMAL_BUFFER)))
			buffers.get(new Integer(MeshBufferType.NORMAL_BUFFER)).update(normals);
		
		if(colorBuffer  != null) colorBuffer.update(colors);
		if(buffers.containsKey(new Integer(MeshBufferType.BONE_WEIGHT_BUFFER))) 
			buffers.get(new Integer(MeshBufferType.BONE_WEIGHT_BUFFER)).update(boneWeights);
		if(buffers.containsKey(new Integer(MeshBufferType.BONE_INDICES_BUFFER))) 
			buffers.get(new Integer(MeshBufferType.BONE_INDICES_BUFFER)).update(boneIndices);
 			
	    for (MeshPart part : parts) part.buffer.update(part.index);
		for (MeshPart part : parts) part.material.update(texturePath,true);
		buffer_created = true;
	}
	
	/**
	 * With lowRender the upload is skipped, so drawing uses whatever an earlier full setup left on
	 * the GPU, and bone weights and indices are not bound. Components per vertex: positions 3,
	 * texcoords 2, normals 3, bone weights 4 floats, bone indices 4 bytes.
	 */
	public void setupBuffers(ModelShader shader,boolean lowRender) {
		if(!lowRender) updateBuffers();
		
		buffers.get(new Integer(MeshBufferType.VERTEX_BUFFER)).bindf(shader.getPositionOffset(), 3);
		if(buffers.containsKey(new Integer(MeshBufferType.TEXCOORD_BUFFER)))
			buffers.get(new Integer(MeshBufferType.TEXCOORD_BUFFER)).bindf(shader.getTexCoordOffset(), 2);
		if(buffers.containsKey(new Integer(MeshBufferType.NORMAL_BUFFER)))
			buffers.get(new Integer(MeshBufferType.NORMAL_BUFFER)).bindf(shader.getNormalOffset(), 3);
		
		// Whenever vertex colors exist, the shader's color density is set to a fixed 0.6 on every
		// call.
		if(colorBuffer  != null) {
			 shader.setVertexColorsEnabled(true);
			 shader.setDensityColor(0.6f);
			 colorBuffer.bind(shader.getColorOffset());
		} else {
			shader.setVertexColorsEnabled(false);
		}
		
		if(!lowRender) {
			if(buffers.containsKey(new Integer(MeshBufferType.BONE_WEIGHT_BUFFER))) 
				buffers.get(new Integer(MeshBufferType.BONE_WEIGHT_BUFFER)).bindf(shader.getBoneWeights(), 4);
			if(buffers.containsKey(new Integer(MeshBufferType.BONE_INDICES_BUFFER)))
				buffers.get(new Integer(MeshBufferType.BONE_INDICES_BUFFER)).bindb(shader.getBoneIndices(), 4);
		}
	}
	
	/**
	 * The animator is advanced only for full renders. Otherwise animation is switched off
	 * explicitly, so the flag does not carry over from an earlier draw on the same shader.
	 */
	public void setupAnimation(ModelShader shader,boolean lowRender,Animator animator) {
		
		if(animator!= null && !lowRender) {
			animator.update();
			shader.setBoneMatrices(animator.getBoneMatrices());
			shader.setIsAnimation(true);
		} else shader.setIsAnimation(false);
	}
	
	/**
	 * For each visible part: take the model color from the material, or from colorAll when
	 * use_color_all is set; bind a texture to unit 0 only if one is loaded; then draw idxSize
	 * indices. A triangle-strip part is drawn as a strip whatever drawType is, for example even
	 * when drawType is GL_LINES.
	 */
	public void render(ModelShader shader,Color colorAll) {
		for (int i = 0; i < parts.size(); i++) {
            MeshPart part = parts.get(i);
            if(!part.isVisible) continue;
            Material material = part.material;
            if(!use_color_all) {
        		shader.setModelColor(material.color);
            	// A texture is bound only when hasTexture is set and tex is not null.
            	if (!material.hasTexture || material.tex==null) 
	            	shader.setUseTexture(false);
	            else {
	            	shader.setUseTexture(true);
	            	GL20.glTexEnable(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE0,material.tex.getTextureId());
	            }
            } else {
            	shader.setModelColor(colorAll);
            	if (!material.hasTexture ||  material.tex==null) 
            		shader.setUseTexture(false);
            	else {
            		shader.setUseTexture(true);
        			GL20.glTexEnable(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE0,material.tex.getTextureId());
            	}
        	}
            if(drawType == GL20.GL_LINES) 
            	GL20.glLineWidth(lineWidth);
            part.buffer.bind(part.isTriangleStrip ? GL20.GL_TRIANGLE_STRIP : drawType, part.idxSize);
        }
	}
	/**
	 * Frees every registered buffer, the color buffer, each part's index buffer and each loaded
	 * texture. The arrays and the parts list are kept.
	 */
	public void clear()
	{
		buffers.get(new Integer(MeshBufferType.VERTEX_BUFFER)).remove();
		if(buffers.containsKey(new Integer(MeshBufferType.TEXCOORD_BUFFER)))
			buffers.get(new Integer(MeshBufferType.TEXCOORD_BUFFER)).remove();
		if(buffers.containsKey(new Integer(MeshBufferType.NORMAL_BUFFER)))
			buffers.get(new Integer(MeshBufferType.NORMAL_BUFFER)).remove();
		if(colorBuffer  != null) colorBuffer.remove();
		if(buffers.containsKey(new Integer(MeshBufferType.BONE_WEIGHT_BUFFER))) 
			buffers.get(new Integer(MeshBufferType.BONE_WEIGHT_BUFFER)).remove();
		if(buffers.containsKey(new Integer(MeshBufferType.BONE_INDICES_BUFFER))) 
			buffers.get(new Integer(MeshBufferType.BONE_INDICES_BUFFER)).remove();
		for (MeshPart part : parts) part.buffer.remove();
		for (MeshPart part : parts) if (part.material.tex != null) part.material.tex.remove();
	}
}
