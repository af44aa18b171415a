/*
 * Wraps a bitmap in a square RelativeLayout, sized from the screen and centred in its parent, with
 * a white border and two corner controls laid over the image. Touches on the clip art itself drag
 * it, and a touch that does not move becomes a click. Touches on the green handle change the
 * layout width and height, and a click on the red control removes the clip art from its parent.
 * lastX and lastY are shared by both touch paths and updated after every event.
 */
package com.velvano.makarsankrantiphotoframes.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A sticker or text image, added in the middle of its parent. A drag moves it, a tap runs its
 * OnClickListener; the red control at the top left removes it, the green handle resizes it.
 */
public class ClipArt extends RelativeLayout implements View.OnClickListener, View.OnTouchListener
{
    private final ImageView deleteControl;
    private final ImageView resizeHandle;
    private final GradientDrawable border = new GradientDrawable();
    private final int minSize;
    private final int touchSlop;
    private float lastX, lastY, downX, downY;

    public ClipArt(Context context, Bitmap bitmap, int screenWidth, int screenHeight)
    {
        super(context);
        // Example: a 1080 x 1920 screen gives a size of 360, a controlSize of 60, a minSize of 180
        // and an image padding of 30.
        int size = Math.min(screenWidth, screenHeight) / 3;
        int controlSize = size / 6;
        minSize = 3 * controlSize;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        // Insetting the image by half a control leaves each corner control overlapping the image
        // by only half its width and height.
        image.setPadding(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        // Added first, so the image is child 0 and is drawn under the controls, which become
        // children 1 and 2.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteControl = addControl(context, controlSize, Color.RED, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        deleteControl.setOnClickListener(this);
        resizeHandle = addControl(context, controlSize, Color.GREEN, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
        resizeHandle.setOnTouchListener(this);
        // Kept in a field so that enableAll can put back the same border after disableAll clears
        // it.
        border.setStroke(2, Color.WHITE);
        setBackground(border);

        // Fixed pixel sizes, so onTouch can add drag distances to them directly.
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    /**
     * Adds a square of one colour pinned to one horizontal and one vertical edge of the parent,
     * drawn over the children added before it.
     */
    private ImageView addControl(Context context, int controlSize, int color, int horizontalRule, int verticalRule)
    {
        ImageView control = new ImageView(context);
        control.setBackgroundColor(color);
        LayoutParams params = new LayoutParams(controlSize, controlSize);
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(control, params);
        return control;
    }

    /** Hides the border and both controls, so that only the image is drawn. */
    public void disableAll()
    {
        setBackground(null);
        deleteControl.setVisibility(GONE);
        resizeHandle.setVisibility(GONE);
    }

    /** Shows the border and both controls again. */
    public void enableAll()
    {
        setBackground(border);
        deleteControl.setVisibility(VISIBLE);
        resizeHandle.setVisibility(VISIBLE);
    }

    /** The delete control removes the clip art. */
    @Override
    public void onClick(View v)
    {
        ((ViewGroup) getParent()).removeView(this);
    }

    /** The resize handle: a drag grows or shrinks the clip art by the finger's movement. */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only move events resize. A down event just records the start below, so the first move is
        // measured from where the finger landed.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Example: a width of 360 dragged 20 px right becomes 380; dragged 300 px left it
            // becomes max(180, 60) = 180.
            params.width = Math.max(minSize, params.width + Math.round(event.getRawX() - lastX));
            params.height = Math.max(minSize, params.height + Math.round(event.getRawY() - lastY));
            setLayoutParams(params);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /** The clip art itself: a drag moves it, a touch that stays in place is a tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view moves under the finger, so its
                // own coordinates would shift with every step.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                // It is a tap only if the finger ends within touchSlop of where it went down on
                // both axes, so the end of a drag never clicks.
                if (Math.abs(event.getRawX() - downX) < touchSlop && Math.abs(event.getRawY() - downY) < touchSlop)
                {
                    // Runs whatever OnClickListener was set on the clip art. The class's own
                    // onClick serves only the delete control.
                    performClick();
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true, including for the down event, is what makes the rest of the gesture
        // arrive here.
        return true;
    }
}
