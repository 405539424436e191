/*
 * Draws a texture over the whole screen. The constructor fills a clip-space quad, its texture
 * coordinates, an index list and a pass-through shader pair; init compiles and links the program
 * and uploads the three buffers, so it must run before display. display draws the given texture
 * with them and leaves depth testing turned off.
 */
package com.brametec.render.postprocess;

import com.brametec.render.opengl.GL20;

public class RenderTarget
{

    int program;
    int vbo;
    int tbo;
    int ibo;
    float[] vertexs;
    short[] indices;
    float[] texcoords;

    String vertexshader;
    String fragmentshader;

    public void init()
    {
        program = GL20.glCreateProgram(
                GL20.glCreateShader(GL20.GL_VERTEX_SHADER, vertexshader),
                GL20.glCreateShader(GL20.GL_FRAGMENT_SHADER, fragmentshader)
        );
        // Fixes pos at attribute 0 and uvs at 1, the indices display uses when binding the vertex
        // and texture-coordinate buffers.
        GL20.glBindAttribLocation(program, 0, "pos");
        GL20.glBindAttribLocation(program, 1, "uvs");
        vbo = GL20.glVertexBufferCreate(vertexs, vertexs.length, GL20.GL_STATIC_DRAW);
        tbo = GL20.glVertexBufferCreate(texcoords, texcoords.length, GL20.GL_STATIC_DRAW);
        ibo = GL20.glIndexBufferCreate(indices, indices.length, GL20.GL_STATIC_DRAW);
    }

    public void display(int framebuffertexture)
    {
        // With depth testing off the quad covers the screen whatever depth values are already
        // stored.
        GL20.glDisable(GL20.GL_DEPTH_TEST);
        GL20.glUseProgram(program);
        GL20.glVertexBuffer(0, vbo, 2);
        GL20.glVertexBuffer(1, tbo, 2);
        GL20.glTexEnable(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE0, framebuffertexture);
        // Draws all six indices as two triangles covering the quad.
        GL20.glIndexBuffer(ibo, GL20.GL_TRIANGLES, indices.length);
        GL20.glDisableVertexAttribArray(0);
        GL20.glDisableVertexAttribArray(1);
        GL20.glUseProgram(0);
    }

    public RenderTarget()
    {
        // Corners are top-left, bottom-left, bottom-right and top-right in clip space, spanning
        // the whole viewport.
        vertexs = new float[]
        {
            -1, 1,
            -1, -1,
            1, -1,
            1, 1
        };
        indices = new short[]
        {
            0, 1, 3,
            3, 1, 2
        };
        // Each corner maps to the matching texture corner with v = 1 at the top, so a framebuffer
        // texture is shown upright.
        texcoords = new float[]
        {
            0, 1,
            0, 0,
            1, 0,
            1, 1
        };
        // The nested buffers only concatenate these lines in order into a vertex shader that
        // places pos at z 0, w 1 and forwards uvs as texC.
        vertexshader = new StringBuffer()
                .append(new StringBuffer()
                        .append(new StringBuffer()
                                .append(new StringBuffer()
                                        .append(new StringBuffer()
                                                .append(
                                                        new StringBuffer()
                                                                .append("attribute vec2 pos;\n")
                                                                .append("attribute vec2 uvs;\n")
                                                                .toString()
                                                ).append("varying vec2 texC;\n").toString()
                                        ).append("void main(){").toString()
                                ).append("\tgl_Position = vec4(pos,0.0,1.0);\n").toString()
                        ).append("\ttexC = uvs;").toString()
                ).append("}").toString();
        // OpenGL ES fragment shaders have no default float precision, hence the first line; tex is
        // never set, so it keeps texture unit 0, the unit display binds.
        fragmentshader = new StringBuffer()
                .append(new StringBuffer()
                        .append(new StringBuffer()
                                .append(new StringBuffer()
                                        .append(
                                                new StringBuffer()
                                                        .append("precision mediump float;\n")
                                                        .append("varying vec2 texC;\n")
                                                        .toString()
                                        ).append("uniform sampler2D tex;\n").toString()
                                ).append("void main(){\n").toString()
                        ).append("\tgl_FragColor = texture2D(tex,texC);\n").toString()
                ).append("}").toString();
    }
}
