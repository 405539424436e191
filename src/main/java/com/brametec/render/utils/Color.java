/*
 * Holds one colour as four separate int channels, usually 0 to 255, and converts between them,
 * packed 0xAARRGGBB ints, 0..1 floats and an RGBA byte array. The int constructor and setColorAll
 * unpack with the static getters, and getARGB packs them back, so toRGBA and toHex use the same
 * layout. Equality and hashing use red, green and blue only.
 */
package com.brametec.render.utils;

public class Color {

	/**
	 * Constants are packed alpha first: 0xFFFFA600 unpacks to r 255, g 166, b 0, a 255.
	 */
	public static final Color white = new Color(0xFFFFFFFF);
	public static final Color red = new Color(0xFFFF0000);
	public static final Color green = new Color(0xFF00FF00);
	public static final Color blue = new Color(0xFF0000FF);
	public static final Color black = new Color(0xFF000000);
	public static final Color violet = new Color(0xFFFF00FF);
	public static final Color yellow = new Color(0xFFFFFF00);
	public static final Color blueClear = new Color(0xFF00FFFF);
	public static final Color orange = new Color(0xFFFFA600);
	public static final Color redDark = new Color(0xFFA60000);
	public static final Color greenDark = new Color(0xFF00A600);
	public static final Color blueDark = new Color(0xFF0000A6);
	public static final Color greenClear = new Color(0xFF00FF83);
	public static final Color redClear = new Color(0xFFFF0083);
	public static final Color yellowClear = new Color(0xFFFFFF80);
	public static final Color grey = new Color(0xFF888888);
	public static final Color greyDark = new Color(0xFF444444);
	public static final Color greyClear = new Color(0xFFCCCCCC);
	public static final Color transparent = new Color(0x00000000);
	/**
	 * No range check is made; values outside 0..255 wrap in getData and spill into neighbouring
	 * bytes when packed.
	 */
	int r, g, b, a;

	public Color() {
		r = 255;
		g = 255;
		b = 255;
		a = 255;
	}

	public Color(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public Color(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
		// Opaque, as the int constructor reads 0xFF in the top byte.
		this.a = 255;
	}

	public Color(Color color2) {
		this.r = color2.r;
		this.g = color2.g;
		this.b = color2.b;
		this.a = color2.a;
	}

	public Color(int rgba) {
		this.setColorAll(rgba);
	}

	public int getRed() {
		return r;
	}

	public void setColorAll(int rgba) {
		this.r = getRedPixel(rgba);
		this.g = getGreenPixel(rgba);
		this.b = getBluePixel(rgba);
		this.a = getAlphaPixel(rgba);
	}

	public int getGreen() {
		return g;
	}

	public int getBlue() {
		return b;
	}

	public int getAlpha() {
		return a;
	}

	/**
	 * 255 gives 1.0 and 128 gives about 0.502.
	 */
	public float getRedf() {
		return (float) r / 255;
	}

	public float getGreenf() {
		return (float) g / 255;
	}

	public float getBluef() {
		return (float) b / 255;
	}

	public float getAlphaf() {
		return (float) a / 255;
	}

	public void setRed(int r) {
		this.r = r;
	}

	public void setGreen(int g) {
		this.g = g;
	}

	public void setBlue(int b) {
		this.b = b;
	}

	public void setAlpha(int a) {
		this.a = a;
	}

	public static int getRGB(int r, int g, int b) {
		// Alpha is forced to 0xFF; getRGB(255, 166, 0) gives 0xFFFFA600, a negative int.
		return (0xff << 24) | (r << 16) | (g << 8) | (b);
	}

	public static int getARGB(int a, int r, int g, int b) {
		return (a << 24) | (r << 16) | (g << 8) | (b);
	}

	public static int getRedPixel(int color) {
		return (color >> 16) & 0xFF;
	}

	public static int getGreenPixel(int color) {
		return (color >> 8) & 0xFF;
	}

	public static int getBluePixel(int color) {
		return color & 0xFF;
	}

	public static int getAlphaPixel(int color) {
		// The unsigned shift keeps alpha in 0..255 even when the top bit makes the int negative;
		// 0xFF000000 gives 255.
		return color >>> 24;
	}

	public int toRGBA() {
		// Packs alpha into the top byte, the layout the int constructor reads, so new
		// Color(c.toRGBA()) restores every channel that lies within 0..255.
		return getARGB(a, r, g, b);
	}

	public byte[] getData() {
		byte[] data = new byte[4];
		// Bytes are in R, G, B, A order, unlike the packed int; values above 127 become negative
		// bytes.
		data[0] = (byte) r;
		data[1] = (byte) g;
		data[2] = (byte) b;
		data[3] = (byte) a;
		return data;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Color))
			return false;
		Color other = (Color) o;
		// Alpha is not compared, so opaque white and fully transparent white are equal.
		return r == other.r && g == other.g && b == other.b;
	}

	@Override
	public int hashCode() {
		// Alpha is left out, as equals ignores it.
		return getRGB(r, g, b);
	}

	@Override
	public String toString() {
		String output = new StringBuffer().append("R: ").append(r).toString();
		output = new StringBuffer().append(output).append(" G: ").append(g)
				.toString();
		output = new StringBuffer().append(output).append(" B: ").append(b)
				.toString();
		return output;
	}

	public String toHex() {
		// Leading zeros are dropped, so transparent gives "0" while opaque colours give eight
		// digits.
		return Integer.toHexString(toRGBA());
	}

}
