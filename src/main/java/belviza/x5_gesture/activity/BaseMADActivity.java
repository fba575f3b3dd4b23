/*
 * Base for activities whose input all goes through one gesture view. onCreate inflates the layout
 * that the subclass names. Each protected setter then passes a listener to that view's gesture
 * listener. Subclasses supply the layout resource, the gesture view and how a title is shown. They
 * must look up their views after super.onCreate, because the layout is only set there.
 * setPageTitle(int) resolves the string and hands it to the subclass's String overload.
 */
package belviza.x5_gesture.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import belviza.x5_gesture.callback.MADGestureSystemCallBack;
import belviza.x5_gesture.detector.MADGestureTouchDetector;
import belviza.x5_gesture.view.MADGestureView;

/**
 * All BaseActivity should extends from this one.
 * <p>
 * Pls make sure all control by gesture view.
 */

abstract class BaseMADActivity extends AppCompatActivity {

    @LayoutRes
    protected abstract int getContentViewResource();

    @NonNull
    protected abstract MADGestureView getMADGestureView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here, so findViewById calls in a subclass's onCreate only find
        // views after super.onCreate has returned.
        setContentView(getContentViewResource());
    }

    /**
     * You can use this to set the page title. Or you can set your own style page title.
     * @param res string resource
     */
    public void setPageTitle(@StringRes int res){
        // Resolves the resource to text first, so subclasses only need to implement the String
        // overload to support both.
        setPageTitle(getString(res));
    }

    public abstract void setPageTitle(String title);

    protected void setOnTapListener(MADGestureTouchDetector.OnTapListener listener) {
        // The check only logs a warning when the view is absent; it neither returns nor throws, so
        // the next line runs either way.
        checkMADGestureView();
        getMADGestureView().getGestureListener().setOnTapListener(listener);
    }

    protected void setOnSwipeListener(MADGestureTouchDetector.OnSwipeListener listener) {
        checkMADGestureView();
        getMADGestureView().getGestureListener().setOnSwipeListener(listener);
    }

    protected void setOnScrollListener(MADGestureTouchDetector.OnScrollListener listener) {
        checkMADGestureView();
        getMADGestureView().getGestureListener().setOnScrollListener(listener);
    }

    protected void setOnTouchListener(MADGestureTouchDetector.OnTouchListener listener) {
        checkMADGestureView();
        getMADGestureView().getGestureListener().setOnTouchListener(listener);
    }

    protected void setSystemCallBack(MADGestureSystemCallBack listener) {
        checkMADGestureView();
        getMADGestureView().getGestureListener().setSystemCallBack(listener);
    }

    protected void setOnLongPressListener(MADGestureTouchDetector.OnLongPressListener listener) {
        checkMADGestureView();
        getMADGestureView().getGestureListener().setOnLongPressListener(listener);
    }

    /**
     * Runs before every listener setter and calls getMADGestureView again, so that getter is
     * expected to be a plain field read.
     */
    private void checkMADGestureView() {
        if (getMADGestureView() == null) {
            Log.w("BaseMADActivity",
                    "gesture view is null, please make sure you had already implement MADGestureView with @+id/gestureview in layout resource.");
        }
    }

}
