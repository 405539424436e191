/*
 * Shows a material editor dialog for the loaded DFF model and keeps its controls bound to one
 * material at a time. showMaterialEditor builds the dialog and the material list, for one geometry
 * or the whole file. Choosing a row calls setMaterial, which finds the matching rendered model,
 * fills the checkboxes, texture field, colour panel and info text, and rebinds their listeners to
 * that material. The checkboxes change the material or mesh part at once, while the texture name
 * is written only on OK.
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
import android.widget.ListView;
import android.widget.TextView;

import com.brametec.render.utils.Color;
import com.brametec.sam.R;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFMaterial;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.render.WorkScreen;
import com.brametec.sam.sdk.utils.MaterialAdapter;
import com.brametec.sam.sdk.utils.MaterialData;
import com.github.elberia.colorpickerview.view.ColorPanelView;
import com.github.elberia.colorpickerview.view.ColorPickerView;

import java.util.ArrayList;

public class MaterialEditor {

	Context ctx;
	/**
	 * Index in the render's objects of the model owning the shown material; set by setMaterial and
	 * read by the visibility and colour listeners.
	 */
	int model;

	public MaterialEditor(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Dialog controls assigned in showMaterialEditor; setMaterial reads them, so it must run only
	 * after they are found.
	 */
	EditText NameTexture;
	CheckBox show;
	CheckBox specular;
	CheckBox reflect;
	CheckBox texture;
	TextView materialInfo;
	ColorPanelView colorPanel;

	public void showMaterialEditor(boolean isSubMesh, int geom) {
		if (StaticManager.dffFile != null) {
			current = 0;
			AlertDialog dialog = new AlertDialog.Builder(ctx).create();
			dialog.setTitle(StaticManager.getString(R.string.mat_editor));
			View view = LayoutInflater.from(ctx).inflate(R.layout.abc_mat_editor, null);

			final ListView mats = view.findViewById(R.id.lvMaterials);

			// isSubMesh limits the list to geometry geom's materials; otherwise every material of
			// the file is listed.
			ArrayList<MaterialData> data = isSubMesh ? StaticManager.dffFile.geom.get(geom).getMaterialData() : StaticManager.dffFile.getMaterialData();

			mats.setAdapter(new MaterialAdapter(ctx, data));
			mats.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					current = position;
					setMaterial((MaterialData) adapter.getItemAtPosition(position));
				}
			});
			show = view.findViewById(R.id.displaySubMesh);
			specular = view.findViewById(R.id.cbSpecular);
			reflect = view.findViewById(R.id.cbReflection);
			texture = view.findViewById(R.id.cbTexture);
			NameTexture = view.findViewById(R.id.etTexture);
			NameTexture.setEnabled(false);
			materialInfo = view.findViewById(R.id.color);
			colorPanel = view.findViewById(R.id.CPVOut);
			// current is 0 here, so this branch means the list is empty; its button restarts the
			// app.
			if (current == mats.getAdapter().getCount())
				StaticManager.app.showErrorMessage(StaticManager.getString(R.string.error_no_mats), new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							StaticManager.app.restartApp();
						}
					});
			else if (current > mats.getAdapter().getCount())
				StaticManager.app.showErrorMessage(StaticManager.getString(R.string.error_corrupt), new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							
						}
					});
			else {
				setMaterial((MaterialData) mats.getAdapter().getItem(current));
				dialog.setView(view);
				// Saves the typed name into the current row's material only if that material has a
				// texture, then has the DFF recheck material effects.
				dialog.setButton("OK", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							MaterialData data = (MaterialData) mats.getItemAtPosition(current);
							if (getDFF().geom.get(data.geoIdx).materials.get(data.matIdx).hasTexture())
								getDFF().geom.get(data.geoIdx).materials.get(data.matIdx).texture = NameTexture.getText().toString();
							StaticManager.dffFile.checkMaterialEffect();
						}
					});
				dialog.show();
			}
		}
	}
	/**
	 * Row of the shown list; each opening starts at 0.
	 */
	int current = 0;
	/**
	 * setOnClickListener replaces the previous listener, so after each call every control acts
	 * only on this material.
	 */
	private void setMaterial(final MaterialData mat) {
		// A skinned model is one view model named after the DFF rather than the geometry name.
		model = getRender().findModelI(getDFF().isSkin() ? getDFF().name : mat.geom);
		final DFFMaterial material = getDFF().geom.get(mat.geoIdx).materials.get(mat.matIdx);
		
		specular.setChecked(material.hasSpecularMat);
		specular.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					material.setSpecular();
				}
			});
		reflect.setChecked(material.hasReflectionMat);
		reflect.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					material.setReflect();
				}
			});
			
		texture.setChecked(material.hasTexture());
		// The texture box can be toggled when there is a texture or a temp name, and the name
		// field is editable only while texture is on.
		texture.setEnabled(material.hasTextureTemp() || material.hasTexture());
		NameTexture.setEnabled(material.hasTexture());
		// Texture on shows texture, off with a temp name shows temp, neither gives an empty field.
		String textureText = !material.hasTexture() && !material.hasTextureTemp() ? "" : material.hasTexture() ? material.texture : material.temp;
		NameTexture.setText(textureText);
		texture.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					NameTexture.setEnabled(texture.isChecked());
					material.setTexture();
				}
			});
		colorPanel.setColor(material.color.toRGBA());
		colorPanel.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					showDialogColorPicker(mat);
				}
			});
		// mat.index picks the mesh part inside the found model; clicking flips that part's
		// isVisible.
		show.setChecked(getRender().objects.get(model).getMesh().getPart(mat.index).isVisible);
		show.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					getRender().objects.get(model).getMesh().getPart(mat.index).isVisible = !getRender().objects.get(model).getMesh().getPart(mat.index).isVisible;
				}
			});
		// Info line: the no-texture text, the texture label with the name, or the temp name marked
		// "(D)".
		textureText = !material.hasTexture() && !material.hasTextureTemp() ? "\n" + StaticManager.getString(R.string.mat_no_tex): material.hasTexture() ? "\n" + 
		StaticManager.getString(R.string.mat_texture) + ": " + material.texture: "\n" + StaticManager.getString(R.string.mat_texture) + "(D): " + material.temp;
		// Integer.toHexString drops leading zeros, e.g. RGBA 0x00FF00FF is shown as 0xFF00FF.
		materialInfo.setText(new StringBuffer().append("Material " + mat.geom)
									.append("." + mat.matIdx)
									.append("\n")
									.append("Color: 0x")
									.append(Integer.toHexString(material.color.toRGBA()).toUpperCase())
									.append(textureText).toString());
	}

	/**
	 * Every color change is written to both the DFF material and the rendered mesh part, so they
	 * stay equal without a separate apply step, and shown in the editor's panel and info text.
	 */
	public void showDialogColorPicker(final MaterialData mat) {
		AlertDialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.setTitle(StaticManager.getString(R.string.mat_pick_color));
		View view = LayoutInflater.from(ctx).inflate(R.layout.abc_mat_picker, null);
		final ColorPickerView picker = view.findViewById(R.id.cpvMat);
		final ColorPanelView panel = view.findViewById(R.id.CPVOut);
		picker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
			@Override
			public void onColorChanged(int newColor) { 
				panel.setColor(picker.getColor());

				getDFF().geom.get(mat.geoIdx).materials.get(mat.matIdx).color = new Color(newColor);
				// model is the one set by the last setMaterial, the call that bound this panel to
				// mat.
				getRender().objects.get(model).getMesh().getPart(mat.index).material.color = new Color(newColor);
				// The editor's panel and info text show the new colour too.
				setMaterial(mat);
			}
		});
		picker.setColor(getDFF().geom.get(mat.geoIdx).materials.get(mat.matIdx).color.toRGBA(), true);
		dialog.setView(view);
		// The OK button only closes; each colour change was applied when picked.
		dialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
				}
			});
		dialog.show();
	}

	private WorkScreen getRender() {
		return StaticManager.render;
	}

	private DFFSDK getDFF() {
		return StaticManager.dffFile;
	}
}
