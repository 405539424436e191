/*
 * Holds a parsed model as lists of geometries, frames and atomics, each with a kept count beside
 * it that the add methods raise and the delete path lowers by hand. Frames refer to parents by
 * list position, atomics name a geometry and a frame by position, and each geometry records its
 * frame by position. Removing a frame therefore shifts indices that must be rebuilt. Deletion
 * removes the frame subtree with its atomics and geometries, hides matching render models, then
 * rebuilds parent links and atomics and rechecks material effects. Errors reach the user as toasts
 * or as dialogs whose listeners restart or close the app.
 */
package com.brametec.sam.sdk.dffsdk;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brametec.render.FSELib;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector4f;
import com.brametec.render.models.ModelObject;
import com.brametec.sam.R;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.utils.MaterialData;

import java.util.ArrayList;

public class DFFSDK {

    public ArrayList<DFFGeometry> geom = new ArrayList<>();
    /**
     * Kept beside geom. findGeometry and applyTransformToGeometry check against this count rather
     * than the list size.
     */
    public int geometryCount;
    public ArrayList<DFFFrame> fms = new ArrayList<>();
    public ArrayList<DFFAtomic> atomics = new ArrayList<>();
    public int atomicCount;
 	public ArrayList<DFFHanim.Bone> bones = new ArrayList<>();
 	public int frameCount;
 	public boolean hasCollision;
 	public boolean hasExtension;
 	public boolean appendDataTmp;
 	public String name;
 	/**
 	 * Set by getFrameRoot on its first call, which is also the only place child lists are filled.
 	 */
 	DFFFrame root;
    /**
     * Reused by getMaterialData, so a list it returned is cleared and refilled by the next call.
     */
    ArrayList<MaterialData> mats = new ArrayList<>();

    public DFFSDK() {
        this.appendDataTmp = false;
        this.name = "";
    }
    
    /**
     * Returns the first frame with exactly that name, or -1. With duplicate names the lowest index
     * wins.
     */
    public int findFrame(String name) {
		for (int i = 0; i < fms.size(); i++)
			if (fms.get(i).name.equals(name))
				return i;		
		return -1;
	}
    
    /**
     * Searches only the first geometryCount entries and returns -1 when none match.
     */
    public int findGeometry(String name) {
		for (int i = 0; i < this.geometryCount; i++)
			if (this.geom.get(i).name.equals(name))
				return i;		
		return -1;
	}
    
    /**
     * Writes the matrix translation and upper-left 3x3 into the frame. If the frame lacks that
     * part, they go to its parent instead (a root frame keeps them). An index of -1 does nothing.
     */
    public void modifyFrame(int frameIndex, Matrix4f newParentFrame) {
		if (frameIndex == -1)
			return;
		if (frameIndex > fms.size()) {
			StaticManager.app.showErrorMessage("Operation Incorrect", this.new FinishAppListener());
			return;
		}
		
		// A frame may carry position, rotation, both or neither, each decided by its own flag.
		DFFFrame position = fms.get(frameIndex).isPosition() ? fms.get(frameIndex) : null;
		DFFFrame rotation  = fms.get(frameIndex).isRotation() ? fms.get(frameIndex) : null;
		
		if(position == null && getFrame(frameIndex).parentIdx != -1)
			position = getFrame(getFrame(frameIndex).parentIdx).isPosition() ? getFrame(getFrame(frameIndex).parentIdx) : null;
		
		if(rotation == null && getFrame(frameIndex).parentIdx != -1)
			rotation  = getFrame(getFrame(frameIndex).parentIdx).isRotation() ? getFrame(getFrame(frameIndex).parentIdx) : null;
		
		// When neither the frame nor its parent is flagged for a part, the value still lands on
		// the frame itself.
		if(position != null)
			position.position = newParentFrame.getPosition();
		else
			fms.get(frameIndex).position = newParentFrame.getPosition();
		if(rotation != null)
			rotation.rotation = newParentFrame.getUpperLeft();
		else
			fms.get(frameIndex).rotation = newParentFrame.getUpperLeft();
	}
	
