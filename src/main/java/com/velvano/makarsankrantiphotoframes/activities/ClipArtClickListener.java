/*
 * On a tap, hides the border and controls of every clip art through Editing_Activity's static
 * disableall, then shows them on the tapped one. In the other order, disableall would hide the
 * tapped one too.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.view.View;

import com.velvano.makarsankrantiphotoframes.classes.ClipArt;

/**
 * A tap on a clip art shows its border and controls; those of the others stay hidden.
 */
public class ClipArtClickListener implements View.OnClickListener
{
    public ClipArtClickListener(Editing_Activity activity)
    {
    }

    @Override
    public void onClick(View v)
    {
        Editing_Activity.disableall();
        ((ClipArt) v).enableAll();
    }
}
