/*
 * Replaces the background of the editor's frameImageLayout with the drawable at the tapped
 * position in the editor's frameDrawables. The strip's positions therefore have to follow that
 * array's order.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.view.View;

import com.velvano.makarsankrantiphotoframes.listeners.RecyclerItemTouchListener;

/**
 * A tap on a frame of the editor's strip puts that frame over the photo.
 */
public class FrameClickListener implements RecyclerItemTouchListener.OnItemClickListener
{
    private final Editing_Activity activity;

    public FrameClickListener(Editing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        activity.frameImageLayout.setBackgroundResource(activity.frameDrawables[position]);
    }
}
