/*
 * Keeps one GL vertex attribute buffer in step with either float or byte data. Update uploads only
 * when dirty. Bindf or bindb attach the buffer to a shader location with a component count, and
 * remove frees it. While the buffer is disabled, updates and binds do nothing, and -1 marks no
 * buffer.
 */
package com.brametec.render.models.mesh;

import com.brametec.render.opengl.GL20;

public class VertexBuffer
{
	boolean isDirty = true;
	boolean isStatic = true;
	boolean isEnabled = true;

	int buffer = -1;

	public VertexBuffer(boolean isStatic)
	{
		this.isStatic = isStatic;
	}

	public void setEnabled(boolean isEnabled)
	{
		this.isEnabled = isEnabled;
	}

	public boolean isEnabled()
	{
		return isEnabled;
	}

	public void setDirty(boolean value)
	{
		this.isDirty = value;
	}

	public void update(float[] vertex)
	{
		// A disabled buffer stays dirty, so after re-enabling, the next update uploads the data
		// passed in.
		if (isEnabled && isDirty)
		{
			if (isStatic)
			{
				if (isAvailable())
				{
					remove();
				}
				buffer = GL20.glVertexBufferCreate(vertex, vertex.length, GL20.GL_STATIC_DRAW);
			}
			else
			{
				if (isAvailable())
				{
					GL20.glVertexBufferUpdate(buffer, vertex, vertex.length);
				}
				else
				{
					buffer = GL20.glVertexBufferCreate(vertex, vertex.length, GL20.GL_DYNAMIC_DRAW);
				}
			}
			isDirty = false;
		}
	}

	public void update(byte[] vertex)
	{
		if (isEnabled && isDirty)
		{
			if (isStatic)
			{
				if (isAvailable())
				{
					remove();
				}
				buffer = GL20.glByteBufferCreate(vertex, vertex.length, GL20.GL_STATIC_DRAW);
			}
			else
			{
				if (isAvailable())
				{
					GL20.glByteBufferUpdate(buffer, vertex, vertex.length);
				}
				else
				{
					buffer = GL20.glByteBufferCreate(vertex, vertex.length, GL20.GL_DYNAMIC_DRAW);
				}
			}
			isDirty = false;
		}
	}

	/**
	 * Binds the handle as float components; bindb is the matching bind for data uploaded through
	 * update(byte[]).
	 */
	public void bindf(int location, int parts)
	{
		if (isEnabled)
		{
			GL20.glVertexBuffer(location, buffer, parts);
		}
	}

	public void bindb(int location, int parts)
	{
		if (isEnabled)
		{
			GL20.glByteBuffer(location, buffer, parts);
		}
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
