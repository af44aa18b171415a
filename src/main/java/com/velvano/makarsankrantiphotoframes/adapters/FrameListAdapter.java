/*
 * Adapts an array of drawable ids to a RecyclerView, one padded ImageView per id. How an item is
 * sized is decided from the RecyclerView's layout manager, so the same adapter serves the vertical
 * frame grid and the editor's horizontal strips.
 */
package com.velvano.makarsankrantiphotoframes.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One image a drawable. In a vertical grid an item fills its column's width; in a horizontal
 * strip it fills the strip's height. Either way the image keeps its proportions.
 */
public class FrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Context context;
    private final int[] drawables;

    public FrameListAdapter(Context context, int[] drawables)
    {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // A layout manager that scrolls sideways marks a strip; it has to be set before the first
        // item is created.
        boolean strip = ((RecyclerView) parent).getLayoutManager().canScrollHorizontally();
        ImageView imageView = new ImageView(context);
        // With adjustViewBounds, the wrapped side of the item is sized from the fixed side and the
        // image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        // Padding is in raw pixels and is not scaled by screen density.
        imageView.setPadding(8, 8, 8, 8);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(strip ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                strip ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(imageView)
        {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ImageView) holder.itemView).setImageResource(drawables[position]);
    }

    @Override
    public int getItemCount()
    {
        return drawables.length;
    }
}
