/*
 * Fades a full-screen quad of one colour in and out for each queued step. addFadeNext queues a
 * delay and a listener, updateTime moves the alpha one step per call, and render draws the quad
 * with that alpha. A step begins once the time given to updateTime passes the step's delay,
 * counted from the end of the step before it. Alpha then rises by speed until it is above 254 and
 * falls back below 1, calling onStart, onChanged and onFinish along the way. load must run before
 * render because it creates the buffers.
 */
package com.brametec.render.particles;

import com.brametec.render.math.Matrix4f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.GUIShader;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Disables;

import java.util.ArrayList;

public class FadeEffect {
	public interface onFadeListener {
		void onStart();

		void onFinish();

		void onChanged();
	}

	/**
	 * The delay and the listener at the same index make one step, and addFadeNext keeps the two
	 * lists the same length.
	 */
	ArrayList<Integer> times;
	ArrayList<onFadeListener> listeners;
	Color color;
	float speed;
	float alpha;
	int currentFade;
	int timeCurrent;
	boolean isEnd;
	boolean isFadeFinish;
	boolean isFrameFade;
	boolean isFadeStart;

	/**
	 * Replaces the colour with transparent black, so setColor has to come after load for its
	 * colour to stay.
	 */
	public void load() {
		color = new Color(0, 0, 0, 0);
		vbo = GL20.glVertexBufferCreate(vertices, vertices.length, GL20.GL_STATIC_DRAW);
		tcbo = GL20.glVertexBufferCreate(texCoords, texCoords.length, GL20.GL_STATIC_DRAW);
		ibo = GL20.glIndexBufferCreate(indices, indices.length, GL20.GL_STATIC_DRAW);
	}

	public void setColor(int red, int green, int blue) {
		color = new Color(red, green, blue, 255);
	}

	public void addFadeNext(int ms, onFadeListener l) {
		times.add(ms);
		listeners.add(l);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void updateTime(int time) {
		// With no steps queued this clears isFrameFade. Once the last step has ended with steps
		// still queued, it stays true, so updateTime does nothing more and render skips drawing.
		if (isFrameFade || times.size() == 0) {
			isFrameFade = times.size() != 0;
		} else {
			if (time - timeCurrent > times.get(currentFade))
				if (!isEnd)
					startFade();

			if (isEnd) {
				if (!isFadeFinish)
					if (listeners.get(currentFade) != null)
						changeFade();
				finishFade(time);
			}
		}
	}

	private void startFade() {
		if (!isFadeStart)
			if (listeners.get(currentFade) != null) {
				listeners.get(currentFade).onStart();
				isFadeStart = true;
			}

		// At the default speed of 0.5, alpha climbs from 0 to 254.5 over 509 calls. The next call
		// sets isEnd, and finishFade then lowers alpha by 0.5 per call until it drops below 1.
		if (alpha <= 254) {
			alpha += speed;
			color.setAlpha((int) alpha);
		} else
			isEnd = true;
	}

	private void changeFade() {
		listeners.get(currentFade).onChanged();
		isFadeFinish = true;
	}

	private void finishFade(int time) {
		if (alpha < 1) {
			if (listeners.get(currentFade) != null)
				listeners.get(currentFade).onFinish();
			if (resetFade(time))
				return;
		} else
			alpha -= speed;
		color.setAlpha((int) alpha);
	}

	public int getTimeCurrent() {
		return timeCurrent;
	}

	public int getCurrentFade() {
		return currentFade;
	}

	private boolean resetFade(int time) {
		boolean isEn = false;
		isFadeFinish = false;
		isFadeStart = false;
		isEnd = false;
		// Only the alpha starts again; the colour chosen by setColor stays for the next steps.
		color.setAlpha(0);
		alpha = 0;
		if (currentFade + 1 >= listeners.size()) {
			isEn = true;
			isFrameFade = true;
		} else {
			currentFade++;
			// This is the same as timeCurrent = time, so the next step's delay counts from the
			// moment this step ended.
			timeCurrent += time - timeCurrent;
		}
		return isEn;
	}

	float[] vertices;
	public short[] indices;
	public int vbo;
	public int tcbo;
	public int ibo;
	float[] texCoords;

	public void render(GUIShader shader) {
		if (isFrameFade)
			return;
		shader.setTraslate(new Matrix4f());
		shader.setColor(color);
		int pos = shader.getPositionIndex();
		int texPos = shader.getTexCoordIndex();
		GL20.glEnable(GL20.GL_BLEND);
		GL20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Depth testing is off while the overlay draws and is enabled again straight after the
		// draw call.
		Disables.DisableDepth();
		GL20.glVertexBuffer(pos, vbo, 2);
		GL20.glVertexBuffer(texPos, tcbo, 2);
		GL20.glIndexBuffer(ibo, GL20.GL_TRIANGLES, indices.length);
		GL20.glEnable(GL20.GL_DEPTH_TEST);
		Disables.DisableBlend();
		GL20.glDisableVertexAttribArray(pos);
		GL20.glDisableVertexAttribArray(texPos);
	}

	public FadeEffect() {

		// The corners span clip space from -1 to 1, and the indices 0,1,3 and 3,1,2 split them
		// into two triangles.
		vertices = new float[] { -1, 1, -1, -1, 1, -1, 1, 1 };

		indices = new short[] { 0, 1, 3, 3, 1, 2 };

		texCoords = new float[] { 0, 0, 0, 1, 1, 1, 1, 0 };

		times = new ArrayList<Integer>();
		listeners = new ArrayList<FadeEffect.onFadeListener>();
		color = new Color(Color.black);
		speed = 0.5f;
		currentFade = 0;
		timeCurrent = 0;
		alpha = 0;
		isEnd = false;
		isFadeFinish = false;
		isFrameFade = false;
		isFadeStart = false;
	}
}
