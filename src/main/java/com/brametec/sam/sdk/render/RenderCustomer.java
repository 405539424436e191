package com.brametec.sam.sdk.render;

import com.brametec.render.FSELib;
import com.brametec.render.app.Screen;
import com.brametec.render.app.TouchProcess;
import com.brametec.render.camera.OrbitCamera;
import com.brametec.render.math.BoundingMesh;
import com.brametec.render.math.Ray;
import com.brametec.render.models.Enviroment;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.ModelObject;
import com.brametec.render.models.ModelRenderer;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Light;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFGeometry;
import com.brametec.sam.sdk.dffsdk.DFFIndices;
import com.brametec.sam.sdk.dffsdk.DFFMaterial;
import com.brametec.sam.sdk.utils.SplitData;

import java.util.ArrayList;

/**
 * Screen that draws the loaded geometry with an orbit camera and lets touches pick triangles of
 * the mesh once a submesh is isolated.
 */
public class RenderCustomer extends Screen implements TouchProcess {
	OrbitCamera cam;
	ArrayList<ModelObject> objs = new ArrayList<ModelObject>();
	ModelObject mesh;
	ModelRenderer render;
	Light light;
	public int selected = -1;
	Color before;
	boolean clean = false;
	
	ArrayList<Integer> tri = new ArrayList<Integer>();
	boolean isSelected;
	
	public RenderCustomer() {
	    cam = new OrbitCamera();
	}

	public void addModel(ModelObject obj){
		this.objs.add(obj);
	}
	
	/**
	 * Builds one mesh part per split, each taking the colour and texture of the material its split
	 * names, and appends the result to the drawn objects.
	 */
	public void createMesh(DFFGeometry geo){
		Mesh m = new Mesh();
		m.setBufferData(MeshBufferType.VERTEX_BUFFER, geo.vertices);
		if(geo.texcoords != null)
		    m.setBufferData(MeshBufferType.TEXCOORD_BUFFER, geo.texcoords);
		if(geo.normals != null)
			m.setBufferData(MeshBufferType.NORMAL_BUFFER, geo.normals);
		
		for(int i = 0; i < geo.splits.size(); i++){
			DFFIndices idx = geo.splits.get(i);
			MeshPart part = new MeshPart(idx.index);
			part.isTriangleStrip = geo.isTriangleStrip;
			DFFMaterial mat = geo.materials.get(idx.material);
			part.material.color = mat.color;
			if(mat.hasTexture())
			    part.material.texture = mat.texture;
			
			m.addPart(part);
		}
		
		mesh = new ModelObject(m);
		mesh.collision = true;
		objs.add(mesh);
	}

	/**
	 * Visibility is toggled around the index swap and the part buffer is marked dirty so the new
	 * index count is uploaded.
	 */
	public void updateIndiceMesh(int idSub, DFFIndices idx){
		mesh.setVisibility(false);
		mesh.getMesh().getPart(idSub).index = idx.index;
		mesh.getMesh().getPart(idSub).idxSize = idx.index.length;
		mesh.setVisibility(true);
		mesh.getMesh().getPart(idSub).buffer.setDirty(true);
	}
	
	/**
	 * Restores the previously highlighted part before highlighting the new one; a part already
	 * violet is left alone, so selection does not toggle twice. The split's own colour is kept
	 * even when none is highlighted (newSelected -1), as drawTriangle paints with it.
	 */
	public void updateSubMeshColor(SplitData data, int newSelected){
		if(selected != -1){
		    mesh.getMesh().getPart(selected).material.color = before;
		    selected = -1;
		}
		// The colour kept for restoring comes from the file's material, not from the part, so
		// a violet part never becomes its own restore colour.
		before = StaticManager.dffFile.geom.get(data.geoIdx).materials.get(data.mat).color;
		
		// The colour test reads the mesh field, which the write goes to; the first object may still
		// be a cleared mesh until the next frame drops it.
		if(newSelected != -1 && !mesh.getMesh().getPart(newSelected).material.color.equals(Color.violet)){
			mesh.getMesh().getPart(newSelected).material.color = Color.violet;
			selected = newSelected;
		}
	}
	
	/**
	 * Hides every part except the one given and enables triangle picking on touch.
	 */
	public void invisibleSubmesh(int except){
		isSelected = true;
		for(int i = 0; i < mesh.getMesh().getNumParts(); i++){
			if(i != except)
			    mesh.getMesh().getPart(i).isVisible = false;
		}
	}
	
	/**
	 * False once cleared, though the objects stay until the next frame here drops them, so the
	 * next detach builds its mesh.
	 */
	public boolean hasObjects(){
		return objs.size() > 0 && !clean;
	}
	
