/*
 * Seekbar screen. Subclasses supply the increase and decrease icons, and onCreate pushes them into
 * the seekbar. It then installs a default change listener and registers the seekbar for scroll
 * gestures. The default listener writes each progress change back to the seekbar as both its
 * progress and its displayed value.
 */
package belviza.x5_gesture.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.SeekBar;

import belviza.x5_gesture.R;
import belviza.x5_gesture.view.MADGestureView;
import belviza.x5_gesture.view.MADSeekbar;

public abstract class MADSeekbarActivity extends BaseMADActivity {

    protected MADGestureView gestureview;
    protected MADSeekbar mSeekbar;

    /**
     * Read once in onCreate; a different resource returned later does not change the icons.
     */
    @DrawableRes
    protected abstract int getIncreaseImageResource();

    @DrawableRes
    protected abstract int getDecreaseImageResource();

    @Override
    public int getContentViewResource() {
        return R.layout.base_activity_seekbar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The seekbar and gesture view are looked up right after the layout is set, and before the
        // setters below that use them.
        mSeekbar = findViewById(R.id.seekbar);
        gestureview = findViewById(R.id.gestureview);
        mSeekbar.setIncreaseImageResource(getIncreaseImageResource());
        mSeekbar.setDecreaseImageResource(getDecreaseImageResource());
        // The listener field's initializer runs when the activity is constructed, so it is already
        // non-null when onCreate reaches this line.
        mSeekbar.setOnSeekBarChangeListener(mDefaultOnSeekbarChangeListener);
        setOnScrollListener(mSeekbar);
    }

    @Override
    public void setPageTitle(String s) {
        getMADSeekbar().setPageTitle(s);
    }

    public void setSeekBarProgress(int progress){
        getMADSeekbar().setProgress(progress);
    }

    public void setSeekBarValue(int progress) {
        getMADSeekbar().setValue(progress);
    }

    public MADSeekbar getMADSeekbar(){
        return mSeekbar;
    }

    @Override
    public MADGestureView getMADGestureView() {
        return gestureview;
    }

    /**
     * Only onProgressChanged does any work; the increase, decrease and touch-tracking callbacks
     * are left empty.
     */
    private MADSeekbar.OnSeekbarChangeListener mDefaultOnSeekbarChangeListener = new MADSeekbar.OnSeekbarChangeListener() {
        @Override
        public void onProgressIncrease() {

        }

        @Override
        public void onProgressDecrease() {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Mirrors the reported progress into both setters. For example, progress 40 sets the
            // progress to 40 and the shown value to 40.
            setSeekBarProgress(progress);
            setSeekBarValue(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };

}
