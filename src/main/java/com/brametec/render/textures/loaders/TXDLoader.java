/*
 * Finds a named texture in a texture dictionary by walking its texture-native sections, then
 * decodes its pixels to RGBA in a PNGImage. FindTextures rewinds the stream and reads each
 * native's header and name. On a match it hands the stream, positioned just after the name, to
 * readTexture; otherwise it seeks to the next section. DXT data is decoded by DXTC, and other
 * rasters are unpacked pixel by pixel.
 */
package com.brametec.render.textures.loaders;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.utils.DXTC;
import com.brametec.render.utils.Logger;
import com.brametec.render.utils.PNGImage;

/**
 * Reads a texture dictionary (D3D8/D3D9 texture natives) and decodes the top mip level of a
 * texture to RGBA. Creates no GL texture.
 */
public class TXDLoader {

	ByteStreamFile file;
	String path;

	int TEXDICTIONARY = 0x16;
	int TEXNATIVE = 0x15;
	int STRUCT = 0x01;

	int FORMAT_1555 = 0x0100;
	int FORMAT_565 = 0x0200;
	int FORMAT_4444 = 0x0300;
	int FORMAT_LUM8 = 0x0400;
	int FORMAT_8888 = 0x0500;
	int FORMAT_888 = 0x0600;
	int FORMAT_555 = 0x0A00;
	int FORMAT_PAL8 = 0x2000;
	int FORMAT_PAL4 = 0x4000;

	public TXDLoader(String path) {
		this.path = path;
		file = new ByteStreamFile(path);
	}

	/**
	 * Names compare without case and end at the first NUL; null when no texture has the name.
	 */
	public PNGImage FindTextures(String textureName) {
		try {
			if (!file.isRW()) {
				return null;
			}
			// Rewinding lets the same loader serve repeated lookups.
			file.seek(0);
			if (file.readSection(TEXDICTIONARY) && file.readSection(STRUCT)) {
				int numTextures = file.readShort();
				file.skip(2); // device id
				for (int i = 0; i < numTextures; i++) {
					file.readInt();
					// The size is read before getOffset runs, so the offset then points at the
					// version field and the section ends size bytes after it. For example, size
					// 100 at offset 40 gives 144.
					int next = file.readInt() + file.getOffset() + 4;
					file.skip(4);
					file.skipSection(STRUCT);
					int platform = file.readInt();
					file.skip(4); // filter and addressing
					String name = file.readString(32);
					if (name.indexOf(0) >= 0) {
						name = name.substring(0, name.indexOf(0));
					}
					if (name.equalsIgnoreCase(textureName)) {
						// The stream is left just after the name, where readTexture expects the
						// mask name.
						return readTexture(platform);
					}
					file.seek(next);
				}
			}
		} catch (Exception e) {
			// Any read failure is logged, and the lookup ends with null.
			Logger.log("TXDLoader.FindTextures " + path + " " + textureName + " " + e.toString());
		}
		return null;
	}

	private PNGImage readTexture(int platform) {
		file.skip(32); // mask name
		int rasterFormat = file.readInt();
		int d3dFormat = file.readInt();
		int width = file.readShort() & 0xFFFF;
		int height = file.readShort() & 0xFFFF;
		int depth = file.readByte();
		file.skip(2); // mip levels, raster type
		int compression = file.readByte();

		byte[] palette = null;
		if ((rasterFormat & FORMAT_PAL8) != 0) {
			palette = file.readByteArray(256 * 4);
		} else if ((rasterFormat & FORMAT_PAL4) != 0) {
			palette = file.readByteArray(32 * 4);
		}
		byte[] data = file.readByteArray(file.readInt());

		// D3D9 gives DXT as FourCC "DXT1".."DXT5", D3D8 as the compression byte 1..5.
		if (platform == 9) {
			// The top byte of the FourCC is the digit, so subtracting '0' turns DXT5 into 5. Any
			// other D3D9 format gives 0, which is handled as uncompressed.
			compression = (d3dFormat & 0xFFFFFF) == 0x545844 ? (d3dFormat >>> 24) - '0' : 0;
		}

		PNGImage image = new PNGImage(width, height);
		byte[] rgba = new byte[width * height * 4];
		if (compression != 0) {
			// Compression 1 maps to DXT1, 2 and 3 to DXT3, and 4 and 5 to DXT5.
			int flags = compression == 1 ? DXTC.DXTC_1 : (compression < 4 ? DXTC.DXTC_3 : DXTC.DXTC_5);
			image.setData(DXTC.Decompress(data, width, height, rgba, flags));
			return image;
		}

		int format = rasterFormat & 0x0F00;
		int step = depth / 8;
		for (int p = 0; p < width * height; p++) {
			int r, g, b, a = 255;
			// Two-byte pixels are assembled little-endian here, once, for the packed formats.
			int v = step == 2 ? (data[p * 2] & 0xFF) | ((data[p * 2 + 1] & 0xFF) << 8) : 0;
			if (palette != null) {
				int idx = (data[p] & 0xFF) * 4;
				r = palette[idx] & 0xFF;
				g = palette[idx + 1] & 0xFF;
				b = palette[idx + 2] & 0xFF;
				a = palette[idx + 3] & 0xFF;
			} else if (format == FORMAT_8888 || format == FORMAT_888) {
				b = data[p * step] & 0xFF;
				g = data[p * step + 1] & 0xFF;
				r = data[p * step + 2] & 0xFF;
				if (format == FORMAT_8888) {
					a = data[p * step + 3] & 0xFF;
				}
			} else if (format == FORMAT_1555 || format == FORMAT_555) {
				r = ((v >> 10) & 31) * 255 / 31;
				g = ((v >> 5) & 31) * 255 / 31;
				b = (v & 31) * 255 / 31;
				if (format == FORMAT_1555) {
					// The top bit gives an alpha of 0 or 255.
					a = (v >> 15) * 255;
				}
			} else if (format == FORMAT_565) {
				// Five- and six-bit channels are stretched to 0..255; for example, a 5-bit 16
				// gives 16*255/31 = 131.
				r = ((v >> 11) & 31) * 255 / 31;
				g = ((v >> 5) & 63) * 255 / 63;
				b = (v & 31) * 255 / 31;
			} else if (format == FORMAT_4444) {
				// Each 4-bit value times 17 maps 15 to 255.
				a = ((v >> 12) & 15) * 17;
				r = ((v >> 8) & 15) * 17;
				g = ((v >> 4) & 15) * 17;
				b = (v & 15) * 17;
			} else { // FORMAT_LUM8
				r = g = b = data[p] & 0xFF;
			}
			rgba[p * 4] = (byte) r;
			rgba[p * 4 + 1] = (byte) g;
			rgba[p * 4 + 2] = (byte) b;
			rgba[p * 4 + 3] = (byte) a;
		}
		image.setData(rgba);
		return image;
	}
}
