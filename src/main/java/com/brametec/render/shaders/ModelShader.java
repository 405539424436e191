/*
 * Drives the main model program. It compiles ModelVertex.vs and ModelFragment.fs, then caches six
 * vertex attribute locations in BindAttributes and about twenty uniform locations in bindUnifoms.
 * Both bind methods must run after construction and before any getter or setter, since every
 * setter relies on these cached ints. Per frame and per model, the renderer loads camera, model,
 * normal and shadow matrices, light, fog, color flags and an optional 32-bone skinning palette.
 * Most setters skip the upload when the location is -1, so a shader variant that omits a uniform
 * still works.
 */
package com.brametec.render.shaders;

import com.brametec.render.camera.Camera;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector2f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Light;

public class ModelShader extends Shader {

	private int vertexPositions;
	private int vertexTextures;
	private int vertexNormals;
	private int vertexColors;
	private int vertexBoneIndices;
	private int vertexBoneWeights;

	private int viewMatrix;
	private int projectionMatrix;
	private int modelMatrix;
	private int normalMatrix;

	private int lightPosition;
	private int lightAmbient;
	private int lightColor;
	private int lightAttenuation;
	private int lightSpotDirection;
	private int lightSpotOptions;

	private int loc_color;
	private int useVertexColors;
	private int useTextures;

	private int density_color;
	private int fogStart;
	private int fogEnd;
	private int fogColor;
	private int type_light;

	private int boneMatrices;
	private int isAnimation;
	
	private int shadowTexture;
	private int shadowMatrix;

	public ModelShader() {
		super("ModelVertex.vs", "ModelFragment.fs");
	}

	/**
	 * Attribute locations only; the renderer fetches them through the get*Offset and getBone*
	 * getters to set up its vertex arrays.
	 */
	public void BindAttributes() {
		this.vertexPositions = getAttribLocation("vertexPositions");
		this.vertexTextures = getAttribLocation("vertexTextures");
		this.vertexNormals = getAttribLocation("vertexNormals");
		this.vertexColors = getAttribLocation("vertexColors");
		this.vertexBoneIndices = getAttribLocation("vertexBoneIndices");
		this.vertexBoneWeights = getAttribLocation("vertexBoneWeights");
	}
	
	/**
	 * Uniform locations are looked up by their exact shader names. A misspelled name yields -1,
	 * and the guarded setters then silently skip that value.
	 */
	public void bindUnifoms() {
		this.viewMatrix = getUniformLocation("ViewMatrix");
		this.modelMatrix = getUniformLocation("modelMatrix");
		this.projectionMatrix = getUniformLocation("ProjectionMatrix");
		this.normalMatrix = getUniformLocation("normalMatrix");

		this.type_light = getUniformLocation("type_light");
		this.lightPosition = getUniformLocation("light_position");
		this.lightAmbient = getUniformLocation("light_ambient");
		this.lightColor = getUniformLocation("light_color");
		this.lightAttenuation = getUniformLocation("light_attenuation");
		this.lightSpotDirection = getUniformLocation("light_spotdirection");
		this.lightSpotOptions = getUniformLocation("light_spotoptions");

		this.loc_color = getUniformLocation("material_color");
		this.useVertexColors = getUniformLocation("useVertexColor");

		this.density_color = getUniformLocation("culoAss");
		this.fogStart = getUniformLocation("fogstart");
		this.fogEnd = getUniformLocation("fogend");
		this.fogColor = getUniformLocation("fog_color");

		this.isAnimation = getUniformLocation("isAnimation");
		this.boneMatrices = getUniformLocation("boneMatrices");
		this.useTextures = getUniformLocation("useTexture");

		this.shadowTexture = getUniformLocation("uShadowTexture");
		this.shadowMatrix = getUniformLocation("shadowProg");

		// Sets the shadow sampler to texture unit 1 once, at bind time, so the shadow map must be
		// bound to unit 1 whenever this program draws.
		if (this.shadowTexture != -1) {
			loadInt(this.shadowTexture, 1);
		}
	}

	public int getPositionOffset() {
		return this.vertexPositions;
	}

	public int getTexCoordOffset() {
		return this.vertexTextures;
	}

	public int getNormalOffset() {
		return this.vertexNormals;
	}

	public int getColorOffset() {
		return this.vertexColors;
	}

	public int getBoneIndices() {
		return this.vertexBoneIndices;
	}

	public int getBoneWeights() {
		return this.vertexBoneWeights;
	}

	/**
	 * Only the view location is checked. The projection matrix is loaded under the same condition,
	 * whatever its own location is.
	 */
	public void setCamera(Camera camera) {
		if (this.viewMatrix != -1) {
			loadMatrix4f(this.viewMatrix, camera.getViewMatrix());
			loadMatrix4f(this.projectionMatrix, camera.getProjectionMatrix());
		}
	}

