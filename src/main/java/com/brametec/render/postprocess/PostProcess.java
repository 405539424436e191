/*
 * Declares a class with no members.
 */
package com.brametec.render.postprocess;

public class PostProcess
{

}
