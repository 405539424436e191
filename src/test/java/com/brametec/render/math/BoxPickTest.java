package com.brametec.render.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brametec.render.app.Display;
import com.brametec.render.camera.OrbitCamera;
import com.brametec.render.models.ModelInstance;
import com.brametec.render.models.primitives.Box;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking as WorkScreen does it: a camera pick ray against the box baked by its model matrix. */
@RunWith(RobolectricTestRunner.class)
public class BoxPickTest {

	@Before
	public void loadLibrary() throws Exception {
		// FastSmartApp's static block loads the engine library that Maths calls.
		Class.forName("com.brametec.render.app.FastSmartApp");
	}

	@Test
	public void rayHitsAndMissesBox() {
		// The pick rays below take pixels of this 800x600 display, so (400, 300) is its centre.
		Display.width = 800;
		Display.height = 600;
		OrbitCamera camera = new OrbitCamera();

		Box box = new Box(0.5f, 0.5f, 0.5f);
		ModelInstance instance = new ModelInstance(box);
		instance.setPosition(1, 0, 0);
		instance.setRotation(0, 0, 45);
		// Updated before getModelMatrix is read, so the collider bakes in the position and the
		// turn.
		instance.updateModelMatrix();
		BoundingMesh col = new BoundingMesh();
		assertTrue(col.calculate(box.getVertices(), instance.getModelMatrix(), box.getParts()));

		Ray centre = camera.getPickRay(400, 300);
		assertEquals(-1, centre.direction.z, 1e-4f);
		// Turned 45 degrees about z, the box spans x from about 0.29 to 1.71, so the centre ray at
		// x = 0 misses. -1 means a miss; anything else is a triangle index.
		assertEquals(-1, col.collide(centre));
		// x = 1 at the box's depth lies about 181 pixels right of the centre.
		assertTrue(col.collide(camera.getPickRay(581, 300)) != -1);

		Ray away = new Ray();
		away.origin = new Vector3f(1, 0, 4);
		away.direction = new Vector3f(0, 0, 1);
		// From z = 4, the box lies behind a ray going +z, and only hits ahead of the origin count.
		assertEquals(-1, col.collide(away));
		away.direction = new Vector3f(0, 0, -1);
		Vector3f hit = new Vector3f();
		BoundingMesh.Triangle t = col.triangles.get(col.collide(away));
		assertTrue(Ray.intersectRayTriangle(away, t.v1, t.v2, t.v3, hit));
		// The face turned 45 degrees about z is met at z = 0.5.
		assertEquals(0.5f, hit.z, 1e-4f);
		// That face lies around x = 1, off the centre ray's line, so the triangle test alone
		// rejects it too.
		assertFalse(Ray.intersectRayTriangle(camera.getPickRay(400, 300), t.v1, t.v2, t.v3, null));
	}

	/** The box ModelObject.collide tries first: its vertices' bounds, placed at the position. */
	@Test
	public void boundingBoxMeetsRaysWhereTheBoxIs() {
		Vector3f one = new Vector3f(1, 1, 1), none = new Vector3f();
		// Six floats: the minimum corner, then the maximum.
		BoundingBox b = new BoundingBox(new float[]{2, 2, 2, 4, 4, 4}, one);
		Ray ray = new Ray();
		ray.direction = new Vector3f(0, 0, 1);
		ray.origin = new Vector3f(3.9f, 3.9f, -5);
		// x and y of 3.9 lie within 2 to 4, so the ray along z enters the box.
		assertTrue(b.intersectRay(none, ray));
		// Between the origin and the box.
		ray.origin = new Vector3f(1, 1, -5);
		assertFalse(b.intersectRay(none, ray));
		// Inside the box as it would be if not moved.
		ray.origin = new Vector3f(3, 3, 3);
		// Placed at (10, 0, 0), the box spans x from 12 to 14, away from the origin.
		assertFalse(b.intersectRay(new Vector3f(10, 0, 0), ray));
		// The two boxes share the region from 3.5 to 4 on each axis.
		assertTrue(b.intersectsBB(new BoundingBox(new float[]{3.5f, 3.5f, 3.5f, 5.5f, 5.5f, 5.5f}, one)));
		// A box behind the origin, on the ray's line.
		ray.origin = new Vector3f(0, 0, 5);
		assertFalse(new BoundingBox(new float[]{-1, -1, -1, 1, 1, 1}, one).intersectRay(none, ray));
	}
}
