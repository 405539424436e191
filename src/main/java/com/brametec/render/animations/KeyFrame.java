/*
 * Holds one key's time, rotation and position, and blends two keys into a new one.
 */
package com.brametec.render.animations;

import com.brametec.render.math.Quaternion;
import com.brametec.render.math.Vector3f;

/**
 * 我们通过此类来创建、控制和储存关键帧信息，包括时间、旋转和位置。
 * 
 *
 */
public class KeyFrame 
{
	//时间
	float time = 0.0f;
	//这一帧的旋转
	Quaternion rotation;
	//这一帧的位置
	Vector3f position;
	
	public void setTime(float time)
	{
		this.time = time;
	}
	
	/**
	 * 获取此关键帧的时间点
	 */
	public float getTime()
	{
		return time;
	}
	
	/**
	 * 填写此关键帧的旋转（四元数）
	 */
	public void setRotation(Quaternion rotation)
	{
		this.rotation = rotation;
	}
	
	/**
	 * 获取此关键帧的旋转（四元数）
	 */
	public Quaternion getRotation()
	{
		return rotation;
	}
	
	/**
	 * 填写此关键帧的位置
	 */
	public void setPosition(Vector3f position)
	{
		this.position = position;
	}
	
	/**
	 * 获取此关键帧的位置
	 */
	public Vector3f getPosition()
	{
		return position;
	}
	
	/**
	 * Slerps rotation and lerps position by progression, 0 giving this key and 1 the other; a null
	 * position on this key yields a default vector.
	 */
	public KeyFrame interpolate(KeyFrame frame, float progression)
	{
		KeyFrame out = new KeyFrame();
		Quaternion r = rotation.slerp(frame.rotation, progression);
		out.setRotation(r);
		if(position != null)
		{
			Vector3f pos = Vector3f.interpolate(position, frame.position, progression);
			out.setPosition(pos);
		}
		else
			out.setPosition(new Vector3f());
		// The result's time holds the progression, not an animation time.
		out.setTime(progression);
		return out;
	}
}
