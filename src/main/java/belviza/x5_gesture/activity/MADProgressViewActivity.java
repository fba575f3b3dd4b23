/*
 * Progress screen. It only looks up the gesture view in the progress layout, registers no
 * listeners of its own, and leaves setPageTitle to subclasses.
 */
package belviza.x5_gesture.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import belviza.x5_gesture.R;
import belviza.x5_gesture.view.MADGestureView;

public abstract class MADProgressViewActivity extends BaseMADActivity {

    private MADGestureView madGestureView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is set here, so any base listener setter called by a subclass must come after
        // super.onCreate.
        madGestureView = findViewById(R.id.gestureview);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.base_activity_progress_view;
    }

    @NonNull
    @Override
    protected MADGestureView getMADGestureView(){
        return madGestureView;
    }
}
