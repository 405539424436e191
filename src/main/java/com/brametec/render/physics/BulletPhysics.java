/*
 * Wraps a JBullet discrete dynamics world. The constructor builds the collision configuration,
 * dispatcher, constraint solver and broadphase the world needs, addBox adds box bodies to it, and
 * update advances it by the frame's elapsed time. Engine vectors pass through JBulletConvert to
 * become the javax.vecmath types JBullet takes.
 */
package com.brametec.render.physics;

import com.bulletphysics.collision.broadphase.BroadphaseInterface;
import com.bulletphysics.collision.broadphase.DbvtBroadphase;
import com.bulletphysics.collision.broadphase.Dispatcher;
import com.bulletphysics.collision.dispatch.CollisionConfiguration;
import com.bulletphysics.collision.dispatch.CollisionDispatcher;
import com.bulletphysics.collision.dispatch.DefaultCollisionConfiguration;
import com.bulletphysics.collision.shapes.BoxShape;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.dynamics.DiscreteDynamicsWorld;
import com.bulletphysics.dynamics.DynamicsWorld;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.dynamics.RigidBodyConstructionInfo;
import com.bulletphysics.dynamics.constraintsolver.ConstraintSolver;
import com.bulletphysics.dynamics.constraintsolver.SequentialImpulseConstraintSolver;
import com.brametec.render.app.Display;
import com.brametec.render.math.Vector3f;

public class BulletPhysics
{

    CollisionConfiguration config;
    Dispatcher dispatcher;
    DynamicsWorld world;
    ConstraintSolver solver;
    BroadphaseInterface broadphase;

    int numObjects;

    public BulletPhysics()
    {
        try
        {
            config = new DefaultCollisionConfiguration();
            dispatcher = new CollisionDispatcher(config);
            solver = new SequentialImpulseConstraintSolver();
            broadphase = new DbvtBroadphase();
            world = new DiscreteDynamicsWorld(dispatcher, broadphase, solver, config);
            // Gravity of 9.81 points along negative z, so z is the up axis for simulated bodies.
            world.setGravity(JBulletConvert.vec3(new Vector3f(0, 0, -9.81f)));

        } catch (Exception e)
        {

        }
    }

    public void addBox(com.brametec.render.math.Vector3f halfextends, float mass)
    {
        CollisionShape shape = new BoxShape(JBulletConvert.vec3(halfextends));
        javax.vecmath.Vector3f inertia = new javax.vecmath.Vector3f();
        // Only bodies with positive mass get inertia from the shape; a mass of zero leaves the
        // inertia at zero, which Bullet treats as a static body.
        if (mass > 0)
        {
            shape.calculateLocalInertia(mass, inertia);
        }
        // A null motion state is passed, so the body starts at the origin; the world then simulates it.
        RigidBodyConstructionInfo constructionInfo = new RigidBodyConstructionInfo(mass, null, shape, inertia);
        RigidBody body = new RigidBody(constructionInfo);
        world.addRigidBody(body);
    }

    public void addSphere(float radius, float mass)
    {

    }

    /**
     * Fixed internal step of 1/60 s; the world always advances in steps of this size.
     */
    private static final float TIMESTEP = 1.0f / 60.0f;

    public void update()
    {
        // Frame time is capped at 1/30 s with at most 5 substeps, so a 0.2 s frame advances the
        // simulation only 1/30 s, two 1/60 steps, instead of catching up in one burst.
        world.stepSimulation(Math.min(1.0f / 30.0f, Display.deltaTime), 5, TIMESTEP);
    }

}
