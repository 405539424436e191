package com.brametec.sam.sdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametec.sam.R;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Tree row for a frame: a toggle arrow, an icon that tells geometry from plain frames, and the
 * name.
 */
public class TreeHolder extends TreeNode.BaseNodeViewHolder<Data> {

    /**
     * Kept as fields so toggle() can update the arrow of the row built last.
     */
    ImageView iv, iv2;

    public TreeHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, Data value) {
        View v = LayoutInflater.from(context).inflate(R.layout.abc_treelist, null);

        iv = (ImageView) v.findViewById(R.id.iv_toggle);
        iv2 = (ImageView) v.findViewById(R.id.iv_item);
        TextView tv = (TextView) v.findViewById(R.id.tv_item);

        // Leaves have nothing to expand, so the arrow is hidden.
        if (node.isLeaf()) {
            iv.setVisibility(View.GONE);
        }

        if (value.hasGeometry()) {
            iv2.setImageResource(R.drawable.vertex_icon);
        } else {
            iv2.setImageResource(R.drawable.frame_icon);
        }

        tv.setText(value.name);
        iv.setImageResource(R.drawable.expand);
        return v;
    }

    @Override
    public void toggle(boolean active) {
        // Arrow shows collapse when expanded and expand when closed.
        if(active) {
            iv.setImageResource(R.drawable.collapse);
        } else {
            iv.setImageResource(R.drawable.expand);
        }
    }
    
}
