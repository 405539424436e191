/*
 * Builds a line mesh of three axis segments, each a separate hidden part with its own colour, and
 * lets show reveal at most one at a time.
 */
package com.brametec.render.models.primitives;

import com.brametec.render.FSELib;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.opengl.GL20;
import com.brametec.render.utils.Color;

public class Dummy extends Mesh {

	/**
	 * The constructor replaces these with segments from -size to +size.
	 */
	float positions[] = new float[] { 100, 0, 0, 0, 0, 0, 100, 0, 0, 0, 0, 0, 100, 0, 0, 0, 0, 0 };

	short[] indicesX = new short[] { 0, 1 };
	short[] indicesY = new short[] { 2, 3 };
	short[] indicesZ = new short[] { 4, 5 };

	/**
	 * Index of the visible part, or -1 when none is shown.
	 */
	int current = -1;

	public Dummy(float size, boolean leftHanded) {
		positions = new float[] { size, 0, 0, -size, 0, 0, 0, size, 0, 0, -size, 0, 0, 0, size, 0, 0, -size };
		setBufferData(MeshBufferType.VERTEX_BUFFER, positions);

		MeshPart px = new MeshPart(indicesX);
		px.material.color = Color.red;
		px.isVisible = false;
		MeshPart py = new MeshPart(indicesY);
		// leftHanded swaps the y and z colours, which are otherwise y blue and z green.
		py.material.color = leftHanded ? Color.green : Color.blue;
		py.isVisible = false;
		MeshPart pz = new MeshPart(indicesZ);
		pz.material.color = leftHanded ? Color.blue : Color.green;
		pz.isVisible = false;

		this.addPart(new MeshPart[] { px, py, pz });
		this.setRenderType(GL20.GL_LINES);
		this.setLineWidth(2.5f);
		this.setTexturesPath(FSELib.dirEngine);
	}

	public void show(char axis) {
		// The previous axis is hidden first, so any character other than x, y or z leaves every
		// axis hidden.
		if (current != -1) {
			getPart(current).isVisible = false;
			current = -1;
		}

		switch (axis) {
			case 'x':
				current = 0;
				getPart(current).isVisible = true;
				break;
			case 'y':
				current = 1;
				getPart(current).isVisible = true;
				break;
			case 'z':
				current = 2;
				getPart(current).isVisible = true;
				break;
		}
	}
}
