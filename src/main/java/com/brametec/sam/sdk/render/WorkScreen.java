/*
 * Runs the 3D editing screen: a main orbit camera draws the object list to the display, an
 * optional second camera draws the same list into a frame buffer shown as the movable view2
 * button, and GUI buttons are drawn on top. After create, the list holds a selection box frame at
 * index 0 and a transform gizmo (the Dummy) at index 1, with loaded models after them. A tap
 * ray-picks and highlights an object; OK (editListener) starts an edit in which drags translate or
 * rotate and pinches scale the selection along the axis chosen for each mode, and a second OK
 * hands the result to the editor. Toasts, title changes and editor calls are posted with
 * runOnUiThread, and meshes removed by closesAll are cleared at the end of the next render.
 */
package com.brametec.sam.sdk.render;

import android.widget.Toast;

import com.brametec.render.FSELib;
import com.brametec.render.animations.Animator;
import com.brametec.render.app.Display;
import com.brametec.render.app.Screen;
import com.brametec.render.app.TouchProcess;
import com.brametec.render.camera.OrbitCamera;
import com.brametec.render.gui.Button;
import com.brametec.render.gui.GUIRenderer;
import com.brametec.render.math.Quaternion;
import com.brametec.render.math.Ray;
import com.brametec.render.models.Enviroment;
import com.brametec.render.models.ModelInstance;
import com.brametec.render.models.ModelObject;
import com.brametec.render.models.ModelRenderer;
import com.brametec.render.models.primitives.Box;
import com.brametec.render.models.primitives.Dummy;
import com.brametec.render.postprocess.FrameBuffer;
import com.brametec.render.textures.Texture;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Light;
import com.brametec.sam.R;
import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFFrame;

import java.util.ArrayList;

public class WorkScreen extends Screen implements TouchProcess {
	/**
	 * camera drives the main view and picking; camera2 only renders into the second view and moves
	 * when modifyView2 sends drags and zooms to it.
	 */
	public OrbitCamera camera2,camera;
	public boolean isCustom;
	    
    /**
     * Non-static way to access 
     * @return Instance of SAModeler
     */
    public SAModeler getApp(){
        return StaticManager.app;
    }
    
    //Main vars 
	ModelRenderer modelRender;
	GUIRenderer guiRender;
	/**
	 * Indices into objects, -1 for none: selecting holds the latest pick and onTouchDown copies it
	 * into selected, the object that edits act on.
	 */
	int selected=-1,selecting=-1;
	/**
	 * True while taps pick objects; editListener sets it false for an edit and back to true when
	 * the edit ends.
	 */
	boolean isChoosing=true;
	Button btnX,btnY,btnZ,btnAll,btnInfo,btnRot,okEdit,view2;
	/**
	 * Edit modes kept in ext.modeEdit; they also index axes.
	 */
	final int MD_TRANSLATE=0,MD_ROTATE=1,MD_SCALE=2;
	ModelObject boxframe,dummy;
	/**
	 * Set by setModelSelected when boxframe stands for a DFF frame; an applied edit then goes to
	 * applyFrame with frameIdx instead of to showApplyTransform.
	 */
	boolean isFrameMode=false;
	int frameIdx=0; //effective idx
	
	/**
	 * closesAll keeps indices 0 and 1 (boxframe and the dummy), and findModelI's fallback of 0
	 * lands on boxframe.
	 */
	public ArrayList<ModelObject> objects=new ArrayList<ModelObject>();
	ArrayList<Object> guis=new ArrayList<Object>();    

