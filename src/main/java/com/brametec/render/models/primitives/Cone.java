package com.brametec.render.models.primitives;

import com.brametec.render.math.Maths;
import com.brametec.render.math.Vector3f;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;

/**
 * Builds a cone along z from a near-zero base radius at z = -height/2 up to topRadius at z =
 * +height/2, as ring vertices plus optional caps, all indexed as one short-indexed part.
 */
public class Cone extends Mesh {

	float vertices[];
	float[] norm;
	float[] uvs;
	short[] indices;

	public Cone(int divisionHeight, int divisionRadius, float topRadius, float height, boolean hasCap) {

		int baseDivision = divisionHeight;
		int verticalDivision = divisionRadius;
		// Base radius is kept just above zero instead of zero so the base ring still has distinct
		// vertices and the texture v divisor stays positive.
		float baseRadius = 0.0001f;
		boolean includeBottom = hasCap;

		// Each ring repeats its first vertex as a seam column so u can run from 0 to 1; e.g.
		// baseDivision 4, verticalDivision 8 gives 4 * 9 = 36 vertices.
		int vertices_length = baseDivision * (verticalDivision + 1);
		int indices_length = baseDivision * verticalDivision * 2;// triangle count, times 3 on allocation

		if (includeBottom) {
			// Cap space covers the top ring plus two centre vertices, filled in that order below;
			// the bottom cap closes on the side's first ring, at the base. The last two slots are
			// the centres because the cap indices use vertices_length - 2 and - 1.
			vertices_length += 2 + (verticalDivision + 1);
			indices_length += 2 * verticalDivision;
		}
		int vi = 0;

		vertices = new float[vertices_length * 3];
		norm = new float[vertices_length * 3];
		uvs = new float[vertices_length * 2];
		indices = new short[indices_length * 3];

		// calculates the coordinates just the first time, and for all levels
		// are the same
		float[][] coords = new float[verticalDivision + 1][2];
		for (int i = 0; i < verticalDivision; i++) {
			float pj = 6.2831855f / verticalDivision * i;
			coords[i][0] = Maths.cos(pj);
			coords[i][1] = Maths.sin(pj);
		}
		// Closing the circle by copying index 0 makes the seam vertex match exactly instead of
		// relying on cos/sin of 2π.
		coords[verticalDivision][0] = coords[0][0];
		coords[verticalDivision][1] = coords[0][1];

		// pre calculates the normals of the cone
		Vector3f[] normals = new Vector3f[verticalDivision + 1];
		for (int i = 0; i < verticalDivision + 1; i++) {
			// Side normal is the radial direction scaled by height, tilted in z by the radius
			// change, so it stays perpendicular to the slanted wall.
			Vector3f n = new Vector3f(height * coords[i][0], height * coords[i][1], baseRadius - topRadius);
			n.normalize();
			normals[i] = n;
		}

		// calculates the position and normals for the lateral surface
		for (int a = 0; a < baseDivision; a++) {
			// baseDivision must be at least 2, otherwise this divides by zero.
			float y = -height / 2 + (height * a) / (baseDivision - 1); // altezza
																		// attuale
			float r = baseRadius + (topRadius - baseRadius) * a / (baseDivision - 1); // raggio
																						// attuale
			for (int b = 0; b < verticalDivision + 1; b++) {
				vertices[vi * 3] = coords[b][0] * r;
				vertices[vi * 3 + 1] = coords[b][1] * r;
				vertices[vi * 3 + 2] = y;

				Vector3f n = normals[b];
				norm[vi * 3] = n.x;
				norm[vi * 3 + 1] = n.y;
				norm[vi * 3 + 2] = n.z;

				uvs[vi * 2] = ((float) b) / ((float) verticalDivision);
				if (includeBottom) {

					uvs[vi * 2 + 1] = (baseRadius + height / 2 + y) / (baseRadius + height + topRadius);
				} else {
					uvs[vi * 2 + 1] = height / 2 + y;
				}
				vi++;
			}
		}

		// calculates vertex and normal of the cap surface
		if (includeBottom) {
			for (int a = 0; a < verticalDivision + 1; a++) {
				vertices[vi * 3] = coords[a][0] * topRadius;
				vertices[vi * 3 + 1] = coords[a][1] * topRadius;
				vertices[vi * 3 + 2] = height / 2;

				norm[vi * 3] = 0;
				norm[vi * 3 + 1] = 0;
				norm[vi * 3 + 2] = +1;

				uvs[vi * 2] = (float) a / (float) verticalDivision;
				uvs[vi * 2 + 1] = (baseRadius + height) / (baseRadius + height + topRadius);

				vi++;
			}

			vertices[vi * 3] = 0;
			vertices[vi * 3 + 1] = 0;
			vertices[vi * 3 + 2] = -height / 2;
			norm[vi * 3] = 0;
			norm[vi * 3 + 1] = 0;
			norm[vi * 3 + 2] = -1;
			uvs[vi * 2] = .5f;
			uvs[vi * 2 + 1] = 0f;
			vi++;

			vertices[vi * 3] = 0;
			vertices[vi * 3 + 1] = 0;
			vertices[vi * 3 + 2] = height / 2;
			norm[vi * 3] = 0;
			norm[vi * 3 + 1] = 0;
			norm[vi * 3 + 2] = +1;
			uvs[vi * 2] = .5f;
			uvs[vi * 2 + 1] = 1f;
			vi++;

		}
		// calculates the indices array
		vi = 0;
		short a = 0;
		for (; a < baseDivision - 1; a++) {
			for (int b = 0; b < verticalDivision; b++) {
				indices[vi++] = (short) (a * (verticalDivision + 1) + b);
				indices[vi++] = (short) (a * (verticalDivision + 1) + b + 1);
				indices[vi++] = (short) ((a + 1) * (verticalDivision + 1) + b);

				indices[vi++] = (short) ((a + 1) * (verticalDivision + 1) + b);
				indices[vi++] = (short) (a * (verticalDivision + 1) + b + 1);
				indices[vi++] = (short) ((a + 1) * (verticalDivision + 1) + b + 1);
			}
		}

		// calculates the indices for the cap faces
		if (includeBottom) {

			// Shorts limit the mesh to 32767 addressable vertices, so large division counts
			// overflow these casts.
			final short v0 = (short) (vertices_length - 2);
			final short v1 = (short) (vertices_length - 1);
			final int o0 = 0;
			final int o1 = baseDivision * (verticalDivision + 1);
			for (int b = 0; b < verticalDivision; b++) {
				// Winding here is reversed from the top fan so each cap faces outward.
				indices[vi++] = (short) (o0 + b + 1);
				indices[vi++] = (short) (o0 + b);
				indices[vi++] = v0;
				indices[vi++] = (short) (o1 + b);
				indices[vi++] = (short) (o1 + b + 1);
				indices[vi++] = v1;

			}
		}

		setBufferData(MeshBufferType.VERTEX_BUFFER, vertices);
		setBufferData(MeshBufferType.TEXCOORD_BUFFER, uvs);
		setBufferData(MeshBufferType.NORMAL_BUFFER, norm);

		this.addPart(new MeshPart[] { new MeshPart(indices) });
	}
}
