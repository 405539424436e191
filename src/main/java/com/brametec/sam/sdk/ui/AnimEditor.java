/*
 * Hands out the app and render screen held in StaticManager's static fields.
 */
package com.brametec.sam.sdk.ui;

import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.render.WorkScreen;

public class AnimEditor {

	public SAModeler getApp() {
		return StaticManager.app;
	}

	public WorkScreen getRender() {
		return StaticManager.render;
	}
}
