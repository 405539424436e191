/*
 * Called for each animated bone on every pose update with its current key index and the animation
 * time.
 */
package com.brametec.render.animations;

/**
 * 动画回调
 * 
 *
 */
public interface onAnimatorListener 
{
	public void onUpdate(int currentFrame, float time);
}
