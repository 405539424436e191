/*
 * Builds the view for one tree node from its Data: a toggle arrow, an icon chosen by whether the
 * entry has geometry, and the entry's name. createNodeView stores the arrow in a field that toggle
 * later swaps between the expand and collapse images, so toggle depends on createNodeView having
 * run first.
 */
package com.brametec.sam.sdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametec.sam.R;
import com.unnamed.b.atv.model.TreeNode;

public class TreeHolder extends TreeNode.BaseNodeViewHolder<Data> {

    ImageView arrow, icon;

    public TreeHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, Data value) {
        View v = LayoutInflater.from(context).inflate(R.layout.abc_treelist, null);

        arrow = v.findViewById(R.id.iv_toggle);
        icon = v.findViewById(R.id.iv_item);
        TextView tv = v.findViewById(R.id.tv_item);

        // Leaves have nothing to expand, so their arrow is hidden.
        if (node.isLeaf()) {
            arrow.setVisibility(View.GONE);
        }

        if (value.hasGeometry()) {
            icon.setImageResource(R.drawable.vertex_icon);
        } else {
            icon.setImageResource(R.drawable.frame_icon);
        }

        tv.setText(value.name);
        // Nodes start with the expand image; toggle(true) switches it to collapse.
        arrow.setImageResource(R.drawable.expand);
        return v;
    }

    @Override
    public void toggle(boolean active) {
        if(active) {
            arrow.setImageResource(R.drawable.collapse);
        } else {
            arrow.setImageResource(R.drawable.expand);
        }
    }
    
}
