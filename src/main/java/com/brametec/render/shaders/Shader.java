/*
 * Base class for every shader here. It reads vertex and fragment source files from
 * FSELib.dirShaders, or takes inline source through createProgram, compiles both stages, links
 * them into one program handle and frees them in cleanUp. Subclasses look up attribute and uniform
 * locations against that handle and push values through the typed load* helpers. The helpers
 * target the program currently in use, so Start() must precede uniform writes.
 */
package com.brametec.render.shaders;

import com.brametec.render.FSELib;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector2f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Logger;

import java.io.FileInputStream;
import java.io.IOException;

public class Shader {

	int VertexShaderID;
	int FragmentShaderID;
	int program;
	
	/**
	 * The file name is appended to FSELib.dirShaders with no separator added.
	 */
	public Shader(String vertex, String fragment) {
		
		String vshader = readText(FSELib.dirShaders + vertex);
		String fshader = readText(FSELib.dirShaders + fragment);
		createProgram(vshader, fshader);
	}
	
	/**
	 * Leaves every id at 0 for subclasses that supply their source themselves and then call
	 * createProgram.
	 */
	public Shader() {
	}

	public void Start() {
		GL20.glUseProgram(program);	
	}

	/**
	 * Program 0 means no program is in use in OpenGL, so later draws do not use this shader.
	 */
	public void Stop() {
		GL20.glUseProgram(0);
	}
	
	public int getProgram() {
		return program;
	}

	/**
	 * The buffer is sized from available() and filled by a single read. The bytes are decoded with
	 * the platform default charset.
	 */
	public String readText(String file) {
		String read = "";
		try {
			FileInputStream input = new FileInputStream(file);
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			input.close();
			read = new String(buffer);
		} catch (IOException e) {
		}
		return read;
	}
	
	/**
	 * On a failed compile, logs the whole source and the info log, but still returns the shader
	 * handle. createProgram therefore gates only on a zero handle.
	 */
	private int loadShader(int type, String source) {
		int shader = GL20.glCreateShader(type, source);

		int[] compiled = new int[1];
        GL20.glGetShaderiv(shader, GL20.GL_COMPILE_STATUS, compiled);
        if (compiled[0] == 0) {
        	Logger.log("Could not compile shader " + source + ":");
            Logger.log(GL20.glGetShaderInfoLog(shader));
        }
        
		return shader;
	}

	/**
	 * The fragment stage is compiled only if the vertex handle is nonzero, and linking happens
	 * only if both are nonzero. Otherwise program keeps its previous value, which is 0 for a new
	 * instance.
	 */
	public void createProgram(String vs, String fs) {
		VertexShaderID = loadShader(GL20.GL_VERTEX_SHADER, vs);
		if (VertexShaderID != 0) {
			FragmentShaderID = loadShader(GL20.GL_FRAGMENT_SHADER, fs);
			if (FragmentShaderID != 0) {
				program = GL20.glCreateProgram(VertexShaderID, FragmentShaderID);
			}
		}
	}

	/**
	 * This and the following load* helpers write to the given location of the program in use,
	 * without checking for -1. Callers do that check where it matters.
	 */
	public void loadInt(int loc, int value) {
		GL20.glUniform1i(loc, value);
	}
	
	public void loadFloat(int loc, float value) {
		GL20.glUniform1f(loc, value);
	}
	
	public void loadBooleanEnabled(int loc, boolean state) {
		GL20.glUniform1i(loc, state ? 1 : 0);
	}
	
	/**
	 * Sends the matrix's getData() array as is, so its element order must match what
	 * GL20.glMatrix4f expects.
	 */
	public void loadMatrix4f(int loc, Matrix4f matrix) {
		GL20.glMatrix4f(loc, matrix.getData());
	}
	
	public void loadVector2(int loc, Vector2f vector) {
		GL20.glVector2f(loc, vector.getX(), vector.getY());
	}

	public void loadVector3(int loc, Vector3f vector) {
		GL20.glVector3f(loc, vector.getX(), vector.getY(), vector.getZ());
	}
	
	public void loadColor4(int loc, Color color) {
		GL20.glVector4f(loc, color.getRedf(), color.getGreenf(), color.getBluef(), color.getAlphaf());
	}

	public void loadColor3(int loc, Color color) {
		GL20.glVector3f(loc, color.getRedf(), color.getGreenf(), color.getBluef());
	}
	
	public void bindAttribute(int attribute, String variableName) {
		GL20.glBindAttribLocation(program, attribute, variableName);
	}
	
	public int getAttribLocation(String variable) {
		return GL20.glGetAttribLocation(program, variable);
	}
	
	public int getUniformLocation(String uniform) {
		return GL20.glGetUniformLocation(program, uniform);
	}
	
	/**
	 * Stops first so that the program is no longer in use when it and its two shaders are
	 * released.
	 */
	public void cleanUp() {
		Stop();
		GL20.glCleanProgram(program, VertexShaderID, FragmentShaderID);
	}
}
