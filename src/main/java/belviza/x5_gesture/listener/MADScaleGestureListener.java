/*
 * Feeds the platform ScaleGestureDetector's pinch steps into mScaleFactor. That factor is never
 * reset, so a second pinch carries on from where the first one stopped.
 */
package belviza.x5_gesture.listener;

import android.view.ScaleGestureDetector;

import belviza.x5_gesture.detector.MADGestureScaleDetector;

/**
 * Multiplies each pinch step into one running factor, starting at 1, and reports it. Once a
 * range is set the factor stays within it.
 */
public class MADScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private MADGestureScaleDetector.OnScaleListener mOnScaleListener;
    private float mScaleFactor = 1f;
    private boolean hasScaleRange = false;
    private int mMinScale;
    private int mMaxScale;

    public void setOnScaleListener(MADGestureScaleDetector.OnScaleListener listener) {
        mOnScaleListener = listener;
    }

    /**
     * The bounds are ints, so only whole factors can be limits. Setting them while a pinch is
     * under way takes effect from the next step.
     */
    public void setScaleRange(int min, int max) {
        mMinScale = min;
        mMaxScale = max;
        hasScaleRange = true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        mScaleFactor *= detector.getScaleFactor();
        if (hasScaleRange) {
            // The clamp is applied after multiplying. With a range of 1 to 2, a factor of 1.8
            // times a step of 1.25 gives 2.25, which is stored as 2, and the next step starts from
            // 2.
            mScaleFactor = Math.max(mMinScale, Math.min(mScaleFactor, mMaxScale));
        }
        if (mOnScaleListener != null) mOnScaleListener.onScaleGesture(detector, mScaleFactor);
        return true;
    }
}
