/*
 * Extends the platform ScaleGestureDetector and keeps its own reference to the
 * MADScaleGestureListener passed in, so the scale callback and the allowed range can be set on
 * that listener later through this detector.
 */
package belviza.x5_gesture.detector;

import android.content.Context;
import android.view.ScaleGestureDetector;

import belviza.x5_gesture.listener.MADScaleGestureListener;

public class MADGestureScaleDetector extends ScaleGestureDetector{

    private MADScaleGestureListener mMADScaleGestureListener;

    public MADGestureScaleDetector(Context context, MADScaleGestureListener listener) {
        super(context, listener);
        mMADScaleGestureListener = listener;
    }

    public void setOnScaleListener(OnScaleListener listener){
        mMADScaleGestureListener.setOnScaleListener(listener);
    }

    /**
     * Passed unchanged to the listener, which holds the min and max; the detector keeps no copy.
     */
    public void setOnScaleRange(int min, int max){
        mMADScaleGestureListener.setScaleRange(min, max);
    }

    public MADScaleGestureListener getMADScaleGestureListener() {
        return mMADScaleGestureListener;
    }

    public interface OnScaleListener {
        void onScaleGesture(ScaleGestureDetector detector, float scaleFactor);
    }
}
