/*
 * Pans a view by one finger's movement and pinch-scales it with two fingers, all in one touch
 * listener. Pan steps come from raw screen coordinates. The pinch scale is the scale when the
 * second finger landed, times the ratio of the current finger spacing to the spacing at that
 * moment. lastX also serves as a flag: a pointer going down or up sets it to NaN, so the next
 * one-finger move only records a position.
 */
package com.velvano.makarsankrantiphotoframes.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with two.
 */
public class ZoomPanTouchListener implements View.OnTouchListener
{
    // NaN when a pointer went down or up, so the next move starts a new drag instead of jumping.
    private float lastX = Float.NaN;
    private float lastY = Float.NaN;
    private float startSpacing;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                lastX = Float.NaN;
                // Returning here skips the position update at the end, so lastX stays NaN until a
                // one-finger move records it.
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = Float.NaN;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1)
                {
                    // Example: fingers 100 px apart at scale 1 when the second one landed, now 200
                    // px apart, give 1 * 200 / 100 = 2.
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // A pinch move returns before the update below, so lastX stays NaN for the
                    // whole pinch.
                    return true;
                }
                if (!Float.isNaN(lastX))
                {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /** The distance between the two fingers on screen: the event's own is shrunk by the view's scale. */
    private static float spacing(View view, MotionEvent event)
    {
        return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
