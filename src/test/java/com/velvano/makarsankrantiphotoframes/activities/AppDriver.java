/*
 * Drives the app under Robolectric with native graphics, from the launcher activity through
 * permission dialogs, a gallery pick and the crop screen into the editor. Helpers make
 * solid-colour JPEG photos, click views, texts and dialog buttons, send single-pointer touches and
 * list taps, and answer activities started for a result. Every helper that acts drains the main
 * looper afterwards, so posted work has finished before a test asserts.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.velvano.makarsankrantiphotoframes.R;

import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

/** Drives the app as a user would, from the launcher, in the host's native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppDriver.RealGetBitmap.class)
abstract class AppDriver
{
    /**
     * The colour that pickFromGallery fills every test photo with.
     */
    static final int PHOTO = 0xFF785A14;

    /** Lets MediaStore's getBitmap decode the file, as on a device. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap
    {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException
        {
            // Opens the uri through the resolver and closes the stream once the bitmap is decoded.
            try (InputStream in = resolver.openInputStream(uri))
            {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent)
    {
        // setup takes the activity from create through resume until it is visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the launcher intent resolves to. */
    static Frames_Activity launch() throws ClassNotFoundException
    {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity name comes from the manifest's launcher entry, not from a fixed class.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        // The cast fails unless the launcher activity is a Frames_Activity.
        return (Frames_Activity) start(Class.forName(name).asSubclass(Activity.class), launcher.setClassName(launcher.getPackage(), name));
    }

    static Uri photo(File file, int color) throws IOException
    {
        // A 200 x 150 image in one colour, saved as JPEG at quality 100. Decoded pixels come back
        // close to that colour but not always equal to it, which near allows for.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view)
    {
        view.performClick();
        idle();
    }

    static void clickText(Activity activity, String text)
    {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text matches. The first one found is clicked, and an empty
        // match throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    static void clickDialog(int button)
    {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    static void touch(View view, int action, float x, float y)
    {
        // Down time, event time and meta state are 0; x and y are in the receiving view's
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tapItem(RecyclerView list, int position)
    {
        // Idles first so the list has laid out and findViewByPosition can find the item.
        idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // Four pixels inside the item's top left corner, in the list's coordinates, so the touch
        // falls on the item and not on its edge.
        touch(list, MotionEvent.ACTION_DOWN, item.getX() + 4, item.getY() + 4);
        touch(list, MotionEvent.ACTION_UP, item.getX() + 4, item.getY() + 4);
        idle();
    }

    static void grant(Activity activity, int result)
    {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Gives every permission of the last request the same result, under that request's own
        // code.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Taps a frame, picks Gallery, grants both permissions and answers the pick with the photo. */
    static void pickFromGallery(Frames_Activity frames, int frame) throws IOException
    {
        tapItem(frames.findViewById(R.id.frames_recycle_view), frame);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        grant(frames, PackageManager.PERMISSION_GRANTED);
        // Answers the activity started for a result after the grant, passing the photo's file uri
        // as its data.
        answer(frames, Activity.RESULT_OK, new Intent().setData(photo(File.createTempFile("photo", ".jpg"), PHOTO)));
    }

    static void answer(Activity activity, int resultCode, Intent data)
    {
        // getNextStartedActivityForResult removes the entry it returns, so each answer uses up one
        // started activity.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        idle();
    }

    /** Presses Crop on the crop screen that the activity opened and hands its result back. */
    static void crop(Activity activity)
    {
        // peek leaves the crop request in place, so answer below can still take it and deliver the
        // crop screen's result.
        CropImageActivity cropScreen = start(CropImageActivity.class, shadowOf(activity).peekNextStartedActivityForResult().intent);
        clickText(cropScreen, "Crop");
        answer(activity, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    static Editing_Activity openEditor() throws Exception
    {
        Frames_Activity frames = launch();
        pickFromGallery(frames, 0);
        crop(frames);
        // The editor is started with a plain intent, so it is taken with getNextStartedActivity
        // and not the result variant.
        return start(Editing_Activity.class, shadowOf(frames).getNextStartedActivity());
    }

    static Bitmap shown(View view)
    {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** Whether the colours differ by at most 12 in each channel, as JPEG keeps them. */
    static boolean near(int expected, int actual)
    {
        // Example: a red of 100 against 112 passes and against 113 fails, and all three channels
        // have to pass.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 12 && Math.abs(Color.green(expected) - Color.green(actual)) <= 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12;
    }
}
