/*
 * Poses a skinned mesh at a playback time. Each update advances time by the display delta times
 * speed, wraps or stops at the clip duration, then walks the frame tree from the root, composing
 * each frame's matrix with its parent's into mats. Every frame with a bone id is then multiplied
 * by its inverse bind matrix and stored in boneMatrices at its skin bone index, the array read
 * through getBoneMatrices. The animation's root frame must be set before construction, by the skin
 * constructor or beforehand.
 */
package com.brametec.render.animations;

import com.brametec.render.app.Display;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.models.loaders.dff.DFFFrame;
import com.brametec.render.models.loaders.dff.DFFModel;

import java.util.HashMap;
import java.util.Set;

public class Animator 
{
	Animation anim;
	//模型根帧
	MeshFrame frameIdentity;
	//每个模型帧的矩阵集合
	HashMap<MeshFrame, Matrix4f> mats = new HashMap<MeshFrame, Matrix4f>();
	//最终模型骨骼矩阵，按骨骼索引存放
	Matrix4f[] boneMatrices;
	//动画时间
	float time;
	//播放速度
	public float speed = 1.0f;
	
	boolean running = true;
	boolean loop = false;
	
	onAnimatorListener listener;
	
	public Animator(Animation anim)
	{
		this.anim = anim;
		frameIdentity = anim.getFrameIdentity();
	}
	
	/**
	 * Builds the animation's root frame from the skin's frames: a frame with an HAnim bone gets its
	 * id, skin bone index and inverse bone matrix, any other frame id -1.
	 */
	public Animator(DFFModel skin, Animation anim)
	{
		// Maps each skin frame to its new MeshFrame so parents can be linked in a second pass once
		// all exist.
		HashMap<DFFFrame, MeshFrame> meshes = new HashMap<DFFFrame, MeshFrame>();
		for(DFFFrame f : skin.frames)
		{
			MeshFrame mesh = new MeshFrame(f.getName());
			mesh.setModelMatrix(f.getModelViewMatrix());
			if(f.bone != null)
			{
				mesh.setID(f.boneID);
				mesh.setBoneAttach(f.bone.num);
				mesh.setInverseBone(f.bone.ibm);
			}
			else
			{
				mesh.setID(-1);
				// A non-null inverse is still needed because every frame is multiplied by it; id
				// -1 keeps the result out of boneMatrices.
				mesh.setInverseBone(new Matrix4f());
			}
			meshes.put(f, mesh);
		}
		//父帧不在帧列表中的帧不加入骨骼树
		for(DFFFrame f : skin.frames)
		{
			MeshFrame parent = meshes.get(f.parent);
			if(parent != null)
				parent.addChild(meshes.get(f));
		}
		anim.setFrameIdentity(meshes.get(skin.root));
		anim.setMeshNumBones(skin.boneCount);
		this.anim = anim;
		frameIdentity = anim.getFrameIdentity();
	}
	
	public void setListener(onAnimatorListener listener)
	{
		this.listener = listener;
	}
	
	public void update()
	{
		if(running)
		{
			time += Display.deltaTime * speed;
			//循环播放
			if(time > anim.getDuration() && loop)
				time %= anim.getDuration();
			//不循环播放且播放完毕了
			else if(time > anim.getDuration())
				return;
			updateBonesMatrices();
		}
		else
		{
			//未运行时仅在尚无骨骼矩阵时计算一次
			if(boneMatrices == null)
			{
				if(time > anim.getDuration() && loop)
					time %= anim.getDuration();
				else if(time > anim.getDuration())
					return;
				updateBonesMatrices();
			}
		}
	}
	
	public void changeState()
	{
		running = !running;
	}
	
	public boolean isRunningAnimation()
	{
		return running;
	}
	
	public float getTime()
	{
		return time;
	}
	
	/**
	 * Also drops the bone matrices, so that a stopped animator poses the new time on its next update.
	 */
	public void setTime(float time)
	{
		this.time = time;
		boneMatrices = null;
	}
	
	public void setLoopAnim()
	{
		loop = true;
	}
	
	public Matrix4f[] getBoneMatrices()
	{
		return boneMatrices;
	}
	
	/**
	 * 更新模型骨骼树集合矩阵
	 */
	private void updateMats(MeshFrame mesh)
	{
		Bone bone = anim.getBone(mesh.getID());
		Matrix4f mat = null;
		
		if(bone != null)
		{
			// Read before the bone matrix replaces it, for bones with no translation keys.
			Vector3f savePos = mesh.getModelMatrix().getPosition();
			
			mat = bone.getFrameMatrix(time);
			//更新回调
			if(listener != null)
				listener.onUpdate(bone.getCurrentFrame(), time);
			
			if(!bone.hasTranslate())
				mat.setTranslation(savePos.getX(), savePos.getY(), savePos.getZ());
			
			MeshFrame parent = mesh.parent;
			if(parent != null)
			{
				// The parent's entry is always present here because updateMats visits a parent
				// before its children.
				mat = mats.get(parent).mmr(mat);
				mats.put(mesh, mat);
			}
			else
				mats.put(mesh, mat);
		}
		//没有动画骨骼的帧使用自身模型矩阵，并跟随父帧
		else
		{
			MeshFrame parent = mesh.parent;
			if(parent != null)
			{
				mat = mats.get(parent).mmr(mesh.getModelMatrix());
				mats.put(mesh, mat);
			}
			else
				mats.put(mesh, mesh.getModelMatrix());
		}
		
		for(MeshFrame child : mesh.getChildren())
		{
			updateMats(child);
		}
	}
	
	private void updateBonesMatrices()
	{
		mats.clear();
		
		updateMats(frameIdentity);
		
		//获取到骨骼数量
		boneMatrices = new Matrix4f[anim.getNumBones()];
		Set<MeshFrame> s = mats.keySet();
		for(MeshFrame key : s)
		{
			Matrix4f bone = mats.get(key).mmr(key.getInverseBoneMatrix());
			
			if(key.id != -1)
				boneMatrices[key.getBoneAttach()] = bone;
		}
	}
}
