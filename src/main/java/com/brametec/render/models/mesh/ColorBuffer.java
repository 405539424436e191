/*
 * Keeps one GL color buffer in step with a byte array. Update uploads only while dirty, and a new
 * instance starts dirty. Bind attaches the handle to a shader location, and remove frees it, with
 * -1 meaning no buffer.
 */
package com.brametec.render.models.mesh;

import com.brametec.render.opengl.GL20;

public class ColorBuffer
{
	boolean isDirty = true;
	boolean isStatic = true;

	int buffer = -1;

	public ColorBuffer(boolean isStatic)
	{
		this.isStatic = isStatic;
	}

	public void setDirty(boolean value)
	{
		this.isDirty = value;
	}

	public void update(byte[] vertex)
	{
		if (isDirty)
		{
			if (isStatic)
			{
				if (isAvailable())
				{
					remove();
				}
				// Static data is never refilled in place: the old handle is freed and a new one is
				// created.
				buffer = GL20.glColorBufferCreate(vertex, vertex.length, GL20.GL_STATIC_DRAW);
			}
			else
			{
				if (isAvailable())
				{
					GL20.glColorBufferUpdate(buffer, vertex, vertex.length);
				}
				else
				{
					buffer = GL20.glColorBufferCreate(vertex, vertex.length, GL20.GL_DYNAMIC_DRAW);
				}
			}
			isDirty = false;
		}
	}

	public void bind(int location)
	{
		GL20.glColorBuffer(location, buffer);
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
