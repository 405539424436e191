/*
 * Wraps vertex positions and indices from the caller into one part of the given colour, drawn as
 * GL points with no normals or texture coordinates.
 */
package com.brametec.render.models.primitives;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.opengl.GL20;
import com.brametec.render.utils.Color;

public class Point extends Mesh {

	public Point(float[] vertices, short[] indices, Color color) {
		setBufferData(MeshBufferType.VERTEX_BUFFER, vertices);
		MeshPart part = new MeshPart(indices);
		part.material.color = color;
		this.addPart(new MeshPart[] { part });
		setRenderType(GL20.GL_POINTS);
	}
}
