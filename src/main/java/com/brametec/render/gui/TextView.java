/*
 * Shows a string using a shared bitmap-font loader and calls a listener when a tap lands near it.
 * GUIRenderer supplies the loader through load. The first visible draw builds a quad and GL
 * buffers for each character, and later draws rebuild them only after setText changes the string.
 * Position and size are read only during these builds, while colour applies on every draw.
 */
package com.brametec.render.gui;

import com.brametec.render.FSELib;
import com.brametec.render.gui.BFFLoader.CharacterData;
import com.brametec.render.math.Vector2f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.FontShader;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Disables;

import java.util.ArrayList;

import static com.brametec.render.opengl.GL20.GL_BLEND;
import static com.brametec.render.opengl.GL20.GL_DEPTH_TEST;
import static com.brametec.render.opengl.GL20.GL_DYNAMIC_DRAW;
import static com.brametec.render.opengl.GL20.GL_ONE_MINUS_SRC_ALPHA;
import static com.brametec.render.opengl.GL20.GL_SRC_ALPHA;
import static com.brametec.render.opengl.GL20.GL_STATIC_DRAW;
import static com.brametec.render.opengl.GL20.GL_TEXTURE0;
import static com.brametec.render.opengl.GL20.GL_TEXTURE_2D;
import static com.brametec.render.opengl.GL20.GL_TRIANGLES;

public class TextView 
{

	/**
	 * Quads from the last build, together with their GL buffers.
	 */
	ArrayList<CharacterData> characteres;
	BFFLoader bff;
	/**
	 * oldtext is the string last built; draw compares against it to detect changes.
	 */
	String text, oldtext;
	/**
	 * size is a percentage, so 40 becomes scale 1.4 in the loader; ibo is one index buffer shared
	 * by all characters.
	 */
	int ibo, font, size;
	Vector2f position;
	Color color;
	float bound;
	/**
	 * load stays true until the first build has run.
	 */
	boolean load, visibility;
	
	short[] indices = {		0, 1, 3,
							3, 1, 2
					  };
	
	onClickListener click = null;
	public int ID = 0;
	
	public TextView( String text, int font )
	{
		this( text, font, 0, 0 );
	}
	
	public TextView( String text, int font, float x, float y )
	{
		position = new Vector2f( 0, 0 );
		color = new Color( 0, 0, 0, 255 );
		// oldtext keeps this placeholder, so unless the given text equals it, the first draw
		// builds once and then rebuilds through updateText.
		this.text = "FSELib\nHola Mundo";
		oldtext = this.text;
		size = 40;
		this.font = FSELib.FONT_ARIAL;
		load = true;
		visibility = true;
		this.text = text;
		this.font = font;
		position.x = x;
		position.y = y;
	}
	
	public int getFont()
	{
		return font;
	}
	
	public void setOnClickListener( onClickListener click )
	{
		this.click = click;
	}
	
	public void setText( String text )
	{
		this.text = text;
	}
	
	public void setSize( int size )
	{
		this.size = size;
	}
	
	public void setColor( Color color )
	{
		this.color = color;
	}
	
	public void load( BFFLoader bff )
	{
		this.bff = bff;
	}
	
	public void setPosition( float x, float y )
	{
		position.x = x;
		position.y = y;
	}
	
	public void setVisibility( boolean visibility )
	{
		this.visibility = visibility;
	}
	
	public void draw( FontShader shader )
	{
		if( visibility )
		{
			if( load )
			{
				// The loader is shared by font, so the cursor and size are set right before
				// generating.
				bff.setCursor( position.x, position.y );
				bff.setSize( size / 100f );
				characteres = bff.generateText( text );
				bound = bff.getBound(); 
				for( CharacterData data : characteres )
				{
					data.vbo = GL20.glVertexBufferCreate( data.vertices, data.vertices.length, GL_DYNAMIC_DRAW );
					data.tbo = GL20.glVertexBufferCreate( data.texcoords, data.texcoords.length, GL_DYNAMIC_DRAW );
				}
				
				// One index buffer serves every character, since each quad has the same
				// four-corner layout.
				ibo = GL20.glIndexBufferCreate( indices, indices.length, GL_STATIC_DRAW );
				load = false;
			}
			
			shader.setColor( color );
			// Each character binds its own buffers but reuses the font texture and the shared
			// indices.
			for( CharacterData data : characteres )
			{
				int position =  shader.getPositionIndex();
				int textCoord = shader.getTexCoordIndex();
				
				GL20.glEnable( GL_BLEND );
				GL20.glBlendFunc( GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA );
				Disables.DisableDepth();
		
				GL20.glVertexBuffer( position, data.vbo, 2 );
				GL20.glVertexBuffer( textCoord, data.tbo, 2 );
				
				GL20.glTexEnable( GL_TEXTURE_2D, GL_TEXTURE0, bff.getTextureFont() );
				
				GL20.glIndexBuffer( ibo, GL_TRIANGLES, indices.length );
		
				GL20.glEnable( GL_DEPTH_TEST );
		
				Disables.DisableBlend();
		
				GL20.glDisableVertexAttribArray( position );
				GL20.glDisableVertexAttribArray( textCoord );
			}
			
			// Rebuilds whenever the text is not the one last rebuilt.
			if( !text.equals( oldtext ) )
			{
				updateText();
				oldtext = text;
			}
		}
	}
	
	/**
	 * Deletes the old characters' buffers and creates new ones for every character on each rebuild.
	 */
	private void updateText()
	{
		for( CharacterData data : characteres )
		{
			GL20.glDeleteBuffers( data.vbo );
			GL20.glDeleteBuffers( data.tbo );
		}
		
		// The old list is emptied only after its buffers are freed; the shared index buffer is
		// kept.
		characteres.clear();
		
		bff.setCursor( position.x, position.y );
		bff.setSize( size / 100f );
		characteres = bff.generateText( text );
		bound = bff.getBound(); 
		
		for( CharacterData data : characteres )
		{
			data.vbo = GL20.glVertexBufferCreate( data.vertices, data.vertices.length, GL_DYNAMIC_DRAW );
			data.tbo = GL20.glVertexBufferCreate( data.texcoords, data.texcoords.length, GL_DYNAMIC_DRAW );
		}
	}

	public interface onClickListener 
	{
		abstract public void onClick();
	}
	
	public void update( Vector2f position )
	{	
		// The hit radius is the loader's bound, measured from the text start rather than its
		// centre.
		if( visibility && Vector2f.DistanceFromClick( position, this.position ) <= bound && click != null )
		{	
			click.onClick();
			position = new Vector2f();
		}
	}
}
