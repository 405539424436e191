/*
 * Loads the FastOpenAL native library once; create and destroy are native.
 */
package com.brametec.openal;

public class ALContext 
{
	static
	{
		System.loadLibrary("FastOpenAL");
	}
	
	public static native boolean create();
	public static native void destroy();
}
