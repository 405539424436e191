/*
 * Converts between the engine's math types and the javax.vecmath types JBullet uses, each method
 * copying the components into a new object.
 */
package com.brametec.render.physics;

import com.brametec.render.math.Quaternion;

import javax.vecmath.Matrix4f;
import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

public class JBulletConvert
{

    public static Vector3f vec3(float x, float y, float z)
    {
        return new Vector3f(x, y, z);
    }

    public static com.brametec.render.math.Vector3f vec3(Vector3f vec)
    {
        return new com.brametec.render.math.Vector3f(vec.x, vec.y, vec.z);
    }

    public static Vector3f vec3(com.brametec.render.math.Vector3f vec)
    {
        return new Vector3f(vec.x, vec.y, vec.z);
    }

    public static Quat4f quat(Quaternion quat)
    {
        return new Quat4f(quat.getX(), quat.getY(), quat.getZ(), quat.getW());
    }

    public static Matrix4f mat4(com.brametec.render.math.Matrix4f matrix)
    {
        // javax.vecmath reads the 16 values row by row, so getData must use that layout for the
        // copy to match.
        return new Matrix4f(matrix.getData());
    }

}
