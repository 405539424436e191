/*
 * Single-finger touch listener; FastSmartApp calls these on each entry in FSELib.touchs.
 */
package com.brametec.render.app;

public interface TouchProcess
{
    void onTouchDown(float x, float y);
    void onTouchDragged(float x, float y,float ox, float oy);
    void onTouchUp(float x, float y);
}
