/*
 * Decodes the file named by the "final_image_path" extra into the preview, and on Share sends that
 * file as image/jpeg through a system chooser.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvano.makarsankrantiphotoframes.R;

import java.io.File;

/**
 * Shows the saved image, given as the string extra "final_image_path", and shares it.
 */
public class Share_Activity extends AppCompatActivity implements View.OnClickListener
{
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        imageFile = new File(getIntent().getStringExtra("final_image_path"));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
        findViewById(R.id.share_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        // The stream is a file: Uri built from the same file the preview was decoded from.
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        // The chooser wraps the send intent, so the activity started here carries the send as its
        // EXTRA_INTENT rather than being the send itself.
        startActivity(Intent.createChooser(send, "Share image via"));
    }
}
