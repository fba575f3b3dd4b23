/*
 * Shows a gesture-driven drop-down list with two sections: the wheel list and a confirm button
 * below it. A left swipe leaves the list. It turns off wheel input, saves the highlighted row in
 * tempPos, clears the list highlight and highlights the button. A right swipe restores that row
 * and the list input. A tap in the list section flips the highlighted item's selected flag. A tap
 * in the confirm section submits every multi-selected item. mSection and tempPos are the state
 * shared between the swipe handlers, the tap handler and switchViewSelection.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.List;

import belviza.x5_gesture.R;
import belviza.x5_gesture.detector.MADGestureTouchDetector;
import belviza.x5_gesture.model.MADMenuItem;

/**
 * MADDropdownView
 * <p>
 * Process the gesture events and renders gesture-based drop-down menu.
 */
public class MADDropdownView extends MADMenuView implements MADGestureTouchDetector.OnSwipeListener {

    /**
     * Receives the multi-selected items when the confirm section is tapped; null means taps there
     * do nothing.
     */
    private DropDownSubmitListener mDropDownSubmitListener;
    /**
     * Notified after each list tap toggles an item; it also gates the toggle itself.
     */
    private DropDownItemSelectedListener mDropDownItemSelectedListener;
    private TextView btnConfirm;

    /** Section of current view (DROPLIST,CONFIRM) */
    public enum SECTION {
        DROPLIST, CONFIRM
    }

    /**
     * Starts on the list. switchViewSelection returns early when asked for the current section, so
     * a second left swipe keeps the saved row instead of overwriting it with -1.
     */
    private SECTION mSection = SECTION.DROPLIST;

    public MADDropdownView(Context context) {
        this(context, null);
    }

    public MADDropdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MADDropdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The lookup works here because the superclass constructor has already inflated
        // layout_dropdown, which the override below selects, so the button exists before this line
        // runs.
        btnConfirm = findViewById(R.id.btn_complete);
    }

    @Override
    public int getContentViewResource() {
        return R.layout.layout_dropdown;
    }


    public void setDropdownSubmitListener(DropDownSubmitListener listener) {
        mDropDownSubmitListener = listener;
    }

    public void setDropdownItemSelectedListener(DropDownItemSelectedListener listener) {
        mDropDownItemSelectedListener = listener;
    }

    @Override
    public void onSwipeRight() {
        // The section is restored while the wheel listener is still detached, and only then is the
        // default listener reattached.
        switchViewSelection(SECTION.DROPLIST);
        setMenuViewEnable(true);
    }

    @Override
    public void onSwipeLeft() {
        // Detaching the wheel listener first means the wheel can no longer write row changes into
        // the adapter while its highlight is cleared below.
        setMenuViewEnable(false);
        switchViewSelection(SECTION.CONFIRM);
    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void onSwipeDown() {

    }

    @Override
    public void onFling(MotionEvent firstEvent, MotionEvent lastEvent, float velocityX, float velocityY) {
        // Flings reach the wheel only while the list is enabled, so after a left swipe the wheel
        // cannot be flung until a right swipe.
        if (isMenuViewEnable)
            mWheelViewRecyclerView.onFling(firstEvent, lastEvent, velocityX, velocityY);
    }

    @Override
    public void onTapEvent(int finger, MotionEvent motionEvent) {
        if (getViewSelection() == SECTION.CONFIRM) {
            if (mDropDownSubmitListener != null)
                mDropDownSubmitListener.submit(getMultipleSelectedItems());
        } else if (getViewSelection() == SECTION.DROPLIST) {

            // Without an item listener a list tap changes nothing, not even the selected flag.
            if (mDropDownItemSelectedListener != null) {
                getSelectedItem().setSelected(!getSelectedItem().isSelected());
                getAdapter().notifyDataSetChanged();
                mDropDownItemSelectedListener.onItemSelected(getSelectedItemPosition(), getSelectedItem());
            }

        }

    }

    /**
     * Row saved on entering CONFIRM and restored on returning to DROPLIST. It is 0 until the first
     * left swipe.
     */
    int tempPos = 0;

    private void switchViewSelection(SECTION section) {
        if (mSection == section) return;

        switch (section) {
            case DROPLIST:
                /**  Restore saved selected item */
                getAdapter().setSelectedItemId(tempPos);
                mWheelViewRecyclerView.selectItem(tempPos);
                notifyDataSetChanged();
                /**  Set button FG to default */
                btnConfirm.setBackgroundColor(Color.TRANSPARENT);
                btnConfirm.setTextColor(Color.WHITE);
                break;
            case CONFIRM:

                /**  Save selected item and clear the list selection */
                tempPos = getSelectedItemPosition();
                // Example: with row 3 highlighted, tempPos becomes 3 and the adapter id -1. A
                // later right swipe sets the adapter and the wheel back to 3.
                getAdapter().setSelectedItemId(-1);

                notifyDataSetChanged();

                /**  Highlight the button */
                btnConfirm.setBackgroundColor(Color.WHITE);
                btnConfirm.setTextColor(Color.BLACK);

                break;
            default:
                break;
        }
        // The new section is recorded only after the views change, so getViewSelection and
        // onTapEvent see it from the next call on.
        mSection = section;
    }

    public void setSubmitText(int id) {
        setSubmitText(getContext().getString(id));
    }

    public void setSubmitText(String text) {
        btnConfirm.setText(text);
    }

    public SECTION getViewSelection() {
        return mSection;
    }

    public interface DropDownSubmitListener {
        /**
         * Submit button callback
         *
         * @param selectedItems Selected menu items
         */
        void submit(List<MADMenuItem> selectedItems);
    }

    public interface DropDownItemSelectedListener {
        /**
         * Droplist item selected callback
         */
        void onItemSelected(int position, MADMenuItem menuItem);
    }
}
