package com.brametec.render.particles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The fade overlay's steps, as the GL frame drives them with the time. */
public class FadeEffectTest {

	@Test
	public void nextStepKeepsTheChosenColour() {
		FadeEffect fade = new FadeEffect();
		fade.setColor(255, 0, 0);
		fade.setSpeed(300);
		fade.addFadeNext(0, null);
		// Two steps are added, so the third update has a step 1 to move on to.
		fade.addFadeNext(0, null);
		// The first step: alpha up, down, and on to the second step.
		for (int i = 0; i < 3; i++)
			fade.updateTime(1);
		assertEquals(1, fade.getCurrentFade());
		// Step 1 keeps the red that was set before the steps were added.
		assertEquals(255, fade.color.getRed());
		assertEquals(0, fade.color.getAlpha());
	}
}
