/*
 * Shows strings one per row, taking them from either a list or an array and placing each string in
 * the tvInfo text view of a freshly inflated geoinfo item layout.
 */
package com.brametec.sam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterTextMedium extends ArrayAdapter<String> {

    public AdapterTextMedium(Context context, ArrayList<String> items) {
        super(context, R.layout.abc_geoinfo_item, items);
    }

    /**
     * Same layout as the list constructor; only the source of the strings differs.
     */
    public AdapterTextMedium(Context context, String[] items) {
        super(context, R.layout.abc_geoinfo_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call rather than reusing convertView, and the string at
        // position is set as is.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.abc_geoinfo_item, null);

        ((TextView) item.findViewById(R.id.tvInfo)).setText(getItem(position));
        return item;
    }

}
