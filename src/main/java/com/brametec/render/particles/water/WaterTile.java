/*
 * Holds one water tile's x and z position, surface height and color; TILE_SIZE is a single
 * constant shared by every tile.
 */
package com.brametec.render.particles.water;

import com.brametec.render.utils.Color;

public class WaterTile
{
    public float x;
    public float z;
    public float height;
    public Color color;
    public static final float TILE_SIZE = 15.0f;

    public WaterTile(float x, float z, float height)
    {
        this.x = x;
        this.z = z;
        this.height = height;
        // Every tile gets its own Color instance with the same default values.
        this.color = new Color(0, 25, 77);
    }

    public float getHeight()
    {
        return height;
    }

    public float getX()
    {
        return x;
    }

    public Color getColor()
    {
        return color;
    }

    public float getZ()
    {
        return z;
    }

}
