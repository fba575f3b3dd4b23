/*
 * Robolectric tests that drive a MADGestureView with the Touchpad helpers and record each listener
 * call as a string in events. setUp wires one listener of each kind to the view's gesture
 * listener, and the tests compare full or filtered event lists in order. The last test starts a
 * menu activity to check that system gestures reach its callback.
 */
package belviza.x5_gesture;

import static belviza.x5_gesture.Touchpad.gesture;
import static belviza.x5_gesture.Touchpad.longPress;
import static belviza.x5_gesture.Touchpad.swipe;
import static belviza.x5_gesture.Touchpad.taps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belviza.x5_gesture.activity.MADMenuActivity;
import belviza.x5_gesture.callback.MADGestureSystemCallBack;
import belviza.x5_gesture.detector.MADGestureDetector;
import belviza.x5_gesture.detector.MADGestureTouchDetector;
import belviza.x5_gesture.listener.MADTouchGestureListener;
import belviza.x5_gesture.model.MADMenuItem;
import belviza.x5_gesture.view.MADGestureView;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /**
     * Every listener appends here in call order, so the assertions also check order.
     */
    private final List<String> events = new ArrayList<>();
    private MADGestureView view;

    @Before
    public void setUp() {
        view = new MADGestureView(RuntimeEnvironment.getApplication());
        MADTouchGestureListener listener = view.getGestureListener();
        listener.setOnTapListener(new MADGestureTouchDetector.OnTapListener() {
            public void onTapEvent(int finger, MotionEvent e) { events.add("tap" + finger); }
            public void onDoubleTap(int finger, MotionEvent e) { events.add("double" + finger); }
            public void onTripleTap(int finger, MotionEvent e) { events.add("triple" + finger); }
        });
        // Only the finger count is recorded for a long press.
        listener.setOnLongPressListener((finger, e) -> events.add("long" + finger));
        listener.setOnSwipeListener(new MADGestureTouchDetector.OnSwipeListener() {
            public void onSwipeRight() { events.add("right"); }
            public void onSwipeLeft() { events.add("left"); }
            public void onSwipeUp() { events.add("up"); }
            public void onSwipeDown() { events.add("down"); }
        });
        listener.setOnScrollListener(new MADGestureTouchDetector.OnScrollListener() {
            public void onStart(MotionEvent e) { events.add("start"); }
            public void onMove(MotionEvent e1, MotionEvent e2, float dx, float dy, boolean isMoving) {
                // Only the signs are kept: the sizes depend on the generated moves, while the
                // signs show the direction convention.
                events.add("move " + (int) Math.signum(dx) + " " + (int) Math.signum(dy) + " " + isMoving);
            }
            public void onMoveEnd(MotionEvent e) { events.add("end"); }
            public void onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) { events.add("fling"); }
        });
    }

    /**
     * Keeps only the given kinds, in order, so a test can ignore the start, move and end entries
     * that taps and swipes also produce.
     */
    private List<String> only(String... kinds) {
        List<String> kept = new ArrayList<>();
        for (String event : events) if (Arrays.asList(kinds).contains(event)) kept.add(event);
        return kept;
    }

    @Test
    public void gesturesReachTheListeners() {
        taps(view, 1, 1);
        longPress(view, 1);
        swipe(view, -200, 0);
        // Each gesture adds other entries as well, such as start, which only() drops.
        assertEquals(Arrays.asList("tap1", "long1", "left"), only("tap1", "long1", "left"));
    }

    @Test
    public void tapsAreCountedWithTheirFingers() {
        taps(view, 1, 2);
        taps(view, 2, 1);
        taps(view, 1, 3);
        taps(view, 2, 2);
        // The order follows the calls, because a change of finger count makes onTap dispatch the
        // count before it.
        assertEquals(Arrays.asList("double1", "tap2", "triple1", "double2"), only("tap1", "tap2", "double1", "double2", "triple1"));
        events.clear();
        // a tap with other fingers ends the count: this is two single taps, not a double tap
        Touchpad.tap(view, 1);
        taps(view, 2, 1);
        assertEquals(Arrays.asList("tap1", "tap2"), only("tap1", "tap2", "double1", "double2"));
    }

    @Test
    public void longPressIsNotATap() {
        longPress(view, 2);
        // Waits past the double-tap timeout, so any tap the release had counted would be
        // dispatched before the check.
        Touchpad.idle(1000);
        assertEquals(Arrays.asList("long2"), only("long2", "tap2", "tap1"));
    }

    @Test
    public void flingsAreSwipesAlongTheStrongerAxis() {
        // The larger offset of each swipe is on the axis that should win; the 30 px on the other
        // axis must not change the direction.
        swipe(view, -200, 30);
        swipe(view, 200, -30);
        swipe(view, 30, -200);
        swipe(view, -30, 200);
        assertEquals(Arrays.asList("left", "right", "up", "down"), only("left", "right", "up", "down"));
    }

    @Test
    public void dragReportsSignedDistancesAndIsMoving() {
        // finger up and left, slowly: no fling
        gesture(view, 1, -60, -60, 3, 300);
        // Three moves give three onMove calls, and only the first has isMoving false. The signs
        // are +1 for a finger going up and left, because GestureDetector's distances are the
        // previous position minus the current one.
        assertEquals(Arrays.asList("start", "move 1 1 false", "move 1 1 true", "move 1 1 true", "end"), events);
        events.clear();
        gesture(view, 1, 60, 60, 3, 300);
        // Index 1 is the first move after start; down and right give negative distances.
        assertEquals("move -1 -1 false", events.get(1));
    }

    @Test
    public void touchListenerComesFirstAndConsumes() {
        List<Integer> seen = new ArrayList<>();
        // The lambda returns List.add's true, so every event is consumed before any gesture state
        // is touched.
        view.getGestureListener().setOnTouchListener(e -> seen.add(e.getActionMasked()));
        taps(view, 1, 1);
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), seen);
        // Consumed events never reach the gesture logic, so not even start is recorded.
        assertEquals(Arrays.asList(), events);
        // A listener that returns false only watches, and the events flow on as before.
        view.getGestureListener().setOnTouchListener(e -> false);
        taps(view, 1, 1);
        // start comes from ACTION_DOWN and tap1 from the tap count. There is no end, because a tap
        // has no scroll.
        assertEquals(Arrays.asList("start", "tap1"), events);
    }

    @Test
    public void scaleFactorStaysInItsRange() {
        List<Float> factors = new ArrayList<>();
        // A separate detector fed from a plain View keeps the scale path apart from the gesture
        // view's own touches.
        MADGestureDetector detector = new MADGestureDetector(view, null);
        detector.getMADGestureScaleDetector().setOnScaleListener((d, factor) -> factors.add(factor));
        detector.getMADGestureScaleDetector().setOnScaleRange(1, 2);
        View pad = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        };
        // This pinch grows the factor: at least one report lands strictly between the bounds, and
        // the last is clamped to exactly 2.
        Touchpad.pinch(pad, 100, 800);
        assertTrue(factors.toString(), factors.stream().anyMatch(f -> f > 1 && f < 2));
        assertEquals(2f, factors.get(factors.size() - 1), 0f);
        // The factor carries over at 2 from the first pinch, and this shrinking pinch ends clamped
        // at the lower bound of 1.
        Touchpad.pinch(pad, 800, 200);
        assertEquals(1f, factors.get(factors.size() - 1), 0f);
    }

    /**
     * A one-item menu screen whose system callbacks record action names, so the test can read
     * which ones fired and in what order.
     */
    public static class SystemMenuActivity extends MADMenuActivity implements MADGestureSystemCallBack {
        final List<String> actions = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setData(Arrays.asList(new MADMenuItem("A")));
            setSystemCallBack(this);
        }

        public void onHomePress() { actions.add("home"); }
        public void onBackPress() { actions.add("back"); }
        public void onMenuPress() { actions.add("menu"); }
        public void onSuperMenuPress() { actions.add("super menu"); }
        public void onMenuItemSelected(int position, MADMenuItem item) { actions.add("item " + position); }
    }

    @Test
    public void systemGesturesReachTheActivitysCallBack() {
        SystemMenuActivity activity = Robolectric.buildActivity(SystemMenuActivity.class).setup().get();
        View pad = activity.findViewById(R.id.gestureview);
        taps(pad, 2, 1);
        taps(pad, 1, 2);
        longPress(pad, 1);
        longPress(pad, 2);
        taps(pad, 1, 1);
        // Five gestures give six recorded actions, in this order.
        assertEquals(Arrays.asList("menu", "item 0", "back", "home", "super menu", "item 0"), activity.actions);
    }
}
