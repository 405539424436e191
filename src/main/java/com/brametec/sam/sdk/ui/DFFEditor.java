/*
 * Builds the dialogs and click handlers that inspect and edit the DFF model currently open in
 * StaticManager.dffFile. They cover frame and geometry option menus, adding, renaming and deleting
 * frames, detaching submeshes on the custom render screen, applying transforms, adding or
 * replacing geometry from a second loaded DFF, and extracting one geometry as DFF or OBJ. Three
 * fields carry state between steps: ridxgeo is the target geometry index for replace and extract,
 * add_parent is the frame name new children hang under, and replace_geo holds the checkbox choices
 * for a replace. Each menu's list order must match the case numbers of its listener.
 */
package com.brametec.sam.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.brametec.fb.FileBrowser;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Quaternion;
import com.brametec.render.math.Vector3f;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.ModelObject;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.sam.AdapterImagex4;
import com.brametec.sam.AdapterTextMedium;
import com.brametec.sam.ListRes;
import com.brametec.sam.R;
import com.brametec.sam.SAModeler;
import com.brametec.sam.SettingsApp;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFAtomic;
import com.brametec.sam.sdk.dffsdk.DFFFrame;
import com.brametec.sam.sdk.dffsdk.DFFGeometry;
import com.brametec.sam.sdk.dffsdk.DFFIndices;
import com.brametec.sam.sdk.dffsdk.DFFMaterial;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.render.RenderCustomer;
import com.brametec.sam.sdk.render.WorkScreen;
import com.brametec.sam.sdk.utils.Data;
import com.brametec.sam.sdk.utils.SplitAdapter;
import com.brametec.sam.sdk.utils.SplitData;

import java.util.ArrayList;

/**
 * Keeps only the Context; the model, app and renderer are fetched from StaticManager on every use,
 * so each call works on whatever file is open at that moment.
 */
public class DFFEditor {
    Context ctx;

    public DFFEditor(Context ctx) {
        this.ctx = ctx;
    }

