/*
 * Finishes the single activity given to the constructor, whether the click comes from a dialog
 * button or from a view. The subclasses change only the activity type their constructors accept.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the activity it is given, from a dialog button or a view.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener, View.OnClickListener
{
    private final Activity activity;

    public ExitConfirmListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
