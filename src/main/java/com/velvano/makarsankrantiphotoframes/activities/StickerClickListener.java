/*
 * Decodes the sticker drawable at the tapped position into a new bitmap on every tap and passes it
 * to the editor's addClipArt. Tapping one sticker twice therefore adds two separate clip arts.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.graphics.BitmapFactory;
import android.view.View;

import com.velvano.makarsankrantiphotoframes.listeners.RecyclerItemTouchListener;

/**
 * A tap on a sticker of the editor's strip adds it as a clip art.
 */
public class StickerClickListener implements RecyclerItemTouchListener.OnItemClickListener
{
    private final Editing_Activity activity;

    public StickerClickListener(Editing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        activity.addClipArt(BitmapFactory.decodeResource(activity.getResources(), activity.stickerDrawables[position]));
    }
}
