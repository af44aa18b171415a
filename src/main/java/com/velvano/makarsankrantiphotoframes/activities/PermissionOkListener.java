/*
 * Asks again for read and write storage permission under the activity's gallery request code. The
 * permission dialog's Ok and, through the static helper, the photo-source dialog's Gallery choice
 * both use it, so both end in the same permission result handling.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * The permission dialog's Ok: asks for the storage permissions again.
 */
public class PermissionOkListener implements DialogInterface.OnClickListener
{
    private final Frames_Activity activity;

    public PermissionOkListener(Frames_Activity activity)
    {
        this.activity = activity;
    }

    /** Read and write, the two results that onRequestPermissionsResult checks for the gallery. */
    static void requestStoragePermissions(Frames_Activity activity)
    {
        // Both permissions go in one request, so their results arrive together in a single
        // callback.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.galleryPermissionCode);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        requestStoragePermissions(activity);
    }
}
