/*
 * Lets the user add primitive shapes to a scene. getIcons and getListener feed a seven-entry
 * picker, and the picked position selects one of the add methods. Each add method inflates a
 * parameter layout into an AlertDialog. When OK is pressed, that dialog's listener checks every
 * numeric field with isNotNumber and parses the values into a mesh. It then registers a Data entry
 * with the app held in StaticManager, refreshes the tree list and hands the mesh to the render
 * view under the same name.
 */
package com.brametec.sam.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.ModelObject;
import com.brametec.render.models.primitives.Box;
import com.brametec.render.models.primitives.Cone;
import com.brametec.render.models.primitives.Cylinder;
import com.brametec.render.models.primitives.HollowCylinder;
import com.brametec.render.models.primitives.Rectangle;
import com.brametec.render.models.primitives.Sphere;
import com.brametec.render.models.primitives.Triangle;
import com.brametec.sam.ListRes;
import com.brametec.sam.R;
import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.render.WorkScreen;
import com.brametec.sam.sdk.utils.Data;

public class ModelCreator {
	/**
	 * Shared suffix counter for every shape kind, raised only after a valid OK. For example, a box
	 * then a sphere become box0 and sphere1. It belongs to the instance, so a second ModelCreator
	 * starts again at 0.
	 */
	int ID = 0;
	Context ctx = null;
	
	/**
	 * Stores the context only; no dialog is built until the picker listener fires.
	 */
	public ModelCreator(Context context) {
		ctx = context;
	}

