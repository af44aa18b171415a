/*
 * Takes ExitConfirmListener's view click handling, so the toolbar's up arrow finishes the given
 * Frames_Activity.
 */
package com.velvano.makarsankrantiphotoframes.activities;

/**
 * The toolbar's up arrow: closes the frames screen.
 */
public class ToolbarNavigationListener extends ExitConfirmListener
{
    public ToolbarNavigationListener(Frames_Activity activity)
    {
        super(activity);
    }
}
