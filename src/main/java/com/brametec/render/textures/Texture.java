/*
 * Manages one OpenGL 2D texture id that is rebuilt on demand: a dirty flag gates both update
 * overloads, which delete any old texture, generate and bind a new id, upload either a PNG file or
 * raw bytes, and set linear filtering, with mipmaps when asked. When the file is missing or the
 * byte array is null, the engine's tmp.png is uploaded instead. Callers mark the texture with
 * setIsDirty, then call update, and free the GL object with remove.
 */
package com.brametec.render.textures;

import com.brametec.render.FSELib;
import com.brametec.render.opengl.GL20;

import java.io.File;

public class Texture {
	/**
	 * -1 means no GL texture is held; remove checks it, so a second call deletes nothing.
	 */
	int textureId = -1;
	boolean isDirty = true;

	public Texture() {
	}

	public Texture(int textureId) {
		this.textureId = textureId;
		// An id supplied from outside counts as already uploaded, so update leaves it alone until
		// setIsDirty is called.
		this.isDirty = false;
	}

	/**
	 * Marks the texture dirty, so the next update uploads it again.
	 */
	public void setIsDirty() {
		isDirty = true;
	}

	public boolean isDirty() {
		return isDirty;
	}

	public int getTextureId() {
		return textureId;
	}

	public void remove() {
		if (textureId != -1) {
			GL20.glDeleteTextures(textureId);
			textureId = -1;
		}
	}

	public void update(String file_path, boolean EnableMimap) {
		if (isDirty) {
			// The flag is cleared before the upload, so further update calls do nothing until the
			// texture is marked dirty again.
			isDirty = false;
			remove();
			textureId = GL20.glGenTexture();
			GL20.glBindTexture(GL20.GL_TEXTURE_2D, textureId);
			if (EnableMimap) {
				if (new File(file_path).exists())
					GL20.glTexImagePNG(GL20.GL_TEXTURE_2D, file_path);
				else
					GL20.glTexImagePNG(GL20.GL_TEXTURE_2D, FSELib.dirEngine
							+ "tmp.png");
				GL20.glTexParameteri(GL20.GL_TEXTURE_2D,
						GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
				GL20.glTexParameteri(GL20.GL_TEXTURE_2D,
						GL20.GL_TEXTURE_MIN_FILTER,
						GL20.GL_LINEAR_MIPMAP_LINEAR);
				GL20.glGenerateMipmap(GL20.GL_TEXTURE_2D);
			} else {
				if (new File(file_path).exists())
					GL20.glTexImagePNG(GL20.GL_TEXTURE_2D, file_path);
				else
					GL20.glTexImagePNG(GL20.GL_TEXTURE_2D, FSELib.dirEngine
							+ "tmp.png");
				GL20.glTexParameteri(GL20.GL_TEXTURE_2D,
						GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
				GL20.glTexParameteri(GL20.GL_TEXTURE_2D,
						GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
			}
		}
	}

	public void update(int width, int height, int format, byte[] data,
			boolean gen_mipmaps) {
		if (isDirty) {
			isDirty = false;
			remove();
			textureId = GL20.glGenTexture();
			GL20.glBindTexture(GL20.GL_TEXTURE_2D, textureId);
			if (gen_mipmaps) {
				if (data != null)
					GL20.glTexImage2D(GL20.GL_TEXTURE_2D, width, height, format,
							data);
				else
					GL20.glTexImagePNG(GL20.GL_TEXTURE_2D, FSELib.dirEngine
							+ "tmp.png");
				GL20.glTexParameteri(GL20.GL_TEXTURE_2D,
						GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
				GL20.glTexParameteri(GL20.GL_TEXTURE_2D,
						GL20.GL_TEXTURE_MIN_FILTER,
						GL20.GL_LINEAR_MIPMAP_LINEAR);
				GL20.glGenerateMipmap(GL20.GL_TEXTURE_2D);
			} else {
				if (data != null)
					GL20.glTexImage2D(GL20.GL_TEXTURE_2D, width, height, format,
							data);
				else
					GL20.glTexImagePNG(GL20.GL_TEXTURE_2D, FSELib.dirEngine
							+ "tmp.png");

				GL20.glTexParameteri(GL20.GL_TEXTURE_2D,
						GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
				GL20.glTexParameteri(GL20.GL_TEXTURE_2D,
						GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
			}
		}
	}
}
