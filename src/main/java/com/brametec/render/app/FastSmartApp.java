/*
 * Shows an OpenGL ES 2 surface whose renderer drives a GameApplication, and turns touch input into
 * drag or pinch zoom calls. Loading the native library happens once, when the class is first used.
 * Single-finger touches go to every listener in FSELib.touchs. A second finger switches to zoom
 * mode, where finger spacing changes become a scale passed to the application. Each frame renders
 * and then updates the application, counting frames for the FPS logger.
 */
package com.brametec.render.app;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.brametec.render.FSELib;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.ShaderManager;
import com.brametec.render.utils.FPSLogger;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FastSmartApp extends GLSurfaceView {
	
	static {
		System.loadLibrary("FSEngine");
	}
	
	/**
	 * -1 means drag, 0 pinch zoom, 1 no gesture; moves in mode 1 are ignored until the next
	 * first-finger down.
	 */
	int mode = -1;
	GLRenderer render;
	/**
	 * ox and oy hold the previous event position; scale accumulates from 0; oldDist is the finger
	 * spacing at the last zoom step.
	 */
	float ox, oy, scale, oldDist;
	
	public void onDestroy(){
		render.app.onDestroy();
	}

	public FastSmartApp(GameApplication game, Context context) {
		super(context);
		
		// Must come before setRenderer, which GLSurfaceView requires.
		setEGLContextClientVersion(2);
		render = new GLRenderer(game);
		setRenderer(render);
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
        float x = e.getX();
        float y = e.getY();
        ArrayList<TouchProcess> touchs = FSELib.touchs;
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            //First touch
            case MotionEvent.ACTION_DOWN:
                for (int c = 0; c < touchs.size(); c++)
                    touchs.get(c).onTouchDown(x, y);
                mode = -1;
                break;
            //Second touch
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(e);
                mode = 0;//zoom
                break;
            //First finger up
            case MotionEvent.ACTION_UP:
            //Second finger up
            case MotionEvent.ACTION_POINTER_UP:
                // Listeners get the primary pointer's position even when the second finger lifts.
                for (int c = 0; c < touchs.size(); c++)
                    touchs.get(c).onTouchUp(x, y);
                mode = 1;//none
                break;
            //Touch is moved
            case MotionEvent.ACTION_MOVE:
                if (mode == -1) {
                    for (int c = 0; c < touchs.size(); c++)
                        touchs.get(c).onTouchDragged(x, y, ox, oy);
                    break;
                }
                if (mode == 0) {
                    float newDist = spacing(e);
                    // Example: spacing growing from 200 to 250 pixels adds 0.5; the scale is
                    // capped at 30 but has no lower bound.
                    scale += (newDist - oldDist) * 0.01f;
                    scale = Math.min(scale, 30);
                    // A result of 0, which is also returned when no screen is set, restarts the
                    // scale from 0.
                    if(render.app.onTouchZoom(scale)==0){
                    	scale = oldDist = 0;
                    }
                    oldDist = newDist;
                    break;
                }
                break;
        }
        ox = x;
        oy = y;
        return true;
    }

    private float spacing(MotionEvent pEvent) {
        // If reading pointer 1 throws IllegalArgumentException, an unread difference stays 1; with
        // neither read the spacing is sqrt(2), about 1.414.
        float x = 1f, y = 1f;
        try {
            x = pEvent.getX(0) - pEvent.getX(1);
            y = pEvent.getY(0) - pEvent.getY(1);
        } catch (IllegalArgumentException e) {}
        return (float) Math.sqrt((x * x) + (y * y));
    }

	/**
	 * Runs on the GLSurfaceView render thread, not the UI thread that delivers touches.
	 */
	public class GLRenderer implements Renderer {
		FPSLogger fpslogger = new FPSLogger();
		GameApplication app;
		public GLRenderer(GameApplication g){
			super();
			app = g;
		}
		/**
		 * Counts frames since the logger last reported a rate.
		 */
		byte fps = 0;
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {

			// Shaders are set up before the application's onCreate so screens can use them.
			ShaderManager.init();
			
			Display.width = getWidth();
			Display.height = getHeight();
			
			GL20.glEnable(GL20.GL_DEPTH_TEST);
			GL20.glDepthFunc(GL20.GL_LESS);
			GL20.glClearDepthf(1.0f);
			GL20.glDepthRangef(0, 1);
			GL20.glDepthMask(1);
			
			app.onCreate();

		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			
			GL20.glViewport(width, height);

		}

		@Override
		public void onDrawFrame(GL10 gl) {
			
			// Whenever stop reports a finished interval, the frame count is handed over and
			// restarted.
			fpslogger.start();
			app.onRender();
			app.onUpdate();
			if (fpslogger.stop()) {
				fpslogger.setFPS(fps);
				fps = 0;
			}
			fps++;
			
		}
		
	}
	
}
