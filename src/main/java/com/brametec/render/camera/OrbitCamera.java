/*
 * Circles the camera around the world origin by rotating direction, up and the position offset by
 * the same X and Z angles.
 */
package com.brametec.render.camera;

import com.brametec.render.math.Vector3f;

/** Orbit OrbitCamera
 * */

public class OrbitCamera extends Camera {
	
	@Override
	public void zoom(float delta) {
		super.zoom(delta);
		Vector3f moveVect = direction.scl(-delta);
		position.res(moveVect);
	}
	
	@Override
	public void orbit(float deltaX, float deltaY) {
		Vector3f znorm = new Vector3f(0,0,0).resv(position);
		
		direction.rotate(new Vector3f(1,0,0), deltaY);
		direction.rotate(new Vector3f(0,0,1), deltaX);
		up.rotate(new Vector3f(1,0,0), deltaY);
		up.rotate(new Vector3f(0,0,1), deltaX);
		
		// Adds znorm to cancel the position to the origin, rotates the offset, then adds it
		// negated so the camera sits at the rotated spot.
		position.sum(znorm);
		znorm.rotate(new Vector3f(1,0,0), deltaY);
		znorm.rotate(new Vector3f(0,0,1), deltaX);
		position.sum(new Vector3f(-znorm.x, -znorm.y, -znorm.z));
	}
	
	public void setDirectionUp(float dirx, float diry, float dirz, float upx, float upy, float upz) {
		direction.set(dirx, diry, dirz);
		up.set(upx, upy, upz);
	}

	@Override
	public void onTouchDrag(float x, float y, float oldX, float oldY) {
		super.onTouchDrag(x, y, oldX, oldY);
		// A 60-pixel drag gives 40 here and 10 after the scaling below, with horizontal motion
		// negated.
		float deltaX = (x - oldX) / 1.5f;
		float deltaY = (y - oldY) / 1.5f;
		this.orbit(-deltaX / 2f * 0.5f, deltaY / 2f * 0.5f);
	}
}
