/*
 * Keeps a camera's position, direction and up vectors and turns them into a view matrix and a
 * lazily built perspective projection; getPickRay inverts both to map a screen touch to a world
 * ray. Subclasses override zoom, orbit, turn, move and onTouchDrag, which do nothing here. Neither
 * setPosition nor lookAt rebuilds the view matrix, so update must run after them.
 */
package com.brametec.render.camera;

import com.brametec.render.app.Display;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Ray;
import com.brametec.render.math.Vector2f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.postprocess.FrameBuffer;
import com.brametec.render.utils.Logger;

/** Camera
 * */

public abstract class Camera {
	
	Matrix4f viewMatrix = new Matrix4f();
	/**
	 * Stays null until update runs while FrameBuffer reports it is available; until then
	 * getProjectionMatrix returns an identity matrix.
	 */
	Matrix4f projectMatrix = null;
	
	public Vector3f position = new Vector3f(0, 0, 4); 
	public Vector3f direction = new Vector3f(0, 0, -1); 
	public Vector3f up = new Vector3f(0, 1, 0); 
	
	public Camera()
	{
		update();
	}
	
	public Matrix4f getViewMatrix()
	{
		return viewMatrix;
	}
	
	public Matrix4f getProjectionMatrix()
	{
		return projectMatrix == null ? Matrix4f.IdentityM() : projectMatrix;
	}
	
	public Vector3f getPosition()
	{
		return position;
	}
	
	public void setPosition(float x, float y, float z)
	{
		position.set(x, y, z);
	}
	
	public void update()
	{
		if(projectMatrix == null && FrameBuffer.isAvailable()) {
			// Uses a 45-degree field of view, aspect from the display size (800x600 gives 1.333),
			// near 0.1 and far 5000, and is only built while still null.
			projectMatrix = Matrix4f.perspective(45, (float) Display.width / (float) Display.height, 0.1f, 5000f);
		}

		viewMatrix = Matrix4f.lookAt(position, direction, up);
	}

	public void zoom(float delta) {
		
	}

	public void orbit(float deltaX, float deltaY) {
		
	}

	public void turn(float deltaX, float deltaY) {
		
	}

	public void move(float deltaX, float deltaY, float deltaZ) {
		
	}

	public void lookAt(Vector3f point){
		// Sets the direction only; up resets to world Y and the view matrix follows on the next
		// update.
		this.direction = point.resv(position).normalize();
		this.up = new Vector3f(0,1,0);
	}
	
	public float distanceFrom(Vector3f point) {
		return this.position.resv(point).length();		
	}

	public void onTouchDrag(float x, float y, float oldX, float oldY) {
	}
	
	public Ray getPickRay(float touchX, float touchY) {
		Ray ray = new Ray();
		Vector2f normalizedTouch = getNormalizedTouch(touchX, touchY);
		ray.origin = unproject(new Vector3f(normalizedTouch.x, normalizedTouch.y, 0));
		ray.direction = unproject(new Vector3f(normalizedTouch.x, normalizedTouch.y, 1)).resv(ray.origin).normalize();
		return ray;
	}
	
	private Vector3f unproject(Vector3f vector) {
		// Maps depth from 0..1 to -1..1, then applies inverse(projection × view) column-major with
		// a divide by w; needs projectMatrix already built.
		vector.z = 2f * vector.z - 1f;
		Matrix4f matrix = projectMatrix.mmr(viewMatrix);
		matrix.invert();
		float[] source = matrix.getData();
		float norm = 1.0f / (vector.x * source[3] + vector.y * source[7] + vector.z * source[11] + source[15]);
		return new Vector3f((vector.x * source[0] + vector.y * source[4] + vector.z * source[8] + source[12]) * norm, (vector.x * source[1] + vector.y * source[5] + vector.z * source[9] + source[13]) * norm, (vector.x * source[2] + vector.y * source[6] + vector.z * source[10] + source[14]) * norm);
	}

	private Vector2f getNormalizedTouch(float touchX, float touchY) {
		float normX = (2.0f * touchX / Display.width - 1.0f);
		// Y is negated because screen rows grow downward; on 800x600, touch (400, 300) gives (0,
		// 0).
		float normY = -(2.0f * touchY / Display.height - 1.0f);
		return new Vector2f(normX, normY);
	}

	public void printlDebug() {
		Logger.log(
		new StringBuffer().append("Camera Position: ")
		.append(position)
		.append("\n")
		.append("Camera Direction: ")
		.append(direction)
		.append("\n")
		.append("Camera Up: ")
		.append(up)
		.toString()
		);
	}
}
