/*
 * Runs the GUI pass. begin loads each font once and prepares buttons and text views, and draw
 * renders buttons with the GUI shader and then text with the font shader each frame. Touch
 * callbacks store the last press in [-1, 1] space along with a tap flag and a held flag. draw
 * hands these to the widgets and clears the tap flag at the end of the frame.
 */
package com.brametec.render.gui;

import com.brametec.render.FSELib;
import com.brametec.render.app.Display;
import com.brametec.render.app.TouchProcess;
import com.brametec.render.math.Vector2f;
import com.brametec.render.shaders.FontShader;
import com.brametec.render.shaders.GUIShader;
import com.brametec.render.shaders.ShaderManager;
import com.brametec.render.utils.Disables;

import java.util.ArrayList;
import java.util.HashMap;

public class GUIRenderer implements TouchProcess 
{
	GUIShader guishader;
	FontShader textShader;
	public boolean isTouchLong = false;
	boolean isTouch = false;
	BFFLoader font;
	HashMap<Integer, BFFLoader> fonts = new HashMap<>();
	boolean isBegined = false;
	Vector2f touch = new Vector2f();

	/**
	 * Does its work only on the first call, so every widget must already be in source then; it
	 * needs ShaderManager's shaders and a GL context.
	 */
	public void begin( ArrayList<Object> source )
	{
		if( !isBegined )
		{	
			textShader = ShaderManager.textShader;
			guishader = ShaderManager.guiShader;
					
			for( Object object : source )
			{
				if( object instanceof TextView )
				{
					// Fonts are keyed by id, so text views with the same id share one loader and
					// one texture.
					int font = ((TextView)object).getFont();
					if( fonts.size() != 0 )
					{
						if( fontLoaded( font ) )
							continue;
					}
					BFFLoader bff = new BFFLoader();
					bff.load( FSELib.dirEngine + "fonts/" + FSELib.getFont( font ) + ".bff" );
					bff.setupTexture();
					fonts.put( font, bff );
				}
			}
			
			// This second pass runs after all fonts are loaded, so every text view finds its
			// loader in the map.
			for( final Object object : source )
				if( object instanceof Button ) 
					( (Button)object ).prepare();
				else if( object instanceof TextView )
					( (TextView)object ).load( fonts.get( ( (TextView)object ).getFont() ) );
			
			isBegined = true;
		}
	}
	
	private boolean fontLoaded( int font )
	{
		for( Integer key : fonts.keySet() )
			if( key.intValue() == font )
				return true;
		
		return false;
	}
	
	public void draw( ArrayList<Object> source )
	{
		if( isBegined )
		{
			guishader.Start();
			guishader.bindLocations();
			for( Object object : source )
			{
				if( object instanceof Button ) 
				{
					Button button = (Button)object;
					// A fresh tap goes to plain buttons for the hit test; long-click buttons, and
					// every button on frames without a tap, get touchLonger. Because update
					// returns true, the tap flag survives for the text pass.
					if( isTouch && !button.isLongClick() ) isTouch = button.update( touch );
					else button.touchLonger( touch, isTouchLong );

					button.draw( guishader );
				}
			}	
			
			Disables.DisableVertexAttributes( guishader.getPositionIndex() );
			Disables.DisableVertexAttributes( guishader.getTexCoordIndex() );		
			
			guishader.Stop();
			
			textShader.Start();
			textShader.bindUniforms();
			
			for( Object object : source )
			{
				if( object instanceof TextView )	
				{
					TextView tv = ( (TextView)object );
					if( isTouch )	tv.update( touch );
					tv.draw( textShader );
				}
			}
			
			// Clears the tap once buttons and text views have seen it.
			isTouch = false;
		
			textShader.Stop();
		}
	}

    @Override
    public void onTouchDragged( float x, float y, float dx, float dy )
    {

    }

    @Override
    public void onTouchUp( float x, float y )
    {
		// Only the held flag ends; touch keeps the press point.
		isTouchLong = false;
    }

    @Override
    public void onTouchDown( float x, float y )
    {
		isTouch = true;
		isTouchLong = true;
		// The press point and both flags are read on the next draw.
		touch = getNormalizedTouch( x, y );	
    }
    
    /**
     * Same mapping as Button.getNormalizedTouch.
     */
    public Vector2f getNormalizedTouch( float X, float Y )
	{
		float display_width = Display.width;
		float display_height = Display.height;
		float normal_screen_x = 2.0f * X / display_width - 1;
		float normal_screen_y = -(2.0f * Y / display_height - 1);
		return new Vector2f( normal_screen_x, normal_screen_y );
	}
}
