/*
 * Manages an offscreen render target: a color texture and a depth renderbuffer attached to one
 * framebuffer object. Its size starts as a fraction of the display and may be changed before
 * create allocates the GPU objects; start redirects drawing into it at that size and stop returns
 * to the screen at display size, so they are called in pairs.
 */
package com.brametec.render.postprocess;

import com.brametec.render.app.Display;
import com.brametec.render.opengl.GL20;

public class FrameBuffer
{
    int width;
    int height;

    int fbo;
    int rbo;
    int texture;

    public FrameBuffer(float resolutionScale)
    {
        // Casting truncates; a 1280×720 display at scale 0.6 gives 768×432.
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

    public static boolean isAvailable()
    {
        return Display.width != 600 && Display.height != 400;
    }

    public void create()
    {
        // RGB / unsigned byte color texture with nearest filtering
        texture = GL20.glCreateTexture2D(width, height, GL20.GL_RGB, GL20.GL_RGB, GL20.GL_UNSIGNED_BYTE, GL20.GL_NEAREST);
        fbo = GL20.glGenFramebuffer();
        rbo = GL20.glGenRenderbuffer();
        // 16-bit depth renderbuffer
        GL20.glBindRenderbuffer(GL20.GL_RENDERBUFFER, rbo);
        // The depth buffer lets depth testing work while drawing into this target, and it takes
        // the texture's size because attachments must share dimensions.
        GL20.glRenderbufferStorage(GL20.GL_RENDERBUFFER, GL20.GL_DEPTH_COMPONENT16, width, height);
        GL20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, fbo);
        GL20.glFramebufferTexture2D(GL20.GL_FRAMEBUFFER, GL20.GL_COLOR_ATTACHMENT0, GL20.GL_TEXTURE_2D, texture);
        GL20.glFramebufferRenderbuffer(GL20.GL_FRAMEBUFFER, GL20.GL_DEPTH_ATTACHMENT, GL20.GL_RENDERBUFFER, rbo);
        // An incomplete framebuffer, such as from mismatched sizes or an unsupported format, stops
        // creation with an exception.
        if (GL20.glCheckFramebufferStatus(GL20.GL_FRAMEBUFFER) != GL20.GL_FRAMEBUFFER_COMPLETE)
        {
            throw new RuntimeException("Open GL FrameBuffer: errors");
        }
        // Rebinding 0 restores the default framebuffer so drawing stays on screen until start is
        // called.
        GL20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, 0);
    }

    public void start()
    {
        GL20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, fbo);
        GL20.glViewport(width, height);
    }

    public void stop()
    {
        GL20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, 0);
        GL20.glViewport(Display.width, Display.height);
    }

    public int getTexture()
    {
        return texture;
    }

}
