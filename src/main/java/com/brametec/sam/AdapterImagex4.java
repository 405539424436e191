/*
 * Binds ListRes entries to rows like AdapterImage, but each row is built from the x4 item layout,
 * with the name resource in the text view and the id as the image.
 */
package com.brametec.sam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AdapterImagex4 extends ArrayAdapter<ListRes>{

	public AdapterImagex4(Context context, ListRes[] items) {
        super(context, R.layout.abc_item_image, items);
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		// Only this line uses the x4 layout; the layout handed to super stays the plain image row.
		View item = LayoutInflater.from(getContext()).inflate(R.layout.abc_item_image_x4, null);
		((TextView)item.findViewById(R.id.tv_item)).setText(getItem(position).name);
		((ImageView)item.findViewById(R.id.iv_item)).setImageResource(getItem(position).id);
		return item;
	}
}
