/*
 * Builds the editor activity under Robolectric and checks that its screen and options menu inflate
 * from the packed resources. It checks the material button's text, the hidden animation list, the
 * seven-row shape list with its Box row's text and icon, and a twelve-item menu whose settings
 * item holds the app settings submenu.
 */
package com.brametec.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The editor screen and its menu come from the packed resources with the ids the code uses. */
@RunWith(RobolectricTestRunner.class)
public class EditorLayoutTest {

	@Test
	public void editorScreenAndMenuInflate() {
		// setup() takes the activity through create, start and resume, so the views exist and are
		// bound before they are read.
		SAModeler app = Robolectric.buildActivity(SAModeler.class).setup().get();

		assertEquals(app.getString(R.string.mat_editor), app.btnMaterial.getText().toString());
		assertEquals(View.GONE, app.lvAnimation.getVisibility());
		ListView shapes = app.findViewById(R.id.lvOptions);
		assertEquals(7, shapes.getAdapter().getCount());
		View box = shapes.getAdapter().getView(0, null, shapes);
		assertEquals("Box", ((TextView) box.findViewById(R.id.tv_item)).getText().toString());
		assertEquals(R.drawable.box_icon, Shadows.shadowOf(((ImageView) box.findViewById(R.id.iv_item)).getDrawable()).getCreatedFromResId());

		// A PopupMenu on any view supplies an empty Menu for onCreateOptionsMenu to fill, without
		// an action bar.
		Menu menu = new PopupMenu(app, shapes).getMenu();
		app.onCreateOptionsMenu(menu);
		assertEquals(12, menu.size());
		assertNotNull(menu.findItem(R.id.menuSettings).getSubMenu().findItem(R.id.menuSettingApp));
	}
}
