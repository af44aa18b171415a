/*
 * Watches the touches a RecyclerView passes through onInterceptTouchEvent and feeds those over an
 * item to a GestureDetector. The detector answers true only for the up event of a single tap, and
 * then the listener is called with the item under that event. The listener never intercepts, so
 * scrolling and item touches go on as usual.
 */
package com.velvano.makarsankrantiphotoframes.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on an item of a RecyclerView, with the item's view and adapter position.
 * Scrolling is left to the RecyclerView.
 */
public class RecyclerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener
{
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    private final GestureDetector gestureDetector;
    private final OnItemClickListener listener;

    public RecyclerItemTouchListener(Context context, RecyclerView recyclerView, OnItemClickListener listener)
    {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e)
    {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Events over empty space are not fed to the detector, so a gesture has to start on an
        // item to count as a tap.
        if (child != null && gestureDetector.onTouchEvent(e))
        {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }
}
