/*
 * Looks around in place by rotating direction and up together, and moves along direction, their
 * cross product and up.
 */
package com.brametec.render.camera;

/** Movements Camera
 * */

public class TurnCamera extends Camera {
	
	@Override
	public void move(float vx, float vy, float vz) {
		super.move(vx, vy, vz);
		position.sum(direction.scl(vy));
		position.sum(direction.cross(up).scl(vx));
		position.sum(up.scl(vz));
	}
 
	@Override
	public void turn(float deltaX, float deltaY) {
 
		direction.rotateX(deltaY);
		up.rotateX(deltaY);
 
		direction.rotateZ(deltaX);
		up.rotateZ(deltaX);
	}

	/**
	 * Rotates from the current orientation rather than setting absolute angles.
	 */
	public void setRotation(float radX, float radZ) {
		direction.rotateX(radX);
		up.rotateX(radX);
		direction.rotateZ(radZ);
		up.rotateZ(radZ);
	}

	@Override
	public void onTouchDrag(float x, float y, float oldX, float oldY) {
		super.onTouchDrag(x, y, oldX, oldY);
		float vx = (x - oldX) / 1.5f;
		// Vertical drag is negated; 60 pixels become a turn of 10.
		float vy = -(y - oldY) / 1.5f;
		this.turn(vx / 2f * 0.5f, vy / 2f * 0.5f);
	}
}
