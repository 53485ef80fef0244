/*
 * Stand-in for shamanland's floating-action-button library (not served here): its ScrollDetector,
 * a gesture listener that turns vertical scrolls past the touch slop into scroll-down and
 * scroll-up calls, unless told to ignore them.
 */
package com.shamanland.fab;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class ScrollDetector extends GestureDetector.SimpleOnGestureListener {
    private final int touchSlop;
    private boolean ignore;

    public ScrollDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract void onScrollDown();

    public abstract void onScrollUp();

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!ignore && Math.abs(distanceY) > touchSlop) {
            if (distanceY > 0) {
                onScrollDown();
            } else {
                onScrollUp();
            }
        }
        return false;
    }
}
