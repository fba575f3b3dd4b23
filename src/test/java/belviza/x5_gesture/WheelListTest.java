/*
 * Drives the wheel-list screens through their gesture pad with Touchpad and checks what they
 * select and report. The menu and dropdown activities are subclassed to load a fixed four-row list
 * and record each callback as a string, and the list's row holders are then inspected for text and
 * colors. A dialog test walks an alert's buttons the same way. The last test calls the wheel's
 * gesture callbacks directly with chosen distances to pin down row stepping, the ends of the list,
 * flings and disabling.
 */
package belviza.x5_gesture;

import static belviza.x5_gesture.Touchpad.gesture;
import static belviza.x5_gesture.Touchpad.idle;
import static belviza.x5_gesture.Touchpad.swipe;
import static belviza.x5_gesture.Touchpad.taps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belviza.x5_gesture.activity.MADDropdownActivity;
import belviza.x5_gesture.activity.MADMenuActivity;
import belviza.x5_gesture.adapter.MADMenuAdapter;
import belviza.x5_gesture.dialog.MADAlertDialog;
import belviza.x5_gesture.model.MADMenuItem;
import belviza.x5_gesture.view.WheelViewRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class WheelListTest {

    /**
     * Four rows of the kinds the screens treat differently: Wi-Fi carries "On", which the menu
     * test reads from tv_status; Bluetooth is set multiple; Airplane is disabled; and Sound is
     * plain.
     */
    static List<MADMenuItem> items() {
        return Arrays.asList(
                new MADMenuItem(R.drawable.ic_arrow_up, "Wi-Fi", "Networks", "On"),
                new MADMenuItem("Bluetooth").setMultipleItem(true),
                new MADMenuItem("Airplane").setDisableItem(),
                new MADMenuItem("Sound"));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this works
     * only on rows the list has bound.
     */
    static TextView rowText(RecyclerView list, int position, int id) {
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Loads the four rows at creation so they exist once setup returns, and records each selection
     * as "position title".
     */
    public static class MenuActivity extends MADMenuActivity {
        final List<String> selected = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setData(items());
            setPageTitle("Settings");
        }

        @Override
        public void onMenuItemSelected(int position, MADMenuItem item) {
            selected.add(position + " " + item.getTitle());
        }
    }

    @Test
    public void menuScreen() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View pad = activity.findViewById(R.id.gestureview);
        RecyclerView list = activity.findViewById(R.id.wheel_recycler_view);
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("On", rowText(list, 0, R.id.tv_status).getText().toString());

        // finger up by three rows (60 px each), held so that it does not fling
        gesture(pad, 1, 0, -190, 4, 300);
        // Lets the wheel settle before its row colors are read.
        idle(100);
        // The row the wheel stopped on is black, the other rows are white, and the disabled
        // Airplane row is gray.
        assertEquals(Color.BLACK, rowText(list, 3, R.id.tv_name).getCurrentTextColor());
        assertEquals(Color.WHITE, rowText(list, 0, R.id.tv_name).getCurrentTextColor());
        assertEquals(0xFF808080, rowText(list, 2, R.id.tv_name).getCurrentTextColor());
        taps(pad, 1, 1);
        assertEquals(Arrays.asList("3 Sound"), activity.selected);

        // a shorter list sends the selection, and the wheel with it, back to the first row
        activity.setData(items().subList(0, 3));
        taps(pad, 1, 1);
        // 70 px is one row plus 10, so the wheel moves from Wi-Fi to Bluetooth.
        gesture(pad, 1, 0, -70, 4, 300);
        taps(pad, 1, 1);
        assertEquals(Arrays.asList("3 Sound", "0 Wi-Fi", "1 Bluetooth"), activity.selected);

        // an adapter set by the caller is the one that taps report from
        MADMenuAdapter other = new MADMenuAdapter(60);
        other.refresh(Arrays.asList(new MADMenuItem("Display")));
        activity.getMADMenuView().setAdapter(other);
        taps(pad, 1, 1);
        // Index 3 is the fourth selection, after the three checked above.
        assertEquals("0 Display", activity.selected.get(3));
    }

    /**
     * Records each selection with the row's selected flag after the tap, and each submit with its
     * count and first title.
     */
    public static class DropdownActivity extends MADDropdownActivity {
        final List<String> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setData(items());
        }

        @Override
        public void onItemSelected(int position, MADMenuItem item) {
            events.add(position + " " + item.getTitle() + " " + item.isSelected());
        }

        @Override
        public void submit(List<MADMenuItem> selectedItems) {
            events.add("submit " + selectedItems.size() + " " + selectedItems.get(0).getTitle());
        }
    }

    @Test
    public void dropdownScreen() {
        DropdownActivity activity = Robolectric.buildActivity(DropdownActivity.class).setup().get();
        View pad = activity.findViewById(R.id.gestureview);
        TextView confirm = activity.findViewById(R.id.btn_complete);

        // One row down lands on Bluetooth, and the tap turns its selected flag on.
        gesture(pad, 1, 0, -70, 4, 300);
        taps(pad, 1, 1);
        assertEquals(Arrays.asList("1 Bluetooth true"), activity.events);

        // Swiping left moves the focus from the list to the confirm button: its background turns
        // white and the list reports no selected row, -1.
        swipe(pad, -200, 0);
        idle(100);
        assertEquals(Color.WHITE, ((ColorDrawable) confirm.getBackground()).getColor());
        assertEquals(-1, activity.getMADDropDownView().getSelectedItemPosition());
        // the list does not move while the button has the focus
        gesture(pad, 1, 0, -130, 4, 300);
        // With the button focused, the tap submits, and only Bluetooth is selected.
        taps(pad, 1, 1);
        assertEquals("submit 1 Bluetooth", activity.events.get(1));
        assertEquals("Bluetooth", activity.getResults().get(0).getTitle());

        // Swiping right gives the focus back to the list on row 1, which shows that the 130 px
        // drag did not move it.
        swipe(pad, 200, 0);
        idle(100);
        assertEquals(1, activity.getMADDropDownView().getSelectedItemPosition());
        // Tapping Bluetooth again turns its selected flag off.
        taps(pad, 1, 1);
        assertEquals("1 Bluetooth false", activity.events.get(2));
    }

    @Test
    public void alertDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        MADAlertDialog dialog = new MADAlertDialog.Builder(activity)
                .setTitle("Delete?")
                .setDescription("It cannot be undone.")
                .setPositiveButton("Yes", d -> events.add("yes"))
                .setNegativeButton("No", d -> events.add("no"))
                .setNeutralButton("Later", d -> events.add("later"))
                .setCancelListener(d -> events.add("cancel"))
                .setDismissListener(d -> events.add("dismiss"))
                .create();
        dialog.show();
        idle(100);
        RecyclerView list = dialog.findViewById(R.id.alertdialog_recyclerview);
        assertEquals("Delete?", ((TextView) dialog.findViewById(R.id.alertdialog_header)).getText().toString());
        // The rows come in positive, neutral, negative order, not in the order the buttons were
        // set.
        assertEquals("Yes Later No", rowText(list, 0, R.id.tv_title).getText() + " "
                + rowText(list, 1, R.id.tv_title).getText() + " " + rowText(list, 2, R.id.tv_title).getText());

        View pad = dialog.getMadGestureView();
        // One row down selects Later, the neutral button.
        gesture(pad, 1, 0, -70, 4, 300);
        idle(100);
        assertEquals(Color.BLACK, rowText(list, 1, R.id.tv_title).getCurrentTextColor());
        taps(pad, 1, 1);
        assertEquals(Arrays.asList("later"), events);
        // A double tap cancels the dialog: the cancel listener runs before the dismiss listener,
        // and the dialog closes.
        taps(pad, 1, 2);
        assertEquals(Arrays.asList("later", "cancel", "dismiss"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wheelStepsRowByRowWithinTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelViewRecyclerView wheel = new WheelViewRecyclerView(activity);
        // The traces below step one row for every 60 px of movement.
        MADMenuAdapter adapter = new MADMenuAdapter(60);
        adapter.refresh(items());
        wheel.setAdapter(adapter);
        List<String> events = new ArrayList<>();
        wheel.setOnWheelViewListener(new WheelViewRecyclerView.OnWheelViewListener() {
            public void onSelected(int selectId) { events.add("selected " + selectId); }
            public void onScrollItemChanged(int oldId, int newId) { events.add(oldId + ">" + newId); }
        });

        // The wheel's gesture callbacks are called directly with null events, so only the
        // distances and flags passed decide the outcome.
        wheel.onStart(null);
        wheel.onMove(null, null, 0, 59, false);
        assertEquals(Arrays.asList(), events);
        wheel.onMove(null, null, 0, 1, true);
        // From row 1, 120 px is reported as two single-row changes, 1>2 and 2>3, not one jump; -60
        // then steps back to 2, and onMoveEnd selects it.
        wheel.onMove(null, null, 0, 120, true);
        wheel.onMove(null, null, 0, -60, true);
        wheel.onMoveEnd(null);
        assertEquals(Arrays.asList("0>1", "1>2", "2>3", "3>2", "selected 2"), events);

        // the ends of the list hold
        events.clear();
        wheel.onStart(null);
        // From row 2, -1000 stops at row 0 and +1000 stops at row 3, the last of four, with each
        // change still one row at a time.
        wheel.onMove(null, null, 0, -1000, true);
        wheel.onMove(null, null, 0, 1000, true);
        assertEquals(Arrays.asList("2>1", "1>0", "0>1", "1>2", "2>3"), events);

        // a fling moves one more row, the way the finger went; a sideways fling moves none
        events.clear();
        wheel.onFling(null, null, 0, 2000);
        // Here the horizontal speed outweighs the vertical, 2000 against 100, so no row changes.
        wheel.onFling(null, null, 2000, 100);
        assertEquals(Arrays.asList("3>2"), events);

        // a disabled wheel ignores every gesture
        wheel.setListViewEnable(false);
        wheel.onStart(null);
        wheel.onMove(null, null, 0, 200, true);
        wheel.onFling(null, null, 0, -2000);
        wheel.onMoveEnd(null);
        // The list holds only the 3>2 from the fling test, because nothing was added while the
        // wheel was disabled.
        assertEquals(1, events.size());
        wheel.setListViewEnable(true);
        // Once the wheel is enabled again, the same fling steps from 2 to 3.
        wheel.onFling(null, null, 0, -2000);
        assertTrue(events.contains("2>3"));
    }
}