	@Override
	public void create() {									
		guiRender=new GUIRenderer();
		modelRender=new ModelRenderer(env);
		

		camera=new OrbitCamera();
		camera2=new OrbitCamera();
		//cam opt
		camOption=new ViewCamera();
		// view2 shows the second camera's frame buffer texture, set in render; a long press lets
		// it be dragged only while moveViewClick is set.
		view2=new Button("",0.75f,0.75f);
		view2.setPosition(-0.63f, 0.63f);
		view2.setOnLongClickListener(new Button.onLongClickListener(){

				@Override
				public void onlongClick() {
					if(moveViewClick)
						moveView2=true;
				}

				@Override
				public void onRelease() {
					if(moveViewClick)
						moveView2=false;
				}
		});
		//view directions
		ViewCamera.applyCameraDirection(camera,ViewCamera.camdirs[0]);
		// With memoryRAM above 250 the second camera gets its own direction; otherwise view2 is
		// hidden, disableView2 skips its render and update, and a toast is posted on the UI
		// thread.
		if(StaticManager.memoryRAM>250){
			ViewCamera.applyCameraDirection(camera2,new CameraDir(0,5,0.4f,0,-1,-0.01f,0,1));//Left Top
		}
		else{
			//Disable View 2
			view2.setVisibiliy(false);
			disableView2=true;
			getApp().runOnUiThread(new ViewErrorToast());
		}

		// boxframe is a small collidable box at the origin; addModel hides it, and
		// setModelSelected moves it onto a DFF frame so a frame can be edited like a model.
		Box box=new Box(0.1f,0.1f,0.1f);
		boxframe=new ModelObject(box);
		boxframe.setNameID("boxframe");
		boxframe.getPosition().set(0,0,0);
		boxframe.collision=true;
		objects.add(boxframe);
		
		// The gizmo has collision off, so pick rays pass through it; editListener and onTouchUp
		// keep it on the selected object.
		Dummy dummy=new Dummy(30.0f,true);
		this.dummy=new ModelObject(dummy);
		this.dummy.collision=false;
		objects.add(this.dummy);
		//Add buttons		
		final String camPath=FSELib.dirEngine+"utils/cam.png";
		Button btncam=new Button(camPath,0.15f,0.15f);
		btncam.setPosition(0.85f,0.85f);
		
		btncam.setOnClickListener(new Button.onClickListener(){

			@Override
			public void onClick() {
				//Open Camera options
				getApp().runOnUiThread(new Runnable(){

						@Override
						public void run() {
							camOption.showViewCameraOption();
						}
					});

			}
		});


		final String axisX=FSELib.dirEngine+"utils/axisx.png";
		btnX=new Button(axisX,0.15f,0.15f);
		btnX.setPosition(0.45f,-0.65f);
		btnX.setVisibiliy(false);
		btnX.setOnClickListener(new Button.onClickListener(){

				@Override
				public void onClick() {
					// Each axis button stores its axis only for the current mode, so translate,
					// rotate and scale each keep their own choice in axes.
					axes[ext.modeEdit]='x';
					((Dummy)(WorkScreen.this.dummy.getMesh())).show(axes[ext.modeEdit]);
				}
		});

		final String axisY=FSELib.dirEngine+"utils/axisY.png";
		btnY=new Button(axisY,0.15f,0.15f);
		btnY.setPosition(0.60f,-0.65f);
		btnY.setVisibiliy(false);
		btnY.setOnClickListener(new Button.onClickListener(){

				@Override
				public void onClick() {
					axes[ext.modeEdit]='y';
					((Dummy)(WorkScreen.this.dummy.getMesh())).show(axes[ext.modeEdit]);
				}
		});

		final String axisZ=FSELib.dirEngine+"utils/axisZ.png";
		btnZ=new Button(axisZ,0.15f,0.15f);
		btnZ.setPosition(0.75f,-0.65f);
		btnZ.setVisibiliy(false);
		btnZ.setOnClickListener(new Button.onClickListener(){

				@Override
				public void onClick() {
					axes[ext.modeEdit]='z';
					((Dummy)(WorkScreen.this.dummy.getMesh())).show(axes[ext.modeEdit]);
				}
		});

		final String axisAll=FSELib.dirEngine+"utils/axisall.png";
		btnAll=new Button(axisAll,0.15f,0.15f);
		btnAll.setPosition(0.9f,-0.65f);
		btnAll.setVisibiliy(false);
		btnAll.setOnClickListener(new Button.onClickListener(){

				@Override
				public void onClick() {
					// 'a' is stored as this mode's axis while the gizmo is given 'n', the same
					// value it gets when an edit ends.
					axes[ext.modeEdit]='a';
					((Dummy)(WorkScreen.this.dummy.getMesh())).show('n');
				}
		});

		final String info=FSELib.dirEngine+"utils/info2.png";
		btnInfo=new Button(info,0.15f,0.15f);
		btnInfo.setPosition(0.25f,-0.65f);
		btnInfo.setVisibiliy(false);
		btnInfo.setOnClickListener(new Button.onClickListener(){

				@Override
				public void onClick() {
					// Geometry options need a loaded DFF; without one only a toast is shown and
					// the edit stays on.
					if(StaticManager.dffFile==null){
						StaticManager.app.runOnUiThread(new Runnable(){

								@Override
								public void run() {
									Toast.makeText(getApp(),"Load a DFF",Toast.LENGTH_LONG).show();
								}
						});
						return;
					}
					// Taken here: editListener below clears selected before the UI thread runs this.
					final String name=objects.get(selected).getNameID();
					StaticManager.app.runOnUiThread(new Runnable(){

							@Override
							public void run() {
								StaticManager.app.editor.showOptionsGeometry(name);
							}
					});
					// Ends the edit without applying the transform, since apply is false.
					WorkScreen.this.editListener(false);
				}
		});

		final String ok=FSELib.dirEngine+"utils/ok.png";
		okEdit=new Button(ok,0.15f,0.15f);
		okEdit.setPosition(0.45f,-0.85f);
		okEdit.setOnClickListener(new Button.onClickListener(){

				@Override
				public void onClick() {	
					WorkScreen.this.editListener(true);
				}
		});
		
		final String rotate=FSELib.dirEngine+"utils/rotate.png";
		btnRot=new Button(rotate,0.15f,0.15f);
		btnRot.setPosition(0.65f,-0.85f);
		btnRot.setVisibiliy(false);
		btnRot.setOnClickListener(new Button.onClickListener(){

				@Override
				public void onClick() {
					// Modes cycle translate, rotate, scale, translate; the button shows the icon
					// of the mode the next tap switches to (entering rotate sets the scale icon),
					// and the gizmo shows the axis stored for the new mode.
					if(ext.modeEdit==MD_TRANSLATE){
						final String scale=FSELib.dirEngine+"utils/scale.png";
						btnRot.setTexture(scale);
						//Obtain the axis
						((Dummy)(WorkScreen.this.dummy.getMesh())).show(axes[MD_ROTATE]);
						ext.modeEdit=MD_ROTATE;
					}else if(ext.modeEdit==MD_ROTATE) {
						((Dummy)(WorkScreen.this.dummy.getMesh())).show(axes[MD_SCALE]);
						final String translate=FSELib.dirEngine+"utils/translate.png";
						btnRot.setTexture(translate);
						ext.modeEdit=MD_SCALE;
					}else{
						((Dummy)(WorkScreen.this.dummy.getMesh())).show(axes[MD_TRANSLATE]);
						btnRot.setTexture(rotate);
						ext.modeEdit=MD_TRANSLATE;
					}

				}
		});
		
		addGuis(view2,btncam,okEdit,btnRot,btnX,btnY,btnZ,btnAll,btnInfo);

		//Dis light
		env.addLight(light);
		env.setColorBuffer(Color.greyClear);
		//Set listener
		FSELib.addTouchProcessor(this);
		FSELib.addTouchProcessor(guiRender);
	}
	
