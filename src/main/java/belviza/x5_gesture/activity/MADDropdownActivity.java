/*
 * Hosts a dropdown list that is driven by gestures. onCreate finds the gesture and dropdown views
 * and makes this activity the item-selected and submit listener; subclasses implement those
 * callbacks. It registers the dropdown for swipe, tap and scroll. setData fills the list, and
 * getResults reads the items marked as selected.
 */
package belviza.x5_gesture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.List;

import belviza.x5_gesture.R;
import belviza.x5_gesture.model.MADMenuItem;
import belviza.x5_gesture.view.MADDropdownView;
import belviza.x5_gesture.view.MADGestureView;
import belviza.x5_gesture.view.MADMenuView;

public abstract class MADDropdownActivity extends BaseMADActivity
        implements MADDropdownView.DropDownItemSelectedListener, MADDropdownView.DropDownSubmitListener{

    private MADGestureView madGestureView;
    private MADDropdownView madDropDownView;

    @Override
    public int getContentViewResource() {
        return R.layout.base_activity_dropdownlist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResource());

        madGestureView = findViewById(R.id.gestureview);

        madDropDownView = findViewById(R.id.dropdownview);
        // Both listeners are this activity, so the selection and submit callbacks land in the
        // concrete subclass.
        madDropDownView.setDropdownItemSelectedListener(this);
        madDropDownView.setDropdownSubmitListener(this);

        setOnSwipeListener(madDropDownView);
        setOnTapListener(madDropDownView);
        setOnScrollListener(madDropDownView);
    }

    @Override
    public void setPageTitle(String s) {
        getMADDropDownView().setPageTitle(s);
    }

    /**
     * Reads the dropdown's multiple-selection list, which reflects only what the user has picked
     * by the time of the call.
     */
    public List<MADMenuItem> getResults() {
        return madDropDownView.getMultipleSelectedItems();
    }

    /**
     * The return type compiles only because the dropdown view is a MADMenuView, so callers get the
     * wider type.
     */
    public MADMenuView getMADDropDownView(){
        return madDropDownView;
    }

    public void setData(List<MADMenuItem> models) {
        madDropDownView.setData(models);
    }

    @Override
    public MADGestureView getMADGestureView() {
        return madGestureView;
    }

}
