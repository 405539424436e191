package com.brametec.render.animations;

import com.brametec.render.math.Matrix4f;

import java.util.ArrayList;

/**
 * 我们通过此类来创建、控制和储存骨骼信息，这类就是用来控制关键帧信息
 * 
 *
 */
public class Bone 
{
	public Bone(String name)
	{
		this.name = name;
	}
	
	String name;
	int id;
	
	ArrayList<KeyFrame> frames = new ArrayList<KeyFrame>();
	int currentFrame = 0;
	
	private final Matrix4f Xaxis = Matrix4f.rotationX((float) Math.toRadians(-90));
	
	boolean hasTranslate;
	
	public void setHasTranslate(boolean hasTranslate)
	{
		this.hasTranslate = hasTranslate;
	}
	
	public boolean hasTranslate()
	{
		return hasTranslate;
	}
	
	/**
	 * 重命名骨骼
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * 设置骨骼ID
	 */
	public void setID(int id)
	{
		this.id = id;
	}
	
	/**
	 * 获取骨骼的名字
	 */
	public String getName()
	{
		return name;
	}
	
	public int getCurrentFrame()
	{
		return currentFrame;
	}
	
	/**
	 * 获取骨骼的ID
	 */
	public int getID()
	{
		return id;
	}
	
	/**
	 * 以帧索引获取关键帧
	 */
	public KeyFrame getKeyFrame(int frame)
	{
		return frames.get(frame);
	}
	
	/**
	 * 获取当前时间前后的两个关键帧
	 */
	private KeyFrame[] getFramePair(float animationTime)
	{
		// Frames must be sorted by time for the search to find the right pair.
		for(int i = 0; i < frames.size(); i++)
		{
			//找到第一个时间不早于当前动画时间的关键帧
			if(animationTime <= frames.get(i).time)
			{
				KeyFrame[] pair;
				if(i != 0)
				{
					currentFrame = i - 1;
					pair = new KeyFrame[]{frames.get(i-1), frames.get(i)};
				}
				else
				{
					//仅当有不少于两个关键帧才获取前一个关键帧
					if(frames.size() != 1)
					{
						// Before the first key, pairs the last frame with the first; progress is
						// then computed over a negative span.
						currentFrame = frames.size() - 1;
						pair = new KeyFrame[]{frames.get(frames.size() - 1), frames.get(i)};
					}
					else
					{
						currentFrame = i;
						// A single key yields a zero-length span, which getTimeFrames takes as progress 0.
						pair = new KeyFrame[]{frames.get(i), frames.get(i)};
					}
				}
				return pair;
			}
		}
		// Past the last key, or with no frames it throws, the last frame is held.
		KeyFrame frame = frames.get(frames.size()-1);
		currentFrame = frames.size() - 1;
		return new KeyFrame[]{frame,frame};
	}
	
	/**
	 * 获取当前时间在两个关键帧之间的进度
	 */
	private float getTimeFrames(KeyFrame[] frames, float time)
	{
		// Example: keys at 1.0 and 3.0, time 2.0 gives progress 0.5.
		float duration = frames[1].time - frames[0].time;
		// A held key (a single key, or past the last one) would divide by zero.
		if(duration == 0)
			return 0;
		return (time - frames[0].time)/duration;
	}
	
	/**
	 * 以时间获取关键帧
	 */
	public KeyFrame getKeyFrameInterpolate(float animationTime)
	{
		KeyFrame[] frames = getFramePair(animationTime);
		float timeFrames = getTimeFrames(frames, animationTime);
		KeyFrame frame = frames[0].interpolate(frames[1], timeFrames);
		
		return frame;
	}
	
	/**
	 * 得到帧动画矩阵
	 */
	public Matrix4f getFrameMatrix(float animationTime)
	{
		KeyFrame frame = getKeyFrameInterpolate(animationTime);
		Matrix4f out = Matrix4f.translation(frame.getPosition());
		// Translation times rotation, through mm, which modifies out in place: the bone turns about its position.
		out.mm(new Matrix4f(frame.getRotation().toMatrix()));
		return out;
	}
	
	public void addFrame(KeyFrame frame)
	{
		frames.add(frame);
	}
}
