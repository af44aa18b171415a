/*
 * Walks Frames_Activity through Robolectric with AppDriver's helpers and checks each screen a user
 * reaches from the frame grid. Every test builds a fresh activity with launch(). It then reads
 * what the activity did through its Robolectric shadow: the last permission request, and the next
 * activity started plain or for a result. Each assertion depends on the steps before it running in
 * the order written.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvano.makarsankrantiphotoframes.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

public class FramesActivityTest extends AppDriver
{
    @Test
    public void launcherShowsFramesInTwoColumnsAndUpArrowCloses() throws Exception
    {
        Frames_Activity frames = launch();
        Toolbar toolbar = frames.findViewById(R.id.tool_bar);
        assertEquals("Frames", toolbar.getTitle().toString());
        RecyclerView grid = frames.findViewById(R.id.frames_recycle_view);
        assertEquals(8, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        // Items 0 and 1 share a top edge, with item 1 further right. Item 2 goes back to item 0's
        // left edge, which holds only for two columns; with three, item 2 would sit beside item 1.
        assertEquals(first.getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(1).getLeft() > first.getLeft());
        assertEquals(first.getLeft(), grid.getChildAt(2).getLeft());

        ArrayList<View> up = new ArrayList<>();
        // The up button is found by its content description, and clicking it must finish the
        // activity.
        toolbar.findViewsWithText(up, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(up.get(0));
        assertTrue(frames.isFinishing());
    }

    @Test
    public void galleryPhotoIsCroppedIntoTheTappedFrame() throws Exception
    {
        Frames_Activity frames = launch();
        pickFromGallery(frames, 2);
        crop(frames);
        assertTrue(frames.isFinishing());
        Editing_Activity editor = start(Editing_Activity.class, shadowOf(frames).getNextStartedActivity());
        // Item 2 was tapped and the background must equal frame3, so grid positions count from 0
        // while the frame drawable names count from 1.
        assertTrue(((BitmapDrawable) editor.frameImageLayout.getBackground()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame3)));
        // Pixel (10, 10) of the photo view must be close to PHOTO, which shows the cropped picture
        // reached the editor.
        assertTrue(near(PHOTO, shown(editor.findViewById(R.id.user_img_view)).getPixel(10, 10)));
    }

    @Test
    public void cameraPhotoIsCroppedIntoTheFrame() throws Exception
    {
        Frames_Activity frames = launch();
        tapItem(frames.findViewById(R.id.frames_recycle_view), 0);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.CAMERA, shadowOf(frames).getLastRequestedPermission().requestedPermissions[0]);
        grant(frames, PackageManager.PERMISSION_GRANTED);
        Intent capture = shadowOf(frames).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes the picture to the file Uri that the capture intent gave as EXTRA_OUTPUT, as a
        // camera app would.
        photo(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), PHOTO);
        Bundle state = new Bundle();
        // The activity is saved and rebuilt from that Bundle before the camera result arrives. The
        // flow therefore reaches Editing_Activity only if the capture target survives recreation.
        frames.onSaveInstanceState(state, null);
        frames = Robolectric.buildActivity(Frames_Activity.class).setup(state).get();
        answer(frames, Activity.RESULT_OK, null);
        crop(frames);
        assertEquals(Editing_Activity.class.getName(), shadowOf(frames).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledCropStaysOnFrames() throws Exception
    {
        Frames_Activity frames = launch();
        pickFromGallery(frames, 0);
        // A cancel with no data makes CropImage.getActivityResult return null, and the activity
        // must stay open.
        answer(frames, Activity.RESULT_CANCELED, null);
        assertFalse(frames.isFinishing());
    }

    @Test
    public void deniedPermissionDialogAsksAgainOrExits() throws Exception
    {
        Frames_Activity frames = launch();
        tapItem(frames.findViewById(R.id.frames_recycle_view), 0);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        grant(frames, PackageManager.PERMISSION_DENIED);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // After the first denial, the positive button asks again, this time for two permissions in
        // one request.
        assertEquals(2, shadowOf(frames).getLastRequestedPermission().requestedPermissions.length);
        grant(frames, PackageManager.PERMISSION_DENIED);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(frames.isFinishing());
    }
}