	/**
	 * guis holds every button for drawing and for isTouchButton; hiding a button only toggles its
	 * visibility.
	 */
	public void addGuis(Button ...button){
		for(int i=0;i<button.length;i++){
			guis.add(button[i]);
		}
	}

	/**
	 * Stays null where FrameBuffer.isAvailable() is false, so the second view is then never drawn.
	 */
	FrameBuffer secondScene;
	
	@Override
	public void render() {
		// Built on the render thread at the first frame that allows it, and its texture becomes
		// view2's image.
		if(secondScene==null&&FrameBuffer.isAvailable()){
			secondScene=new FrameBuffer(0.45f);
			secondScene.create();
			view2.setTextureID(new Texture(secondScene.getTexture()),true);
		}
		
		if(!isCustom){
			light.setPosition(camera.getPosition());
			// The main pass uses Color.grey while view2 is active and Color.greyClear otherwise,
			// the color the second pass always uses.
			env.setColorBuffer(!disableView2?Color.grey:Color.greyClear);
			modelRender.begin(camera);
			//Loop
			for(int i=0;i<objects.size();i++){
					ModelObject object=objects.get(i);
					float distance=camera.distanceFrom(object.getPosition());
					// Objects 100 or more away from the main camera are skipped; the second view
					// cuts at 50.
					if(distance<100)
						modelRender.render(object);
			}
			modelRender.end();
			//Render scene2 (none without a FrameBuffer)
			if(!disableView2&&secondScene!=null){
				//Start 
				secondScene.start();//Goes to start of the FBO 
				light.setPosition(camera2.getPosition());
				env.setColorBuffer(Color.greyClear);
				modelRender.begin(camera2);
				//Loop
				for(int i=0;i<objects.size();i++){
					ModelObject object=objects.get(i);
					// Low render is on only for this pass and switched off right after, so the
					// main view draws each object normally.
					object.setLowRender(true);
					float distance=camera2.distanceFrom(object.getPosition());
					if(distance<50)
						modelRender.render(object);
					object.setLowRender(false);
				}
				modelRender.end();
				//Default FBO
				secondScene.stop();
				// view2 becomes visible only once a second-view frame has been drawn, and is
				// hidden whenever that pass is skipped.
				view2.setVisibiliy(true);
			}
			else
				view2.setVisibiliy(false);
			//GUI
			guiRender.begin(guis);
			guiRender.draw(guis);
		}
		// Checked even when isCustom is set, so meshes handed over by closesAll are cleared on
		// this thread once the list no longer draws them.
		if(ext.closes){
			//Clear Model
			for(int i=0;i<closed.size();i++){
				closed.get(i).getMesh().clear();
			}
			closed.clear();
			ext.closes=false;
		}
	}

