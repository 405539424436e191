/*
 * Shared static screen size, frame rate and time step; FastSmartApp sets width and height.
 */
package com.brametec.render.app;

public class Display {
	public static int width = 600;
	public static int height = 400;
	public static int fps = 0;
	public static float deltaTime = 0.1f;
}
