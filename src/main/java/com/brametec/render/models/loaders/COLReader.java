package com.brametec.render.models.loaders;

/**
 * Collision file reader; only the version type that COLModel records is held here.
 */
public class COLReader {

	/**
	 * Version tag at the start of each collision model.
	 */
	public enum COLVersion {
		/**
		 * Reordering these changes ordinal() and compareTo for every tag.
		 */
		COLL, COL2, COL3, COL4
	}
}
