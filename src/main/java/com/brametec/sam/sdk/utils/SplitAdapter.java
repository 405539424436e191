/*
 * Fills a list with one row per split, showing the split's material color and triangle count, both
 * looked up in the DFF held in StaticManager.dffFile.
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

public class SplitAdapter extends ArrayAdapter<SplitData> {

    public SplitAdapter(Context context, ArrayList<SplitData> data) {
        super(context, R.layout.geo_detach_item, data);
    }

    public DFFSDK getDFF() {
        return StaticManager.dffFile;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call rather than reusing convertView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.geo_detach_item, null);

        SplitData data = getItem(position);

        // geoIdx picks the geometry and mat indexes into that geometry's material list; both must
        // be in range for the current DFF.
        DFFMaterial mat = getDFF().geom.get(data.geoIdx).materials.get(data.mat);

        view.findViewById(R.id.vIndex).setBackgroundColor(mat.color.toRGBA());
        TextView text = view.findViewById(R.id.tvIndex);
        // For position 2 with 40 triangles, the label reads Split 2 (40).
        text.setText("Split " + position + " (" + data.numTriangles + ")");

        return view;
    }
}
