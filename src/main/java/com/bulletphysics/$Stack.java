/*
 * Keeps per-thread pools of reusable math and collision objects so callers can borrow temporaries
 * without allocating new ones on each call. Each pooled type has its own group of four fields: a
 * list that owns every instance ever created, a cursor to the next free instance, and an int stack
 * of saved cursor values with its depth. A caller pushes to save the cursor, takes instances with
 * get, and pops to roll the cursor back, so later gets hand out the same objects again. Push and
 * pop must be paired per type, with pops in reverse order of pushes.
 */
package com.bulletphysics;

import com.bulletphysics.extras.gimpact.BoxCollision;
import com.bulletphysics.extras.gimpact.PrimitiveTriangle;
import com.bulletphysics.extras.gimpact.TriangleContact;
import com.bulletphysics.linearmath.Transform;

import java.util.ArrayList;

import javax.vecmath.Matrix3f;
import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Pooling class for all sorts of objects.
 */
public final class $Stack {

	// per-thread pool container
	public static final ThreadLocal threadLocal = new ThreadLocal() {
		// Runs once per thread, on that thread's first threadLocal.get(), so every thread has its
		// own pools.
		@Override
		protected Object initialValue() {
			return new $Stack();
		}
	};

	/**
	 * The instance methods have no synchronization, so a $Stack should only be used on the thread
	 * that obtained it here.
	 */
	public static $Stack get() {
		return ($Stack) threadLocal.get();
	}

	// object pools

	private ArrayList transformList = new ArrayList();
	/**
	 * Holds the saved transformPos values, one per open push; starts with room for 16 and is
	 * doubled by resizeTransform when full.
	 */
	private int[] transformStack = new int[16];
	/**
	 * Depth of the saved-cursor stack: the number of pushes not yet matched by a pop.
	 */
	private int transformCount = 0;
	/**
	 * Index into transformList of the next instance get will return; every instance below it is
	 * currently handed out.
	 */
	private int transformPos = 0;

	private ArrayList aabbList = new ArrayList();
	private int[] aabbStack = new int[16];
	private int aabbCount = 0;
	private int aabbPos = 0;

	private ArrayList primitiveTriangleList = new ArrayList();
	private int[] primitiveTriangleStack = new int[16];
	private int primitiveTriangleCount = 0;
	private int primitiveTrianglePos = 0;

	private ArrayList vector3fList = new ArrayList();
	private int[] vector3fStack = new int[16];
	private int vector3fCount = 0;
	private int vector3fPos = 0;

	private ArrayList triangleContactList = new ArrayList();
	private int[] triangleContactStack = new int[16];
	private int triangleContactCount = 0;
	private int triangleContactPos = 0;

	private ArrayList boxBoxTransformCacheList = new ArrayList();
	private int[] boxBoxTransformCacheStack = new int[16];
	private int boxBoxTransformCacheCount = 0;
	private int boxBoxTransformCachePos = 0;

	private ArrayList quat4fList = new ArrayList();
	private int[] quat4fStack = new int[16];
	private int quat4fCount = 0;
	private int quat4fPos = 0;

	private ArrayList vector4fList = new ArrayList();
	private int[] vector4fStack = new int[16];
	private int vector4fCount = 0;
	private int vector4fPos = 0;

	private ArrayList matrix3fList = new ArrayList();
	private int[] matrix3fStack = new int[16];
	private int matrix3fCount = 0;
	private int matrix3fPos = 0;

	// stack growth

	private void resizeAABB() {
		// Doubles capacity and keeps existing entries, e.g. the 17th nested push grows the stack
		// from 16 to 32 slots.
		int[] temp = new int[aabbStack.length * 2];
		System.arraycopy(aabbStack, 0, temp, 0, aabbStack.length);
		aabbStack = temp;
	}

	private void resizeBoxBoxTransformCache() {
		int[] temp = new int[boxBoxTransformCacheStack.length * 2];
		System.arraycopy(boxBoxTransformCacheStack, 0, temp, 0, boxBoxTransformCacheStack.length);
		boxBoxTransformCacheStack = temp;
	}

	private void resizePrimitiveTriangle() {
		int[] temp = new int[primitiveTriangleStack.length * 2];
		System.arraycopy(primitiveTriangleStack, 0, temp, 0, primitiveTriangleStack.length);
		primitiveTriangleStack = temp;
	}

	private void resizeTriangleContact() {
		int[] temp = new int[triangleContactStack.length * 2];
		System.arraycopy(triangleContactStack, 0, temp, 0, triangleContactStack.length);
		triangleContactStack = temp;
	}

	private void resizeTransform() {
		int[] temp = new int[transformStack.length * 2];
		System.arraycopy(transformStack, 0, temp, 0, transformStack.length);
		transformStack = temp;
	}

	private void resizeMatrix3f() {
		int[] temp = new int[matrix3fStack.length * 2];
		System.arraycopy(matrix3fStack, 0, temp, 0, matrix3fStack.length);
		matrix3fStack = temp;
	}

	private void resizeQuat4f() {
		int[] temp = new int[quat4fStack.length * 2];
		System.arraycopy(quat4fStack, 0, temp, 0, quat4fStack.length);
		quat4fStack = temp;
	}

