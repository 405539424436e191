package com.brametec.render.math;

import static org.junit.Assert.assertEquals;

import com.brametec.render.models.ModelInstance;
import com.brametec.render.models.loaders.dff.DFFFrame;
import org.junit.Test;

public class MathConventionsTest {

	static void assertVec(float x, float y, float z, Vector3f v) {
		assertEquals(x, v.x, 1e-3f);
		assertEquals(y, v.y, 1e-3f);
		assertEquals(z, v.z, 1e-3f);
	}

	/** A child frame under a parent turned 90 degrees about z, read back as DFFReader does. */
	@Test
	public void dffFrameReadsBackAsPositionAndAngles() {
		// Column-major as read from the file: right, up, at, position.
		DFFFrame parent = new DFFFrame(new Matrix4f(0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 5, 1));
		DFFFrame child = new DFFFrame(Matrix4f.translation(1, 0, 0));
		parent.addChild(child);

		// The local matrix includes the parent. (1, 0, 0) turned 90 degrees about z is (0, 1, 0),
		// and adding the parent's (0, 0, 5) gives (0, 1, 5).
		Matrix4f ltm = child.getLocalTransformationMatrix();
		Vector3f angles = new Quaternion().fromRotationMatrix(ltm.getUpperLeft()).toAngles();
		assertVec(0, 1, 5, ltm.getPosition());
		assertVec(0, 0, 90, angles);

		// The model instance rebuilds the same matrix from position and angles.
		ModelInstance mi = new ModelInstance(null);
		mi.setPosition(ltm.getPosition());
		mi.setRotation(angles);
		mi.updateModelMatrix();
		// All 16 elements must match, so setRotation takes angles in the order and units that
		// toAngles gives.
		for (int i = 0; i < 16; i++)
			assertEquals(ltm.getElement(i), mi.getModelMatrix().getElement(i), 1e-5f);
	}

	/**
	 * fromAngles turns x first, then z, then y, matching Vector3f's own rotations in degrees, as
	 * Matrix3f.fromEulerYZX does.
	 */
	@Test
	public void anglesFollowVectorRotations() {
		Vector3f expected = new Vector3f(1, 2, 3);
		expected.rotateX(30);
		expected.rotateZ(50);
		expected.rotateY(40);
		Matrix4f m = new Matrix4f(Quaternion.fromAngles(30, 40, 50).toMatrix());
		assertVec(expected.x, expected.y, expected.z, new Vector3f(1, 2, 3).mult(m));
		assertVec(30, 40, 50, new Quaternion().fromRotationMatrix(m.getUpperLeft()).toAngles());
		Matrix3f yzx = Matrix3f.IdentityM().fromEulerYZX(30, 40, 50);
		for (int i = 0; i < 9; i++)
			assertEquals(Quaternion.fromAngles(30, 40, 50).toMatrix().get(i), yzx.get(i), 1e-5f);

		Vector3f v = new Vector3f(0, 1, 0);
		// The axis need not be unit length: y turned 90 degrees about +x ends on +z.
		v.rotate(new Vector3f(2, 0, 0), 90);
		assertVec(0, 0, 1, v);
	}

	/** Scale, then rotation, then translation, as the editor applies a transform to vertices. */
	@Test
	public void transformOrder() {
		Matrix4f m = new Matrix4f(Quaternion.fromAngles(0, 0, 90).toMatrix());
		m.setScale(new Vector3f(2, 1, 1));
		m.setTranslation(0, 0, 3);
		// Scale acts first: (1, 0, 0) becomes (2, 0, 0), the turn makes it (0, 2, 0), and the
		// translation makes it (0, 2, 3).
		assertVec(0, 2, 3, m.mv4(new Vector3f(1, 0, 0).toV4()).divByW().getXYZ());
		// mm applies the right-hand matrix first: scale gives (2, 0, 0), then translation gives
		// (2, 0, 3).
		Matrix4f t = Matrix4f.translation(0, 0, 3).mm(Matrix4f.scale(new Vector3f(2)));
		assertVec(2, 0, 3, t.mv4(new Vector4f(1, 0, 0, 1)).getXYZ());
	}
}
