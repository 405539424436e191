/*
 * Draws the sun as a textured quad turned to face the camera. The constructor creates the shader;
 * prepare loads sun.png and uploads the quad corners, and it must run before render, which draws
 * from that texture and buffer. Each frame the quad's matrix combines the sun's position, the
 * camera rotation cancelled in the model rotation, one uniform scale and the projection.
 */
package com.brametec.render.particles.sun;

import com.brametec.render.FSELib;
import com.brametec.render.camera.Camera;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.particles.Sun;
import com.brametec.render.shaders.SunShader;
import com.brametec.render.textures.Texture;

public class SunRenderer
{

    Texture texture;
    SunShader shader;

    /**
     * Vertex buffer holding POSITIONS; it stays 0 until prepare runs.
     */
    int vbo;

    /**
     * Corners of a unit square around the origin, two floats each, in triangle-strip order, so the
     * four vertices give triangles (0,1,2) and (1,2,3).
     */
    private static final float[] POSITIONS = new float[]
    {
        -0.5f, 0.5f,
        -0.5f, -0.5f,
        0.5f, 0.5f,
        0.5f, -0.5f
    };

    public SunRenderer()
    {
        shader = new SunShader();
    }

    public void prepare()
    {
        texture = new Texture();
        texture.update(FSELib.dirEngine + "sun.png", false);
        vbo = GL20.glVertexBufferCreate(POSITIONS, POSITIONS.length, GL20.GL_STATIC_DRAW);
    }

    public void render(Sun sun, Camera camera)
    {
        shader.Start();
        shader.bindUniforms();
        shader.setModelViewMatrix(calculateMvpMatrix(sun, camera));
        // Alpha blending lets the texture's transparent parts show what was drawn before; it is
        // disabled again after the draw so later passes are not blended.
        GL20.glEnable(GL20.GL_BLEND);
        GL20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        GL20.glVertexBuffer(shader.getPositionOffset(), vbo, 2);
        GL20.glTexEnable(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE0, texture.getTextureId());
        GL20.glDrawArrays(GL20.GL_TRIANGLE_STRIP, 0, 4);
        GL20.glDisableVertexAttribArray(shader.getPositionOffset());
        GL20.glDisable(GL20.GL_BLEND);
        shader.Stop();
    }

    private Matrix4f calculateMvpMatrix(Sun sun, Camera camera)
    {
        Matrix4f modelMatrix = Matrix4f.IdentityM();
        // Sun supplies its world position from the camera position passed in here.
        Vector3f position = sun.getWorldPosition(camera.getPosition());
        modelMatrix.setTranslation(position.x, position.y, position.z);
        Matrix4f modelViewMatrix = applyViewMatrix(modelMatrix, camera.getViewMatrix());
        // One scale value on all three axes keeps the quad square.
        modelViewMatrix.mm(Matrix4f.scale(new Vector3f(sun.getScale(), sun.getScale(), sun.getScale())));
        // setModelViewMatrix receives this full projection-times-model-view product.
        return camera.getProjectionMatrix().mmr(modelViewMatrix);
    }

    /**
     * Copies the transposed rotation of the view matrix into the model rotation so the product
     * cancels the camera rotation and the quad faces the camera. Rows and columns 1 and 2 are
     * swapped while copying, which also swaps y and z: SunShader lays the quad in the XZ plane, so
     * it lands in the view's XY plane.
     */
    private Matrix4f applyViewMatrix(Matrix4f modelMatrix, Matrix4f viewMatrix)
    {
        modelMatrix.getData()[0] = viewMatrix.getData()[0];
        modelMatrix.getData()[4] = viewMatrix.getData()[2];
        modelMatrix.getData()[8] = viewMatrix.getData()[1];
        modelMatrix.getData()[1] = viewMatrix.getData()[4];
        modelMatrix.getData()[5] = viewMatrix.getData()[6];
        modelMatrix.getData()[9] = viewMatrix.getData()[5];
        modelMatrix.getData()[2] = viewMatrix.getData()[8];
        modelMatrix.getData()[6] = viewMatrix.getData()[10];
        modelMatrix.getData()[10] = viewMatrix.getData()[9];
        return viewMatrix.mmr(modelMatrix);
    }
}
