/*
 * Runs the editor end to end through AppDriver. Each test opens it from the launcher with a
 * gallery photo and a crop, then exercises one feature: pan and pinch zoom, the frame and sticker
 * strips, the text and filter screens, a new gallery photo, saving and sharing, or the exit
 * dialog. Pixels are compared exactly where no JPEG step lies between, and with near where one
 * does.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.*;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.velvano.makarsankrantiphotoframes.R;
import com.velvano.makarsankrantiphotoframes.classes.ClipArt;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class EditingActivityTest extends AppDriver
{
    /** The colour of a point on a frame's border or inside a sticker's disc. */
    private static int color(int drawable)
    {
        // Editing_Activity's static rootLayout is used here only for its Resources.
        Bitmap bitmap = BitmapFactory.decodeResource(Editing_Activity.rootLayout.getResources(), drawable);
        return bitmap.getPixel(4, bitmap.getHeight() / 2);
    }

    private static ClipArt addSticker(Editing_Activity editor, int position)
    {
        tapItem(editor.stickersRecycler, position);
        // The sticker just added is taken to be rootLayout's last child.
        return (ClipArt) Editing_Activity.rootLayout.getChildAt(Editing_Activity.rootLayout.getChildCount() - 1);
    }

    @Test
    public void oneFingerPansAndTwoFingersZoomThePhoto() throws Exception
    {
        View photo = openEditor().findViewById(R.id.ZoomPan_Layout);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // Down at 100, 100 and then a move to 130, 120 add 30 and 20 to the translation.
        touch(photo, MotionEvent.ACTION_MOVE, 130, 120);
        assertEquals(30, photo.getTranslationX(), 0.1);
        assertEquals(20, photo.getTranslationY(), 0.1);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (int spread : new int[]{50, 100})
        {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 150 - spread;
            at[1].x = 150 + spread;
            // The first event puts a second pointer, index 1, down with the fingers 100 apart. The
            // second event moves them 200 apart, so the scale goes from 1 to 200 / 100 = 2.
            int action = spread == 50 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertEquals(2, photo.getScaleX(), 0.01);
    }

    @Test
    public void frameStripReplacesTheFrame() throws Exception
    {
        Editing_Activity editor = openEditor();
        click(editor.findViewById(R.id.frames_layout));
        tapItem(editor.framesRecycler, 4);
        // Position 4 is expected to put frame5 behind the photo, checked by a colour near the left
        // edge.
        assertEquals(color(R.drawable.frame5), ((BitmapDrawable) editor.frameImageLayout.getBackground()).getBitmap().getPixel(4, 80));
    }

    @Test
    public void stickersBecomeClipArtsThatMoveResizeAndDelete() throws Exception
    {
        Editing_Activity editor = openEditor();
        click(editor.findViewById(R.id.sticker_layout));
        ClipArt first = addSticker(editor, 0);
        ClipArt second = addSticker(editor, 1);
        // Adding the second sticker leaves the first one's delete control hidden.
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());

        float x = first.getX();
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        // The test relies on a 30 px move being beyond the touch slop, so the up is not a tap and
        // the clip art moves by 30.
        touch(first, MotionEvent.ACTION_MOVE, 40, 10);
        touch(first, MotionEvent.ACTION_UP, 40, 10);
        assertEquals(x + 30, first.getX(), 0.1);
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        // Down and up at one point make a tap, which selects the first clip art and keeps the
        // second's controls hidden.
        touch(first, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());

        int width = first.getLayoutParams().width;
        // Child 2 is the resize handle; a 20 px drag makes the clip art 20 wider.
        touch(first.getChildAt(2), MotionEvent.ACTION_DOWN, 0, 0);
        touch(first.getChildAt(2), MotionEvent.ACTION_MOVE, 20, 20);
        assertEquals(width + 20, first.getLayoutParams().width);

        // Child 1 is the delete control; clicking it removes the second clip art from its parent.
        click(second.getChildAt(1));
        assertNull(second.getParent());
        // Opening the frames option is expected to clear the first clip art's selection.
        click(editor.findViewById(R.id.frames_layout));
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());
    }

    @Test
    public void typedTextBecomesAClipArtAndEmptyTextAddsNone() throws Exception
    {
        Editing_Activity editor = openEditor();
        click(editor.findViewById(R.id.text_layout));
        AddTextActivity text = start(AddTextActivity.class, shadowOf(editor).peekNextStartedActivityForResult().intent);
        // Done with an empty field must show a toast and leave the screen open.
        clickText(text, "Done");
        assertFalse(text.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        ((EditText) text.findViewById(R.id.text_field)).setText("Hello");
        clickText(text, "Done");
        answer(editor, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        // Child 2 of rootLayout is expected to be the new clip art, showing the very bitmap handed
        // over through sourceBitmap.
        ClipArt clipArt = (ClipArt) Editing_Activity.rootLayout.getChildAt(2);
        assertSame(Editing_Activity.sourceBitmap, shown(clipArt.getChildAt(0)));
    }

    @Test
    public void greyEffectReturnsAGreyPhotoThatTheEditorShows() throws Exception
    {
        Editing_Activity editor = openEditor();
        click(editor.findViewById(R.id.effect_layout));
        FilterActivity filter = start(FilterActivity.class, shadowOf(editor).peekNextStartedActivityForResult().intent);
        clickText(filter, "Grey");
        clickText(filter, "Apply");
        assertEquals(3, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // The result names a file: Uri, so its path is decoded directly.
        int pixel = BitmapFactory.decodeFile(Uri.parse(result.getStringExtra("ImageUri")).getPath()).getPixel(50, 50);
        // Desaturation leaves all three channels equal.
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        answer(editor, 3, result);
        assertTrue(near(pixel, shown(editor.findViewById(R.id.user_img_view)).getPixel(10, 10)));
    }

    @Test
    public void galleryReplacesThePhoto() throws Exception
    {
        Editing_Activity editor = openEditor();
        click(editor.findViewById(R.id.gallery_layout));
        // The gallery answer is a blue photo, which goes through the crop screen before the editor
        // shows it.
        answer(editor, Activity.RESULT_OK, new Intent().setData(photo(File.createTempFile("new", ".jpg"), Color.BLUE)));
        crop(editor);
        assertTrue(near(Color.BLUE, shown(editor.findViewById(R.id.user_img_view)).getPixel(10, 10)));
    }

    @Test
    public void saveWritesFramePhotoAndClipArtsThenShareSendsIt() throws Exception
    {
        Editing_Activity editor = openEditor();
        click(editor.findViewById(R.id.sticker_layout));
        ClipArt sticker = addSticker(editor, 0);
        // Save is pressed twice, and the last assertion expects two files in the folder.
        click(editor.findViewById(R.id.save_layout));
        click(editor.findViewById(R.id.save_layout));

        Share_Activity share = start(Share_Activity.class, shadowOf(editor).getNextStartedActivity());
        File saved = new File(share.getIntent().getStringExtra("final_image_path"));
        // Saved images go to a folder in external storage named after the app, with names of the
        // form Image-, six digits, an underscore, nine digits, .jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("Image-\\d{6}_\\d{9}\\.jpg"));
        // The second insert into the content resolver records the saved file's path in _data.
        assertEquals(saved.getAbsolutePath(), shadowOf(editor.getContentResolver()).getInsertStatements().get(1).getContentValues().getAsString("_data"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(near(color(R.drawable.frame1), image.getPixel(2, 2)));
        assertTrue(near(PHOTO, image.getPixel(image.getWidth() / 4, image.getHeight() / 2)));
        int left = (int) sticker.getX();
        int top = (int) sticker.getY();
        // The sticker's position in rootLayout is used directly as a pixel position in the saved
        // image, so the saved image has to match rootLayout's size and origin.
        assertTrue(near(color(R.drawable.stck1), image.getPixel(left + sticker.getWidth() / 2, top + sticker.getHeight() / 2)));
        // The delete control's corner shows the photo, not the control.
        assertTrue(near(PHOTO, image.getPixel(left + 2, top + 2)));

        // The share screen has to show exactly the pixels of the saved file.
        assertTrue(shown(share.findViewById(R.id.share_image)).sameAs(image));
        clickText(share, "Share");
        // The started activity is the chooser, and the send intent is its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(2, saved.getParentFile().list().length);
    }

    @Test
    public void backAsksBeforeExiting() throws Exception
    {
        Editing_Activity editor = openEditor();
        editor.onBackPressed();
        // The negative button is the exit dialog's cancel and the positive button its confirm.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }
}
