/*
 * Holds one index list with its index buffer, material and draw flags; idxSize starts as
 * index.length.
 */
package com.brametec.render.models.mesh;

public class MeshPart
{
	public short[] index; // Vertex index
	public int idxSize;
	public IndexBuffer buffer;
	public Material material = new Material();
	public boolean isTriangleStrip = false, isVisible = true;

	public MeshPart(short[] index)
	{
		this.index = index;
		this.idxSize = index.length;
	}
}
