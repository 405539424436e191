/*
 * Drives playback of one IFP animation on the loaded skin from UI commands. loadAnimator builds an
 * animator through the app's AnimationHelper and registers it with the render screen under the
 * helper's skeleton name. Play, step, pause and reset then fetch that animator back by the same
 * name. Each command first checks that an IFP file, a skin and an animation are loaded, and most
 * show a toast naming the first missing piece otherwise.
 */
package com.brametec.sam.sdk.ui;

import android.widget.Toast;

import com.brametec.render.animations.Animator;
import com.brametec.render.animations.loaders.ifp.IFPAnim;
import com.brametec.sam.R;
import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.render.WorkScreen;

public class AnimationEditor {
	/**
	 * Set only by loadAnimator; playAnimation reads it only once isLoaded is true, so it is not
	 * read there before being set.
	 */
	AnimationHelper helper;
	/**
	 * Becomes true after the first successful load and is not reset anywhere here.
	 */
	boolean isLoaded = false;
	public boolean isPlaying = false;

	public void loadAnimator(int anim, float speed, boolean looping) {
		helper = StaticManager.app.anim;
		// The animation is looked up and its name stored before the load check, so
		// currentAnimation changes even when the load then fails.
		IFPAnim animation = helper.ifp.getAnimation(anim);
		helper.currentAnimation = animation.name;
		if (StaticManager.isLoadedSkin() && StaticManager.isLoadedIFP()) {
			StaticManager.app.tvAnim.setText("Anim... - " + animation.name);
			// The helper's new animator starts running, so loading leaves it in its started
			// state.
			Animator animator = helper.loadAnimation(animation, speed, looping);

			// The other commands look the animator up by this skeleton name.
			StaticManager.render.setupAnimation(helper.skeletonName, animator);
			isLoaded = true;
		} else
			showError();
	}

	/**
	 * Starts the current animator unless it runs already and marks it playing; returns false and
	 * shows a toast when anything is not loaded.
	 */
	public boolean playAnimation() {
		if (StaticManager.isLoadedIFP() && StaticManager.isLoadedSkin() && isLoaded) {
			StaticManager.app.tvAnim.setText(helper.currentAnimation + " " + StaticManager.getString(R.string.anim_running));
			Animator animator = StaticManager.render.getAnimator(helper.skeletonName);
			// Toggling only when stopped keeps a second play from stopping a running animation.
			if (!animator.isRunningAnimation())
				animator.changeState();
			isPlaying = true;
			return true;
		} else
			showError();
		return false;
	}

	private void showError() {
		if (!StaticManager.isLoadedIFP())
			Toast.makeText(StaticManager.app.getApplicationContext(), "Error: NO_IFP_LOADED", Toast.LENGTH_LONG).show();
		else if (!StaticManager.isLoadedSkin())
			Toast.makeText(StaticManager.app.getApplicationContext(), "Error: NO_SKIN_LOADED", Toast.LENGTH_LONG).show();
		else if (!StaticManager.isLoadedSkin())
			Toast.makeText(StaticManager.app.getApplicationContext(), "Error: NO_SKIN_LOADED", Toast.LENGTH_LONG).show();
		else if (!isLoaded)
			Toast.makeText(StaticManager.app.getApplicationContext(), "Error: NO_ANIMATION_LOADED", Toast.LENGTH_LONG).show();
	}

	/**
	 * Moves the animator's time forward by 0.1, e.g. 2.0 to 2.1, and stops it if it was running,
	 * so stepping leaves playback stopped.
	 */
	public void nextAnimation() {
		if (StaticManager.isLoadedSkin() && StaticManager.isLoadedIFP() && isLoaded) {
			Animator animator = StaticManager.render.getAnimator(StaticManager.app.anim.skeletonName);
			animator.setTime(animator.getTime() + 0.1f);
			if (animator.isRunningAnimation()) {
				animator.changeState();
				if (animator.isRunningAnimation())
					animator.changeState();
				isPlaying = false;
			}
		} else
			showError();
	}

	/**
	 * Mirror of nextAnimation: time goes back by 0.1, e.g. 0.3 to 0.2, and a running animator is
	 * stopped.
	 */
	public void previousAnimation() {
		if (StaticManager.isLoadedSkin() && StaticManager.isLoadedIFP() && isLoaded) {
			Animator animator = StaticManager.render.getAnimator(StaticManager.app.anim.skeletonName);
			animator.setTime(animator.getTime() - 0.1f);
			if (animator.isRunningAnimation()) {
				animator.changeState();
				if (animator.isRunningAnimation())
					animator.changeState();
				isPlaying = false;
			}
		} else
			showError();
	}

	/**
	 * Stops a running animator; unlike the other commands it does nothing, with no toast, when
	 * something is not loaded.
	 */
	public void pauseAnimation() {
		if (StaticManager.isLoadedSkin() && StaticManager.isLoadedIFP() && isLoaded) {
			StaticManager.app.tvAnim.setText(StaticManager.app.anim.currentAnimation + StaticManager.getString(R.string.anim_paused));
			Animator animator = StaticManager.render.getAnimator(StaticManager.app.anim.skeletonName);
			if (animator.isRunningAnimation())
				animator.changeState();
			isPlaying = false;
		}
	}

	/**
	 * Rewinds to time 0 and stops a running animator; the label shows the stopped state even when
	 * it was already stopped.
	 */
	public void resetAnimation() {
		if (StaticManager.isLoadedSkin() && StaticManager.isLoadedIFP() && isLoaded) {
			getApp().tvAnim.setText(StaticManager.app.anim.currentAnimation + StaticManager.getString(R.string.anim_stopped));
			Animator animator = StaticManager.render.getAnimator(getApp().anim.skeletonName);
			animator.setTime(0);
			if (animator.isRunningAnimation()) {
				animator.changeState();
				isPlaying = false;
				if (isPlaying) {
				}
			}
		} else
			showError();
	}

	public SAModeler getApp() {
		return StaticManager.app;
	}

	public WorkScreen getRender() {
		return StaticManager.render;
	}
}
