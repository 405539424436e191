/*
 * Reads a bitmap-font file into an RGBA pixel array, uploads it as a GL texture, and turns strings
 * into one textured quad per character in [-1, 1] screen space. load must run before setupTexture,
 * which frees the pixel array after the upload. generateText then uses the cell grid, the
 * per-character widths and the base character that load read. Cursor and scale are kept on the
 * instance, so callers that share one loader, as text views with the same font do, call setCursor
 * and setSize right before each generateText.
 */
package com.brametec.render.gui;

import com.brametec.render.app.Display;
import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.opengl.GL20;

import java.util.ArrayList;

import static com.brametec.render.opengl.GL20.GL_CLAMP_TO_EDGE;
import static com.brametec.render.opengl.GL20.GL_NEAREST;
import static com.brametec.render.opengl.GL20.GL_TEXTURE_2D;
import static com.brametec.render.opengl.GL20.GL_TEXTURE_MAG_FILTER;
import static com.brametec.render.opengl.GL20.GL_TEXTURE_MIN_FILTER;
import static com.brametec.render.opengl.GL20.GL_TEXTURE_RGBA;
import static com.brametec.render.opengl.GL20.GL_TEXTURE_WRAP_S;
import static com.brametec.render.opengl.GL20.GL_TEXTURE_WRAP_T;

public class BFFLoader
{

	/**
	 * Scale multiplier for quad size and advance; setSize stores its argument plus one.
	 */
	float size = 1.0f;

	/**
	 * charWidths holds one advance width for each code 0..255; baseChar is the code whose glyph
	 * sits in grid cell 0.
	 */
	byte textureData[], charWidths[], baseChar;

	/**
	 * RowPitch is how many cells fit across one row of the texture.
	 */
	int		imgWidth, imgHeight, texID, cellWidth, cellHeight, RowPitch;

	/**
	 * cx and cy are the start set by setCursor, and CurX and CurY are the pen that generateText
	 * moves. ColFactor and RowFactor give one cell's size as a fraction of the texture. bound is
	 * the last string's advance divided by 1.5.
	 */
	float 	cx = 0, cy = 0, bound, ColFactor, RowFactor, CurX = cx, CurY = cy;

	public boolean load( final String szFileName )
	{
		ByteStreamFile bff = new ByteStreamFile( szFileName );

		// BFF file signature
		if( bff.readByte() != 191 )
			return false;

		if( bff.readByte() != 242 )
			return false;
		
		// Header fields are read in a fixed order: image width, image height, cell width, cell
		// height, then mode, base character and 256 widths.
		imgWidth = bff.readInt();
		imgHeight = bff.readInt();
		cellWidth = bff.readInt();
		cellHeight = bff.readInt();

		// Example: a 256-pixel-wide image with 16-pixel cells gives 16 cells per row and a
		// ColFactor of 0.0625.
		RowPitch = imgWidth / cellWidth;

		ColFactor = (float)cellWidth / (float)imgWidth;
		RowFactor = (float)cellHeight / (float)imgHeight;

		// bits per pixel: 8 (alpha only), 24 (RGB) or 32 (RGBA)
		short imageMode = bff.readByte();

		baseChar = (byte)bff.readByte();
		
		charWidths = bff.readByteArray( 256 );

		// Four bytes per pixel whatever the file's mode, since every accepted mode below expands
		// to RGBA.
		int sz = imgWidth * imgHeight * 4;

		textureData = new byte[sz];

		int Offset = 0;
		short alpha;
		switch( imageMode )
		{
			case 8:
				for( int i = 0; i < ( sz / 4 ); i++ )
				{
					alpha = bff.readByte();

					// In alpha-only mode the colour channels become 255 (byte -1), so each glyph
					// is white with the file's alpha as coverage.
					textureData[Offset + 0] = textureData[Offset + 1] = textureData[Offset + 2] = -1;
					textureData[Offset + 3] = (byte)alpha;
					
					Offset += 4;
				}
				break;

			case 24:
				int r, g, b;
				for( int i = 0; i < ( sz / 4 ); i++ )
				{
					r = bff.readByte();
					g = bff.readByte();
					b = bff.readByte();
						
					textureData[Offset + 0] = (byte)r;
					textureData[Offset + 1] = (byte)g;
					textureData[Offset + 2] = (byte)b;
					// RGB input gets full opacity.
					textureData[Offset + 3] = -1;
					
					Offset += 4;
				}
				break;

			case 32:
				for( int i = 0; i < ( sz / 4 ); i++ )
				{
					r = bff.readByte();
					g = bff.readByte();
					b = bff.readByte();
					alpha = bff.readByte();
						
					textureData[Offset + 0] = (byte)r;
					textureData[Offset + 1] = (byte)g;
					textureData[Offset + 2] = (byte)b;
					textureData[Offset + 3] = (byte)alpha;
					
					Offset += 4;
				}
				break;
			// Any other mode fails after the header has been consumed, leaving textureData
			// allocated but zeroed.
			default:
				return false;
		}
		return true;
	}

