/*
 * Takes ExitConfirmListener's dialog handling, so the permission dialog's Exit finishes the given
 * Frames_Activity.
 */
package com.velvano.makarsankrantiphotoframes.activities;

/**
 * The permission dialog's Exit: closes the frames screen.
 */
public class PermissionExitListener extends ExitConfirmListener
{
    public PermissionExitListener(Frames_Activity activity)
    {
        super(activity);
    }
}
