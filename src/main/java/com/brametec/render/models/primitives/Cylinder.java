/*
 * Builds an open or capped tapered tube along the z axis as one indexed triangle mesh. It
 * precomputes a unit circle and per-column slant normals, lays out rings of side vertices from z =
 * -height/2 to +height/2, and optionally appends bottom and top cap rings plus two centre
 * vertices. It then fills the indices and hands positions, texture coordinates and normals to the
 * Mesh buffers.
 */
package com.brametec.render.models.primitives;

import com.brametec.render.math.Maths;
import com.brametec.render.math.Vector3f;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;

public class Cylinder extends Mesh {

	float vertices[];
	float[] norm;
	float[] uvs;
	short[] indices;

	/**
	 * divisionHeight counts rings and must be at least 2, because the ring height divides by
	 * baseDivision - 1; indices are stored as shorts, so vertex numbers above 32767 do not fit.
	 */
	public Cylinder(int divisionHeight, int divisionRadius, float topRadius, float baseRadius, float height, boolean hasCap) {

		int baseDivision = divisionHeight;
		int verticalDivision = divisionRadius;
		boolean includeBottom = hasCap;

		// Each ring holds verticalDivision + 1 vertices: the last repeats the first position with
		// u = 1, so the texture seam does not wrap back to u = 0.
		int vertices_length = baseDivision * (verticalDivision + 1);
		int indices_length = baseDivision * verticalDivision * 2;// triangle count, times 3 on allocation

		if (includeBottom) {
			// Caps need their own rings because the same positions carry flat ±z normals there;
			// the two extra slots are the centres, bottom at vertices_length - 2 and top at
			// vertices_length - 1.
			vertices_length += 2 + 2 * (verticalDivision + 1);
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
		// Copying slot 0 makes the seam column match exactly instead of relying on cos and sin of
		// 2π.
		coords[verticalDivision][0] = coords[0][0];
		coords[verticalDivision][1] = coords[0][1];

		// pre calculates the normals of the cylinder

		Vector3f[] normals = new Vector3f[verticalDivision + 1];
		for (int i = 0; i < verticalDivision + 1; i++) {
			// The normal is perpendicular to the slant line: equal radii give a z part of 0, a
			// purely radial normal, while a wider base tilts it toward +z.
			Vector3f n = new Vector3f(height * coords[i][0], height * coords[i][1], baseRadius - topRadius);
			n.normalize();
			normals[i] = n;
		}

		// calculates the position and normals for the cylindrical surface
		for (int a = 0; a < baseDivision; a++) {
			// With height 2 and baseDivision 3 the rings sit at z = -1, 0, 1; y is stored as the z
			// coordinate.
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

					// v unrolls bottom radius, side and top radius onto 0..1: with baseRadius 1,
					// height 2 and topRadius 1 the total is 4, so the side runs from 0.25 to 0.75.
					uvs[vi * 2 + 1] = (baseRadius + height / 2 + y) / (baseRadius + height + topRadius);
				} else {
					// Without caps v is not normalised and runs from 0 to height.
					uvs[vi * 2 + 1] = height / 2 + y;
				}
				vi++;
			}
		}

		// calculates vertex and normal of the bottom surface
		if (includeBottom) {
			for (int a = 0; a < verticalDivision + 1; a++) {
				vertices[vi * 3] = coords[a][0] * baseRadius;
				vertices[vi * 3 + 1] = coords[a][1] * baseRadius;
				vertices[vi * 3 + 2] = -height / 2;

				norm[vi * 3] = 0;
				norm[vi * 3 + 1] = 0;
				norm[vi * 3 + 2] = -1;

				uvs[vi * 2] = (float) a / (float) verticalDivision;
				uvs[vi * 2 + 1] = (baseRadius) / (baseRadius + height + topRadius);

				vi++;
			}

			// calculates vertex and normal of the top surface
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
			// Each quad between ring a and a + 1 at column b becomes two triangles sharing the
			// edge from (a+1, b) to (a, b+1).
			for (int b = 0; b < verticalDivision; b++) {
				indices[vi++] = (short) (a * (verticalDivision + 1) + b);
				indices[vi++] = (short) (a * (verticalDivision + 1) + b + 1);
				indices[vi++] = (short) ((a + 1) * (verticalDivision + 1) + b);

				indices[vi++] = (short) ((a + 1) * (verticalDivision + 1) + b);
				indices[vi++] = (short) (a * (verticalDivision + 1) + b + 1);
				indices[vi++] = (short) ((a + 1) * (verticalDivision + 1) + b + 1);
			}
		}

		// calculates the indices for the bottom and top faces
		if (includeBottom) {

			final short v0 = (short) (vertices_length - 2);
			final short v1 = (short) (vertices_length - 1);
			// The cap rings follow the side rings, bottom first, then top.
			final int o0 = baseDivision * (verticalDivision + 1);
			final int o1 = (baseDivision + 1) * (verticalDivision + 1);
			for (int b = 0; b < verticalDivision; b++) {
				// The bottom and top fans use opposite vertex order, matching their opposite
				// normals.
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
