package com.brametec.render.utils;

/**
 * Mobile Compression
 */

public class ETC1 {
    /**
     * Passed as the quality argument of Compress.
     */
    public static final int ETC1_QUALITY_LOW = 0;
    public static final int ETC1_QUALITY_MEDIUM = 1;
    public static final int ETC1_QUALITY_HIGH = 2;
    
    /*
	 * Get storage requeriments for store the image in memory
	 * 
	 * @param width of image
	 * @param height of image
	 */
	public static int getStorageRequeriments(int width, int height){
		// Each 4x4 block takes 8 bytes; sizes round up to multiples of 4. 64x32 gives 8*16*8 = 1024;
		// a 6x6 image counts four blocks.
		return 8*((width+3)/4)*((height+3)/4);
	}

	/**
	 * Compress data to ETC1
	 * 
	 * @param org_data to compress
	 * @param width of image
	 * @param height of image 
	 * @param bpp (Bits Per Pixel) of image array
	 * @param quality like ETC1_QUALITY_LOW, ETC1_QUALITY_MEDIUM, ETC1_QUALITY_HIGH
	 * 
	 * @return ETC1 data
	 */
	public static native byte[] Compress(byte[] org_data, int width,
			int height, int bpp, int quality);

	/**
	 * Decompress ETC1 (KTX) images
	 * 
	 * @param width of image
	 * @param height of image
	 * @param compressed_data ETC1 data
	 * 
	 * @return PNG standard
	 */
	public static native byte[] Decompress(int width, int height, byte[] compressed_data);

}
