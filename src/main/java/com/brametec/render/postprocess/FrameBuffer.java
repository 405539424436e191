package com.brametec.render.postprocess;

import com.brametec.render.app.Display;
import com.brametec.render.opengl.GL20;

/**
 * Offscreen colour texture with a 16-bit depth renderbuffer. The size must be set before create,
 * because later setters do not resize it.
 */
public class FrameBuffer
{
    int width;
    int height;

    int fbo;
    int rbo;
    int texture;

    public FrameBuffer(float resolutionScale)
    {
        // Default size is a fraction of the display, e.g. 1280x720 at 0.6 gives 768x432.
        width = (int) (Display.width * resolutionScale);
        height = (int) (Display.height * resolutionScale);
    }

    public void setWidth(int w)
    {
        width = w;
    }

    public int getWidth()
    {
        return width;
    }

    public void setHeight(int h)
    {
        height = h;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Returns false if either dimension matches, not only for exactly 600x400.
     */
    public static boolean isAvailable()
    {
        return Display.width != 600 && Display.height != 400;
    }

    public void create()
    {
        // RGB / unsigned byte color texture with nearest filtering
        texture = GL20.glCreateTexture2D(width, height, 6407, 6407, 5121, 9728);
        fbo = GL20.glGenFramebuffer();
        rbo = GL20.glGenRenderbuffer();
        // 16-bit depth renderbuffer
        GL20.glBindRenderbuffer(36161, rbo);
        GL20.glRenderbufferStorage(36161, 33189, width, height);
        GL20.glBindFramebuffer(36160, fbo);
        GL20.glFramebufferTexture2D(36160, 36064, 3553, texture);
        GL20.glFramebufferRenderbuffer(36160, 36096, 36161, rbo);
        // 36053 = GL_FRAMEBUFFER_COMPLETE
        if (GL20.glCheckFramebufferStatus(36160) != 36053)
        {
            throw new RuntimeException("Open GL FrameBuffer: errors");
        }
        // Rebinds the default framebuffer so later draws go to the screen.
        GL20.glBindFramebuffer(36160, 0);
    }

    public void start()
    {
        GL20.glBindFramebuffer(36160, fbo);
        // The viewport must match the texture size, or the image covers only part of it or is
        // clipped.
        GL20.glViewport(width, height);
    }

    public void stop()
    {
        GL20.glBindFramebuffer(36160, 0);
        GL20.glViewport(Display.width, Display.height);
    }

    public int getTexture()
    {
        return texture;
    }

}
