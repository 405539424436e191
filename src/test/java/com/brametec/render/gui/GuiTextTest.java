package com.brametec.render.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brametec.render.FSELib;
import com.brametec.render.app.Display;
import com.brametec.render.gui.BFFLoader.CharacterData;
import com.brametec.render.shaders.ShaderManager;
import com.brametec.sam.AppHost;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text of the engine's GUI: a BFF font in the engine folder, laid out, drawn, changed and tapped. */
@RunWith(RobolectricTestRunner.class)
public class GuiTextTest {
	BFFLoader font;

	@Before
	public void font() throws Exception {
		// FastSmartApp's static block loads the engine library (GL is the stand-in).
		Class.forName("com.brametec.render.app.FastSmartApp");
		// Layout is scaled to the display: 6 of 600 pixels is 0.01.
		Display.width = 600;
		Display.height = 400;
		// An alpha-only 16x16 image of 8x8 cells from ' ', every character 6 pixels wide.
		ByteBuffer bff = ByteBuffer.allocate(532).order(ByteOrder.LITTLE_ENDIAN);
		// Two identifying bytes, a 16x16 image, 8x8 cells, 8 bits per pixel and first character '
		// '; with 256 widths and 256 pixels the total is 532.
		bff.put((byte) 191).put((byte) 242).putInt(16).putInt(16).putInt(8).putInt(8).put((byte) 8).put((byte) ' ');
		for (int i = 0; i < 256; i++)
			bff.put((byte) 6);
		File file = new File(FSELib.dirEngine + "fonts/" + FSELib.getFont(FSELib.FONT_ARIAL) + ".bff");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bff.array());
		font = new BFFLoader();
		assertTrue(font.load(file.getPath()));
	}

	@After
	public void freshDevice() {
		AppHost.freshDevice();
	}

	@Test
	public void layoutAdvancesByEachWidthOfTheDisplayForAnyCharacter() {
		font.setCursor(0, 0);
		font.setSize(0);
		ArrayList<CharacterData> quads = font.generateText("A\u20ac");
		// 6 of 600 pixels: the second quad starts where the first (8 wide) is 0.01 in.
		assertEquals(0.01f, quads.get(1).vertices[0] - quads.get(0).vertices[0], 1e-6f);
		// A character past the font's 256 takes the cell of '?'.
		assertArrayEquals(font.generateText("?").get(0).texcoords, quads.get(1).texcoords, 0);
	}

	@Test
	public void textViewShowsEachNewTextAndTakesATap() {
		// Shaders are set up before the renderer is built.
		ShaderManager.init();
		GUIRenderer gui = new GUIRenderer();
		TextView tv = new TextView("OK", FSELib.FONT_ARIAL);
		final int[] clicks = new int[1];
		tv.setOnClickListener(() -> clicks[0]++);
		ArrayList<Object> source = new ArrayList<>(Arrays.asList(tv));
		gui.begin(source);
		gui.draw(source);
		// A text holding the last one, an empty text, a text after it: each built by its frame.
		for (String text : new String[] { "OK!", "", "Hi" }) {
			tv.setText(text);
			gui.draw(source);
			// One character per letter, none for the empty text.
			assertEquals(text.length(), tv.characteres.size());
		}
		// A tap in the middle of the display, where the text starts.
		gui.onTouchDown(300, 200);
		gui.draw(source);
		assertEquals(1, clicks[0]);
	}
}