    /**
     * Translation is zeroed on the passed matrix itself before use, so only its other terms are
     * baked into the vertices. Each vertex is taken as a point with w=1 and divided back by w. For
     * an affine matrix w stays 1, e.g. a scale of 2 maps (1,0,0) to (2,0,0).
     */
    public void applyTransformToGeometry(int geometryIdx, Matrix4f matrix) {
		if(geometryIdx == -1 || geometryIdx >= this.geometryCount)
			return;
		DFFGeometry geometry = this.geom.get(geometryIdx);
		float[] vertices = geometry.vertices;
		// Sized from vertexCount while the loop runs over vertices.length, so the two must agree.
		float[] newVertices = new float[geometry.vertexCount * 3];

		matrix.setTranslation(0, 0, 0);
		for (int j = 0; j < vertices.length; j += 3) {
			Vector4f outputVector = new Vector4f(vertices[j], vertices[j+1], vertices[j+2], 1);
			outputVector = matrix.mv4(outputVector);
			newVertices[j] = outputVector.getX() / outputVector.getW();
			newVertices[j+1] = outputVector.getY() / outputVector.getW();
			newVertices[j+2] = outputVector.getZ() / outputVector.getW();
		}
		geometry.vertices = newVertices;
	}
    
    public DFFFrame getFrame(int frameIndex) {
 		return this.fms.get(frameIndex);
 	}
 	
 	/**
 	 * Frame 0 is taken as the root. Child lists are built only on the first call, so later changes
 	 * to parentIdx are not reflected in them here.
 	 */
 	public DFFFrame getFrameRoot() {
 		if (this.root == null)
 		{
 			this.root = this.fms.get(0);
 			for (int i = 1; i < fms.size(); i++)
 			{
 				DFFFrame frame = this.fms.get(i);
 				if (frame.parentIdx != -1)
 					this.fms.get(frame.parentIdx).childs.add(frame);
 			}
 		}
 		
 		return this.root;
 	}
 	
 	/**
 	 * Built again on each call, with one entry per split of every geometry, labelled with that
 	 * geometry's frame name, so frames deleted since the last call are not listed.
 	 */
 	public ArrayList<MaterialData> getMaterialData() {
 		this.mats.clear();
 		for (int i = 0; i < this.geom.size(); i++)
 		{
 			DFFGeometry geo = this.geom.get(i);
 			for (int j = 0; j < geo.splits.size(); j++)
 			{
 				MaterialData data = new MaterialData();
 				data.matIdx = geo.splits.get(j).material;
 				// The label is read from fms at the geometry's frameIdx, so that index must be
 				// valid for every geometry.
 				data.geom = this.fms.get(geo.frameIdx).name;
 				data.geoIdx = i;
 				data.index = j;
 				this.mats.add(data);
 			}
 		}
 		
 		return this.mats;
 	}
 	
 	/**
 	 * Pairs the n-th geometry with the n-th atomic, so both lists must share one order. Any
 	 * material of a geometry with both reflection and specular sets the flag. Having fewer atomics
 	 * than geometries is reported as corruption with a restart.
 	 */
 	public void checkMaterialEffect() {
		int atomicIdx  = 0;
		for (DFFGeometry geom: this.geom) {
			if(atomicIdx < atomics.size()) {
				DFFAtomic atomic = atomics.get(atomicIdx);

				// An atomic whose frame differs from the geometry's is left untouched but still
				// uses up its slot.
				if(atomic.frameIdx == geom.frameIdx) {
					atomic.hasMaterialEffect = false;
					for (DFFMaterial mat: geom.materials) {
						if (mat.hasReflectionMat && mat.hasSpecularMat) {
							atomic.hasMaterialEffect = true;
							atomic.materialFxType = 1;
						}
					}
				}
				atomicIdx++;
			} else {
				StaticManager.app.showErrorMessage(StaticManager.getString(R.string.error_corrupt), this.new RestartAppListener());
				break;
			}
		}
		
	}
 	
