/*
 * Takes text from a field and, on Done, draws it in red at size 64 onto a transparent bitmap sized
 * to the text. The bitmap goes to Editing_Activity through its static sourceBitmap, and the
 * activity finishes with RESULT_OK and no result data. Blank text only shows a toast.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvano.makarsankrantiphotoframes.R;

/**
 * Turns typed text into a bitmap for Editing_Activity, which adds it as a clip art on RESULT_OK.
 */
public class AddTextActivity extends AppCompatActivity implements View.OnClickListener
{
    private EditText textField;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        textField = findViewById(R.id.text_field);
        findViewById(R.id.done_button).setOnClickListener(this);
    }

    /** Done: draws the text on a transparent bitmap just large enough for it. */
    @Override
    public void onClick(View v)
    {
        String text = textField.getText().toString();
        // Blank or whitespace-only text stops here and the screen stays open. An empty string
        // would also measure zero wide, which createBitmap rejects.
        if (text.trim().isEmpty())
        {
            Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(64);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative, so descent - ascent is the full line height: an ascent of -60 and a
        // descent of 15 give 75 rows.
        Bitmap textBitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
        // Putting the baseline at -ascent puts the top of the tallest glyph at row 0.
        new Canvas(textBitmap).drawText(text, 0, -metrics.ascent, paint);
        Editing_Activity.sourceBitmap = textBitmap;
        setResult(RESULT_OK);
        finish();
    }
}
