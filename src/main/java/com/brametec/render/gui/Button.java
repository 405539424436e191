/*
 * Draws a textured quad as a GUI button and reports taps through listener callbacks. prepare
 * creates the vertex, texcoord and index buffers and loads the texture, so it must run with a GL
 * context before draw. Taps arrive already mapped to [-1, 1] space and count as hits within touch
 * / 1.2 of position. update handles plain clicks, and touchLonger handles press and release. A
 * path given to setTexture is loaded lazily on the next visible update.
 */
package com.brametec.render.gui;

import com.brametec.render.app.Display;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector2f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.opengl.GL20;
import com.brametec.render.shaders.GUIShader;
import com.brametec.render.textures.Texture;
import com.brametec.render.utils.Disables;

import static com.brametec.render.opengl.GL20.GL_BLEND;
import static com.brametec.render.opengl.GL20.GL_DEPTH_TEST;
import static com.brametec.render.opengl.GL20.GL_ONE_MINUS_SRC_ALPHA;
import static com.brametec.render.opengl.GL20.GL_SRC_ALPHA;
import static com.brametec.render.opengl.GL20.GL_STATIC_DRAW;
import static com.brametec.render.opengl.GL20.GL_TEXTURE0;
import static com.brametec.render.opengl.GL20.GL_TEXTURE_2D;
import static com.brametec.render.opengl.GL20.GL_TRIANGLES;

public class Button
{

	Vector2f position, scale;
	
	/**
	 * Corners run top-left, bottom-left, bottom-right, top-right, spanning -1..1 before scaling.
	 */
	float[] positions = {	-1, 1,
							-1,-1,
							1, -1,
							1, 1
							};
	
	/**
	 * Two triangles over the four corners, sharing the diagonal between corners 1 and 3.
	 */
	short[] indices = {		0, 1, 3,
							3, 1, 2
							};
	
	/**
	 * v is 0 at the top corners so the image shows upright; setTextureID with flipY inverts this.
	 */
	float[] texCoords = {	0, 0,
							0, 1,
							1, 1,
							1, 0
							};
	
	int vbo, tbo, ibo;
	Texture Tex;
	String texturePath;
	
	/**
	 * Set when texturePath must be loaded into Tex; prepare, update or setTextureID clear it.
	 */
	boolean updateTexture = false;
	
	/**
	 * Half-width of the quad built by the three-argument constructor, and the base of the hit
	 * radius touch / 1.2. The one-argument constructor leaves it at 0, so there only a tap exactly
	 * on position counts.
	 */
	float touch = 0;
	
	onClickListener click = null;
	onLongClickListener longclick = null;
	
	boolean visibility = true;
	
	public int ID = 0;
	
	
	public Button( String texturePath )
	{
		position = new Vector2f( 1, 1 );
		scale = new Vector2f( 0.5f, 0.5f );
		this.texturePath = texturePath;
		updateTexture = true;
	}
	
	public Button( String texturePath, float touch, float radio )
	{
		position = new Vector2f( 1, 1 );
		scale = new Vector2f( 0.5f, 0.5f );
		this.texturePath = texturePath;
		this.touch = touch;
		// Example: touch 0.3 and radio 0.2 give a 0.6 by 0.4 quad before scaling, with a hit
		// radius of 0.25.
		positions = new float[]{-touch, radio,
								-touch,-radio,
								touch, -radio,
								touch, radio
								};
		updateTexture = true;
	}
	
	public void setOnClickListener( onClickListener click )
	{
		this.click = click;
	}
	
	public void setOnLongClickListener( onLongClickListener longclick )
	{
		this.longclick = longclick;
	}
	
	/**
	 * Calls the click listener without any hit test; with no listener set it throws a
	 * NullPointerException.
	 */
	public void click()
	{
		click.onClick();
	}
	
	/**
	 * GUIRenderer calls this for long-click buttons and on frames without a tap. The touch point
	 * keeps the last press, so onlongClick repeats each frame while held and onRelease each frame
	 * after release, until a press lands elsewhere.
	 */
	public void touchLonger( Vector2f touch, boolean isTouch )
	{
		if( Vector2f.DistanceFromClick( touch, position ) <= this.touch/1.2f && isTouch && longclick != null )
			longclick.onlongClick();
		if( Vector2f.DistanceFromClick( touch, position ) <= this.touch/1.2f && !isTouch && longclick != null )
			longclick.onRelease();
	}
	
