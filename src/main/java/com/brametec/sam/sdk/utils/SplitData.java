/*
 * Describes one split row: its triangle count, the geometry it belongs to and its material index
 * within that geometry.
 */
package com.brametec.sam.sdk.utils;

public class SplitData {

    public int numTriangles;
    public int geoIdx;
    public int mat;
}