 	/**
 	 * Keeps geometryCount in step with geom; adding to the list directly would skip the count.
 	 */
 	public void addGeometry(DFFGeometry geometry) {
 		this.geom.add(geometry);
 		this.geometryCount++;
 	}
 	
 	public void addFrame(DFFFrame frame) {
 		this.fms.add(frame);
 		this.frameCount++;
 	}
 	
 	public void addAtomic(DFFAtomic atomic) {
 		this.atomics.add(atomic);
 		 this.atomicCount++;
 	}
 	
 	/**
 	 * First atomic within atomicCount entries whose geoIdx matches, or -1.
 	 */
 	public int findAtomicByGeometry(int geometryIdx) {
		for (int i = 0; i < this.atomicCount; i++)
			if (this.atomics.get(i).geoIdx == geometryIdx)
				return i;		
		return -1;
	}
 	
 	public int findAtomicByFrame(int frameIdx) {
		for (int i = 0; i < this.atomicCount; i++)
			if (this.atomics.get(i).frameIdx == frameIdx)
				return i;		
		return -1;
	}
 	
 	/**
 	 * Removes frame idx and its whole subtree, or refuses for the root or when geom and
 	 * geometryCount disagree. Needs root already set by getFrameRoot, since the parent's child
 	 * list and updateParents both rely on it.
 	 */
 	public void deleteFrame(int idx) {
		DFFFrame frame = getFrame(idx);
		if(frame.parentIdx == -1) {
			Toast.makeText(StaticManager.app.getApplicationContext(), "Error: you can't eliminate the main frame.", Toast.LENGTH_LONG).show();
			return;
		}
		if(geom.size() != geometryCount) {
			Toast.makeText(StaticManager.app.getApplicationContext(), "Error: geom.size() != geometryCount. " +"("+geom.size()+"-"+geometryCount+")", Toast.LENGTH_LONG).show();
			return;
		}
		// Proceeds only if the frame is in its parent's child list. Otherwise nothing is removed,
		// but parents and atomics are still rebuilt below.
		if(getFrame(frame.parentIdx).childs.remove(frame)) {
			deleteChild(frame, new ArrayList<>(fms));
			
			// idx is the frame's position before any removal, which is the value the atomics still
			// hold.
			int aIdx = findAtomicByFrame(idx);
			if(aIdx != -1) {
				atomics.remove(aIdx);
				atomicCount--;
			}
			frameCount--;
			// A frame with geoAttach other than -1 owns a geometry found by the frame's name. The
			// render model of that name is hidden, not removed.
			if(frame.geoAttach != -1) {
				geom.remove(findGeometry(frame.name));
				geometryCount--;
				
				ModelObject o = StaticManager.render.findModel(frame.name);
				if(o != null) {
					o.setVisibility(false);
				}
			}
			// Removed by object rather than index, because removing the children has already
			// shifted positions.
			fms.remove(frame);
			StaticManager.app.updateTreeList();
			Toast.makeText(StaticManager.app, StaticManager.getString(R.string.deleted), Toast.LENGTH_LONG).show();
		}
		
		// Rebuild parent indices and atomics after the frame list changed
		updateParents(root);
		// One atomic per remaining geometry, in order. geoIdx is the list position, and frameIdx
		// (of the atomic and of the geometry) is found by the geometry's name.
		atomics = new ArrayList<>();
		int i = 0;
		for(DFFGeometry g: geom) {
			DFFAtomic at = new DFFAtomic();
			int fIdx = findFrame(g.name);
			if(fIdx == -1) {
				Toast.makeText(StaticManager.app.getApplicationContext(), "Error: frame: " +g.name+" not found", Toast.LENGTH_LONG).show();
				return;
			}
			at.frameIdx = fIdx;
			g.frameIdx = fIdx;
			// Fixed values written to every rebuilt atomic. Earlier values and effect flags are
			// discarded until checkMaterialEffect sets the flags again below.
			at.unknow1 = 5;
			at.hasRenderToRight = true;
			at.geoIdx = i;
			at.RTRval1 = 0x116;
			at.RTRval2 = 1;
			i++;
			atomics.add(at);
		}
		// Compares the rebuilt list with the count lowered during removal. More atomics than
		// counted stops here; fewer is reported but still reaches the effect check.
		if(atomics.size() > atomicCount) {
			Toast.makeText(StaticManager.app.getApplicationContext(), "Error: atomics.size() > atomicCount. " +"("+atomics.size()+"-"+atomicCount+")", Toast.LENGTH_LONG).show();
			return;
		} else if(atomics.size() < atomicCount) {
			Toast.makeText(StaticManager.app.getApplicationContext(), "Error: atomics.size() < atomicCount. " +"("+atomics.size()+"-"+atomicCount+")", Toast.LENGTH_LONG).show();
		}
		checkMaterialEffect();
	}
 	
