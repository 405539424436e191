/*
 * Stores the settings of one light plus an ambient colour; setters keep the given objects
 * themselves rather than copies, and getters return them or values derived from them.
 */
package com.brametec.render.utils;

import com.brametec.render.math.Maths;
import com.brametec.render.math.Vector3f;

/**
 * Save the information of Light and Ambient
 */
public class Light {
	public static final int TYPE_DIRECTIONAL = 1;
	public static final int TYPE_POINT = 2;
	public static final int TYPE_SPOT = 3;
	Vector3f direction;
	float spot_radius;
	float attenuation_constant = 1.0f, attenuation_linear = 0.01f,
			attenuation_cuadratic = 0.002f, spot_exponent = 0.1f;
	int type = TYPE_DIRECTIONAL;
	Color ambient = new Color(90, 90, 90, 0), color = new Color(255, 255, 255,
			0);
	Vector3f position = new Vector3f(0.0f, 0.0f, 1.0f);

	public void setAmbient(Color color) {
		this.ambient = color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAttenuation(float constant, float linear, float cuadratic) {
		this.attenuation_constant = constant;
		this.attenuation_linear = linear;
		this.attenuation_cuadratic = cuadratic;
	}

	public void setPosition(Vector3f position) {
		this.position = position;
	}

	public Vector3f getPosition() {
		return position;
	}

	public int getType() {
		return type;
	}

	public float getSpotCutOff() {
		// spot_radius is in degrees; 60 converts to about 1.047 radians, which Maths.cos receives,
		// and the default of 0 passes 0.
		return Maths.cos((float) Math.toRadians(spot_radius));
	}

	public float getSpotExponent() {
		return spot_exponent;
	}

	public Vector3f getSpotDirection() {
		return direction;
	}

	public Vector3f getAttenuation() {
		// A new vector on each call carries the constant, linear and quadratic factors in that
		// order; the defaults give (1.0, 0.01, 0.002).
		return new Vector3f(attenuation_constant, attenuation_linear,
				attenuation_cuadratic);
	}
	
	public Color getAmbient() {
		return ambient;
	}

	public Color getColor() {
		return color;
	}

}
