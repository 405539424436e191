/*
 * Adds one box to the engine's JBullet world, runs a single update, and checks that the box is the
 * world's only collision object and that its world transform then lies below z = 0.
 */
package com.brametec.render.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brametec.render.math.Vector3f;
import com.bulletphysics.linearmath.Transform;

import org.junit.Test;

/** The engine's physics world over JBullet. */
public class BulletPhysicsTest {

	@Test
	public void addedBoxFallsInTheWorld() {
		BulletPhysics physics = new BulletPhysics();
		physics.addBox(new Vector3f(1, 1, 1), 2);
		physics.update();
		assertEquals(1, physics.world.getNumCollisionObjects());
		// Gravity points along -Z.
		Transform at = physics.world.getCollisionObjectArray().get(0).getWorldTransform(new Transform());
		assertTrue(at.origin.z < 0);
	}
}
