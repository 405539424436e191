/*
 * Binds an array of ListRes entries to list rows, each row showing the entry's name as a string
 * resource and its id as an image resource.
 */
package com.brametec.sam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AdapterImage extends ArrayAdapter<ListRes> {

	public AdapterImage(Context context, ListRes[] items) {
    	super(context, R.layout.abc_item_image, items);
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		// Every call inflates a fresh row and leaves convertView unused, so each row gets its own
		// view.
		View item = LayoutInflater.from(getContext()).inflate(R.layout.abc_item_image, null);
		((TextView)item.findViewById(R.id.tv_item)).setText(getItem(position).name);
		((ImageView)item.findViewById(R.id.iv_item)).setImageResource(getItem(position).id);
		return item;
	}

}
