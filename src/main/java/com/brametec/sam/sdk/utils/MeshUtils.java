/*
 * Declares an empty class with no fields or methods here.
 */
package com.brametec.sam.sdk.utils;

public class MeshUtils {
}