	public interface onClickListener 
	{
		abstract public void onClick();
	}
	
	public interface onLongClickListener
	{
		abstract public void onlongClick();
		abstract public void onRelease();
	}
	
	/**
	 * Uses a supplied texture instead of texturePath; clearing updateTexture keeps prepare and
	 * update from loading over it.
	 */
	public void setTextureID( Texture textureid, boolean flipY )
	{
		this.Tex = textureid;
		this.updateTexture = false;
		
		if( flipY )
		{
			this.texCoords = new float[]{0, 1,
										 0, 0,
										 1, 0,
										 1, 1
			};
		}
	}
	
	/**
	 * Always returns true, and GUIRenderer stores that back into its tap flag.
	 */
	public boolean update( Vector2f position )
	{		
		if( visibility )
		{
			if( Vector2f.DistanceFromClick( position, this.position ) <= this.touch/1.2f && click != null )
			{
				click.onClick();
				position = new Vector2f();
			}
			if( updateTexture )
			{
				// Marks Tex dirty, then reloads it from texturePath; Tex must already exist,
				// created by prepare or supplied by setTextureID.
				Tex.setIsDirty();
				Tex.update( texturePath, false );
				updateTexture = false;
			}
		}
		return true;
	}
	
	public boolean isLongClick()
	{
		return longclick != null;
	}
	
	/**
	 * Same hit rule as update, but starting from pixel coordinates.
	 */
	public boolean isTouched( float x, float y )
	{
		Vector2f position = getNormalizedTouch( x, y );
		return !( Vector2f.DistanceFromClick( position, this.position ) > this.touch/1.2f );
	}

	public void setTexture( String texturePath )
	{
		this.texturePath = texturePath;
		updateTexture = true;
	}
	
	public void prepare()
	{	
		vbo = GL20.glVertexBufferCreate( positions, positions.length, GL_STATIC_DRAW );
		tbo = GL20.glVertexBufferCreate( texCoords, texCoords.length, GL_STATIC_DRAW );
		ibo = GL20.glIndexBufferCreate( indices, indices.length, GL_STATIC_DRAW );
			
		if( updateTexture )
		{
			Tex = new Texture();
			Tex.update( texturePath, false );
			updateTexture = false;
		}
	}

    public void setPosition( float x, float y )
    {
            position = new Vector2f( x, y );
    }

    public void setVisibiliy( boolean bool )
    {
            visibility = bool;
    }

    public void setScale( float x, float y )
    {
            scale = new Vector2f( x, y );
    }

	public void draw( GUIShader shader )
	{
		if( visibility )
		{
			// The model matrix combines a translation to position with the scale; the defaults are
			// position (1, 1) and scale 0.5.
			Matrix4f model = Matrix4f.translation( position.getX(), position.getY(), 0 );
			model.mm( Matrix4f.scale( new Vector3f( scale.getX(), scale.getY(), 1) ) );
			shader.setTraslate( model );
			shader.useTexture();
			
			// These local indices shadow the position field for the rest of the block.
			int position =  shader.getPositionIndex();
			int textCoord = shader.getTexCoordIndex();

			// Blending is on and the depth test is off while the quad draws, so alpha blends over
			// the scene; both are restored after the draw call.
			GL20.glEnable( GL_BLEND );
			GL20.glBlendFunc( GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA );
			Disables.DisableDepth();
	
			GL20.glVertexBuffer( position, vbo, 2 );
			GL20.glVertexBuffer( textCoord, tbo, 2 );
			
			GL20.glTexEnable( GL_TEXTURE_2D, GL_TEXTURE0, Tex.getTextureId() );
			
			GL20.glIndexBuffer( ibo, GL_TRIANGLES, indices.length );
	
			GL20.glEnable( GL_DEPTH_TEST );
	
			Disables.DisableBlend();
	
			GL20.glDisableVertexAttribArray( position );
			GL20.glDisableVertexAttribArray( textCoord );
		}
	}

	/**
	 * Maps pixels to [-1, 1] with y flipped. On an 800-wide display, x = 600 gives 0.5, and y = 0
	 * gives 1.
	 */
	public Vector2f getNormalizedTouch( float x, float y )
	{
		float display_width = Display.width;
		float display_height = Display.height;
		float normal_screen_x = 2.0f * x / display_width - 1;
		float normal_screen_y = -(2.0f * y / display_height - 1);
		return new Vector2f( normal_screen_x, normal_screen_y );
	}
}