	public void setModelMatrix(Matrix4f modelMatrix) {
		if (this.modelMatrix != -1) {
			loadMatrix4f(this.modelMatrix, modelMatrix);
		}
	}

	/**
	 * Scans in order and stops at the first null. An empty array gives false.
	 */
	private boolean checkIsNull(Matrix4f[] spaceMatrices ) {
		boolean isN = false;
		for(int s = 0; s < spaceMatrices.length; s ++) {
			if(spaceMatrices[s] == null)	{
				isN = true;
				break;
			}
		}
		
		return isN;
	}
	
	/**
	 * Flattens the matrices into one float array, with matrix l at data[16*l] through
	 * data[16*l+15]. A null array or any null element returns before anything is uploaded. The
	 * loop reads indices 0 to 31, so the array must hold at least 32 matrices, and entries beyond
	 * 31 are ignored.
	 */
	public void setBoneMatrices(Matrix4f[] spaceMatrices) {
		if (spaceMatrices == null || checkIsNull(spaceMatrices)) return;

		// 32 bones, 16 floats each
		float[] data = new float[512];

		int i = 0;
		int k = 0;
		// k restarts at 0 for each matrix, so i + k equals 16*l + m. For example, matrix 2,
		// element 5 lands at data[37].
		for (int l = 0; l < 32; l++) {
			Matrix4f mat = spaceMatrices[l];
			k = 0;
			for (int m = 0; m < 16; m++) {
				data[i + k] = mat.getElement(m);
				k++;
			}
			i += 16;

		}

		// The array is filled even when the shader has no boneMatrices uniform; only the upload is
		// skipped.
		if (this.boneMatrices != -1) {

			GL20.glMatrix4fArray(this.boneMatrices, 32, data);
		}
	}
	
	public void setModelColor(Color color) {
		if (this.loc_color != -1) {
			loadColor4(this.loc_color, color);
		}
	}
	
	public void setIsAnimation(boolean value) {
		if (this.isAnimation != -1) {
			loadBooleanEnabled(this.isAnimation, value);
		}
	}
	
	/**
	 * The int is passed through unchanged as the light type, so it must match the values the
	 * fragment shader expects.
	 */
	public void setLightEnabled(int lightType) {
		if (type_light != -1) {
			loadInt(type_light, lightType);
		}
	}

	public void setVertexColorsEnabled(boolean enabled) {
		if (useVertexColors != -1) {
			loadBooleanEnabled(useVertexColors, enabled);
		}
	}
	
	public void setUseTexture(boolean value) {
		if (this.useTextures != -1) {
			loadBooleanEnabled(this.useTextures, value);
		}
	}
	
	/**
	 * Writes straight through GL20 rather than the base class's loadFloat; the effect is the same
	 * single float upload.
	 */
	public void setDensityColor(float value) {
		if (this.density_color != -1) GL20.glUniform1f(this.density_color, value);
	}

	/**
	 * Each of the three uniforms is guarded on its own, so a shader that exposes only some of them
	 * still receives those.
	 */
	public void setFogFlags(float fogstart, float fogend, Color color) {
		if (this.fogStart != -1) GL20.glUniform1f(this.fogStart, fogstart);
		if (this.fogEnd != -1) GL20.glUniform1f(this.fogEnd, fogend);
		if (this.fogColor != -1) loadColor3(this.fogColor, color);
	}
	
	public void loadNormalMatrix(Matrix4f normalMatrix) {
		if (this.normalMatrix != -1) {
			loadMatrix4f(this.normalMatrix, normalMatrix);
		}
	}
	
	public void loadShadowMatrix(Matrix4f shadowMatrix) {
		if (this.shadowMatrix != -1)
			loadMatrix4f(this.shadowMatrix, shadowMatrix);
	}

	/**
	 * Position, color and ambient are always sent, without -1 checks. A spot light also sends its
	 * direction and packs the cutoff into x and the exponent into y of one vec2. A point light
	 * sends its attenuation. Any other type sends only the three common values, and spot or
	 * attenuation values from an earlier light stay in the program.
	 */
	public void setLights(Light light) {
		loadVector3(this.lightPosition, light.getPosition());
		loadColor3(this.lightColor, light.getColor());
		loadColor3(this.lightAmbient, light.getAmbient());

		switch (light.getType()) {
		case Light.TYPE_SPOT:
			loadVector3(this.lightSpotDirection, light.getSpotDirection());
			loadVector2(this.lightSpotOptions, new Vector2f(light.getSpotCutOff(), light.getSpotExponent()));
			break;
		case Light.TYPE_POINT:
			loadVector3(this.lightAttenuation, light.getAttenuation());
			break;
		}
	}
}
