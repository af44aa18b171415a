/*
 * Only dismisses the dialog it was clicked in, so the editor keeps running and nothing else
 * changes.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.content.DialogInterface;

/**
 * The exit dialog's Cancel: closes the dialog and the editor stays.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener
{
    public ExitCancelListener(Editing_Activity activity)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
