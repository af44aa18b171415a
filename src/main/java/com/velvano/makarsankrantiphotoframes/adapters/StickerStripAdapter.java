/*
 * Adds nothing to FrameListAdapter; the strip layout comes from the horizontally scrolling layout
 * manager the list is given.
 */
package com.velvano.makarsankrantiphotoframes.adapters;

import android.content.Context;

/**
 * The editor's horizontal strip of stickers; FrameListAdapter lays its items along the strip.
 */
public class StickerStripAdapter extends FrameListAdapter
{
    public StickerStripAdapter(Context context, int[] stickerDrawables)
    {
        super(context, stickerDrawables);
    }
}