	@Override
	public void update(){
		// Does nothing until create has built both cameras.
		if(camera==null||camera2==null)
			return;
		if(isCustom)
			return;
		camera.update();
		if(!disableView2)
			camera2.update();
	}
	
	public void resetCamera(){
		// Puts the main camera at (0, 8, 2) looking mostly down the negative y axis.
		camera.setPosition(0,8f,2f);
		camera.setDirectionUp(0.0f,-0.97217f,-0.23341f,0,-0.233f,0.9723f);
	}
	
	/**
	 * True only for a match at index 1 or later; no match and a match at index 0 (boxframe) both
	 * give false. Matching uses ModelObject.equals against the id string.
	 */
	public boolean findModelTest(String id){
		int find=-1;
		for(int i=0;i<objects.size();i++){
			ModelObject object=objects.get(i);
			if(object.equals(id)){
				find=i;
				break;
			}
		}
		return !(find==-1||find==0);
	}
	
	/**
	 * id must name a listed object: findModel returns null otherwise and the call on it throws
	 * NullPointerException; setupAnimation has the same precondition.
	 */
	public Animator getAnimator(String id){
		return findModel(id).getAnimationProcessor();
	}
	
	public void addModel(ModelObject obj){
		// Added models are pickable, and adding any model hides the boxframe placeholder.
		obj.collision=true;
		boxframe.setVisibility(false);
		objects.add(obj);
	}

	public void addModels(ModelObject[] obj) {
		boxframe.setVisibility(false);
		for(int i=0;i<obj.length;i++){
			ModelObject object=obj[i];
			// An object for which equals("chassis_vlo") holds keeps its collision setting, so it
			// is not made pickable here.
			if(!object.equals("chassis_vlo"))
				object.collision=true;
			objects.add(object);
			
		}
	}

	public boolean show(String id) {
		boolean show=false;
		ModelInstance object=findModel(id);
		if(object!=null){
			object.setVisibility(true);
			show=true;
		}
		return show;
	}

	/**
	 * With enable, boxframe is selected and placed at DFF frame selectID's position and rotation
	 * (matrix turned into angles through a Quaternion), which needs a loaded dffFile; otherwise
	 * renderTableID is taken as the objects index. okEdit.click() then goes through the OK
	 * button's listener, editListener(true), which starts an edit if none is running.
	 */
	public void setModelSelected(boolean enable,int selectID,int renderTableID) {
		if(enable){
			// findModelI returns 0 on a miss, which is boxframe's index anyway.
			selected=findModelI("boxframe");
			selecting=selected;
			boxframe.setVisibility(true);
			DFFFrame frame=StaticManager.dffFile.getFrame(selectID);
			boxframe.getPosition().set(frame.position);
			Quaternion q=new Quaternion();
			boxframe.getRotation().set(q.fromRotationMatrix(frame.rotation).toAngles());
			frameIdx=selectID;
			okEdit.click();
			isFrameMode=true;
		}else {
			selected=renderTableID;
			selecting=renderTableID;
			okEdit.click();
		}
	}

