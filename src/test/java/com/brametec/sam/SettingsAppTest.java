package com.brametec.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brametec.sam.sdk.utils.AppModifiers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsAppTest {

	@Test
	public void autosaveSwitchStoresTheSettingForTheEditor() {
		// The settings screen reaches the editor through StaticManager.app, so it is built first.
		StaticManager.app = Robolectric.buildActivity(SAModeler.class).get();
		// Starts from off, so the click turns it on.
		AppModifiers.setBoolean("dff.autosave", false);
		SettingsApp settings = Robolectric.buildActivity(SettingsApp.class).setup().get();
		// The list is the first child of the content view.
		ListView list = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
		View row = list.getAdapter().getView(0, null, list);
		Switch sw = row.findViewById(R.id.switchSetting);
		assertFalse(sw.isChecked());

		sw.performClick();
		assertTrue(AppModifiers.getBoolean("dff.autosave"));
		assertTrue(StaticManager.app.autosave);
		assertEquals(settings.getString(R.string.cls_yes), ((TextView) row.findViewById(R.id.tvSettingState)).getText().toString());
	}

	@Test
	public void settingsWhoseNamesContainOneAnotherStayApart() {
		// open10 is written first, then open1, whose name is a prefix of it; each must read back
		// its own value.
		AppModifiers.setString("editor.open10", "/sdcard/b.dff");
		AppModifiers.setString("editor.open1", "/sdcard/a.dff");
		assertEquals("/sdcard/b.dff", AppModifiers.getString("editor.open10"));
		assertEquals("/sdcard/a.dff", AppModifiers.getString("editor.open1"));
	}
}