	/**
	 * Only raises a flag; the objects are dropped at the end of the next render, after drawing, so
	 * a frame in progress never sees an emptied list. The highlight goes with them, so the next
	 * mesh starts with none.
	 */
	public void clear(){
		isSelected = false;
		selected = -1;
		clean = true;
	}
	
	@Override
	public void create() {
		FSELib.addTouchProcessor(this);
		Enviroment envi = new Enviroment();
		light = new Light();
		envi.addLight(light);
		envi.setColorBuffer(Color.grey);
		render = new ModelRenderer(envi);
		
		cam.setPosition(0, 5, 0);
		cam.setDirectionUp(0, -1, 0, 0, 0, 1);
	}
	
	public void resetCamera(){
		isSelected = false;
		cam.setPosition(0, 5, 0);
		cam.setDirectionUp(0, -1, 0, 0, 0, 1);
	}
	
	
	@Override
	public void render() {
		light.setPosition(cam.getPosition());
		render.begin(cam);
		
		// Objects 200 units or more from the camera are skipped.
		for(ModelObject obj : objs){
			if(cam.distanceFrom(obj.getPosition()) < 200)
			    render.render(obj);
		}
		
		
		render.end();
		if(clean && objs.size() != 0){
			// Only the cleared mesh goes; a mesh built since then stays.
			objs.get(0).getMesh().clear();
			objs.remove(0);
			tri.clear();
			clean = false;
		}
	}
    
	@Override
	public void update() {
		cam.update();
	}

	@Override
	public int onTouchZoom(float f) {
		cam.zoom(f);
		return 0; 
	}

	@Override
	public void onTouchUp(float x, float y) {
	}

	@Override
	public void onTouchDown(float x, float y) {
		if(isSelected){
			drawTriangle(x, y);
		}
	}

	@Override
	public void onTouchDragged(float x, float y, float dragX, float dragY) {
		cam.onTouchDrag(x, y, dragX, dragY);
	}
    
	
	/**
	 * Repaints per-vertex colours: every vertex starts in the restore colour, and the vertices of
	 * all triangles picked so far become opaque green.
	 */
	public void drawTriangle(float x, float y){
		Ray r = cam.getPickRay(x, y);
		if(mesh.collide(r)){
			// One RGBA byte quad per vertex, assuming three floats per vertex: 30 floats give 10
			// vertices and 40 bytes.
			byte[] colorDef = new byte[mesh.getMesh().getVertices().length / 3 * 4];
		    for(int i = 0; i < colorDef.length; i+=4){
		    	colorDef[i] = (byte)(before.getRed());
		    	colorDef[i + 1] = (byte)(before.getGreen());
		    	colorDef[i + 2] = (byte)(before.getBlue());
		    	colorDef[i + 3] = (byte)(255);
		    }
		    
			// Picked triangles accumulate across touches until the scene is cleared, so earlier
			// picks stay green.
			add(mesh.getTrianglesCollide(cam, r), tri);
			// vertices of every picked triangle are painted green
			for(Integer i : tri){
				int[] idxs = getIndicesTriangle(i);
				
				for(int j = 0; j < colorDef.length; j+=4){
					if(j == idxs[0] * 4 || j == idxs[1] * 4 || j == idxs[2] * 4){	
						colorDef[j] = 0;
				    	colorDef[j + 1] = (byte)(255);
				    	colorDef[j + 2] = 0;
				    	colorDef[j + 3] = (byte)(255);
					}
				}
			}	
			
			mesh.getMesh().setBufferData(MeshBufferType.COLOR_BUFFER, colorDef);
			// Lighting is turned off so the painted colours show unshaded.
			mesh.setLigthing(false);			
		}
	}
	
	public void add(ArrayList<BoundingMesh.Triangle> tris, ArrayList<Integer> idx){
		for(int i = 0; i < tris.size(); i++){
			idx.add(new Integer(tris.get(i).idx));
		}
	}
	
	// maps a global triangle number to the vertex indices of the part that contains it
	public int[] getIndicesTriangle(int idx){
		short[] d = null;
		int k = 0;
		for(int i = 0; i < mesh.getMesh().getNumParts(); i++){
			if(idx < mesh.getMesh().getPart(i).index.length / 3){
				k = idx;
				d = mesh.getMesh().getPart(i).index;
				break;
			}
			idx -= mesh.getMesh().getPart(i).index.length / 3;
		}
		
		int[] indices = new int[3];
		// Indices are unsigned 16-bit, so vertices past 32767 keep their number.
		indices[0] = d[k * 3] & 0xFFFF;
		indices[1] = d[k * 3 + 1] & 0xFFFF;
		indices[2] = d[k * 3 + 2] & 0xFFFF;
		
		return indices;
	}
}
