/*
 * Connects a date-time picker to gestures and hardware keys. onCreate finds the gesture view and
 * picker in the layout and registers this activity as the picker's change and selection listener;
 * subclasses implement those callbacks. It then hands the picker to the tap, scroll and swipe
 * setters. dispatchKeyEvent turns key releases into picker navigation before normal dispatch.
 */
package belviza.x5_gesture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import belviza.x5_gesture.R;
import belviza.x5_gesture.hardware.KeyCodeHelper;
import belviza.x5_gesture.view.MADDateTimePicker;
import belviza.x5_gesture.view.MADGestureView;
import belviza.x5_gesture.view.MADPickerCellView;

public  abstract class MADDateTimePickerActivity extends BaseMADActivity implements MADDateTimePicker.DateTimePickerChangedListener,
                MADDateTimePicker.DateTimePickerSelectedListener {

    private MADGestureView madGestureView;
    private MADDateTimePicker datepicker;


    @Override
    public int getContentViewResource() {
        return R.layout.base_activity_datetime_picker;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gesture view field must be set before the setters below, because getMADGestureView
        // returns this field.
        madGestureView = findViewById(R.id.gestureview);
        datepicker = findViewById(R.id.datepicker);

        datepicker.setDateTimePickerChangedListener(this);
        datepicker.setDateTimePickerSelectedListener(this);

        setOnTapListener(datepicker);
        setOnScrollListener(datepicker);
        setOnSwipeListener(datepicker);
    }


    @Override
    public void setPageTitle(String s) {
        getMADDateTimePicker().setPageTitle(s);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the three key-up types in the switch act; any other type falls through with no
        // picker action.
        KeyCodeHelper.KeyType type = KeyCodeHelper.CheckKeyType(event.getKeyCode(), event);

        switch (type) {

            case CONFIRM_ACTION_UP:
                // The current cell decides what confirm does: on the SUMBIT cell it submits, and
                // on any other cell it moves focus to the next item.
                if(datepicker.getCurrentCellType() == MADPickerCellView.TYPE.SUMBIT){
                    datepicker.submit();
                }else{
                    datepicker.toNextItem();
                }
                break;
            case LEFT_UP_ACTION_UP:
                // Left or up passes true and right or down passes false, which selects the
                // direction of the calendar move.
                datepicker.moveCalendar(true);
                break;

            case RIGHT_DOWN_ACTION_UP:
                datepicker.moveCalendar(false);
                break;
        }

        // The event always reaches the superclass afterwards, so default key handling still runs
        // after the picker reacts.
        return super.dispatchKeyEvent(event);
    }

    public MADDateTimePicker getMADDateTimePicker() {
        return datepicker;
    }

    @Override
    public MADGestureView getMADGestureView() {
        return madGestureView;
    }

}
