/*
 * Forwards lifecycle and zoom calls to the current Screen and does nothing when none is set; zoom
 * then returns 0.
 */
package com.brametec.render.app;

public class GameApplication {
	private Screen screen;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}
	
	public Screen getScreen(){
		return this.screen;
	}

	public void onCreate() {
		if(screen!=null && !screen.isCreated){
			screen.create();
			screen.isCreated = true;
		}
	}

	/**
	 * Creating here as well means a screen set after startup is created once, on its next frame.
	 */
	public void onRender() {
		if (screen != null) {
			if(!screen.isCreated){
				screen.create();
				screen.isCreated = true;
			}
			screen.render();
		}
	}

	public void onDestroy() {
		if (screen != null)
			screen.destroy();
	}

	public void onUpdate() {
		if (screen != null)
			screen.update();
	}
	
	public int onTouchZoom(float scale){
		if(screen!=null){return screen.onTouchZoom(scale);}else{return 0;}
	}
}
