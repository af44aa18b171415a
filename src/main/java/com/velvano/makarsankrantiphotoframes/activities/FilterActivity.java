/*
 * Loads the photo named by the "image" extra and previews colour effects by setting a colour
 * filter on the ImageView. On Apply it draws the photo through the chosen matrix into a new
 * bitmap, writes it as a JPEG in the cache directory and returns that file's uri. The photo bitmap
 * itself is never altered, so each effect starts again from the original. The field effect carries
 * the current matrix from the preview to Apply.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvano.makarsankrantiphotoframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Colour effects for the photo of the string extra "image". Apply returns result code 3 with the
 * uri of a JPEG of the result as the string extra "ImageUri".
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener
{
    private ImageView filterImage;
    private Bitmap photo;
    /**
     * Starts as the identity matrix, so Apply with no effect picked writes an unchanged copy.
     */
    private ColorMatrix effect = new ColorMatrix();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        filterImage = findViewById(R.id.filter_image);
        // try-with-resources closes the stream whether or not decoding succeeds; an IOException is
        // only printed.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("image"))))
        {
            photo = BitmapFactory.decodeStream(in);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        filterImage.setImageBitmap(photo);
        findViewById(R.id.effect_original).setOnClickListener(this);
        findViewById(R.id.effect_grey).setOnClickListener(this);
        findViewById(R.id.effect_sepia).setOnClickListener(this);
        findViewById(R.id.effect_invert).setOnClickListener(this);
        findViewById(R.id.apply_button).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v)
    {
        // Each effect builds a new matrix instead of changing the current one, so picking effects
        // replaces the earlier choice rather than stacking on it.
        switch (v.getId())
        {
            case R.id.effect_original:
                effect = new ColorMatrix();
                break;
            case R.id.effect_grey:
                effect = new ColorMatrix();
                effect.setSaturation(0);
                break;
            case R.id.effect_sepia:
                effect = new ColorMatrix();
                effect.setSaturation(0);
                // Warms the grey: more red, less blue.
                effect.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                break;
            case R.id.effect_invert:
                // Each colour channel c becomes 255 - c (0 becomes 255, 200 becomes 55), and alpha
                // passes through unchanged.
                effect = new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            case R.id.apply_button:
                apply();
                // Apply changes no effect, so it returns before the preview filter is rebuilt.
                return;
        }
        filterImage.setColorFilter(new ColorMatrixColorFilter(effect));
    }

    private void apply()
    {
        // Same size as the photo. Drawing through the paint's filter turns the previewed effect
        // into real pixels.
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(effect));
        new Canvas(result).drawBitmap(photo, 0, 0, paint);
        // The timestamp gives each Apply its own file, so an earlier result is not overwritten.
        File file = new File(getCacheDir(), "effect_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(file))
        {
            result.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The caller reads result code 3 and the string extra "ImageUri". After an IOException
            // neither is set and the screen stays open.
            setResult(3, new Intent().putExtra("ImageUri", Uri.fromFile(file).toString()));
            finish();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
