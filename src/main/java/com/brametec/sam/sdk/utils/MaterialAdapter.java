/*
 * Shows each material entry as a row with a color swatch and a label. Each MaterialData gives a
 * geometry index and a material index, which select a DFFMaterial from the shared
 * StaticManager.dffFile; the label and swatch come from that material.
 */
package com.brametec.sam.sdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brametec.sam.R;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFMaterial;
import com.brametec.sam.sdk.dffsdk.DFFSDK;

import java.util.ArrayList;

public class MaterialAdapter extends ArrayAdapter<MaterialData>
{
	public MaterialAdapter(Context context, ArrayList<MaterialData> objects)
	{
		super(context, R.layout.abc_mat_item, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// A new row is inflated on every call, so the passed-in convertView is never reused.
		convertView = inflater.inflate(R.layout.abc_mat_item, null);
		
		MaterialData mat = getItem(position);
		
		// geoIdx and matIdx must be valid indexes into the loaded file, or the get calls throw.
		DFFMaterial m = getDFF().geom.get(mat.geoIdx).materials.get(mat.matIdx);
		
		convertView.findViewById(R.id.matColor).setBackgroundColor(m.color.toRGBA());
		TextView text = convertView.findViewById(R.id.matText);
		String name = "0x" + m.color.toHex() + " ";
		name += mat.geom + "." + mat.matIdx + " ";
		
		// Flags print in the order reflection, specular, texture, for example "[RE,-,TX]" for a
		// material with reflection and a texture but no specular map.
		name += "[" + (m.hasReflectionMat ? "RE" : "-") + ",";
		name += (m.hasSpecularMat ? "SP" : "-") + ",";
		name += (m.hasTexture() ? "TX" : "-") + "]";
		
		text.setText(name);
		
		return convertView;
	}
	
	public DFFSDK getDFF()
	{
		return StaticManager.dffFile;
	}
}
