/*
 * Passes every touch to a MADGestureDetector built on this view with no system callback. It always
 * returns true, so the view keeps receiving the rest of each gesture after ACTION_DOWN.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import belviza.x5_gesture.detector.MADGestureDetector;
import belviza.x5_gesture.listener.MADTouchGestureListener;

/**
 * Transparent view laid over a screen. It takes every touch and hands it to its gesture detector;
 * the screen sets its listeners through getGestureListener().
 */
public class MADGestureView extends View {

    private MADGestureDetector mMADGestureDetector;

    public MADGestureView(Context context) {
        this(context, null);
    }

    public MADGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMADGestureDetector = new MADGestureDetector(this, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMADGestureDetector.onTouchEvent(event);
        // Returning true on ACTION_DOWN makes the framework send the later moves and the up to
        // this view, so touches never reach views beneath it.
        return true;
    }

    public MADTouchGestureListener getGestureListener() {
        return mMADGestureDetector.getMADGestureTouchDetector().getMADTouchGestureListener();
    }
}