    //Generic
    public void showGeometryInfo(int geoIdx) {
        // A geoIdx of -1 is what findGeometry gives when no geometry has the name; that case shows
        // only an error toast and no dialog.
        if (geoIdx == -1 || geoIdx > getDFF().geometryCount) {
            Toast.makeText(ctx, ctx.getString(R.string.error_title), Toast.LENGTH_LONG).show();
            return;
        }

        // Position and rotation shown below are those of the geometry's frame, reached through
        // geo.frameIdx, not of the geometry itself.
        DFFGeometry geo = getDFF().geom.get(geoIdx);
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.geo_info));
        // The first Position and Rotation lines print the frame's values, while the second pair
        // prints the isPosition and isRotation flags as yes or no. The only_dff line reports
        // isModulateMaterial, and texture coordinates count as present whenever texcoords is
        // non-null.
        dialog.setMessage(ctx.getString(R.string.geometry_name) + " " + geo.name + "\n"
                + ctx.getString(R.string.position) + ": " + getDFF().getFrame(geo.frameIdx).position + "\n"
                + ctx.getString(R.string.rotation) + ":\n" + getDFF().getFrame(geo.frameIdx).rotation.printl() + "\n"
                + ctx.getString(R.string.position) + ": " + (getDFF().getFrame(geo.frameIdx).isPosition() ? ctx.getString(R.string.cls_yes) : ctx.getString(R.string.cls_no)) + "\n"
                + ctx.getString(R.string.rotation) + ": " + (getDFF().getFrame(geo.frameIdx).isRotation() ? ctx.getString(R.string.cls_yes) : ctx.getString(R.string.cls_no)) + "\n"
                + ctx.getString(R.string.num_vert) + " " + geo.vertexCount + "\n"
                + ctx.getString(R.string.num_triangles) + " " + geo.getNumTrangles() + "\n"
                + ctx.getString(R.string.num_materials) + " " + geo.materials.size() + "\n"
                + ctx.getString(R.string.only_dff) + " " + (geo.isModulateMaterial() ? ctx.getString(R.string.cls_yes) : ctx.getString(R.string.cls_no)) + "\n"
                + ctx.getString(R.string.has_texture_coords) + " " + (geo.texcoords != null ? ctx.getString(R.string.cls_yes) : ctx.getString(R.string.cls_no)) + "\n"
                + ctx.getString(R.string.has_normals) + " " + (geo.hasNormals() ? ctx.getString(R.string.cls_yes) : ctx.getString(R.string.cls_no)));
        // The OK listener does nothing; an AlertDialog closes itself on any button press.
        dialog.setButton(ctx.getString(R.string.ok), new GeometryInfoOkListener());
        dialog.show();
    }

    public void showFrameInfo(int frameIdx) {
        // frameIdx of -1 means findFrame found no frame of that name, so only an error toast
        // appears.
        if (frameIdx == -1 || frameIdx > getDFF().frameCount) {
            Toast.makeText(ctx, ctx.getString(R.string.error_title), Toast.LENGTH_LONG).show();
            return;
        }

        DFFFrame frame = getDFF().getFrame(frameIdx);
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.frame_info));
        dialog.setMessage(ctx.getString(R.string.frame_name) + " " + frame.name + "\n"
                + ctx.getString(R.string.position) + ": " + frame.position + "\n"
                + ctx.getString(R.string.rotation) + ":\n" + frame.rotation.printl() + "\n"
                + ctx.getString(R.string.position) + ": " + (frame.isPosition() ? ctx.getString(R.string.cls_yes) : ctx.getString(R.string.cls_no)) + "\n"
                + ctx.getString(R.string.rotation) + ": " + (frame.isRotation() ? ctx.getString(R.string.cls_yes) : ctx.getString(R.string.cls_no)) + "\n");
        dialog.setButton(ctx.getString(R.string.ok), new FrameInfoOkListener());
        dialog.show();
    }

    //Frame
    public void showFrameOptions(final Data frame) {
        // The frame index is looked up by name once, when the menu opens, and handed to the
        // listener; a rename or delete made afterwards does not update it.
        final int frameIdx = getDFF().findFrame(frame.name);
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.frame_info) + " " + frame.name);
        ListView listView = new ListView(ctx);
        // Entry order here is the case order in FrameOptionsClickListener (0 add child frame
        // through 5 edit transform); reordering one requires reordering the other.
        listView.setAdapter(new AdapterImagex4(ctx, new ListRes[]{
                        new ListRes(R.drawable.add_frame, R.string.add_child_frame),
                        new ListRes(R.drawable.add_geometry, R.string.add_child_geometry),
                        new ListRes(R.drawable.rename, R.string.rename),
                        new ListRes(R.drawable.details, R.string.geo_details),
                        new ListRes(R.drawable.delete, R.string.delete),
                        new ListRes(R.drawable.edit_transformation, R.string.edit_transform)
                }));


        listView.setOnItemClickListener(new FrameOptionsClickListener(frame, dialog, frameIdx));
        dialog.setView(listView);
        dialog.show();
    }

    /**
     * Remembers the parent frame name and raises isNewGeometry so that the picked file is treated
     * as an addition, then opens the file browser filtered to .dff. The Replace option uses the
     * same request code 1 but raises isReplaceDFF instead, so the flag is what tells the two
     * apart.
     */
    public void addGeometry(String add_parent) {
        this.add_parent = add_parent;
        getApp().isNewGeometry = true;
        Intent intent = new Intent(ctx, FileBrowser.class);
        intent.putExtra("title", StaticManager.getString(R.string.import_s) + " DFF");
        intent.putExtra("current", getApp().currentImport);
        intent.putExtra("type", 0);
        intent.putExtra("ext", ".dff");
        getApp().startActivityForResult(intent, 1);
    }


    //Geometry
    public void showOptionsGeometry(final String name) {
        // Resolved once by name; every option in the menu acts on this index.
        final int geoIdx = getDFF().findGeometry(name);
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.geo_options) + " " + name);
        ListView listView = new ListView(ctx);
        // The ten entries map by position to cases 0 to 9 of GeometryOptionsClickListener, so the
        // two lists must change together.
        listView.setAdapter(new AdapterImagex4(ctx, new ListRes[]{
                        new ListRes(R.drawable.add_frame, R.string.add_child_frame),
                        new ListRes(R.drawable.add_geometry, R.string.add_child_geometry),
                        new ListRes(R.drawable.detach_submesh, R.string.detach_submesh),
                        new ListRes(R.drawable.details, R.string.geo_details),
                        new ListRes(R.drawable.edit_transformation, R.string.edit_transform),
                        new ListRes(R.drawable.extract, R.string.extract),
                        new ListRes(R.drawable.delete, R.string.delete),
                        new ListRes(R.drawable.replace, R.string.replace),
                        new ListRes(R.drawable.rename, R.string.rename),
                        new ListRes(R.drawable.show_material, R.string.show_materials),
                }));
        listView.setOnItemClickListener(new GeometryOptionsClickListener(name, dialog, geoIdx));
        dialog.setView(listView);
        dialog.show();
    }

    //Tree view
    public void addFrame() {
        // Callers set add_parent before calling, since AddFrameOkListener resolves the new frame's
        // parent from it when OK is pressed.
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(StaticManager.getString(R.string.add_child_frame));
        dialog.setIcon(R.drawable.frame_icon);
        View main = LayoutInflater.from(ctx).inflate(R.layout.abc_add_frame, null);
        EditText name = main.findViewById(R.id.etname);
        EditText posx = main.findViewById(R.id.etposx);
        EditText posy = main.findViewById(R.id.etposy);
        EditText posz = main.findViewById(R.id.etposz);
        EditText rotx = main.findViewById(R.id.etrotx);
        EditText roty = main.findViewById(R.id.etroty);
        EditText rotz = main.findViewById(R.id.etrotz);
        Button btnok = main.findViewById(R.id.btnok);
        // OK and Cancel are views inside the inflated layout, not dialog buttons, so pressing OK
        // with bad input leaves the dialog open for correction.
        btnok.setOnClickListener(new AddFrameOkListener(name, posx, posy, posz, rotx, roty, rotz, dialog));
        Button btncancel = main.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new AddFrameCancelListener(dialog));

        dialog.setView(main);
        dialog.show();
    }

    /**
     * idx is a frame index; the geometry menu passes its geometry's frameIdx so that deleting a
     * geometry deletes its frame.
     */
    public void deleteChild(final int idx, String name) {
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.delete) + " " + name + "?");
        View main = LayoutInflater.from(ctx).inflate(R.layout.abc_ok_cancel_btns, null);
        Button btnok = main.findViewById(R.id.btnok);
        btnok.setOnClickListener(new DeleteChildOkListener(idx, dialog));
        Button btncancel = main.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new DeleteChildCancelListener(dialog));

        dialog.setView(main);
        dialog.show();
    }

    public void renameFrame(final int frameIdx) {
        // Skinned models refuse renaming and show a toast instead.
        if (getDFF().isSkin()) {
            Toast.makeText(ctx, "Not supported for skin", Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.rename));
        // Not cancelable, so only the Cancel or OK button closes it.
        dialog.setCancelable(false);
        final EditText name = new EditText(ctx);
        name.setText(getDFF().getFrame(frameIdx).name);
        dialog.setButton(ctx.getString(R.string.cancel), new RenameFrameCancelListener());
        // The legacy setButton fills the positive slot and setButton2 the negative one, so Cancel
        // and OK sit in those slots; only the attached listeners decide what each does.
        dialog.setButton2(ctx.getString(R.string.ok), new RenameFrameListener(frameIdx, name));

        dialog.setView(name);
        dialog.show();
    }

    public void renameGeometry(final int geoIdx) {
        if (getDFF().isSkin()) {
            Toast.makeText(ctx, "Not supported for skin", Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.rename));
        dialog.setCancelable(false);
        final EditText name = new EditText(ctx);
        // The field starts with the name of the geometry's frame, not geo.name;
        // RenameGeometryListener later writes the new text to both.
        name.setText(getDFF().getFrame(getDFF().geom.get(geoIdx).frameIdx).name);
        dialog.setButton(ctx.getString(R.string.cancel), new RenameGeometryCancelListener());
        dialog.setButton2(ctx.getString(R.string.ok), new RenameGeometryListener(geoIdx, name));

        dialog.setView(name);
        dialog.show();
    }

    /**
     * Switches the screen to the custom renderer showing only this geometry, lists its splits in
     * lvAnimation and shows the OK button; DetachDoneListener undoes every one of these steps.
     */
    public void detachSubmesh(final int idx) {
        if (getDFF().isSkin()) {
            Toast.makeText(ctx, "Not supported for skin", Toast.LENGTH_LONG).show();
            return;
        }

        DFFGeometry geo = getDFF().geom.get(idx);
        // isCustom stays true until DetachDoneListener clears it.
        getRender().isCustom = true;
        final RenderCustomer custom = getApp().customRender;
        custom.resetCamera();
        getApp().screenRender.setScreen(custom);
        // The mesh is built only when the custom renderer holds no objects, so objects already
        // present are reused as they are.
        if (!custom.hasObjects())
            custom.createMesh(geo);
        getApp().tvAnim.setVisibility(View.VISIBLE);
        getApp().tvAnim.setText(StaticManager.getString(R.string.detach_submesh));
        getApp().lvAnimation.setVisibility(View.VISIBLE);
        // The list rows come from geo.getSplitList(idx); the click listeners cast each row back to
        // SplitData.
        getApp().lvAnimation.setAdapter(new SplitAdapter(ctx, geo.getSplitList(idx)));
        getApp().lvAnimation.setOnItemClickListener(new SubmeshItemClickListener(custom));
        getApp().lvAnimation.setOnItemLongClickListener(new SubmeshItemLongClickListener(custom));
        getApp().btnOkDetach.setVisibility(View.VISIBLE);
        getApp().btnOkDetach.setText(StaticManager.getString(R.string.ok));
        getApp().btnOkDetach.setOnClickListener(new DetachDoneListener(custom));
    }

    //Transform
    public void showApplyTransform(Vector3f trans, Vector3f rot, Vector3f scale, String name) {
        // Offers two targets for the same matrix: apply it to the frame named name, or to the
        // geometry named name through applyTransformToGeometry.
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.apply_trans));
        ListView listView = new ListView(ctx);
        listView.setAdapter(new AdapterImagex4(ctx, new ListRes[]{
                        new ListRes(R.drawable.frame_icon, R.string.geo_to_frame),
                        new ListRes(R.drawable.vertex_icon, R.string.geo_to_geometry)
                }));
        // Built the same way as in applyFrame: rotation from Euler angles through a quaternion,
        // then setScale, then setTranslation, so both paths give the same matrix for the same
        // inputs.
        Matrix4f matrix = new Matrix4f(Quaternion.fromAngles(rot.x, rot.y, rot.z).toMatrix());
        matrix.setScale(scale);
        matrix.setTranslation(trans.x, trans.y, trans.z);

        listView.setOnItemClickListener(new ApplyTransformClickListener(dialog, name, matrix));
        dialog.setView(listView);
        dialog.show();
    }

    /**
     * Same matrix as showApplyTransform but applied directly to a frame index, with no dialog and
     * no name lookup.
     */
    public void applyFrame(Vector3f trans, Vector3f rot, Vector3f scale, int frameIdx) {
        Matrix4f matrix = new Matrix4f(Quaternion.fromAngles(rot.x, rot.y, rot.z).toMatrix());
        matrix.setScale(scale);
        matrix.setTranslation(trans.x, trans.y, trans.z);
        this.getDFF().modifyFrame(frameIdx, matrix);
    }

    /**
     * Reads the shared static each time; it is null when no file is open, which showDFFOptions
     * checks before use.
     */
    public DFFSDK getDFF() {
        return StaticManager.dffFile;
    }

    public SAModeler getApp() {
        return StaticManager.app;
    }

    public WorkScreen getRender() {
        return StaticManager.render;
    }

    //Replace

    public void showReplace(DFFSDK dff, boolean isAdd) {
        // Both mode flags are cleared here so that a later file pick does not run again as an add
        // or a replace.
        getApp().isReplaceDFF = false;
        getApp().isNewGeometry = false;
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(isAdd ? R.string.add_child_geometry : R.string.replace));
        dialog.setCancelable(false);
        ListView listView = new ListView(ctx);
        // Rows are the geometries of the loaded file in dff.geom order, so a row position is also
        // a valid geometry index for showReplaceGeometry.
        listView.setAdapter(new AdapterTextMedium(ctx, getGeomList(dff)));
        listView.setOnItemClickListener(new ReplaceGeometryPickListener(dialog, dff, isAdd));
        dialog.setView(listView);
        dialog.show();
    }

    public void showReplaceGeometry(final int idxGeo, DFFSDK dff, boolean isAdd) {
        // idxGeo indexes the loaded source file, not the open model; the target in the open model
        // is ridxgeo.
        final DFFGeometry geo = dff.geom.get(idxGeo);
        String name = dff.getFrame(geo.frameIdx).name;

        // In add mode a name clash with an existing geometry in the open model leads to the
        // replace prompt, otherwise the geometry is added as new. Names compared are frame names.
        if (isAdd) {
            if (getDFF().findGeometry(name) != -1) {
                showExistGeometry(getDFF().findGeometry(name), idxGeo, dff);
            } else addGeometryWithoutOverwrite(geo, name);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(ctx).create();
            dialog.setTitle(ctx.getString(isAdd ? R.string.add_child_geometry : R.string.replace) + ": " + name);
            dialog.setCancelable(false);
            ListView listView = new ListView(ctx);
            // replace_geo is rebuilt each time: entry 0 is vertices, entry 1 is normals only when
            // the source has normals, and one entry per split follows. A source with normals and 3
            // splits gives 5 entries: vertices, normals, split 0, split 1, split 2, all checked.
            replace_geo.clear();
            replace_geo.add(new ReplaceOption(ctx.getString(R.string.geo_vertexs), true));
            if (geo.hasNormals())
                replace_geo.add(new ReplaceOption(ctx.getString(R.string.geo_normals), true));
            for (int i = 0; i < geo.splits.size(); i++)
                replace_geo.add(new ReplaceOption(ctx.getString(R.string.geo_split) + " " + i, true));

            // The adapter is backed by replace_geo itself, so checkbox changes land in the list
            // the confirm listener reads.
            listView.setAdapter(new AdapterTextCheckBox(ctx));
            dialog.setButton2(ctx.getString(R.string.ok), new ReplaceGeometryConfirmListener(geo, dialog));
            dialog.setButton(ctx.getString(R.string.cancel), new ReplaceGeometryCancelListener(dialog));
            dialog.setView(listView);
            dialog.show();
        }
    }

    //Export geometry

    public void ExtractGeometryDFF(String name, char typeSet) {//Extract geometry
        getApp().isExportCustomDFF = false;

        if (typeSet == 'd') {
            getApp().exportdff(extractGeometry(), name + ".dff");
        } else if (typeSet == 'o') {
            // Triangle-strip geometry cannot go to OBJ; the app shows its not-supported message
            // instead.
            if (!getDFF().geom.get(ridxgeo).isTriangleStrip) {
                getApp().exportobj(ridxgeo, name + ".obj");
                // The OBJ path clears ridxgeo here; the DFF path clears it inside extractGeometry.
                ridxgeo = -1;
            } else getApp().showTriangleNotSupported();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(ctx).create();
            dialog.setTitle(ctx.getString(R.string.export));
            dialog.setCancelable(false);
            ListView listview = new ListView(ctx);
            // Row 0 is DFF and row 1 is OBJ, matching ExportChoiceListener's cases.
            listview.setAdapter(new AdapterTextMedium(ctx, new String[]{ctx.getString(R.string.dff_item), ctx.getString(R.string.obj_item)}));
            listview.setOnItemClickListener(new ExportChoiceListener(name, dialog));
            dialog.setView(listview);
            dialog.show();
        }
    }

    //Names of the geometries in the given file
    private ArrayList<String> getGeomList(DFFSDK dff) {
        // One name per geometry, in dff.geom order, each taken from the geometry's frame.
        ArrayList<String> result = new ArrayList<>();
        for (DFFGeometry g : dff.geom)
            result.add(dff.getFrame(g.frameIdx).name);
        return result;
    }

    //Extract geometry
    private DFFSDK extractGeometry() {
        // ridxgeo is read and then reset to -1, so each extract uses the index exactly once.
        DFFGeometry geo = getDFF().geom.get(ridxgeo);
        ridxgeo = -1;
        DFFSDK result = new DFFSDK();
        // Counts are set by hand to match the single frame, geometry and atomic added below.
        result.frameCount = 1;
        result.geometryCount = 1;
        DFFFrame frame = new DFFFrame(), source = getDFF().getFrame(geo.frameIdx);
        frame.name = source.name;
        frame.flags = source.flags;
        // position and rotation are assigned, not cloned, so the new frame refers to the same
        // vector and matrix objects as the open model's frame.
        frame.position = source.position;
        frame.rotation = source.rotation;
        frame.hanim = source.hanim;
        result.fms.add(frame);
        // The single frame, a copy of the open model's one, becomes the root of the extracted
        // file, so it must have no parent.
        result.fms.get(0).parentIdx = -1;
        result.geom.add(geo);
        result.atomicCount = 1;
        DFFAtomic atomic = new DFFAtomic();
        // Links the only frame (0) with the only geometry (0).
        atomic.frameIdx = 0;
        atomic.geoIdx = 0;
        result.atomics.add(atomic);
        return result;
    }

    //Add geometry
    int ridxgeo = 0;
    /**
     * Name of the frame that new frames and geometries attach under; resolved with findFrame at
     * the moment of use.
     */
    String add_parent = "";

    public void showExistGeometry(int ridxgeo, final int geoIdx, final DFFSDK dff) {
        // The parameter shadows the field: the clashing geometry's index becomes the replace
        // target that ReplaceGeometryConfirmListener reads.
        this.ridxgeo = ridxgeo;
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(getApp().getString(R.string.add_error_exist));
        dialog.setIcon(R.drawable.replace);
        dialog.setMessage(getApp().getString(R.string.add_error_msg));
        // Replace continues in replace mode on the same source geometry; Cancel clears ridxgeo and
        // add_parent.
        dialog.setButton2(getApp().getString(R.string.replace), new ReplaceExistingListener(geoIdx, dff));
        dialog.setButton(getApp().getString(R.string.anim_cancel), new AddGeometryCancelListener());
        dialog.show();
    }

    public void addGeometryWithoutOverwrite(DFFGeometry geo, String name) {
        // Creates a new frame named after the geometry under add_parent, appends the geometry and
        // an atomic joining the two, refreshes the tree, then builds a render model so the
        // geometry is shown without reloading.
        DFFFrame main = new DFFFrame();
        main.name = name;
        main.parentIdx = getDFF().findFrame(add_parent);
        main.flags = main.parentIdx != -1 ? 3 : 131075;
        // Read before addGeometry runs, so it equals the number of geometries already present;
        // with 4 existing geometries the new one gets 4, and atomic.geoIdx reuses that value.
        main.geoAttach = (short) getDFF().geometryCount;
        // The parent is resolved again by name and gets the new frame in its child list before the
        // frame is registered.
        getDFF().fms.get(getDFF().findFrame(add_parent)).childs.add(main);
        getDFF().addFrame(main);
        // Looked up after addFrame, so the name now resolves to the new frame.
        geo.frameIdx = getDFF().findFrame(name);
        getDFF().addGeometry(geo);
        DFFAtomic atomic = new DFFAtomic();
        atomic.frameIdx = getDFF().findFrame(name);
        atomic.geoIdx = main.geoAttach;
        // Material effect and render settings are copied from atomic 0, so the open model needs at
        // least one atomic.
        atomic.hasMaterialEffect = getDFF().atomics.get(0).hasMaterialEffect;
        atomic.materialFxType = getDFF().atomics.get(0).materialFxType;
        atomic.hasRenderToRight = getDFF().atomics.get(0).hasRenderToRight;
        atomic.RTRval1 = getDFF().atomics.get(0).RTRval1;
        atomic.RTRval2 = getDFF().atomics.get(0).RTRval2;
        atomic.unknow1 = 5;
        getDFF().addAtomic(atomic);
        getApp().updateTreeList();
        Mesh mesh = new Mesh();
        mesh.setTexturesPath(getApp().texPath);
        ModelObject model = new ModelObject(mesh);
        model.setNameID(name);
        // Buffer slots are 0 for vertices, 1 for texture coordinates and 2 for normals; the
        // optional slots are filled only when the geometry has that data, and
        // ReplaceGeometryConfirmListener uses the same slots.
        mesh.setBufferData(0, geo.vertices);
        if (geo.texcoords != null)
            mesh.setBufferData(1, geo.texcoords);
        if (geo.normals != null)
            mesh.setBufferData(2, geo.normals);
        // One MeshPart per split, built from the split's index list and drawn as strips when the
        // geometry is a triangle strip.
        for (int s = 0; s < geo.splits.size(); s++) {
            DFFIndices split = geo.splits.get(s);

            // split.material indexes into this geometry's own material list.
            DFFMaterial material = geo.materials.get(split.material);
            MeshPart part = new MeshPart(split.index);
            part.isTriangleStrip = geo.isTriangleStrip;

            if (material.hasTexture()) {
                // A texture is set only when the material has one; the colour is always copied.
                part.material.texture = material.texture;
            }
            part.material.color = material.color;

            mesh.addPart(part);
        }

        // The model's nameID is the frame name, which is what findModel is later given by the
        // replace and rename listeners.
        getRender().addModel(model);
    }

    //File
    public void showDFFOptions() {
        // Without an open file there is nothing to configure, so no dialog is shown.
        if (StaticManager.dffFile == null)
            return;
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(ctx.getString(R.string.setting_dff));
        dialog.setIcon(R.drawable.ic_settings);
        dialog.setCancelable(false);
        ListView listview = new ListView(ctx);
        listview.setAdapter(new SettingsApp.AdapterSetting(ctx, new SettingsApp.SettingItem[]{
                new SettingsApp.SettingItem(R.string.only_dff, getDFF().checkIsOnlyDFF(), new DffOnlySettingClickListener())}));
        dialog.setView(listview);
        dialog.setButton(ctx.getString(R.string.ok), new SettingsOkListener());
        dialog.show();
    }

    class SettingsOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int which) {
        }
    }

    class DffOnlySettingClickListener implements SettingsApp.onSettingClick {
        @Override
        public void click(Switch sw) {
            // Conversion is one-way: when the file is not yet only-DFF it is converted, and once
            // it is, switching off is refused and the switch is forced back on.
            if (!getDFF().checkIsOnlyDFF()) {
                getDFF().convertOnlyDFF();
                Toast.makeText(getApp(), getApp().getString(R.string.dff_converted), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApp(), getApp().getString(R.string.error_not_convert), Toast.LENGTH_LONG).show();
                sw.setChecked(true);
            }
        }
    }


    class UnusedEmptyClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int which) {
        }
    }

    class GeometryInfoOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int which) {
        }
    }

    class FrameInfoOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int which) {
        }
    }

    /**
     * Every case opens its next step and then dismisses this menu.
     */
    class FrameOptionsClickListener implements AdapterView.OnItemClickListener {
        private final Data frame;
        private final AlertDialog dialog;
        private final int frameIdx;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0: //Add Child Frame
                    // add_parent must be set before addFrame, because AddFrameOkListener resolves
                    // the new frame's parent from it.
                    add_parent = frame.name;
                    addFrame();
                    dialog.dismiss();
                    break;
                case 1: //Add geometry
                    addGeometry(frame.name);
                    dialog.dismiss();
                    break;
                case 2: //Rename
                    renameFrame(frameIdx);
                    dialog.dismiss();
                    break;
                case 3: //Details
                    showFrameInfo(frameIdx);
                    dialog.dismiss();
                    break;
                case 4: //Delete
                    deleteChild(frameIdx, frame.name);
                    dialog.dismiss();
                    break;
                case 5: //Edit transformation
                    // Frame selection passes true with the frame index; the geometry menu passes
                    // false, -1 and a model index instead.
                    getRender().setModelSelected(true, frameIdx, 0);
                    dialog.dismiss();
                    break;
            }
        }

        FrameOptionsClickListener(Data frame, AlertDialog dialog, int frameIdx) {
            this.frame = frame;
            this.dialog = dialog;
            this.frameIdx = frameIdx;
        }
    }

    class AddFrameOkListener implements View.OnClickListener {
        private final EditText name;
        private final EditText posx;
        private final EditText posy;
        private final EditText posz;
        private final EditText rotx;
        private final EditText roty;
        private final EditText rotz;
        private final AlertDialog dialog;

        @Override
        public void onClick(View v) {
            // The name must be given and all six number fields must hold numbers.
            if (name.getText().length() == 0) {
                Toast.makeText(getApp(), "Enter a name", Toast.LENGTH_LONG).show();
            } else if (ModelCreator.isNotNumber(posx) || ModelCreator.isNotNumber(posy) || ModelCreator.isNotNumber(posz)
                    || ModelCreator.isNotNumber(rotx) || ModelCreator.isNotNumber(roty) || ModelCreator.isNotNumber(rotz)) {
                Toast.makeText(getApp(), "Error: NOT_PARAM", Toast.LENGTH_LONG).show();
            } else {
                DFFFrame frame = new DFFFrame();
                frame.name = name.getText().toString();
                frame.parentIdx = getDFF().findFrame(add_parent);
                // Added frames always get flag value 3.
                frame.flags = 3;
                frame.position = new Vector3f(Float.parseFloat(posx.getText().toString()), Float.parseFloat(posy.getText().toString()), Float.parseFloat(posz.getText().toString()));
                // Angles go through the same quaternion-to-matrix path as showApplyTransform.
                frame.rotation = Quaternion.fromAngles(Float.parseFloat(rotx.getText().toString()), Float.parseFloat(roty.getText().toString()), Float.parseFloat(rotz.getText().toString())).toMatrix();
                getDFF().addFrame(frame);
                // When add_parent does not resolve (-1) the frame is still added but is listed in
                // no frame's children.
                if (frame.parentIdx != -1) getDFF().getFrame(frame.parentIdx).childs.add(frame);
                getApp().updateTreeList();
                Toast.makeText(getApp(), getApp().getString(R.string.frame_add), Toast.LENGTH_LONG).show();
                // The dialog closes only on success; both error paths leave it open with the typed
                // values.
                dialog.dismiss();
            }
        }

        AddFrameOkListener(EditText name, EditText posx, EditText posy, EditText posz, EditText rotx, EditText roty, EditText rotz, AlertDialog dialog) {
            this.name = name;
            this.posx = posx;
            this.posy = posy;
            this.posz = posz;
            this.rotx = rotx;
            this.roty = roty;
            this.rotz = rotz;
            this.dialog = dialog;
        }
    }

    class AddFrameCancelListener implements View.OnClickListener {
        private final AlertDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

        AddFrameCancelListener(AlertDialog dialog) {
            this.dialog = dialog;
        }
    }

    class DeleteChildOkListener implements View.OnClickListener {

        private final int idx;
        private final AlertDialog dialog;

        @Override
        public void onClick(View v) {
            // idx is a frame index, as the caller passes.
            getDFF().deleteFrame(idx);
            dialog.dismiss();
        }


        DeleteChildOkListener(int idx, AlertDialog dialog) {
            this.idx = idx;
            this.dialog = dialog;
        }
    }

    class DeleteChildCancelListener implements View.OnClickListener {
        private final AlertDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

        DeleteChildCancelListener(AlertDialog dialog) {
            this.dialog = dialog;
        }
    }

    class RenameFrameCancelListener implements DialogInterface.OnClickListener {

        RenameFrameCancelListener() {
        }

        @Override
        public void onClick(DialogInterface di, int which) {
        }
    }

    class RenameFrameListener implements DialogInterface.OnClickListener {
        private final int frameIdx;
        private final EditText name;

        RenameFrameListener(int frameIdx, EditText name) {
            this.frameIdx = frameIdx;
            this.name = name;
        }

        @Override
        public void onClick(DialogInterface di, int which) {
            // Renames in place and refreshes the tree so the new name appears.
            getDFF().getFrame(frameIdx).name = name.getText().toString();
            getApp().updateTreeList();
        }
    }

    class RenameGeometryCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int which) {
        }
    }

    class RenameGeometryListener implements DialogInterface.OnClickListener {

        private final int geoIdx;
        private final EditText name;

        RenameGeometryListener(int geoIdx, EditText name) {
            this.geoIdx = geoIdx;
            this.name = name;
        }

        @Override
        public void onClick(DialogInterface di, int which) {
            // The render model is found by the geometry's current name before any name changes;
            // doing this after the next two lines would search for the new name.
            getRender().findModel(getDFF().geom.get(geoIdx).name).setNameID(name.getText().toString());
            getDFF().getFrame(getDFF().geom.get(geoIdx).frameIdx).name = name.getText().toString();
            getDFF().geom.get(geoIdx).name = name.getText().toString();
            getApp().updateTreeList();
        }
    }

    class SubmeshItemClickListener implements AdapterView.OnItemClickListener {


        private final RenderCustomer custom;

        SubmeshItemClickListener(RenderCustomer custom) {
            this.custom = custom;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Highlights the split at position in the custom renderer.
            custom.updateSubMeshColor((SplitData) parent.getItemAtPosition(position), position);
        }
    }

    class SubmeshItemLongClickListener implements AdapterView.OnItemLongClickListener {


        private final RenderCustomer custom;

        SubmeshItemLongClickListener(RenderCustomer custom) {
            this.custom = custom;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Any highlight is reset to -1 first, and the kept split's colour is taken for the
            // triangles a touch paints.
            custom.updateSubMeshColor((SplitData) parent.getItemAtPosition(position), -1);
            // Hides the long-pressed split in the custom renderer.
            custom.invisibleSubmesh(position);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    class DetachDoneListener implements View.OnClickListener {
        private final RenderCustomer custom;

        @Override
        public void onClick(View v) {
            // Reverses detachSubmesh: clears the custom renderer, returns to the main screen and
            // hides the list, title and OK button.
            custom.clear();
            getRender().isCustom = false;
            getApp().screenRender.setScreen(getRender());
            getApp().btnOkDetach.setVisibility(View.GONE);
            getApp().lvAnimation.setVisibility(View.GONE);
            getApp().tvAnim.setVisibility(View.GONE);
        }

        DetachDoneListener(RenderCustomer custom) {
            this.custom = custom;
        }
    }

    class ApplyTransformClickListener implements AdapterView.OnItemClickListener {
        private final AlertDialog dialog;
        private final String name;
        private final Matrix4f matrix;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0://Frame
                    dialog.dismiss();
                    Toast.makeText(ctx, StaticManager.getString(R.string.edited), Toast.LENGTH_LONG).show();
                    // Names are resolved at click time, so the transform goes to whatever frame or
                    // geometry holds that name then.
                    int frame = getDFF().findFrame(name);
                    getDFF().modifyFrame(frame, matrix);
                    break;
                case 1://Geometry
                    dialog.dismiss();
                    Toast.makeText(ctx, StaticManager.getString(R.string.edited), Toast.LENGTH_LONG).show();
                    int geometry = getDFF().findGeometry(name);
                    getDFF().applyTransformToGeometry(geometry, matrix);
                    break;
            }
        }

        ApplyTransformClickListener(AlertDialog dialog, String name, Matrix4f matrix) {
            this.dialog = dialog;
            this.name = name;
            this.matrix = matrix;
        }
    }

    class ReplaceGeometryPickListener implements AdapterView.OnItemClickListener {
        private final AlertDialog dialog;
        private final DFFSDK dff;
        private final boolean isAdd;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            // position is a valid index into dff.geom because getGeomList keeps that order.
            showReplaceGeometry(position, dff, isAdd);
        }


        ReplaceGeometryPickListener(AlertDialog dialog, DFFSDK dff, boolean isAdd) {
            this.dialog = dialog;
            this.dff = dff;
            this.isAdd = isAdd;
        }
    }

    /**
     * Each row binds a checkbox to one entry of replace_geo; getView inflates a fresh view every
     * time instead of reusing convertView.
     */
    public class AdapterTextCheckBox extends ArrayAdapter<ReplaceOption> {
        public AdapterTextCheckBox(Context ctx) {
            super(ctx, R.layout.abc_item_check, replace_geo);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View main = LayoutInflater.from(getContext()).inflate(R.layout.abc_item_check, null);
            ReplaceOption ro = replace_geo.get(position);
            CheckBox cb = main.findViewById(R.id.cbitem);
            // The state is set before the listener is attached, so restoring a row's state never
            // fires a write-back.
            cb.setChecked(ro.enabled);
            cb.setOnCheckedChangeListener(new CheckBoxCheckedListener(position));
            TextView name = main.findViewById(R.id.tvInfo);
            name.setText(ro.name);
            return main;
        }

        class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {
            private final int position;


            CheckBoxCheckedListener(int position) {
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The write-back into replace_geo is what ReplaceGeometryConfirmListener reads on
                // OK.
                replace_geo.get(position).enabled = isChecked;
            }
        }
    }

    class ReplaceGeometryConfirmListener implements DialogInterface.OnClickListener {
        /**
         * geo is the source geometry from the loaded file; onClick's local geo is the target in
         * the open model, picked by ridxgeo.
         */
        private final DFFGeometry geo;
        private final AlertDialog dialog;

        ReplaceGeometryConfirmListener(DFFGeometry geo, AlertDialog dialog) {
            this.geo = geo;
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface di, int which) {
            DFFGeometry geo = getDFF().geom.get(ridxgeo);
            // The target index is used once and cleared.
            ridxgeo = -1;

            // Vertex count, texture coordinates and UV sets travel with the vertices so that they
            // stay consistent with each other.
            if (replace_geo.get(0).enabled) {
                geo.vertices = this.geo.vertices;
                geo.texcoords = this.geo.texcoords;
                geo.vertexCount = this.geo.vertexCount;
                geo.uvsets = this.geo.uvsets;


            }

            // Normals are copied only when the source has them, the normals box is checked and the
            // target already has normals; every other case leaves the target without normals. The
            // flags value drops by 16 only when the target reported normals, so it never drops
            // twice.
            if (this.geo.hasNormals()) {
                if (!(replace_geo.get(1).enabled && geo.hasNormals())) {
                    if (geo.hasNormals())
                        geo.flags -= 16;
                    geo.normals = null;
                } else {
                    geo.normals = this.geo.normals;
                }
            } else {
                if (geo.hasNormals()) {
                    geo.normals = null;
                    geo.flags -= 16;
                }
            }

            // Materials are always replaced, since the copied splits index into the source's
            // material list.
            geo.materials = this.geo.materials;

            geo.splits.clear();
            // Split entries start after vertices and normals, at 2 with source normals or 1
            // without. Example with normals and 3 splits where split 1 is unchecked: i=2 gives
            // split 0, i=4 gives split 2, so the target holds [split 0, split 2].
            for (int i = (this.geo.hasNormals() ? 2 : 1); i < replace_geo.size(); i++) {
                if (replace_geo.get(i).enabled) {
                    int split = i - (this.geo.hasNormals() ? 2 : 1);
                    geo.splits.add(this.geo.splits.get(split));
                }
            }

            // The render model is found by the target frame's name, the nameID it was given when
            // created.
            ModelObject obj = getRender().findModel(getDFF().getFrame(geo.frameIdx).name);

            // Hidden while buffers and parts are rebuilt and shown again once the rebuild is done.
            obj.setVisibility(false);

            obj.getMesh().setBufferData(0, geo.vertices);
            if (geo.texcoords != null)
                obj.getMesh().setBufferData(1, geo.texcoords);
            if (geo.normals != null)
                obj.getMesh().setBufferData(2, geo.normals);

            // index walks geo.splits in step with the enabled entries, since geo.splits holds only
            // those.
            int index = 0;

            obj.getMesh().clearMeshParts();
            for (int s = (this.geo.hasNormals() ? 2 : 1); s < replace_geo.size(); s++) {
                if (replace_geo.get(s).enabled) {
                    // geo.splits holds only the enabled splits, in order
                    DFFIndices split = geo.splits.get(index);

                    DFFMaterial material = geo.materials.get(split.material);
                    MeshPart part = new MeshPart(split.index);
                    part.isTriangleStrip = geo.isTriangleStrip;

                    if (material.hasTexture()) {
                        part.material.texture = material.texture;
                    }
                    part.material.color = material.color;

                    obj.getMesh().addPart(part);
                    index++;
                }
            }

            obj.setVisibility(true);

            Toast.makeText(ctx, ctx.getString(R.string.geo_replaced), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }


    }

    /**
     * One checkbox row: its label and whether it is checked.
     */
    class ReplaceOption {
        String name;
        boolean enabled;

        ReplaceOption(String name, boolean enabled) {
            this.name = name;
            this.enabled = enabled;
        }
    }

    /**
     * Shared between showReplaceGeometry, AdapterTextCheckBox and ReplaceGeometryConfirmListener;
     * it is cleared and refilled on each replace.
     */
    ArrayList<ReplaceOption> replace_geo = new ArrayList<>();

    class ReplaceGeometryCancelListener implements DialogInterface.OnClickListener {
        private final AlertDialog dialog;

        @Override
        public void onClick(DialogInterface di, int which) {
            dialog.dismiss();
        }

        ReplaceGeometryCancelListener(AlertDialog dialog) {
            this.dialog = dialog;
        }
    }

    class GeometryOptionsClickListener implements AdapterView.OnItemClickListener {
        private final AlertDialog dialog;
        private final String name;
        private final int geoIdx;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0: //Add Child Frame
                    add_parent = name;
                    addFrame();
                    dialog.dismiss();
                    break;
                case 1: //Add geometry
                    addGeometry(name);
                    dialog.dismiss();
                    break;
                case 2: //Detach sub mesh
                    // Triangle-strip geometry cannot be detached; the app shows its not-supported
                    // message.
                    if (!getDFF().geom.get(geoIdx).isTriangleStrip)
                        detachSubmesh(geoIdx);
                    else getApp().showTriangleNotSupported();
                    dialog.dismiss();
                    break;
                case 3: //Geo details
                    showGeometryInfo(geoIdx);
                    // Unlike the other cases this one does not dismiss the menu, which stays open
                    // behind the info dialog.
                    break;
                case 4: //Edit transformation
                    // Selects by model index found by name, with frame selection off.
                    getRender().setModelSelected(false, -1, StaticManager.render.findModelI(name));
                    dialog.dismiss();
                    break;
                case 5: //Extract
                    // ridxgeo is set before the file browser opens so ExtractGeometryDFF knows
                    // which geometry to write once a destination is chosen; this browser uses type
                    // 2, no extension filter and request code 5.
                    ridxgeo = geoIdx;
                    getApp().isExportCustomDFF = true;
                    Intent i = new Intent(ctx, FileBrowser.class);
                    i.putExtra("title", StaticManager.getString(R.string.export) + " DFF");
                    i.putExtra("type", 2);
                    i.putExtra("current", getApp().currentExport);
                    i.putExtra("ext", "");

                    getApp().startActivityForResult(i, 5);
                    dialog.dismiss();
                    break;
                case 6: //Delete
                    // Deleting a geometry deletes its frame, so the frame index is passed.
                    deleteChild(getDFF().geom.get(geoIdx).frameIdx, name);
                    dialog.dismiss();
                    break;
                case 7: //Replace
                    // The target index and isReplaceDFF are set before the browser opens, since
                    // they mark the picked file as a replacement for this geometry.
                    ridxgeo = geoIdx;
                    StaticManager.app.isReplaceDFF = true;
                    Intent in = new Intent(ctx, FileBrowser.class);
                    in.putExtra("title", StaticManager.getString(R.string.import_s) + " DFF");
                    in.putExtra("current", getApp().currentImport);
                    in.putExtra("type", 0);
                    in.putExtra("ext", ".dff");
                    getApp().startActivityForResult(in, 1);
                    dialog.dismiss();
                    break;
                case 8: //Rename
                    renameGeometry(geoIdx);
                    dialog.dismiss();
                    break;
                case 9: //Materials editor
                    getApp().materialEditor.showMaterialEditor(true, geoIdx);
                    dialog.dismiss();
                    break;
            }
        }

        GeometryOptionsClickListener(String name, AlertDialog dialog, int geoIdx) {
            this.name = name;
            this.dialog = dialog;
            this.geoIdx = geoIdx;
        }
    }

    class AddGeometryCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int which) {
            // Cancelling an add clears the target index and the parent name.
            ridxgeo = 0;
            add_parent = "";
        }
    }

    class ReplaceExistingListener implements DialogInterface.OnClickListener {
        private final int geoIdx;
        private final DFFSDK dff;

        @Override
        public void onClick(DialogInterface di, int which) {
            // Forces replace mode for the source geometry geoIdx; the target is ridxgeo, set by
            // showExistGeometry.
            showReplaceGeometry(geoIdx, dff, false);
        }

        ReplaceExistingListener(int geoIdx, DFFSDK dff) {
            this.geoIdx = geoIdx;
            this.dff = dff;
        }
    }

    class ExportChoiceListener implements AdapterView.OnItemClickListener {
        private final AlertDialog dialog;
        private final String name;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0: //Export as DFF
                    // Calling back with 'd' or 'o' makes ExtractGeometryDFF export directly
                    // instead of showing this choice again.
                    ExtractGeometryDFF(name, 'd');
                    dialog.dismiss();
                    break;
                case 1: //Export as OBJ
                    ExtractGeometryDFF(name, 'o');
                    dialog.dismiss();
                    break;
            }
        }


        ExportChoiceListener(String name, AlertDialog dialog) {
            this.name = name;
            this.dialog = dialog;
        }
    }

}
