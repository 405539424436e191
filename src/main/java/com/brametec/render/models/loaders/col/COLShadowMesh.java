/*
 * Holds a shadow mesh's vertex count, vertex floats and triangle faces; only the faces list is
 * created by the constructor.
 */
package com.brametec.render.models.loaders.col;

import java.util.ArrayList;

public class COLShadowMesh {
	public int numVertices;
	public float[] vertices;
	public ArrayList<COLFace> faces;

	public COLShadowMesh() {
		faces = new ArrayList<>();
	}
}
