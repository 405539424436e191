/*
 * Keeps one offscreen framebuffer for water reflections: initializeReflectionBuffer must run
 * first, bind and unbind bracket the reflection pass, and its color texture is read afterwards.
 */
package com.brametec.render.particles.water;

import com.brametec.render.postprocess.FrameBuffer;

public class WaterFrameBuffers
{
    FrameBuffer fbo;
    private static final int REFLECTION_WIDTH = 320;
    private static final int REFLECTION_HEIGHT = 180;

    public int getReflectionTexture()
    {
        return fbo.getTexture();
    }

    public void initializeReflectionBuffer()
    {
        // The 0.6 screen scale is overridden by the fixed 320×180 size before create allocates
        // storage.
        fbo = new FrameBuffer(0.6f);
        fbo.setWidth(REFLECTION_WIDTH);
        fbo.setHeight(REFLECTION_HEIGHT);
        fbo.create();
    }

    public void bindReflectionFrameBuffer()
    {
        this.fbo.start();
    }

    public void unbindCurrentFrameBuffer()
    {
        fbo.stop();
    }

}