	private void resizeVector3f() {
		int[] temp = new int[vector3fStack.length * 2];
		System.arraycopy(vector3fStack, 0, temp, 0, vector3fStack.length);
		vector3fStack = temp;
	}

	private void resizeVector4f() {
		int[] temp = new int[vector4fStack.length * 2];
		System.arraycopy(vector4fStack, 0, temp, 0, vector4fStack.length);
		vector4fStack = temp;
	}

	// get/push/pop methods

	public BoxCollision.AABB get$com$bulletphysics$extras$gimpact$BoxCollision$AABB() {
		// The list only grows: a new instance is added only when the cursor has reached the end,
		// so each slot is created once and reused after later pops. A reused instance is not reset
		// and still holds the values from its last use.
		if (aabbPos == aabbList.size()) {
			aabbList.add(new BoxCollision.AABB());
		}
		return (BoxCollision.AABB) aabbList.get(aabbPos++);
	}

	public BoxCollision.AABB get$com$bulletphysics$extras$gimpact$BoxCollision$AABB(BoxCollision.AABB v) {
		// Same as the no-argument version, then copies v into the borrowed instance so the caller
		// gets a filled copy rather than stale contents.
		BoxCollision.AABB r = get$com$bulletphysics$extras$gimpact$BoxCollision$AABB();
		r.set(v);
		return r;
	}

	public BoxCollision.BoxBoxTransformCache get$com$bulletphysics$extras$gimpact$BoxCollision$BoxBoxTransformCache() {
		// Same cursor rule as the AABB pool: allocate only when every existing instance is already
		// handed out.
		if (boxBoxTransformCachePos == boxBoxTransformCacheList.size()) {
			boxBoxTransformCacheList.add(new BoxCollision.BoxBoxTransformCache());
		}
		return (BoxCollision.BoxBoxTransformCache) boxBoxTransformCacheList.get(boxBoxTransformCachePos++);
	}

	public BoxCollision.BoxBoxTransformCache get$com$bulletphysics$extras$gimpact$BoxCollision$BoxBoxTransformCache(BoxCollision.BoxBoxTransformCache v) {
		BoxCollision.BoxBoxTransformCache r = get$com$bulletphysics$extras$gimpact$BoxCollision$BoxBoxTransformCache();
		r.set(v);
		return r;
	}

	public PrimitiveTriangle get$com$bulletphysics$extras$gimpact$PrimitiveTriangle() {
		if (primitiveTrianglePos == primitiveTriangleList.size()) {
			primitiveTriangleList.add(new PrimitiveTriangle());
		}
		return (PrimitiveTriangle) primitiveTriangleList.get(primitiveTrianglePos++);
	}

	public PrimitiveTriangle get$com$bulletphysics$extras$gimpact$PrimitiveTriangle(PrimitiveTriangle v) {
		PrimitiveTriangle r = get$com$bulletphysics$extras$gimpact$PrimitiveTriangle();
		r.set(v);
		return r;
	}

	public TriangleContact get$com$bulletphysics$extras$gimpact$TriangleContact() {
		if (triangleContactPos == triangleContactList.size()) {
			triangleContactList.add(new TriangleContact());
		}
		return (TriangleContact) triangleContactList.get(triangleContactPos++);
	}

	public TriangleContact get$com$bulletphysics$extras$gimpact$TriangleContact(TriangleContact v) {
		TriangleContact r = get$com$bulletphysics$extras$gimpact$TriangleContact();
		r.set(v);
		return r;
	}

	public Transform get$com$bulletphysics$linearmath$Transform() {
		// Example: push saves 0, two gets return slots 0 and 1 and leave transformPos at 2, pop
		// sets it back to 0, and the next get returns slot 0 again.
		if (transformPos == transformList.size()) {
			transformList.add(new Transform());
		}
		return (Transform) transformList.get(transformPos++);
	}

	public Transform get$com$bulletphysics$linearmath$Transform(Transform v) {
		Transform r = get$com$bulletphysics$linearmath$Transform();
		r.set(v);
		return r;
	}

	public Matrix3f get$javax$vecmath$Matrix3f() {
		if (matrix3fPos == matrix3fList.size()) {
			matrix3fList.add(new Matrix3f());
		}
		return (Matrix3f) matrix3fList.get(matrix3fPos++);
	}

	public Matrix3f get$javax$vecmath$Matrix3f(Matrix3f v) {
		Matrix3f r = get$javax$vecmath$Matrix3f();
		r.set(v);
		return r;
	}

	public Quat4f get$javax$vecmath$Quat4f() {
		if (quat4fPos == quat4fList.size()) {
			quat4fList.add(new Quat4f());
		}
		return (Quat4f) quat4fList.get(quat4fPos++);
	}

	public Quat4f get$javax$vecmath$Quat4f(Quat4f v) {
		Quat4f r = get$javax$vecmath$Quat4f();
		r.set(v);
		return r;
	}

