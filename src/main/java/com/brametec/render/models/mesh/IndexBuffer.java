/*
 * Keeps one GL index buffer in step with a short array. Update uploads only while dirty and then
 * clears the flag. Bind passes the handle with an element type and count.
 */
package com.brametec.render.models.mesh;

import com.brametec.render.opengl.GL20;

public class IndexBuffer
{
	boolean isDirty = true;
	boolean isStatic = true;

	int buffer = -1;

	public IndexBuffer(boolean isStatic)
	{
		this.isStatic = isStatic;
	}

	public void setDirty(boolean value)
	{
		this.isDirty = value;
	}

	public void update(short[] index)
	{
		if (isDirty)
		{
			if (isStatic)
			{
				if (isAvailable())
				{
					remove();
				}
				buffer = GL20.glIndexBufferCreate(index, index.length, GL20.GL_STATIC_DRAW);
			}
			else
			{
				if (isAvailable())
				{
					// A dynamic buffer keeps its handle and refills it; only the first update, or
					// one after remove, creates it.
					GL20.glIndexBufferUpdate(buffer, index, index.length);
				}
				else
				{
					buffer = GL20.glIndexBufferCreate(index, index.length, GL20.GL_DYNAMIC_DRAW);
				}
			}
			isDirty = false;
		}
	}

	public void bind(int type, int count)
	{
		GL20.glIndexBuffer(buffer, type, count);
	}

	public boolean isAvailable()
	{
		return buffer != -1;
	}

	public void remove()
	{
		GL20.glDeleteBuffers(buffer);
		buffer = -1;
	}
}