	public void setupTexture()
	{
		texID = GL20.glGenTexture();
		GL20.glBindTexture( GL_TEXTURE_2D, texID );
		GL20.glTexImage2D( GL_TEXTURE_2D, imgWidth, imgHeight, GL_TEXTURE_RGBA, textureData );
		// Drops the CPU copy, so calling setupTexture again needs a fresh load first.
		textureData = null;

		// Nearest filtering keeps glyph pixels sharp, and clamping stops sampling from wrapping
		// across the texture border.
		GL20.glTexParameteri( GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST );
		GL20.glTexParameteri( GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST );
		GL20.glTexParameteri( GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE );
		GL20.glTexParameteri( GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE );
	}

	public int getTextureFont()
	{
		return texID;
	}

	public void setCursor( float cx, float cy )
	{
		this.cx = cx;
		this.cy = cy;
	}

	public void setSize( float f )
	{
		// TextView passes size / 100, so its default of 40 becomes 1.4 here.
		size = f + 1;
	}

	public ArrayList<CharacterData> generateText( String text )
	{
		float YB, XA;
		ArrayList<CharacterData> tmpBuffer = new ArrayList<CharacterData>();

		// Quad width and height are one cell's size over the display size, times the scale.
		// Example: 32-pixel cells, an 800-pixel display and size 1.4 give an XA of 0.056.
		XA = (float)cellWidth / (float)Display.width * size;
		YB = (float)cellHeight / (float)Display.height * size;

		CurX = cx;
		CurY = cy;

		// If one quad placed at the start would cross -1 or 1, the start moves back inward by one
		// quad width; Y is handled the same way below.
		if( ( CurX + XA ) < -1 )
			CurX += XA;
		else if( ( CurX + XA ) > 1 )
			CurX -= XA;

		if( ( CurY + YB ) < -1 )
			CurY += YB;
		else if( ( CurY + YB ) > 1 )
			CurY -= YB;

		for( int i = 0; i < text.length(); i++ )
		{
			if( text.charAt( i ) == '\n' )
			{
				// A newline moves down one line height, since Y grows upward, and returns to the
				// start X without emitting a quad.
				CurY -= YB;
				CurX = cx;
				continue;
			}

			// A character past the font's 256 has no cell or width, so it is drawn as '?'.
			char ch = text.charAt( i ) < charWidths.length ? text.charAt( i ) : '?';

			// Example: ch - baseChar = 33 with RowPitch 16 gives row 2, col 1.
			int row = ( ch - baseChar ) / RowPitch;
			int col = ( ch - baseChar ) - ( row * RowPitch );

			float fColStart = col * ColFactor;
			float fRowStart = row * RowFactor;
			float fColEnd = fColStart + ColFactor;
			float fRowEnd = fRowStart + RowFactor;

			CharacterData data = new CharacterData();
			// Corners run bottom-left, bottom-right, top-right, top-left; TextView's indices 0,1,3
			// and 3,1,2 form the two triangles.
			data.vertices = new float[] { CurX, CurY, CurX + XA, CurY, CurX + XA, CurY + YB, CurX, CurY + YB };
			// Texture rows run downward, so the bottom corners take fRowEnd and the top corners
			// take fRowStart.
			data.texcoords = new float[] { fColStart, fRowEnd, fColEnd, fRowEnd, fColEnd, fRowStart, fColStart, fRowStart };
			// Advance uses the character's own width, divided by display width as the quad width is.
			CurX += (float)charWidths[ch] / (float)Display.width * size;
			
			tmpBuffer.add( data );
		}
		// Only the last line's advance counts, because a newline resets CurX to cx; TextView uses
		// this value as its tap radius.
		bound = ( CurX - cx ) / 1.5f;
		return tmpBuffer;
	}

	public float getBound()
	{
		return bound;
	}

	/**
	 * One glyph quad; TextView fills vbo and tbo with the GL buffer handles for its vertices and
	 * texcoords.
	 */
	public static class CharacterData
	{
		public float[] vertices;
		public float[] texcoords;
		public int vbo;
		public int tbo;

	}
}
