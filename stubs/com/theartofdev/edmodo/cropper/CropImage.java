/*
 * Stand-in for the image-cropper library, which no registry serves here: it opens
 * CropImageActivity and reads its result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage
{
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 301;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 302;
    static final String EXTRA_ERROR = "crop_error";

    public static ActivityBuilder activity(Uri uri)
    {
        return new ActivityBuilder(uri);
    }

    /** Null when the crop screen returned no data (back pressed). */
    public static ActivityResult getActivityResult(Intent data)
    {
        return data == null ? null : new ActivityResult(data);
    }

    public static final class ActivityBuilder
    {
        private final Uri source;

        ActivityBuilder(Uri source)
        {
            this.source = source;
        }

        /** The crop window has no handles, so there are no guidelines to draw. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines)
        {
            // Ignores the mode and returns the same builder, unlike the library, which stores it
            // in the options its crop screen uses.
            return this;
        }

        public void start(Activity activity)
        {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(source), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult
    {
        private final Intent data;

        ActivityResult(Intent data)
        {
            this.data = data;
        }

        public Uri getUri()
        {
            return data.getData();
        }

        public Exception getError()
        {
            return (Exception) data.getSerializableExtra(EXTRA_ERROR);
        }
    }
}
