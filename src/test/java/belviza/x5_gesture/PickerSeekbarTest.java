/*
 * Robolectric tests for the date-time picker and seekbar screens, driven by gestures on the
 * gesture view and by dispatched key events. PickerActivity records each onDateChanged and
 * onDateSelected call. The tests check cell texts, column focus, range limits shown by hidden
 * arrows, and how each picker type lays out its cells.
 */
package belviza.x5_gesture;

import static belviza.x5_gesture.Touchpad.gesture;
import static belviza.x5_gesture.Touchpad.swipe;
import static belviza.x5_gesture.Touchpad.taps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import belviza.x5_gesture.activity.MADDateTimePickerActivity;
import belviza.x5_gesture.activity.MADSeekbarActivity;
import belviza.x5_gesture.view.MADDateTimePicker;

@RunWith(RobolectricTestRunner.class)
public class PickerSeekbarTest {

    /**
     * Records the year on each change and the year and month on selection. Calendar.MONTH counts
     * from 0, hence the +1.
     */
    public static class PickerActivity extends MADDateTimePickerActivity {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDateChanged(Calendar cal) {
            events.add("changed " + cal.get(Calendar.YEAR));
        }

        @Override
        public void onDateSelected(Calendar cal) {
            events.add("selected " + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1));
        }
    }

    /**
     * Reads a TextView inside one picker cell; the cells share child ids, so the cell is found
     * first.
     */
    private static String text(View parent, int cellId, int id) {
        return ((TextView) parent.findViewById(cellId).findViewById(id)).getText().toString();
    }

    /**
     * A vertical drag of two moves: the picker steps on the second, and at most once every 30 ms
     * of the device's clock.
     */
    private static void drag(View pad, float dy) throws InterruptedException {
        // Sleeping 40 ms, longer than the 30 ms gap, lets every drag step even when drags follow
        // each other at once.
        Thread.sleep(40);
        gesture(pad, 1, 0, dy, 2, 300);
    }

    private static void key(PickerActivity activity, int keyCode) {
        // A full press, down then up, because only the release acts, as KeyCodeHelper shows.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void dateTimePickerScreen() throws InterruptedException {
        PickerActivity activity = Robolectric.buildActivity(PickerActivity.class).setup().get();
        MADDateTimePicker picker = activity.getMADDateTimePicker();
        View pad = activity.findViewById(R.id.gestureview);
        // The picker opens on today's date, so the expected texts come from the clock too.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        assertEquals(String.valueOf(year), text(picker, R.id.picker_cell_1, R.id.tv_value));
        // The month shows two digits, counting from 1: March is 03.
        assertEquals(String.format("%02d", today.get(Calendar.MONTH) + 1), text(picker, R.id.picker_cell_2, R.id.tv_value));
        assertEquals("Year Month Day", text(picker, R.id.picker_cell_1, R.id.tv_unit) + " "
                + text(picker, R.id.picker_cell_2, R.id.tv_unit) + " " + text(picker, R.id.picker_cell_3, R.id.tv_unit));
        // The first column, the year, starts with focus.
        assertEquals(true, picker.findViewById(R.id.picker_cell_1).isSelected());

        // the finger moving down raises the year, up lowers it
        drag(pad, 40);
        drag(pad, 40);
        drag(pad, -40);
        // Each drag makes one change: year+1, then year+2, then back to year+1 at index 2.
        assertEquals("changed " + (year + 1), activity.events.get(2));

        // left swipes move the focus right, to the month and on to the submit cell
        swipe(pad, -200, 0);
        // The first left swipe moves focus from the year (0) to the month (1).
        assertEquals(1, picker.getColumnIndex());
        swipe(pad, -200, 0);
        swipe(pad, -200, 0);
        swipe(pad, 200, 0);
        swipe(pad, -200, 0);
        // After left, left, right, left from the month, focus is on column 3, the submit cell,
        // where a one-finger tap submits the date.
        taps(pad, 1, 1);
        String selected = "selected " + (year + 1) + "-" + (today.get(Calendar.MONTH) + 1);
        // The selected date keeps year+1 from the drags, and the month is unchanged.
        assertEquals(selected, activity.events.get(3));

        // the keys: left/up lowers, confirm moves on, and submits at the submit cell
        activity.events.clear();
        swipe(pad, 200, 0);
        swipe(pad, 200, 0);
        swipe(pad, 200, 0);
        // Three right swipes took focus back to the year, and DPAD_LEFT lowers it from year+1 to
        // year.
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // On the month, DPAD_DOWN raises it, which adds a second changed event.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_ENTER);
        key(activity, KeyEvent.KEYCODE_ENTER);
        assertEquals("changed " + year, activity.events.get(0));
        assertEquals(3, picker.getColumnIndex());
        key(activity, KeyEvent.KEYCODE_ENTER);
        // ENTER on the submit cell adds the selected event: two changes and one selection.
        assertEquals(3, activity.events.size());
    }

    @Test
    public void pickerRangeAndTypes() {
        PickerActivity activity = Robolectric.buildActivity(PickerActivity.class).setup().get();
        MADDateTimePicker picker = activity.getMADDateTimePicker();
        ImageView up = picker.findViewById(R.id.picker_cell_1).findViewById(R.id.iv_picker_up);
        ImageView down = picker.findViewById(R.id.picker_cell_1).findViewById(R.id.iv_picker_down);
        // The range bounds are copies of the picker's calendar, one year before and one year
        // after.
        Calendar begin = (Calendar) picker.getCalender().clone();
        Calendar end = (Calendar) picker.getCalender().clone();
        int year = begin.get(Calendar.YEAR);
        begin.add(Calendar.YEAR, -1);
        end.add(Calendar.YEAR, 1);
        picker.setDateRange(begin, end);

        // the year stops at the range's end, which hides the arrow that would pass it
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two raises from year stop at year+1, the end of the range.
        assertEquals(year + 1, picker.getCalender().get(Calendar.YEAR));
        assertNull(down.getDrawable());
        assertNotNull(up.getDrawable());
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Three lowers go from year+1 to year-1, and the third is ignored at the start of the
        // range.
        assertEquals(year - 1, picker.getCalender().get(Calendar.YEAR));
        assertNull(up.getDrawable());
        assertNotNull(down.getDrawable());

        // TIME: AM/PM, hour and minute; the AM/PM cell goes to PM and keeps the hour
        picker.setPickerType(MADDateTimePicker.MADPICKER_TYPE.TIME);
        Calendar morning = (Calendar) picker.getCalender().clone();
        // The clone carries the clamped year-1; setting the year back keeps the new time inside
        // the range.
        morning.set(Calendar.YEAR, year);
        morning.set(Calendar.HOUR_OF_DAY, 9);
        morning.set(Calendar.MINUTE, 30);
        picker.setTime(morning.getTimeInMillis());
        // Three cells: AM/PM, the hour in 12-hour form with two digits, and the minute.
        assertEquals("AM 09 30", text(picker, R.id.picker_cell_1, R.id.tv_value) + " "
                + text(picker, R.id.picker_cell_2, R.id.tv_value) + " " + text(picker, R.id.picker_cell_3, R.id.tv_value));
        assertEquals("Hour", text(picker, R.id.picker_cell_2, R.id.tv_unit));
        // Focus is on the AM/PM cell.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("PM 09", text(picker, R.id.picker_cell_1, R.id.tv_value) + " " + text(picker, R.id.picker_cell_2, R.id.tv_value));
        assertEquals(21, picker.getCalender().get(Calendar.HOUR_OF_DAY));
        // PM is the AM/PM cell's last value, so its down arrow is cleared.
        assertNull(down.getDrawable());
        // back to 09:30 AM, then the hour column steps across noon and the AM/PM cell follows
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_ENTER);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // From 09 AM, three raises give 10, 11 and 12. At 12 the AM/PM cell reads PM, because hour
        // 12 of the day is noon.
        assertEquals("PM 12", text(picker, R.id.picker_cell_1, R.id.tv_value) + " " + text(picker, R.id.picker_cell_2, R.id.tv_value));
        // down is still the AM/PM cell's arrow, hidden while that cell reads PM.
        assertNull(down.getDrawable());

        // TIME_24: no AM/PM cell, the hour is the first column and shows 0 to 23
        picker.setPickerType(MADDateTimePicker.MADPICKER_TYPE.TIME_24);
        assertEquals(View.GONE, picker.findViewById(R.id.picker_cell_1).getVisibility());
        // Noon shows as 12 in the 24-hour hour cell.
        assertEquals("12", text(picker, R.id.picker_cell_2, R.id.tv_value));
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("13", text(picker, R.id.picker_cell_2, R.id.tv_value));
        key(activity, KeyEvent.KEYCODE_ENTER);
        key(activity, KeyEvent.KEYCODE_ENTER);
        key(activity, KeyEvent.KEYCODE_ENTER);
        // Without the AM/PM cell the columns are renumbered: hour 0, minute 1, submit 2. The third
        // ENTER submits, and focus stays at 2.
        assertEquals(2, picker.getColumnIndex());
        // back to TIME: the AM/PM cell is the first column again
        picker.setPickerType(MADDateTimePicker.MADPICKER_TYPE.TIME);
        assertEquals(true, picker.findViewById(R.id.picker_cell_1).isSelected());
        // TIME_24 then DATE: the year cell shows again
        picker.setPickerType(MADDateTimePicker.MADPICKER_TYPE.TIME_24);
        picker.setPickerType(MADDateTimePicker.MADPICKER_TYPE.DATE);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.picker_cell_1).getVisibility());
    }

    /**
     * Supplies the two arrow images this seekbar screen takes from subclasses; the test checks
     * that the increase image is the one shown.
     */
    public static class SeekbarActivity extends MADSeekbarActivity {
        @Override
        protected int getIncreaseImageResource() {
            return R.drawable.ic_arrow_up;
        }

        @Override
        protected int getDecreaseImageResource() {
            return R.drawable.ic_arrow_down;
        }
    }

    @Test
    public void seekbarScreen() {
        SeekbarActivity activity = Robolectric.buildActivity(SeekbarActivity.class).setup().get();
        View pad = activity.findViewById(R.id.gestureview);
        activity.setPageTitle("Volume");
        // At speed 10 each step moves the progress by 10, so three steps give 30.
        activity.getMADSeekbar().setSpeed(10);
        assertEquals("Volume", activity.getMADSeekbar().tv_title.getText().toString());
        assertEquals(R.drawable.ic_arrow_up, shadowOf(activity.getMADSeekbar().ivPos.getDrawable()).getCreatedFromResId());

        // finger right: three moves of 20 px, each a step up
        gesture(pad, 1, 60, 0, 3, 300);
        assertEquals(30, activity.getMADSeekbar().getProgress());
        // The label shows the progress followed by a percent sign.
        assertEquals("30%", activity.getMADSeekbar().tv_values.getText().toString());
        // Two moves of 20 px to the left are two steps down: 30 becomes 10.
        gesture(pad, 1, -40, 0, 2, 300);
        assertEquals("10%", activity.getMADSeekbar().tv_values.getText().toString());
    }
}
