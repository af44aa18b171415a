/*
 * Renders the launched window's decor view into an ARGB_8888 bitmap of the same size. A zero width
 * or height would make createBitmap throw, and the PNG quality of 100 has no effect because PNG is
 * lossless.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, from the launcher intent, and saves its screen as
 * target/start-screen.png. Not a test: run it with mvn test -Dtest=StartApp.
 */
public class StartApp extends AppDriver
{
    @Test
    public void start() throws Exception
    {
        View screen = launch().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png"))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
