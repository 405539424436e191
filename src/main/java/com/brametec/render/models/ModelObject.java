/*
 * A mesh instance that can be picked with a ray and moved, rotated or scaled from pointer input.
 * Setting collision to true requests a collision mesh. The next updateModelMatrix builds a box
 * from the vertices and scale, then starts a thread that bakes a BoundingMesh with the current
 * model matrix. Only after that thread publishes col does collide test rays. Each transform method
 * marks the model matrix for update.
 */
package com.brametec.render.models;

import com.brametec.render.camera.Camera;
import com.brametec.render.math.BoundingBox;
import com.brametec.render.math.BoundingMesh;
import com.brametec.render.math.Ray;
import com.brametec.render.math.Vector3f;
import com.brametec.render.opengl.GL20;

import java.util.ArrayList;

public class ModelObject extends ModelInstance {

	public boolean collision = false;
	
	BoundingBox bound;
	/**
	 * Volatile so that the builder thread's assignment is seen by threads that call collide or
	 * getTrianglesCollide.
	 */
	volatile BoundingMesh col;
	
	public ModelObject(Mesh mesh) {
		super(mesh);
	}
	
	/**
	 * Reads col directly, without the checks collide makes, so col must already have been built.
	 */
	public ArrayList<BoundingMesh.Triangle> getTrianglesCollide(Camera camera, Ray ray)
	{
		return col.getTrianglesCollide(camera, ray);
	}
	
	public boolean collide(Ray ray)
	{
		if(collision && bound != null && col != null && isVisibility())
		{
			// The box test, placed at the model position, runs first. The triangle test runs only
			// if the box is hit, and -1 from it means no triangle was hit.
			if(bound.intersectRay(getPosition(), ray))
			{
				if(col.collide(ray) != -1)
				{
					return true;
				}
			}

		}
		return false;
	}
	
	public Vector3f translate(Camera camera, char axis, float cx, float cy)
	{
		Ray ray = camera.getPickRay(cx, cy);
		
		// Ray parameter where the pick ray meets the plane y = 0, from origin.y + t * direction.y
		// = 0. For example, origin.y 5 and direction.y -0.5 give t = 10.
		float ty = -ray.origin.y/ray.direction.y;
		
		switch(axis)
		{
		case 'a':
			position.set(ray.direction);
			position.mult(ty * 0.6f);
			position.sum(ray.origin);
			break;
		case 'x':
			position.setX(ray.direction.x);
			position.x *= (ty * 0.6f);
			position.addX(ray.origin.x);
			break;
		case 'y':
			position.setY(ray.direction.z);
			position.y *= (ty * 0.6f);
			position.addY(ray.origin.z);
			break;
		case 'z':
			position.setZ(ray.direction.z);
			position.z *= (ty * 0.6f);
			position.addZ(ray.origin.z);
			break;
		}
		// Every axis case, and an axis that matches none, still marks the matrix for rebuilding.
		update_modelmatrix = true;
		return position;
	}
	
	public Vector3f rotateTouch(float cx, float cy, char axis)
	{
		switch(axis)
		{
		case 'a':
			rotation.x += -((cy) * 0.5625f);
			rotation.z += ((cx) * 0.5625f);
			break;
		case 'x':
			rotation.x += -((cy) * 0.5625f);
			break;
		case 'y':
			rotation.y += ((cx) * 0.5625f);
			break;
		case 'z':
			rotation.z += ((cx) * 0.5625f);
			break;
		}
		update_modelmatrix = true;
		return rotation;
	}
	
	public Vector3f scale(float cz, char axis)
	{
		switch(axis)
		{
		case 'a':
			scale.set(cz, cz, cz);
			break;
		case 'x':
			scale.setX(cz);
			break;
		case 'y':
			scale.setY(cz);
			break;
		case 'z':
			scale.setZ(cz);
			break;
		}
		update_modelmatrix = true;
		return scale;
	}
	
	@Override
	public void updateModelMatrix() {
		super.updateModelMatrix();
		if(collision)
		{
			// Cleared so that only one build starts. collide returns false until the thread sets
			// the flag again, and for a mesh that is not GL_TRIANGLES the flag stays false.
			collision = false;
			
			if(getMesh().getRenderType() == GL20.GL_TRIANGLES)
			{
				bound = new BoundingBox(getMesh().getVertices(), scale);
				CollisionBuilder cb = new CollisionBuilder();
				new Thread(cb).start();
			}
		}
	}
	
	class CollisionBuilder implements Runnable
	{

		@Override
		public void run() {
			// Any exception leaves col as it was and collision false.
			try{
				BoundingMesh built = new BoundingMesh();
				// The mesh is baked with the current model matrix, so it goes stale after later
				// moves until collision is set again and the matrix is updated. It replaces col only
				// once calculated, so a pick meanwhile reads the previous one whole.
				built.calculate(getMesh().getVertices(), getModelMatrix(), getMesh().getParts());
				col = built;
				collision = true;
			}catch(Exception e)
			{}
		}
		
	}

}
