/*
 * Builds animators for the skin it holds: loadAnimation wraps an IFP animation in an Animation,
 * binds it to skin, then applies looping and speed. skin must be set before loading, since each
 * animator is built from it.
 */
package com.brametec.sam.sdk.ui;

import com.brametec.render.animations.Animation;
import com.brametec.render.animations.Animator;
import com.brametec.render.animations.IFPReader;
import com.brametec.render.animations.loaders.ifp.IFPAnim;
import com.brametec.render.models.loaders.dff.DFFModel;

public class AnimationHelper {
	public IFPReader ifp = null;
	public DFFModel skin = null;
	public String skeletonName = "";
	public String currentAnimation = "";

	public AnimationHelper() {
	}

	public Animator loadAnimation(IFPAnim animationFile, float speed, boolean loop) {
		Animation anim = new Animation(animationFile);
		Animator animator = new Animator(skin, anim);
		if (loop)
			animator.setLoopAnim();
		animator.speed = speed;
		// A new animator starts running, so the returned animator plays at once.
		return animator;
	}
}
