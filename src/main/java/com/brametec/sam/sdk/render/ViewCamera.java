/*
 * Offers a dialog for choosing preset camera views and for starting second-view edits, using the
 * screen and app held in StaticManager. A call made while a second-view edit or move is pending
 * ends that mode with a toast instead of opening the dialog. Inside the dialog, the view field
 * steps from the option list to the direction list, and the picked preset goes to the main or
 * second camera through applyCameraDirection.
 */
package com.brametec.sam.sdk.render;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brametec.render.camera.OrbitCamera;
import com.brametec.sam.AdapterTextMedium;
import com.brametec.sam.R;
import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;

public class ViewCamera {
	/**
	 * Main-camera presets, in the same order as the direction list: each sits 5 units out along
	 * one axis and looks back at the origin.
	 */
	static CameraDir[] camdirs = new CameraDir[6];
	// -1: main option list, 0/1: direction list for the main/second view
	int view = -1;
	static {
		camdirs[0] = new CameraDir(0, 5, 0, 0, -1, 0, 0, 1);
		camdirs[1] = new CameraDir(0, -5, 0, 0, 1, 0, 0, 1);
		camdirs[2] = new CameraDir(-5, 0, 0, 1, 0, 0, 0, 1);
		camdirs[3] = new CameraDir(5, 0, 0, -1, 0, 0, 0, 1);
		// For the two z-axis presets the up vector becomes (0, -1, 0) and (0, 1, 0); the other
		// four get (0, 0, 1).
		camdirs[4] = new CameraDir(0, 0, 5, 0, 0, -1, -1, 0);
		camdirs[5] = new CameraDir(0, 0, -5, 0, 0, 1, 1, 0);
	}
    
	public ViewCamera() {
	}
	
	public static void applyCameraDirection(OrbitCamera cam, CameraDir camdir){
		cam.setPosition(camdir.pos.x, camdir.pos.y, camdir.pos.z);
		// The up vector's x is always 0 and the stored pair fills its y and z, so (0, 1) gives up
		// (0, 0, 1).
		cam.setDirectionUp(camdir.dir.x, camdir.dir.y, camdir.dir.z, 0, camdir.up.x, camdir.up.y);
	}
	
	public void showViewCameraOption(){
		
		if(getRender().modifyView2){
			getRender().modifyView2 = false;
			Toast.makeText(getApp().getApplicationContext(), StaticManager.getString(R.string.edited), Toast.LENGTH_LONG).show();
		} else if(getRender().moveViewClick){
		    getRender().moveView2 = false;
		    getRender().moveViewClick = false;
		    Toast.makeText(getApp().getApplicationContext(), StaticManager.getString(R.string.edited), Toast.LENGTH_LONG).show();
		} else {
			// The dialog, its list and the second-view presets are built anew on each call; the
			// listener swaps the list's adapter rather than opening another dialog.
			final AlertDialog dialog = new AlertDialog.Builder(getApp()).create();
			dialog.setTitle(R.string.view_options);
			final ListView lv = new ListView(getApp());
			String[] option = new String[5];
			option[0] = getApp().getString(R.string.view_main);
			option[1] = getApp().getString(R.string.view_second);
			option[2] = getApp().getString(R.string.move_cam_second);
			option[3] = getApp().getString(R.string.move_view_second);
			option[4] = getApp().getString(R.string.disable_2nd_view);
			final String[] option2 = new String[6];
			option2[0] = getApp().getString(R.string.view_front);
			option2[1] = getApp().getString(R.string.view_back);
			option2[2] = getApp().getString(R.string.view_left);
			option2[3] = getApp().getString(R.string.view_right);
			option2[4] = getApp().getString(R.string.view_top);
			option2[5] = getApp().getString(R.string.view_bottom);
			
			// Second-view presets sit 4.5 units out, and the four not on the z axis are raised 0.4
			// along z.
			final CameraDir[] camdirs2 =  new CameraDir[6];
			camdirs2[0] = new CameraDir(0, 4.5f, 0.4f, 0, -1, 0, 0, 1);
			camdirs2[1] = new CameraDir(0, -4.5f, 0.4f, 0, 1, 0, 0, 1);
			camdirs2[2] = new CameraDir(-4.5f, 0, 0.4f, 1, 0, 0, 0, 1);
			camdirs2[3] = new CameraDir(4.5f, 0, 0.4f, -1, 0, 0, 0, 1);
			camdirs2[4] = new CameraDir(0, 0, 4.5f, 0, 0, -1, -1, 0);
			camdirs2[5] = new CameraDir(0, 0, -4.5f, 0, 0, 1, 1, 0);
			
			lv.setAdapter(new AdapterTextMedium(getApp(), option));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> a, View v,
						int i, long l) {
					if(view == -1){
					    // Items 0 and 1 store their own index in view, which is also the code for
					    // the main or second camera; item 1 is refused while the second view is
					    // disabled.
					    if(i < 2){
							if(i == 1){
								if(getRender().disableView2){
									Toast.makeText(getApp().getApplicationContext(), StaticManager.getString(R.string.view_not_available), Toast.LENGTH_LONG).show();
								} else {
							        view = i;
								    lv.setAdapter(new AdapterTextMedium(getApp(), option2));
								}
							}  else {
								view = i;
							    lv.setAdapter(new AdapterTextMedium(getApp(), option2));
							}
						} else {
							// Items 2 and 3 only set a flag and close the dialog; the mode is
							// ended by the next call of showViewCameraOption.
							switch(i){
							    case 2:
							    	if(getRender().disableView2){
										Toast.makeText(getApp().getApplicationContext(), StaticManager.getString(R.string.view_not_available), Toast.LENGTH_LONG).show();
									} else {
									    getRender().modifyView2 = true;
							            dialog.dismiss();
								    }
							        break;
							    case 4:
							    	getRender().disableView2 = !getRender().disableView2;
							    	dialog.dismiss();
							    	break;
							    case 3:
							    	if(getRender().disableView2){
										Toast.makeText(getApp().getApplicationContext(), StaticManager.getString(R.string.view_not_available), Toast.LENGTH_LONG).show();
									} else {
									    getRender().moveViewClick = true;
							            dialog.dismiss();
								    }
								    break;
							}
						}
					}else if(view == 0){
						    // i indexes the six-item direction list, which follows the presets'
						    // order.
						    applyCameraDirection(getRender().camera, camdirs[i]);
						    dialog.dismiss();
						    view = -1;
					    
					}else if(view == 1){
						// Checked again; on refusal the dialog stays open on the direction list.
						if(getRender().disableView2){
							Toast.makeText(getApp().getApplicationContext(), StaticManager.getString(R.string.view_not_available), Toast.LENGTH_LONG).show();
						} else {
						    applyCameraDirection(getRender().camera2, camdirs2[i]);
						    dialog.dismiss();
						    view = -1;
						}
					    
					}
				}
				
			});
			dialog.setView(lv);
			// Without this reset a cancel would leave view on the direction list, and the next
			// dialog would treat option clicks as directions.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

				@Override
				public void onCancel(DialogInterface d) {
					view = -1;
				}
			
			});
			dialog.show();
		}
	}
	
	private SAModeler getApp(){
		return StaticManager.app;
	}
	
	private WorkScreen getRender(){
		return StaticManager.render;
	}
}
