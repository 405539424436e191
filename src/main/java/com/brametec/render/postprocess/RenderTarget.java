package com.brametec.render.postprocess;

import com.brametec.render.opengl.GL20;

/**
 * Draws a texture onto a fullscreen quad using a built-in shader pair; init needs a live GL
 * context.
 */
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
        // 35633 = vertex shader, 35632 = fragment shader
        program = GL20.glCreateProgram(
                GL20.glCreateShader(35633, vertexshader),
                GL20.glCreateShader(35632, fragmentshader)
        );
        // Attribute locations must be bound before the program is linked. They only take effect if
        // glCreateProgram links after this call.
        GL20.glBindAttribLocation(program, 0, "pos");
        GL20.glBindAttribLocation(program, 1, "uvs");
        vbo = GL20.glVertexBufferCreate(vertexs, vertexs.length, 35044);
        tbo = GL20.glVertexBufferCreate(texcoords, texcoords.length, 35044);
        ibo = GL20.glIndexBufferCreate(indices, indices.length, 35044);
    }

    public void display(int framebuffertexture)
    {
        // 2929 = GL_DEPTH_TEST
        GL20.glDisable(2929);
        GL20.glUseProgram(program);
        GL20.glVertexBuffer(0, vbo, 2);
        GL20.glVertexBuffer(1, tbo, 2);
        GL20.glTexEnable(3553, 33984, framebuffertexture);
        // 4 = GL_TRIANGLES
        GL20.glIndexBuffer(ibo, 4, indices.length);
        GL20.glDisableVertexAttribArray(0);
        GL20.glDisableVertexAttribArray(1);
        GL20.glUseProgram(0);
    }

    public RenderTarget()
    {
        // Clip-space corners in order top-left, bottom-left, bottom-right, top-right, matching the
        // texture coordinates index by index.
        vertexs = new float[]
        {
            -1, 1,
            -1, -1,
            1, -1,
            1, 1
        };
        // Two counter-clockwise triangles, 0-1-3 and 3-1-2, share the diagonal 1-3.
        indices = new short[]
        {
            0, 1, 3,
            3, 1, 2
        };
        texcoords = new float[]
        {
            0, 1,
            0, 0,
            1, 0,
            1, 1
        };
        // Passes the position straight through as clip space and forwards the UVs. There is no
        // newline after the opening brace, which GLSL allows.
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
        // Mediump precision is declared first because GLSL ES fragment shaders have no default
        // float precision.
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