	public Vector3f get$javax$vecmath$Vector3f() {
		// Vector3f follows the same pattern as every other pool here, with its own list, cursor
		// and saved-cursor stack.
		if (vector3fPos == vector3fList.size()) {
			vector3fList.add(new Vector3f());
		}
		return (Vector3f) vector3fList.get(vector3fPos++);
	}

	public Vector3f get$javax$vecmath$Vector3f(Vector3f v) {
		Vector3f r = get$javax$vecmath$Vector3f();
		r.set(v);
		return r;
	}

	public Vector4f get$javax$vecmath$Vector4f() {
		if (vector4fPos == vector4fList.size()) {
			vector4fList.add(new Vector4f());
		}
		return (Vector4f) vector4fList.get(vector4fPos++);
	}

	public Vector4f get$javax$vecmath$Vector4f(Vector4f v) {
		Vector4f r = get$javax$vecmath$Vector4f();
		r.set(v);
		return r;
	}

	public void pop$com$bulletphysics$extras$gimpact$BoxCollision$AABB() {
		// Restores the cursor saved by the matching push, releasing every AABB obtained since then
		// for reuse. A pop with no open push decrements the count below zero and throws
		// ArrayIndexOutOfBoundsException.
		aabbPos = aabbStack[--aabbCount];
	}

	public void pop$com$bulletphysics$extras$gimpact$BoxCollision$BoxBoxTransformCache() {
		boxBoxTransformCachePos = boxBoxTransformCacheStack[--boxBoxTransformCacheCount];
	}

	public void pop$com$bulletphysics$extras$gimpact$PrimitiveTriangle() {
		primitiveTrianglePos = primitiveTriangleStack[--primitiveTriangleCount];
	}

	public void pop$com$bulletphysics$extras$gimpact$TriangleContact() {
		triangleContactPos = triangleContactStack[--triangleContactCount];
	}

	public void pop$com$bulletphysics$linearmath$Transform() {
		// Objects obtained before the matching push keep their slots. Only those obtained after it
		// become available again, so references to them must not be used after this call.
		transformPos = transformStack[--transformCount];
	}

	public void pop$javax$vecmath$Matrix3f() {
		matrix3fPos = matrix3fStack[--matrix3fCount];
	}

	public void pop$javax$vecmath$Quat4f() {
		quat4fPos = quat4fStack[--quat4fCount];
	}

	public void pop$javax$vecmath$Vector3f() {
		// A caller still holding a Vector3f released here will see its values changed by the next
		// borrower.
		vector3fPos = vector3fStack[--vector3fCount];
	}

	public void pop$javax$vecmath$Vector4f() {
		vector4fPos = vector4fStack[--vector4fCount];
	}

	public void push$com$bulletphysics$extras$gimpact$BoxCollision$AABB() {
		// Saves the current cursor so the matching pop can return to it; the stack is grown first
		// if every slot is in use.
		if (aabbCount == aabbStack.length) {
			resizeAABB();
		}
		aabbStack[aabbCount++] = aabbPos;
	}

	public void push$com$bulletphysics$extras$gimpact$BoxCollision$BoxBoxTransformCache() {
		if (boxBoxTransformCacheCount == boxBoxTransformCacheStack.length) {
			resizeBoxBoxTransformCache();
		}
		boxBoxTransformCacheStack[boxBoxTransformCacheCount++] = boxBoxTransformCachePos;
	}

	public void push$com$bulletphysics$extras$gimpact$PrimitiveTriangle() {
		if (primitiveTriangleCount == primitiveTriangleStack.length) {
			resizePrimitiveTriangle();
		}
		primitiveTriangleStack[primitiveTriangleCount++] = primitiveTrianglePos;
	}

	public void push$com$bulletphysics$extras$gimpact$TriangleContact() {
		if (triangleContactCount == triangleContactStack.length) {
			resizeTriangleContact();
		}
		triangleContactStack[triangleContactCount++] = triangleContactPos;
	}

	public void push$com$bulletphysics$linearmath$Transform() {
		// Nested pushes are allowed. Each saves its own cursor, and pops restore them innermost
		// first.
		if (transformCount == transformStack.length) {
			resizeTransform();
		}
		transformStack[transformCount++] = transformPos;
	}

	public void push$javax$vecmath$Matrix3f() {
		if (matrix3fCount == matrix3fStack.length) {
			resizeMatrix3f();
		}
		matrix3fStack[matrix3fCount++] = matrix3fPos;
	}

	public void push$javax$vecmath$Quat4f() {
		if (quat4fCount == quat4fStack.length) {
			resizeQuat4f();
		}
		quat4fStack[quat4fCount++] = quat4fPos;
	}

	public void push$javax$vecmath$Vector3f() {
		// Pushing moves no objects and allocates none, except when the saved-cursor array has to
		// double.
		if (vector3fCount == vector3fStack.length) {
			resizeVector3f();
		}
		vector3fStack[vector3fCount++] = vector3fPos;
	}

	public void push$javax$vecmath$Vector4f() {
		if (vector4fCount == vector4fStack.length) {
			resizeVector4f();
		}
		// The saved value is only restored by pop$javax$vecmath$Vector4f; pushes on other types
		// have no effect on this pool.
		vector4fStack[vector4fCount++] = vector4fPos;
	}

}
