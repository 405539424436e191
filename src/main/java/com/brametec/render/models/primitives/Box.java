package com.brametec.render.models.primitives;

import com.brametec.render.math.Vector3f;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;

/**
 * Solid box of 12 triangles, four own vertices per face so each face keeps its normal. Buffer
 * slots match the other primitives: 0 positions, 1 texture coordinates, 2 normals.
 */
public class Box extends Mesh {

	/**
	 * Corners of each face, counter-clockwise seen from outside; bit 1 picks max x, bit 2 max y,
	 * bit 4 max z. Faces are +z, -z, +x, -x, +y, -y.
	 */
	static final int[] FACES = {4, 5, 7, 6, 1, 0, 2, 3, 5, 1, 3, 7, 0, 4, 6, 2, 6, 7, 3, 2, 0, 1, 5, 4};
	/**
	 * Three values per face, in the same face order as FACES.
	 */
	static final float[] NORMALS = {0, 0, 1, 0, 0, -1, 1, 0, 0, -1, 0, 0, 0, 1, 0, 0, -1, 0};

	/**
	 * Sizes are half-extents, like WireBox and Rectangle: 1 gives a 2-wide box around the origin.
	 */
	public Box(float sizeX, float sizeY, float sizeZ) {
		this(new Vector3f(-sizeX, -sizeY, -sizeZ), new Vector3f(sizeX, sizeY, sizeZ));
	}

	public Box(Vector3f min, Vector3f max) {
		super();

		float[] positions = new float[24 * 3];
		float[] normals = new float[24 * 3];
		float[] texCoords = new float[24 * 2];
		short[] indices = new short[36];
		// One u, v pair per corner, in the corner order that FACES gives each face.
		float[] uv = {0, 1, 1, 1, 1, 0, 0, 0};

		// v counts vertices, four per face; i counts indices, six per face.
		for (int f = 0, v = 0, i = 0; f < 6; f++) {
			for (int k = 0; k < 4; k++, v++) {
				// Corner 5 is binary 101: max x, min y, max z.
				int c = FACES[f * 4 + k];
				positions[v * 3] = (c & 1) != 0 ? max.x : min.x;
				positions[v * 3 + 1] = (c & 2) != 0 ? max.y : min.y;
				positions[v * 3 + 2] = (c & 4) != 0 ? max.z : min.z;
				System.arraycopy(NORMALS, f * 3, normals, v * 3, 3);
				System.arraycopy(uv, k * 2, texCoords, v * 2, 2);
			}
			int first = f * 4;
			// Triangles 0-1-2 and 0-2-3 keep the counter-clockwise corner order, so both face
			// outward.
			indices[i++] = (short) first;
			indices[i++] = (short) (first + 1);
			indices[i++] = (short) (first + 2);
			indices[i++] = (short) first;
			indices[i++] = (short) (first + 2);
			indices[i++] = (short) (first + 3);
		}

		setBufferData(MeshBufferType.VERTEX_BUFFER, positions);
		setBufferData(MeshBufferType.TEXCOORD_BUFFER, texCoords);
		setBufferData(MeshBufferType.NORMAL_BUFFER, normals);
		addPart(new MeshPart(indices));
	}
}
