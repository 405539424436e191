/*
 * Times frames for the app: start stores the seconds since the previous start in
 * Display.deltaTime, and stop, once a second has passed, copies the counter given to setFPS into
 * Display.fps and resets it.
 */
package com.brametec.render.utils;

import com.brametec.render.app.Display;

public class FPSLogger {
	byte fps;
	float delta = 0.1f;
	long lastFrameTime = System.nanoTime();
	long frameStart = System.nanoTime();
	short timeCurrent = 0;

	public void start() {
		long time = System.nanoTime();
		delta = (time - lastFrameTime) / 1000000000.0f;
		lastFrameTime = time;
		Display.deltaTime = delta;
	}

	public boolean stop() {
		if (lastFrameTime - frameStart >= 1000000000) {
			Display.fps = fps;
			fps = 0;
			frameStart = lastFrameTime;
			++timeCurrent;
			return true;
		}
		return false;
	}

	public void setFPS(byte fps) {
		this.fps = fps;
	}

	public short getTimeCurrent() {
		return timeCurrent;
	}
}
