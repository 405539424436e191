/*
 * Holds an image's width, height and pixel bytes, decoding and encoding PNG files through native
 * methods. getPixels, setPixels and trim convert between that byte array and one int per pixel; a
 * failed decode or encode logs the native error text.
 */
package com.brametec.render.utils;

public class PNGImage {
	private int width, height;
	private byte[] pixels;

	public PNGImage(String file) {
		// decode fills info as error code, width, height.
		int[] info = new int[3];
		pixels = decode(info, file);
		// On a decode error the image is left empty, 0 by 0 with null pixels.
		if (info[0] != 0) {
			String error = getStringError(info[0]);
			pixels = null;
			width = 0;
			height = 0;
			Logger.log(error);
		} else {
			width = info[1];
			height = info[2];
		}
	}

	public PNGImage(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setData(byte[] data) {
		this.pixels = data;
	}

	public void setPixels(int[] pixels, int width, int height) {
		this.pixels = toPixelsByte(pixels, width, height);
	}

	public int[] getPixels() {
		return toPixelsInt(pixels, width, height);
	}

	public byte[] getData() {
		return pixels;
	}

	public void trim(int x1, int y1, int x2, int y2) {
		// A zero end coordinate means the full size; trim(10, 0, 30, 0) on a 100 by 50 image keeps
		// columns 10 to 29 of all rows, giving 20 by 50.
		if(y2 == 0) y2 = height;
		if(x2 == 0) x2 = width;
		int[] pix = toPixelsInt(pixels, width, height);
		int[] pixels_cropped = new int[(x2 - x1) * (y2 - y1)];
		int vx = 0;
		for (; y1 < y2; ++y1) {
			for (int x = x1; x < x2; ++x) {
				pixels_cropped[vx] = pix[y1 * width + x];
				++vx;
			}
		}
		width = x2 - x1;
		// The zero-width guard avoids a division by zero when x1 equals x2.
		height = pixels_cropped.length / (width == 0 ? 1 : width);
		pixels = toPixelsByte(pixels_cropped, width, height);
	}

	public void save(String file) {
		int error = encode(pixels, file, width, height);
		if (error != 0) {
			Logger.log(getStringError(error));
		}
	}

	private native byte[] decode(int[] info, String file);

	private native String getStringError(int value);

	private native int encode(byte[] pixels, String file, int width, int height);

	public static native byte[] toPixelsByte(int[] pixels, int width, int height);

	public static native int[] toPixelsInt(byte[] pixels, int width, int height);
}
