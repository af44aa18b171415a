/*
 * Returning true for every event claims the whole gesture, so touches on the panel never reach the
 * photo's pan and zoom listener beneath it.
 */
package com.velvano.makarsankrantiphotoframes.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the options panel from reaching the photo beneath it.
 */
public class OptionsTouchListener implements View.OnTouchListener
{
    public OptionsTouchListener(Editing_Activity activity)
    {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
