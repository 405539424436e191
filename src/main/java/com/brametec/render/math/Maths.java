/*
 * Float math helpers. Every function except toRadians is native, so a library providing them must
 * be loaded before the first call, or the JVM throws UnsatisfiedLinkError.
 */
package com.brametec.render.math;

public class Maths {

    public native static float sin(final float f);

    public native static float asin(final float f);

    public native static float cos(final float f);

    public native static float acos(final float f);

    public native static float tan(final float f);

    public native static float atan(final float f);

    public native static float atan2(final float y, final float x);

    public native static float min(float a, float b);

    public native static float max(float a, float b);

    public native static float fabs(float a);

    public native static float pow(float a, float b);

    public native static float fmod(float x, float y);
    
    public static float toRadians(float degrees) {
        // 0.017453292 is pi/180, so 180 degrees gives about 3.14159.
        return degrees * 0.017453292f;
    }
}
