/*
 * Stores one skeletal animation clip: bones with their keyframes, a duration, a bone count and the
 * root frame of the mesh tree it drives. The IFP constructor fills the bones and the duration; the
 * bone count and root frame are set later by the Animator that binds the clip to a skin. Bones are
 * looked up by a linear search on id or name, which returns the first match or null.
 */
package com.brametec.render.animations;

import com.brametec.render.animations.loaders.ifp.IFPAnim;
import com.brametec.render.animations.loaders.ifp.IFPFrame;
import com.brametec.render.animations.loaders.ifp.IFPFrameType;
import com.brametec.render.animations.loaders.ifp.IFPObject;
import com.brametec.render.math.Quaternion;
import com.brametec.render.math.Vector3f;

import java.util.ArrayList;

/**
 * 我们使用这类来创建、控制和储存动画片段，由骨骼及其关键帧组成。
 * 
 *
 */
public class Animation 
{
	//此动画时长
	float duration = 0.0f;
	//骨骼
	ArrayList<Bone> bones = new ArrayList<Bone>();
	//骨骼数量
	int numBones = 0;
	//根帧
	MeshFrame identity;
	
	/**
	 * One bone per IFP object, one keyframe per IFP frame; the duration is the latest key time.
	 */
	public Animation(IFPAnim ifp)
	{
		for(IFPObject object : ifp.objects)
		{
			Bone bone = new Bone(object.name);
			bone.setID(object.boneID);
			// Only rotation-plus-translation frames keep their positions; for other bones the
			// animator keeps the mesh frame's own translation.
			bone.setHasTranslate(object.frameType == IFPFrameType.RotTransFrame);
			for(IFPFrame f : object.frames)
			{
				KeyFrame frame = new KeyFrame();
				frame.setTime(f.time);
				frame.setRotation(new Quaternion(f.rx, f.ry, f.rz, f.rw));
				frame.setPosition(new Vector3f(f.x, f.y, f.z));
				bone.addFrame(frame);
				// Duration is the largest key time across all bones, e.g. keys at 0.5 and 1.2 give
				// 1.2.
				if(f.time > duration)
					duration = f.time;
			}
			addBone(bone);
		}
	}
	
	/**
	 * 添加骨骼到此骨骼动画中
	 */
	public void addBone(Bone bone)
	{
		bones.add(bone);
	}
	
	/**
	 * 设置此动画中的骨骼数量
	 */
	public void setMeshNumBones(int numBones)
	{
		this.numBones = numBones;
	}
	
	/**
	 * 获取此动画中的骨骼数量
	 */
	public int getNumBones()
	{
		return numBones;
	}
	
	/**
	 * 设置此骨骼动画的根帧
	 */
	public void setFrameIdentity(MeshFrame identity)
	{
		this.identity = identity;
	}
	
	/**
	 * 获取此骨骼动画的根帧
	 */
	public MeshFrame getFrameIdentity()
	{
		return identity;
	}

	/**
	 * 以骨骼标识号来获取骨骼
	 */
	public Bone getBone(int id)
	{
		for(int i = 0; i < bones.size(); i++)
		{
			if(bones.get(i).getID() == id)
				return bones.get(i);
		}
		return null;
	}
	
	/**
	 * 以骨骼名字来获取骨骼
	 */
	public Bone getBone(String name)
	{
		for(int i = 0; i < bones.size(); i++)
		{
			if(bones.get(i).getName().equals(name))
				return bones.get(i);
		}
		return null;
	}
	
	/**
	 * 设置此骨骼动画的时长
	 */
	public void setDuration(float duration)
	{
		this.duration = duration;
	}
	
	/**
	 * 获取此骨骼动画的时长
	 */
	public float getDuration()
	{
		return duration;
	}
}
