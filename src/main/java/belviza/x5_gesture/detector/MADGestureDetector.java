/*
 * Bundles a gesture detector and a pinch-scale detector for one view and feeds each touch event to
 * both. The constructor passes the system callback to a MADTouchGestureListener and gives it to
 * the touch detector, and gives a new MADScaleGestureListener to the scale detector. Either
 * detector can be replaced, or set to null, through its setter.
 */
package belviza.x5_gesture.detector;

import android.view.MotionEvent;
import android.view.View;

import belviza.x5_gesture.callback.MADGestureSystemCallBack;
import belviza.x5_gesture.listener.MADScaleGestureListener;
import belviza.x5_gesture.listener.MADTouchGestureListener;

public class MADGestureDetector {

    private MADGestureTouchDetector mMADGestureTouchDetector;
    private MADGestureScaleDetector mMADGestureScaleDetector;

    private MADTouchGestureListener gestureListener;
    private MADScaleGestureListener scaleGestureListener;

    public MADGestureDetector(View view, MADGestureSystemCallBack systemCallBack){
        gestureListener = new MADTouchGestureListener(view, systemCallBack);
        mMADGestureTouchDetector = new MADGestureTouchDetector(view.getContext(), gestureListener);

        scaleGestureListener = new MADScaleGestureListener();
        mMADGestureScaleDetector = new MADGestureScaleDetector(view.getContext(), scaleGestureListener);
    }

    public MADGestureTouchDetector getMADGestureTouchDetector() {
        return mMADGestureTouchDetector;
    }

    public void setMADGestureTouchDetector(MADGestureTouchDetector mMADGestureTouchDetector) {
        this.mMADGestureTouchDetector = mMADGestureTouchDetector;
    }

    public MADGestureScaleDetector getMADGestureScaleDetector() {
        return mMADGestureScaleDetector;
    }

    public void setMADGestureScaleDetector(MADGestureScaleDetector mMADGestureScaleDetector) {
        this.mMADGestureScaleDetector = mMADGestureScaleDetector;
    }

    /**
     * Both detectors see every event, touch first and then scale, and the touch detector's result
     * is ignored, so a consumed tap does not keep the scale detector from seeing the same event; a
     * null detector is skipped.
     */
    public void onTouchEvent(MotionEvent ev){
        if(mMADGestureTouchDetector!=null){
            mMADGestureTouchDetector.onTouchEvent(ev);
        }
        if(mMADGestureScaleDetector!=null){
            mMADGestureScaleDetector.onTouchEvent(ev);
        }
    }
}
