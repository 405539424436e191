/*
 * Node in a mesh frame tree, holding a model matrix, inverse bind matrix, skin bone index and
 * links to its parent and children.
 */
package com.brametec.render.animations;

import com.brametec.render.math.Matrix4f;

import java.util.ArrayList;

public class MeshFrame 
{
	public MeshFrame(String name)
	{
		this.name = name;
	}
	
	//此帧关联的骨骼索引
	int boneAttach = 0;
	
	//模型帧名
	String name;
	/**
	 * Matches a Bone id in the animation, or -1 when the frame has no bone.
	 */
	int id;
	//此帧的模型矩阵
	Matrix4f ModelMatrix;
	Matrix4f inverseBoneMatrix;
	//父帧
	MeshFrame parent;
	//子帧列表
	ArrayList<MeshFrame> children = new ArrayList<MeshFrame>();
	
	public void setBoneAttach(int attach)
	{
		this.boneAttach = attach;
	}
	
	public int getBoneAttach()
	{
		return boneAttach;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setID(int id)
	{
		this.id = id;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * 获取ID，与动画中骨骼的ID对应
	 */
	public int getID()
	{
		return id;
	}
	
	public void setModelMatrix(Matrix4f bm)
	{
		this.ModelMatrix = bm;
	}
	
	public Matrix4f getModelMatrix()
	{
		return ModelMatrix;
	}
	
	public void setInverseBone(Matrix4f m)
	{
		this.inverseBoneMatrix = m;
	}
	
	public Matrix4f getInverseBoneMatrix()
	{
		return inverseBoneMatrix;
	}
	
	/**
	 * 获取累积所有父帧后的模型矩阵
	 */
	public Matrix4f getLocalModelMatrix()
	{
		// Recurses to the root, so the result is the root matrix times each descendant's down to
		// this frame.
		if(parent != null)
			return parent.getLocalModelMatrix().mmr(ModelMatrix);
		return ModelMatrix;
	}
	
	/**
	 * 添加一个帧作为其子帧
	 */
	public void addChild(MeshFrame child)
	{
		// Sets the back link; adding one child to two parents lists it under both but points it at
		// the last.
		child.parent = this;
		children.add(child);
	}
	
	/**
	 * 获取此帧的所有子帧
	 */
	public ArrayList<MeshFrame> getChildren()
	{
		return children;
	}
}
