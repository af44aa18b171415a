/*
 * Handles the two steps of choosing a photo source. A grid tap stores the frame index in
 * Frames_Activity's static field and opens a Camera/Gallery dialog. Each dialog button asks for
 * the permissions its choice needs, using the request code the activity defines for it, so the
 * activity's permission result tells the two requests apart. Dismissing the dialog without
 * pressing a button leaves the index set and requests nothing.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.velvano.makarsankrantiphotoframes.listeners.RecyclerItemTouchListener;

/**
 * A tap on a frame of the grid selects it and asks where the photo comes from. Each choice asks
 * for its permissions; Frames_Activity opens the camera or the gallery once they are granted.
 */
public class FrameRecyclerClickListener implements RecyclerItemTouchListener.OnItemClickListener, DialogInterface.OnClickListener
{
    private final Frames_Activity activity;

    public FrameRecyclerClickListener(Frames_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Stored before the dialog opens, so it is already set whichever source the photo comes
        // from.
        Frames_Activity.selectedFrameIndex = position;
        activity.dialog = new AlertDialog.Builder(activity)
                .setTitle("Pick a photo")
                .setPositiveButton("Camera", this)
                .setNegativeButton("Gallery", this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, activity.capturePermissionCode);
        }
        else
        {
            PermissionOkListener.requestStoragePermissions(activity);
        }
    }
}
