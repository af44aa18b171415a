/*
 * Stand-in for the image-cropper library's crop screen: it shows the picture and a Crop button.
 * Crop writes the whole picture as a JPEG in the cache folder and returns its file Uri; a picture
 * that can't be read returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error. Back cancels.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(this);
        layout.addView(crop);
        ImageView picture = new ImageView(this);
        picture.setImageURI(getIntent().getData());
        layout.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    public void onClick(View v)
    {
        Uri source = getIntent().getData();
        try (InputStream in = getContentResolver().openInputStream(source))
        {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture == null)
            {
                throw new IOException("Not an image: " + source);
            }
            File crop = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(crop))
            {
                // Saves the whole decoded picture uncropped, unlike the library's crop screen,
                // which saves only the area chosen in its crop window.
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(crop)));
        }
        catch (Exception e)
        {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
