package com.brametec.render.app;

/**
 * Base screen with empty hooks; isCreated ensures create runs once.
 */
public class Screen {
	public boolean isCreated;
	/**
	 * Called with the current pinch zoom scale; returning 0 resets the zoom
	 *
	 * @param scale
	 * current zoom scale
	 */
	public int onTouchZoom(float scale){
		return 0;
	}
	/**
	 * Called when the screen is created
	 */
	public void create() {}
	/**
	 * Called when the screen is destroyed
	 */
	public void destroy() {}
	/**
	 * Called when the screen should render itself
	 */
	public void render() {}
	/**
	 * Called when the screen should update itself
	 */
	public void update() {}

}