 	/**
 	 * Depth-first. Each child's atomic is looked up by the child's index in old, fms as it was
 	 * before any removal (the index the atomics hold), and its geometry by name.
 	 */
 	private void deleteChild(DFFFrame frame, ArrayList<DFFFrame> old) {
		
 		for(DFFFrame f : frame.childs) {
 			
 			int aIdx = findAtomicByFrame(old.indexOf(f));
 			if(aIdx != -1) {
 				atomics.remove(aIdx);
 				atomicCount--;
 			}
 			if(f.geoAttach != -1) {
 				geom.remove(findGeometry(f.name));
 				geometryCount--;
 				 
 				ModelObject o = StaticManager.render.findModel(f.name);
 				if(o != null) {
 					o.setVisibility(false);
 				}
 			 }
 			deleteChild(f, old);
 			frameCount--;
 			fms.remove(f);
 		}
		
	}
 	
 	/**
 	 * Sets each child's parentIdx to its parent's current position, found by name, so duplicate
 	 * frame names resolve to the first match.
 	 */
 	private void updateParents(DFFFrame frame) {
		for(DFFFrame f : frame.childs) {
			f.parentIdx = findFrame(frame.name);
			updateParents(f);
		}
	}
 	
 	/**
 	 * Judges the whole model by geometry 0 alone, so at least one geometry must exist.
 	 */
 	public boolean isSkin() {
		return geom.get(0).skin != null;
	}
 	
	/**
	 * Builds a path under the engine directory from "col_", the model name and ".fsc", e.g.
	 * col_car.fsc for "car".
	 */
	public  String getColCache(String modelName) {
		return new StringBuffer().append(FSELib.dirEngine).append("col_").append(modelName).append(".fsc").toString();
	}
	
	/**
	 * Returns true only when every geometry is modulate-material and has uvsets other than 1, and
	 * also when there are no geometries. The first geometry failing either test ends the loop.
	 */
	public boolean checkIsOnlyDFF() {
		boolean isDFFOnly = true;
		for(DFFGeometry geom: geom) {
			if((!geom.isModulateMaterial() && geom.uvsets == 1)
					|| (!geom.isModulateMaterial() || geom.uvsets == 1)) {
				isDFFOnly = false;
				break;
			}
		}
		return isDFFOnly;
	}
	
	/**
	 * Switches on reflection and specular for each material lacking them, so checkMaterialEffect
	 * then flags every geometry that has materials. setTexture is a toggle, so a textured material
	 * moves its name into temp and an untextured one gets temp back.
	 */
	public void convertOnlyDFF() {
		for(DFFGeometry geometry: geom) {
			for(DFFMaterial material: geometry.materials) {
				material.setTexture();
				if (!material.hasReflectionMat)
					material.setReflect();
				if (!material.hasSpecularMat)
					material.setSpecular();
			}
			if(!geometry.isModulateMaterial())
				geometry.setModulateMaterial();
			if(geometry.uvsets == 1)
				geometry.changeUVChannel();
		}
		checkMaterialEffect();
	}
	
	/**
	 * Dialog callback that restarts the app; it is attached to the corrupt-model error.
	 */
	class RestartAppListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        	StaticManager.app.restartApp();
        }
    }
	
	/**
	 * Dialog callback that calls finish() on the app when the user dismisses the error.
	 */
	class FinishAppListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        	StaticManager.app.finish();
        }
    }
}
