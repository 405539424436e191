/*
 * Draws model instances with the shared model shader through the sequence begin, render as often
 * as needed, then end. begin starts the shader, clears the screen unless renderFrameBuffer is set,
 * and loads the normal matrix, camera and lights. end disables vertex attribute arrays 0 to 3,
 * loads fog values and stops the shader.
 */
package com.brametec.render.models;

import com.brametec.render.FSELib;
import com.brametec.render.camera.Camera;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.ModelShader;
import com.brametec.render.shaders.ShaderManager;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Disables;
import com.brametec.render.utils.Light;

import java.io.File;

public class ModelRenderer {

	private Enviroment environment;
	private ModelShader shader;
	private boolean isBegined = false;
	
	public boolean renderFrameBuffer = false;
	
	public ModelRenderer()
	{
		environment = new Enviroment();
	}
	
	public ModelRenderer(Enviroment env)
	{
		this.environment = env;
	}
	
	public void begin(Camera camera)
	{
		// One-time setup on the first begin: take the shader from ShaderManager, and write the GPU
		// strings to gpu.info if that file is absent.
		if(!isBegined)
		{
			shader = ShaderManager.modelShader;
			
			if(!new File(FSELib.dirEngine+"gpu.info").exists())
			{
				FSELib.writeGPUInfo(GL20.glGetString(GL20.GL_VENDOR), GL20.glGetString(GL20.GL_RENDERER), 
						GL20.glGetString(GL20.GL_VERSION), GL20.glGetString(GL20.GL_EXTENSIONS));
			}
			
			isBegined = true;
		}
		
		shader.Start();
		shader.BindAttributes();
		shader.bindUnifoms();
		
		// With renderFrameBuffer set, neither the clear nor the environment color update runs.
		if(!renderFrameBuffer)
		{
			GL20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			environment.updateColorBuffer();
		}
		
		Matrix4f normal = camera.getViewMatrix().mmr(new Matrix4f());
		normal.invert();
		shader.loadNormalMatrix(normal);
		
		shader.setCamera(camera);
		
		if(environment.hasLight)
		{
			shader.setLights(environment.getLight());
		}
		else
		{
			// Without a light in the environment, a default Light is still loaded, so the shader
			// gets light values in both cases.
			shader.setLights(new Light());
		}
		
	}
	
	public void render(ModelInstance object)
	{
		object.render(shader);	
	}
	
	public void end()
	{
		Disables.DisableVertexAttributes(0);
		Disables.DisableVertexAttributes(1);
		Disables.DisableVertexAttributes(2);
		Disables.DisableVertexAttributes(3);
		
		if(environment.hasFog)
		{
			shader.setFogFlags(environment.getFogStart(), environment.getFogEnd(), environment.getFogColor());
		}
		else
		{
			// Without fog, the shader still gets fog values: start 10000, end 10000.5, black.
			shader.setFogFlags(10000f, 10000.5f, new Color(0, 0, 0));
		}
		
		shader.Stop();
	}

}
