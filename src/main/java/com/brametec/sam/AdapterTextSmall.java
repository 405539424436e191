/*
 * Shows strings one per row, taken from a list or an array, each in the tv_item view of the small
 * text item layout.
 */
package com.brametec.sam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterTextSmall extends ArrayAdapter<String>{

	public AdapterTextSmall(Context context, ArrayList<String> items) {
        super(context, R.layout.abc_item_text, items);
    }
	
	/**
	 * Same layout as the list form; only the source of the strings differs.
	 */
	public AdapterTextSmall(Context context, String[] items) {
        super(context, R.layout.abc_item_text, items);
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		// Each call inflates a new row, ignoring convertView, and sets the string at position.
		View item = LayoutInflater.from(getContext()).inflate(R.layout.abc_item_text, null);		
		((TextView)item.findViewById(R.id.tv_item)).setText(getItem(position));		
		return item;
	}
}
