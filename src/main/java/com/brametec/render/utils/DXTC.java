package com.brametec.render.utils;

/**
 * DXT Compression
 */

public class DXTC {
	/** use DXT1 compression */
	public static final int DXTC_1 = 1;

	/** use DXT3 compression */
	public static final int DXTC_3 = 2;

	/** use DXT5 compression */
	public static final int DXTC_5 = 4;

	/** use a slow but high quality colour compressor */
	public static final int DXTC_CLUSTER_FIT = 8;

	/** use a fast but low quality colour compressor */
	public static final int DXTC_RANGE_FIT = 16;

	/** use a perceptual metric for colour error */
	public static final int DXTC_METRIC_PERCETUAL = 32;

	/** use a uniform metric for colour error */
	public static final int DXTC_METRIC_UNIFORM = 64;

	/** weight the colour by alpha during cluster fit */
	public static final int DXTC_WEIGHT_ALPHA = 128;

	/** Iterative cluster fit */
	public static final int DXTC_ITERATIVE_CLUSTER_FIT = 256;

	/**
	 * Compress data to DXT1, DXT3, DXT5
	 * 
	 * @param org_data
	 *            to compress
	 * @param width
	 *            of image
	 * @param height
	 *            of image
	 * @param flags
	 *            like DXTC_1, DXTC_3, DXTC_5, DXTC_CLUSTER_FIT,
	 *            DXTC_RANGE_FIT, DXTC_METRIC_PERCETUAL, DXTC_METRIC_UNIFORM,
	 *            DXTC_WEIGHT_ALPHA
	 * 
	 * @return DXTC data
	 */
	public static native byte[] Compress(byte[] org_data, int width,
			int height, byte[] colorArray, int flags);

	/**
	 * Decompress DXT1, DXT3, DXT5 images
	 * 
	 * @param compressed_data
	 *            dds file saved into software buffer
	 * @param width
	 *            of image
	 * @param height
	 *            of image
	 * @param flags
	 *            like DXTC_1, DXTC_3, DXTC_5
	 * 
	 * @return PNG standard
	 */
	public static native byte[] Decompress(byte[] compressed_data, int width,
			int height, byte[] colorArray, int flags);
	/**
	 * Get storage requeriments for store the image in memory
	 * 
	 * @param width
	 *            of image
	 * @param height
	 *            of image
	 * @param flags
	 *            like DXTC_1, DXTC_3, DXTC_5
	 */
	public static native int getStorageRequirements(int width, int height, int flags);
}
