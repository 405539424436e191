/*
 * Prepares a shadow pass for a list of meshes. createFbo must run before render, because render
 * uses the shader that createFbo builds. Each render copies the camera projection into the light
 * projection and binds the off-screen buffer, which clears it to white. It then starts the shader
 * and rebuilds the light view from a rotated light position. Finally it stops the shader and
 * returns to the default framebuffer. The inner ShadowFrameBuffer owns the framebuffer, the
 * renderbuffer and the shadow texture, all sized from the display.
 */
package com.brametec.render.particles.shadows;

import com.brametec.render.FSELib;
import com.brametec.render.app.Display;
import com.brametec.render.camera.Camera;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.math.Vector4f;
import com.brametec.render.models.Mesh;
import com.brametec.render.opengl.GL20;

import java.util.ArrayList;

public class ShadowMapping {
	
	Matrix4f lightViewMatrix = new Matrix4f();
	Matrix4f lightProjectionMatrix = new Matrix4f();
	
	Vector3f lightPosition = new Vector3f(4, 4, 4);
	Vector4f actualLightPos = new Vector4f();

	// Built by createFbo, once the frame buffer has set the depth-texture flag the shader reads.
	ShadowShader shader;
	
	public ShadowFrameBuffer fbo = new ShadowFrameBuffer();
		
	public void createFbo(){
		this.fbo.create();
		shader = new ShadowShader();
	}
		
	public void render(ArrayList<Mesh> list, Camera camera){
		// The camera's projection data is copied again on every call, so the light uses the
		// current camera projection.
		this.lightProjectionMatrix.setData(camera.getProjectionMatrix().getData());
		this.fbo.start();
		
		shader.Start();
		shader.bindUniforms();
		// The fixed light position (4, 4, 4) is rotated with rotationY(60). The result is kept in
		// actualLightPos for later use.
		this.actualLightPos = this.calculateRotationLight(60);
		// The view matrix is rebuilt from scratch each call, with the rotated position as the eye
		// and two fixed vectors for the other arguments.
		this.lightViewMatrix = Matrix4f.lookAt(this.actualLightPos.getXYZ(), new Vector3f(0,-0.03f,-1), new Vector3f(0,0,1));
		for (int i = 0; i < list.size(); i++) {
			Mesh mesh = list.get(i);
		}
		
		// Release data
		shader.Stop();
		// This rebinds the default framebuffer and clears it, so render has to run before the main
		// scene is drawn.
		this.fbo.stop();

		for (int i = 0; i < list.size(); i++) {
			Mesh mesh = list.get(i);
		}
	}
		
	public Matrix4f getShadowMatrix(Mesh mesh){
		return null;
	}
		
	public Vector4f calculateRotationLight(float angle){
		Matrix4f nrot = Matrix4f.rotationY(angle);
		return nrot.mv4(this.lightPosition.toV4());
	}
	
	/**
	 * This is a single off-screen target whose size is the display size times ratio, fixed when
	 * create runs.
	 */
	public class ShadowFrameBuffer {
		
		/**
		 * With a ratio of 0.5 on a 1280x720 display, the buffer is 640x360; the int casts truncate
		 * any fraction.
		 */
		public float ratio = 1.0f;
		
		public int fbo, shadowTexture, rbo, sw_width, sw_height;
		
		public void create(){
			// The flag is set to true here, so the check below takes the depth-texture branch.
			FSELib.isExtDepthTexture = true;
			this.sw_width = (int)(Display.width*ratio);
			this.sw_height = (int)(Display.height*ratio);
			this.fbo = GL20.glGenFramebuffer();
			// The renderbuffer gets depth storage in both branches, but it is only attached in the
			// colour-texture branch.
			this.rbo = GL20.glGenRenderbuffer();
			
    		GL20.glBindRenderbuffer(GL20.GL_RENDERBUFFER, rbo);
    		GL20.glRenderbufferStorage(GL20.GL_RENDERBUFFER, GL20.GL_DEPTH_COMPONENT16, sw_width, sw_height);
    		
    		GL20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, fbo);
    		if(FSELib.isExtDepthTexture){
				// depth texture (GL_DEPTH_COMPONENT, GL_UNSIGNED_INT, GL_NEAREST) on GL_DEPTH_ATTACHMENT
    			shadowTexture = GL20.glCreateTexture2D(sw_width, sw_height, GL20.GL_DEPTH_COMPONENT, GL20.GL_DEPTH_COMPONENT, GL20.GL_UNSIGNED_INT, GL20.GL_NEAREST);
        		GL20.glFramebufferTexture2D(GL20.GL_FRAMEBUFFER, GL20.GL_DEPTH_ATTACHMENT, GL20.GL_TEXTURE_2D, shadowTexture);
    		}else{
				// color texture (GL_RGBA, GL_UNSIGNED_BYTE, GL_NEAREST) on GL_COLOR_ATTACHMENT0, depth from the renderbuffer
    			shadowTexture = GL20.glCreateTexture2D(sw_width, sw_height, GL20.GL_RGBA, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, GL20.GL_NEAREST);
	    		GL20.glFramebufferTexture2D(GL20.GL_FRAMEBUFFER, GL20.GL_COLOR_ATTACHMENT0, GL20.GL_TEXTURE_2D, shadowTexture);
	    		GL20.glFramebufferRenderbuffer(GL20.GL_FRAMEBUFFER, GL20.GL_DEPTH_ATTACHMENT, GL20.GL_RENDERBUFFER, rbo);
    		}
    		
    		// If the checks pass, the new framebuffer stays bound; start binds it again anyway.
    		int status = GL20.glCheckFramebufferStatus(GL20.GL_FRAMEBUFFER);
    		if (status != GL20.GL_FRAMEBUFFER_COMPLETE)
    		{
    			throw new RuntimeException("Open GL FrameBuffer: errors");
    		}
		}
		
		public void start(){
			GL20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, fbo);
			// The viewport matches the texture size so that drawing covers the whole shadow
			// texture.
			GL20.glViewport(sw_width, sw_height);
			GL20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
    		GL20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		}
		
		public void stop(){
			GL20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, 0);
			// The screen is cleared to opaque green each time the pass ends, and the viewport is
			// then put back to the display size.
			GL20.glClearColor(0, 1,0,1);
    		GL20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			GL20.glViewport(Display.width, Display.height);
		}
		
	}
	
}