	/**
	 * Maps the picked row to an add method. Positions follow the order of getIcons, 0 box through
	 * 6 cylinder, and any other position does nothing.
	 */
	class ObjectTypeItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> av, View v, int i, long id) {
			switch(i){
			case 0: addBox(); break;
			case 1: addSphere(); break;
			case 2: addRectangle(); break;
			case 3: addTriangle(); break;
			case 4: addCone(); break;
			case 5: addHollowCylinder(); break;
			case 6: addCylinder(); break;
			}
		}
	}
	
	/**
	 * Holds the field views and reads their text when OK is pressed, not when the dialog is built,
	 * so the values are whatever the user typed last.
	 */
	class BoxClickListener implements DialogInterface.OnClickListener{
		private final EditText width, height, depth;
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Fields that hold no number, empty or such as "-" or ".", are rejected.
			if(isNotNumber(width) ||
					isNotNumber(height) ||
					isNotNumber(depth))
				Toast.makeText(getContext(), "Error: NOT_PARAM", Toast.LENGTH_LONG).show();
			else{
				// Float.parseFloat trims surrounding whitespace and accepts forms such as 1e2,
				// negatives and zero, so all of these reach the Box constructor unchanged.
				Box box = new Box(Float.parseFloat(width.getText().toString()), 
						Float.parseFloat(height.getText().toString()), 
						Float.parseFloat(depth.getText().toString()));
				
				Data data = new Data();
				// The name is built before ID is incremented, so the first box is box0. The same
				// string later names the render model, which ties the tree entry to the mesh.
				data.name = "box"+ID;
				data.isGeometry = 1;
				ID++;
				// The entry is registered before the tree refresh so the refresh can include it,
				// and the mesh goes to the view last.
				getApp().addObject(data);
				updateTreeList();
				addModel(box, data.name);
			}
		}
		
		BoxClickListener(EditText width, EditText height, EditText depth){
			this.width = width;
			this.height = height;
			this.depth = depth;
		}
	}
	
	/**
	 * Builds and shows a modal dialog. The object is only created when OK is pressed with all
	 * three fields holding numbers.
	 */
	private void addBox(){
		// A button set this way closes the dialog after its listener runs. On invalid input the
		// toast shows, the dialog closes, and the user must pick the shape again.
		AlertDialog ad = new AlertDialog.Builder(ctx).create();
		LayoutInflater inflator = LayoutInflater.from(ctx);
        // Inflated with no parent, so layout parameters on the XML root are not applied; setView
        // then places the view inside the dialog.
        View v = inflator.inflate(R.layout.abc_add_box, null);
		ad.setTitle("Add Box");
		
		final EditText width = v.findViewById(R.id.etwidth);
		final EditText height = v.findViewById(R.id.etheight);
		final EditText depth = v.findViewById(R.id.etdepth);
		
		ad.setButton("OK", new BoxClickListener(width, height, depth));
		ad.setView(v);
		ad.show();
	}
	
	/**
	 * Requires a number for the radius, then registers an entry named "sphere" plus the shared counter.
	 */
	class SphereClickListener implements DialogInterface.OnClickListener{
		private final EditText radius;

		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(isNotNumber(radius))
				Toast.makeText(getContext(), "Error: NOT_PARAM", Toast.LENGTH_LONG).show();
			else{
				// Only the radius comes from the user; the two other arguments are fixed at 30.
				Sphere sphere = new Sphere(Float.parseFloat(radius.getText().toString()), 30, 30);
				Data data = new Data();
				data.name = "sphere"+ID;
				data.isGeometry = 1;
				ID++;
				getApp().addObject(data);
				updateTreeList();
				addModel(sphere, data.name);
			}
		}
		
		SphereClickListener(EditText radius){
			this.radius = radius;
		}
	}
	
	class ConeClickListener implements DialogInterface.OnClickListener{
		private final EditText radius, height;
		private final CheckBox closes;
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(isNotNumber(radius) || isNotNumber(height))
				Toast.makeText(getContext(), "Error: NOT_PARAM", Toast.LENGTH_LONG).show();
			else{
				// Besides the two fields, the cone takes the checkbox state as read at OK time.
				// Its two leading arguments are fixed at 20 and do not come from the dialog.
				Cone cone = new Cone(20, 20, Float.parseFloat(radius.getText().toString()), 
						Float.parseFloat(height.getText().toString()), closes.isChecked());
                Data data = new Data();
                // The prefix is capitalized here, unlike box and sphere, so names read like Cone3.
                data.name = "Cone"+ID;
				data.isGeometry = 1;
                ID++;
                getApp().addObject(data);
                updateTreeList();
                addModel(cone, data.name);
			}
		}
		
		ConeClickListener(EditText radius, EditText height, CheckBox closes){
			this.radius = radius;
			this.height = height;
			this.closes = closes;
		}
	}
	
	private void addSphere(){
		AlertDialog ad = new AlertDialog.Builder(ctx).create();
		LayoutInflater inflator = LayoutInflater.from(ctx);
        // Each dialog inflates its own view tree, so findViewById on v only finds fields of this
        // dialog even where layouts share ids such as etradius.
        View v = inflator.inflate(R.layout.abc_add_sphere, null);
		ad.setTitle("Add Sphere");
		
		final EditText radius = v.findViewById(R.id.etradius);
		
		ad.setButton("OK", new SphereClickListener(radius));
		ad.setView(v);
		ad.show();
	}
	
	private void addCone(){
		AlertDialog ad = new AlertDialog.Builder(ctx).create();
		LayoutInflater inflator = LayoutInflater.from(ctx);
        View v = inflator.inflate(R.layout.abc_add_cone, null);
		ad.setTitle("Add Cone");
		
		final EditText radius = v.findViewById(R.id.etradius);
		final EditText height = v.findViewById(R.id.etheight);
		// The checkbox is held by reference like the text fields, so its state is read when OK is
		// pressed.
		final CheckBox closes = v.findViewById(R.id.cbcloses);
		
		ad.setButton("OK", new ConeClickListener(radius, height, closes));
		ad.setView(v);
		ad.show();
	}
	
	/**
	 * Requires a number for the size, then registers an entry named "triangle" plus the shared counter.
	 */
	class TriangleClickListener implements DialogInterface.OnClickListener{
		private final EditText size;
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(isNotNumber(size))
				Toast.makeText(getContext(), "Error: NOT_PARAM", Toast.LENGTH_LONG).show();
			else{
				// A single size value is the only user input for the triangle.
				Triangle tri = new Triangle(Float.parseFloat(size.getText().toString()));
				Data data = new Data();
				data.name = "triangle"+ID;
				data.isGeometry = 1;
				ID++;
				getApp().addObject(data);
				updateTreeList();
				addModel(tri, data.name);
			}
		}
		
		TriangleClickListener(EditText size){
			this.size = size;
		}
		
	}
	
	private void addTriangle(){
		AlertDialog ad = new AlertDialog.Builder(ctx).create();
		LayoutInflater inflator = LayoutInflater.from(ctx);
        View v = inflator.inflate(R.layout.abc_add_triangle, null);
		ad.setTitle("Add Triangle");
		
		final EditText size = v.findViewById(R.id.etsize);
		
		ad.setButton("OK", new TriangleClickListener(size));
		ad.setView(v);
		ad.show();
	}
	
	class RectangleClickListener implements DialogInterface.OnClickListener{
		private final EditText width, height;
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The || stops at the first field that is not a number; one toast covers either field.
			if(isNotNumber(width) || isNotNumber(height))
				Toast.makeText(getContext(), "Error: NOT_PARAM", Toast.LENGTH_LONG).show();
			else{
				Rectangle rec = new Rectangle(Float.parseFloat(width.getText().toString()), 
						Float.parseFloat(height.getText().toString()));
				Data data = new Data();
	    		data.name = "Rectangle"+ID;
				data.isGeometry = 1;
	    		ID++;
	    		getApp().addObject(data);
    		    updateTreeList();
    		    addModel(rec, data.name);
			}
		}
		
		RectangleClickListener(EditText width, EditText height){
			this.width = width;
			this.height = height;
		}
	}
	
	private void addRectangle(){
		AlertDialog ad = new AlertDialog.Builder(ctx).create();
		LayoutInflater inflator = LayoutInflater.from(ctx);
        View v = inflator.inflate(R.layout.abc_add_rectangle, null);
		ad.setTitle("Add Rectangle");
		
		final EditText width = v.findViewById(R.id.etwidth);
		final EditText height = v.findViewById(R.id.etheight);
		
		ad.setButton("OK", new RectangleClickListener(width, height));
		ad.setView(v);
		ad.show();
	}
	
	/**
	 * All three fields must hold numbers. Any other field shows a toast and creates nothing.
	 */
	class HollowCylinderClickListener implements DialogInterface.OnClickListener{
		private final EditText radiusTop, height, radiusBottom;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(isNotNumber(radiusTop) || isNotNumber(height) ||
					isNotNumber(radiusBottom))
				Toast.makeText(getContext(), "Error: NOT_PARAM", Toast.LENGTH_LONG).show();
			else{
				// Each field is parsed once into a local. The constructor takes top radius, bottom
				// radius, then height, which differs from this listener's own constructor order.
				float topRadius = Float.parseFloat(radiusTop.getText().toString());
				float bottomRadius = Float.parseFloat(radiusBottom.getText().toString());
				float cylinderHeight = Float.parseFloat(height.getText().toString());

				// topRadius and bottomRadius come from the etradius1 and etradius2 fields, and
				// cylinderHeight comes from the height field.
				HollowCylinder cyl = new HollowCylinder(topRadius, bottomRadius, cylinderHeight, 30);
				Data data = new Data();
	            data.name = "hollowCylinder"+ID;
				data.isGeometry = 1;
		        ID++;
		        getApp().addObject(data);
                updateTreeList();
                addModel(cyl, data.name);
			}
		}
		
		/**
		 * Parameter order is top radius, height, bottom radius, and addHollowCylinder passes its
		 * fields in that order. Swapping them would exchange height and bottom radius without any
		 * error.
		 */
		HollowCylinderClickListener(EditText radiusTop, EditText height, EditText radiusBottom){
			this.radiusTop = radiusTop;
			this.height = height;
			this.radiusBottom = radiusBottom;
		}
	}
	
	private void addHollowCylinder(){
		AlertDialog ad = new AlertDialog.Builder(ctx).create();
		LayoutInflater inflator = LayoutInflater.from(ctx);
        View v = inflator.inflate(R.layout.abc_add_hollowcylinder, null);
		ad.setTitle("Add Hollow Cylinder");
		
		final EditText radiusTop = v.findViewById(R.id.etradius1);
		final EditText radiusBottom = v.findViewById(R.id.etradius2);
		final EditText height = v.findViewById(R.id.etheight);
		
		ad.setButton("OK", new HollowCylinderClickListener(radiusTop, height, radiusBottom));
		ad.setView(v);
		ad.show();
	}
	
	class CylinderClickListener implements DialogInterface.OnClickListener{
		private final EditText radiusTop, height, radiusBottom;
		private final CheckBox closes;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(isNotNumber(radiusTop) || isNotNumber(height) ||
					isNotNumber(radiusBottom))
				Toast.makeText(getContext(), "Error: NOT_PARAM", Toast.LENGTH_LONG).show();
			else{
				float topRadius = Float.parseFloat(radiusTop.getText().toString());
				float bottomRadius = Float.parseFloat(radiusBottom.getText().toString());
				float cylinderHeight = Float.parseFloat(height.getText().toString());
				
				// Takes the same three values as the hollow cylinder plus the checkbox; the two
				// leading arguments are fixed at 40.
				Cylinder cyl = new Cylinder(40, 40, topRadius, bottomRadius, cylinderHeight, closes.isChecked());
				Data data = new Data();
	    		data.name = "Cylinder"+ID;
				data.isGeometry = 1;
    		    ID++;
    		    getApp().addObject(data);
    		    updateTreeList();
    		    addModel(cyl, data.name);
			}
		}
		
		CylinderClickListener(EditText radiusTop, EditText height, EditText radiusBottom, CheckBox closes){
			this.radiusTop = radiusTop;
			this.height = height;
			this.radiusBottom = radiusBottom;
			this.closes = closes;
		}
	}
	
	/**
	 * Uses the same field ids as the hollow cylinder dialog plus the cbcloses checkbox, each
	 * inside its own inflated view.
	 */
	private void addCylinder(){
		AlertDialog ad = new AlertDialog.Builder(ctx).create();
		LayoutInflater inflator = LayoutInflater.from(ctx);
        View v = inflator.inflate(R.layout.abc_add_cylinder, null);
		ad.setTitle("Add Cylinder");
		
		final EditText radiusTop = v.findViewById(R.id.etradius1);
		final EditText radiusBottom = v.findViewById(R.id.etradius2);
		final EditText height = v.findViewById(R.id.etheight);
		final CheckBox closes = v.findViewById(R.id.cbcloses);
		
		ad.setButton("OK", new CylinderClickListener(radiusTop, height, radiusBottom, closes));
		ad.setView(v);
		ad.show();
		
	}

	/**
	 * Returns the context this instance was built with. Toasts use it.
	 */
	private Context getContext() {
		return ctx;
	}
	
	/**
	 * True when the field holds nothing Float.parseFloat reads: empty, or such as "-" or ".".
	 */
	static boolean isNotNumber(EditText field){
		// Parses only to test, and the caller parses again. Whitespace-only text fails after
		// trimming, while text such as NaN or Infinity parses and so counts as a number.
		try{
			Float.parseFloat(field.getText().toString());
			return false;
		}catch(NumberFormatException e){
			return true;
		}
	}
	
	/**
	 * Delegates to the app's own refresh, reached through StaticManager like every other app call
	 * here.
	 */
	private void updateTreeList(){
		getApp().updateTreeList();
	}

	/**
	 * Hands a built shape to the 3D view as a model named like its tree entry.
	 */
	private void addModel(Mesh mesh, String name){
		// Wraps the mesh in a new ModelObject on each call. setNameID gets the same string as the
		// Data entry, linking the view model to the tree entry by name.
		ModelObject model = new ModelObject(mesh);
		model.setNameID(name);
		getRender().addModel(model);
	}
	
	/**
	 * Reads the static field at call time, so a listener uses whatever app is set when OK is
	 * pressed, not when its dialog was built.
	 */
	public SAModeler getApp(){
		return StaticManager.app;
	}

	/**
	 * Read at call time like getApp; addModel uses it to reach the 3D view.
	 */
	public WorkScreen getRender(){
		return StaticManager.render;
	}

	public ListRes[] getIcons() {
		// Seven entries, one per case in ObjectTypeItemClickListener. A new shape needs a slot
		// here, a matching case there and a larger array, all at the same index.
		ListRes[] ids = new ListRes[7];
		
		ids[0] = new ListRes(R.drawable.box_icon, R.string.obj_box);
		ids[1] = new ListRes(R.drawable.sphere_icon, R.string.obj_sphere);
		ids[2] = new ListRes(R.drawable.rectangle_icon, R.string.obj_rect);
		ids[3] = new ListRes(R.drawable.triangle_icon, R.string.obj_tri);
		ids[4] = new ListRes(R.drawable.cone_icon, R.string.obj_cone);
		ids[5] = new ListRes(R.drawable.hollow_cylinder_icon, R.string.obj_hollow_cylinder);
		ids[6] = new ListRes(R.drawable.cylinder_icon, R.string.obj_cylinder);

		return ids;
	}
	
	/**
	 * Returns a new listener on each call. All of them share this instance's ID counter and
	 * context.
	 */
	public AdapterView.OnItemClickListener getListener(){
		return new ObjectTypeItemClickListener();
	}
}
