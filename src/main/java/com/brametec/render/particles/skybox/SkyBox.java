/*
 * Builds a cube centred on the origin as 24 vertex positions, 24 RGBA colours and 36 triangle
 * indices in the constructor, uploads them as static buffers in prepare, and draws them with its
 * own shader in render. prepare must run before render, since render passes the buffer handles
 * that prepare stores.
 */
package com.brametec.render.particles.skybox;

import com.brametec.render.camera.Camera;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.SkyBoxShader;

public class SkyBox {

	/**
	 * Buffer handles returned by the create calls in prepare; they stay 0 until prepare runs.
	 */
	int indexBuffer;
	int vertexBuffer;
	int colorBuffer;
	SkyBoxShader shader;

	/**
	 * Six faces of four vertices with three floats each: 6 * 4 * 3 = 72.
	 */
	float[] vertices = new float[72];
	byte[] colors;
	/**
	 * Six faces of two triangles with three indices each: 36.
	 */
	short[] indices = new short[36];

	public SkyBox(float length) {
		// two triangles per face, four vertices per face
		indices[0] = (short) (0);
		// Each face with first vertex b becomes triangles (b, b+2, b+1) and (b, b+3, b+2),
		// splitting its quad along the b to b+2 diagonal; face 0 gives 0,2,1 and 0,3,2.
		indices[1] = (short) (0 + 2);
		indices[2] = (short) (0 + 1);
		indices[3] = (short) (0 + 0);
		indices[4] = (short) (0 + 3);
		indices[5] = (short) (0 + 2);
		indices[6] = (short) (0 + 4);
		indices[7] = (short) (0 + 4 + 2);
		indices[8] = (short) (0 + 4 + 1);
		indices[9] = (short) (0 + 4 + 0);
		indices[10] = (short) (0 + 4 + 3);
		indices[11] = (short) (0 + 4 + 2);
		indices[12] = (short) (0 + 8);
		indices[13] = (short) (0 + 8 + 2);
		indices[14] = (short) (0 + 8 + 1);
		indices[15] = (short) (0 + 8 + 0);
		indices[16] = (short) (0 + 8 + 3);
		indices[17] = (short) (0 + 8 + 2);
		indices[18] = (short) (0 + 12);
		indices[19] = (short) (0 + 12 + 2);
		indices[20] = (short) (0 + 12 + 1);
		indices[21] = (short) (0 + 12 + 0);
		indices[22] = (short) (0 + 12 + 3);
		indices[23] = (short) (0 + 12 + 2);
		indices[24] = (short) (0 + 16);
		indices[25] = (short) (0 + 16 + 2);
		indices[26] = (short) (0 + 16 + 1);
		indices[27] = (short) (0 + 16 + 0);
		indices[28] = (short) (0 + 16 + 3);
		indices[29] = (short) (0 + 16 + 2);
		indices[30] = (short) (0 + 20);
		indices[31] = (short) (0 + 20 + 2);
		indices[32] = (short) (0 + 20 + 1);
		indices[33] = (short) (0 + 20 + 0);
		indices[34] = (short) (0 + 20 + 3);
		indices[35] = (short) (0 + 20 + 2);
		shader = new SkyBoxShader();

		// Each group of 12 floats is one face at distance length from the origin, so the edge is 2
		// * length; with length 1, face 0 is (-1,1,1), (1,1,1), (1,-1,1), (-1,-1,1), the z=+1
		// side, and the later groups are x=+1, z=-1, x=-1, y=+1 and y=-1.
		vertices[0] = -length;
		vertices[+1] = length;
		vertices[+2] = length;
		vertices[+3] = length;
		vertices[+4] = length;
		vertices[+5] = length;
		vertices[+6] = length;
		vertices[+7] = -length;
		vertices[+8] = length;
		vertices[+9] = -length;
		vertices[+10] = -length;
		vertices[+11] = length;
		
		vertices[+12] = length;
		vertices[+13] = length;
		vertices[+14] = length;
		vertices[+15] = length;
		vertices[+16] = length;
		vertices[+17] = -length;
		vertices[+18] = length;
		vertices[+19] = -length;
		vertices[+20] = -length;
		vertices[+21] = length;
		vertices[+22] = -length;
		vertices[+23] = length;
		
		vertices[+24] = length;
		vertices[+25] = length;
		vertices[+26] = -length;
		vertices[+27] = -length;
		vertices[+28] = length;
		vertices[+29] = -length;
		vertices[+30] = -length;
		vertices[+31] = -length;
		vertices[+32] = -length;
		vertices[+33] = length;
		vertices[+34] = -length;
		vertices[+35] = -length;
		
		vertices[+36] = -length;
		vertices[+37] = length;
		vertices[+38] = -length;
		vertices[+39] = -length;
		vertices[+40] = length;
		vertices[+41] = length;
		vertices[+42] = -length;
		vertices[+43] = -length;
		vertices[+44] = length;
		vertices[+45] = -length;
		vertices[+46] = -length;
		vertices[+47] = -length;
		
		vertices[+48] = -length;
		vertices[+49] = length;
		vertices[+50] = -length;
		vertices[+51] = length;
		vertices[+52] = length;
		vertices[+53] = -length;
		vertices[+54] = length;
		vertices[+55] = length;
		vertices[+56] = length;
		vertices[+57] = -length;
		vertices[+58] = length;
		vertices[+59] = length;
		
		vertices[+60] = -length;
		vertices[+61] = -length;
		vertices[+62] = length;
		vertices[+63] = length;
		vertices[+64] = -length;
		vertices[+65] = length;
		vertices[+66] = length;
		vertices[+67] = -length;
		vertices[+68] = -length;
		vertices[+69] = -length;
		vertices[+70] = -length;
		vertices[+71] = -length;
		
		// RGBA per vertex
		short[] sr = new short[] { 55, 101, 238, 255, 55, 101, 238, 255, 55, 101, 238, 255, 55, 101, 238, 255, 55, 101, 238, 255,

			165, 165, 165, 255, 165, 165, 165, 255,

			55, 101, 238, 255,

			165, 165, 165, 255, 165, 165, 165, 255, 165, 165, 165, 255, 165, 165, 165, 255, 165, 165, 165, 255,

			55, 101, 238, 255, 55, 101, 238, 255,

			165, 165, 165, 255, 165, 165, 165, 255, 165, 165, 165, 255,

			55, 101, 238, 255, 55, 101, 238, 255, 55, 101, 238, 255, 55, 101, 238, 255,

			165, 165, 165, 255, 165, 165, 165, 255
		};

		// The table holds 24 colours of four components, one per vertex: every vertex at z=+length
		// gets the first colour and every vertex at z=-length the second. It is a short table
		// because literals such as 165 do not fit a signed byte; the cast keeps the low eight
		// bits, so 255 becomes -1 with the same bit pattern.
		colors = new byte[sr.length];
		for (int i = 0; i < sr.length; i++) {
			colors[i] = (byte) sr[i];
		}

	}

