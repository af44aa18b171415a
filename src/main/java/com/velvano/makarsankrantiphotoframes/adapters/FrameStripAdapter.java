/*
 * Adds nothing to FrameListAdapter; the strip layout comes from the horizontally scrolling layout
 * manager the list is given.
 */
package com.velvano.makarsankrantiphotoframes.adapters;

import android.content.Context;

/**
 * The editor's horizontal strip of frames; FrameListAdapter lays its items along the strip.
 */
public class FrameStripAdapter extends FrameListAdapter
{
    public FrameStripAdapter(Context context, int[] frameDrawables)
    {
        super(context, frameDrawables);
    }
}