	@Override
	public void onTouchDown(float x, float y) {
		if(isCustom)
			return;
		// Picking is off during an edit and while drags control the second camera.
		if(!isChoosing||modifyView2)
			return;
		if(objects.size()==0)
			return;
		// A tap on OK keeps the current selection so OK can act on it; any other tap picks again
		// and un-highlights the previous object when a different one, or none, was hit.
		if(!okEdit.isTouched(x, y)){//To Ok Button					
			selecting=getObject(x,y);
		
			if(selected>=0&&selected!=selecting)
				objects.get(selected).notColorAll();
		}
			
		getApp().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(selecting==-1){
						getApp().setTitle(getApp().getString(R.string.app_name));
					}else
						getApp().setTitle(getApp().getString(R.string.app_name)+" "+objects.get(selecting).getNameID());
				}
		});
		selected=selecting;
	}
	@Override
	public void destroy(){
		//Delete objects
		objects.clear();
	}
	
	@Override
	public void onTouchDragged(float x, float y, float lastX, float lastY) {
		if(isCustom)
			return;
		if(ext.isEditObject&&!modifyView2){
			if(!isTouchButton(x,y)&&selected<=objects.size()&&objects.size()!=0) {
				// MD_SCALE has no drag action; scaling comes from onTouchZoom.
				switch (ext.modeEdit) {
					case MD_TRANSLATE:
						objects.get(selected).translate(camera,axes[MD_TRANSLATE], x, y);
						break;
					case MD_ROTATE:
						objects.get(selected).rotateTouch(x - lastX, y - lastY, axes[MD_ROTATE]);
						break;
				}

			}
		}else{
			if(!isCustom){
				// moveView2, set by a long press on view2, drags the view2 window; otherwise
				// modifyView2 sends the drag to camera2, and with neither the main camera orbits.
				if(modifyView2||moveView2){
					if(!moveView2)
						camera2.onTouchDrag(x,y,lastX,lastY);
					else{
						//Screen coordinates to normalized device coordinates
						float _x=2*x/Display.width-1;
						// On a 1080-wide screen x=540 gives 0 and x=0 gives -1; y is flipped so
						// the top edge maps to 1.
						float _y=-(2*y/Display.height-1);
						view2.setPosition(_x,_y);
					}
				}
				else
					camera.onTouchDrag(x,y,lastX,lastY);
			}
		}
	}
	
	private boolean isTouchButton(float x,float y){
		for(Object o:guis){
			if(o instanceof Button){
				if(((Button)o).isTouched(x,y))
					return true;
			}
		}
		return false;
	}
	
	@Override
	public void onTouchUp(float x, float y) {
		if(isCustom)
			return;
		// During an edit the gizmo follows the selected object's new position after each touch;
		// selected is valid here because editListener clears isChoosing only with a selection.
		if(!isChoosing&&!modifyView2){
			dummy.setPosition(objects.get(selected).getPosition());
			ext.isEditObject=true;
		}
			
	}

	@Override
	public int onTouchZoom(float delta) {
		// In scale mode a pinch scales the selection along axes[MD_SCALE] and returns 1, and with
		// no valid selection the mode falls back to translate; otherwise the pinch zooms camera,
		// or camera2 under modifyView2, and 0 is returned.
		if(ext.modeEdit==MD_SCALE&&!modifyView2){
			if(selected!=-1&&selected<objects.size()) {
				objects.get(selected).scale(delta, axes[MD_SCALE]);
			}else
				ext.modeEdit=MD_TRANSLATE;
			return 1;
		}else{
			if(!isCustom){
				if(!modifyView2)
					camera.zoom(delta);
				else
					camera2.zoom(delta);
			}
		}
		return 0;
	}

	/**
	 * Returns the first collidable object in list order that the main camera's pick ray hits, not
	 * the nearest, or -1, and highlights it yellow. The dummy and an object under edit have
	 * collision off, so they are never picked.
	 */
	public int getObject(float x,float y) {
	    int object=-1;
	    
        //Ray picking
		Ray ray=camera.getPickRay(x,y);
		for(int i=0;i<objects.size();i++){
			if(objects.get(i).collision)
			if(objects.get(i).collide(ray)){
				object=i;
				break;
			}
		}
		    	
		if(object!=-1){
			objects.get(object).setColor(Color.yellow);
			objects.get(object).setColorAll();
		}
		return object;
	}
	

	Light light=new Light();

	Enviroment env=new Enviroment();
	
	RenderExt ext=new RenderExt();
	char axes[]={'x','x','x'};
	int removeModel=-1;
	
	ArrayList<ModelObject> closed=new ArrayList<ModelObject>();
	
	/**
	 * Every model past boxframe and dummy (index 2 on) leaves the list at once, so the next file's
	 * models, whenever they are added, are the only ones drawn and found by name; i counts down so
	 * each removal leaves the lower indices in place. Their meshes are freed on the GL thread's
	 * next frame.
	 */
	public void closesAll(){
		for(int i=objects.size()-1;i>=2;i--){
			closed.add(objects.remove(i));
		}
		ext.closes=true;
	}
	

	
	/**
	 * With no edit running, starts one on selected: collision off so picking skips it, edit
	 * buttons shown, gizmo on the translate axis; with nothing selected a toast asks for one. With
	 * an edit running, apply posts the result to the editor on the UI thread (frame edits to
	 * applyFrame, model edits to showApplyTransform, only a toast without a DFF), then collision,
	 * buttons and selection are reset either way.
	 */
	public void editListener(boolean apply){
		if(!ext.isEditObject){
			if(selected!=-1){							
				if(!modifyView2){
					objects.get(selected).collision=false;
					isChoosing=false;
					ext.isEditObject=true;
					btnRot.setVisibiliy(true);
					btnX.setVisibiliy(true);
					btnY.setVisibiliy(true);
					btnZ.setVisibiliy(true);
					btnAll.setVisibiliy(true);
					btnInfo.setVisibiliy(true);					
					((Dummy)(dummy.getMesh())).show(axes[MD_TRANSLATE]);
					dummy.setPosition(objects.get(selected).getPosition());

				}
			}else
				getApp().runOnUiThread(new Runnable() {

					// in the Main Thread
					@Override
					public void run() {
						Toast.makeText(getApp().getApplicationContext(),StaticManager.getString(R.string.select_obj), Toast.LENGTH_LONG).show();
					}
				});
		}else{
			if(apply){
				// Taken here: selected is cleared below, before the UI thread runs this.
				final ModelObject obj=objects.get(selected);
				getApp().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if(StaticManager.dffFile!=null) {
								if(!isFrameMode){
									StaticManager.app.editor.showApplyTransform(obj.getPosition(),obj.getRotation(),obj.getScale(),obj.getNameID());
								}else
									StaticManager.app.editor.applyFrame(boxframe.getPosition(),boxframe.getRotation(),boxframe.getScale(),frameIdx);
							}else
								Toast.makeText(getApp().getApplicationContext(),StaticManager.getString(R.string.edited), Toast.LENGTH_LONG).show();
							if(isFrameMode)
								isFrameMode=false;
						}
					});
			}
			// Collision returns so the object can be picked again, and its model matrix is updated
			// from the edited transform.
			objects.get(selected).collision=true;
			objects.get(selected).updateModelMatrix();
			ext.isEditObject=false;
			btnRot.setVisibiliy(false);
			btnX.setVisibiliy(false);
			btnY.setVisibiliy(false);
			btnZ.setVisibiliy(false);
			btnAll.setVisibiliy(false);
			btnInfo.setVisibiliy(false);
			isChoosing=true;
			selecting=-1;
			// With selecting just set to -1, this un-highlights any selection above index 0;
			// boxframe at 0 keeps its color.
			if(selected>0&&selected!=selecting)
				objects.get(selected).notColorAll();
			
			selected=selecting;
			
			((Dummy)(dummy.getMesh())).show('n');
		}
	}

	public ModelObject findModel(String nid){
		// Names compare without case, as the DFF names them.
		nid=nid.toLowerCase();
		for(int i=0;i<objects.size();i++){
			if(objects.get(i).getNameID().equalsIgnoreCase(nid)){
				return objects.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Same search as findModel but returns the index, with 0 on a miss, so a miss looks like
	 * boxframe.
	 */
	public int findModelI(String nid){
		nid=nid.toLowerCase();
		for(int i=0;i<objects.size();i++){
			if(objects.get(i).getNameID().equalsIgnoreCase(nid)){
				return i;
			}
		}
		return 0;
	}
	
	public void setupAnimation(String id,Animator anim){
		findModel(id).setAnimationProcessor(anim);
	}

	ViewCamera camOption;
	String dff;
	/**
	 * Only while set do long presses on view2 toggle moveView2.
	 */
	public boolean moveViewClick;
	/**
	 * modifyView2 sends drags and pinches to camera2 and blocks picking and editing; disableView2
	 * turns the second view off in render and update.
	 */
	public boolean modifyView2,disableView2;
	public boolean moveView2;
	/**
	 * Posted from create when the memory check disables the second view.
	 */
	class ViewErrorToast implements Runnable {
		@Override
		public void run() {
			Toast.makeText(getApp(), getApp().getString(R.string.view_error), Toast.LENGTH_LONG).show();
		}
	}
}