	public void prepare() {

		// Lengths are element counts: 72 floats, 96 colour bytes and 36 indices.
		vertexBuffer = GL20.glVertexBufferCreate(vertices, vertices.length, GL20.GL_STATIC_DRAW);
		colorBuffer = GL20.glColorBufferCreate(colors, colors.length, GL20.GL_STATIC_DRAW);
		indexBuffer = GL20.glIndexBufferCreate(indices, indices.length, GL20.GL_STATIC_DRAW);
	}

	public void render(Camera camera) {
		// The shader is started first because the attribute slots used below come from its
		// getPositionOffset and getColorOffset.
		shader.Start();
		shader.bindUniforms();
		shader.setCamera(camera);
		// Three floats per vertex, matching the vertices layout.
		GL20.glVertexBuffer(shader.getPositionOffset(), vertexBuffer, 3);
		GL20.glEnableVertexAttribArray(shader.getPositionOffset());
		GL20.glColorBuffer(shader.getColorOffset(), colorBuffer);
		GL20.glEnableVertexAttribArray(shader.getColorOffset());
		// Draws all 36 indices as 12 triangles, two per face.
		GL20.glIndexBuffer(indexBuffer, GL20.GL_TRIANGLES, indices.length);
		GL20.glDisableVertexAttribArray(shader.getPositionOffset());
		shader.Stop();
	}
}
