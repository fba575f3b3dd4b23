/*
 * Synthesizes touch gestures for Robolectric tests. Each public method builds its events through
 * send, which dispatches them straight into the given view, and calls idle between them so that
 * event times and main-looper callbacks advance together. All events of one gesture share the
 * downTime taken at its start, pointer ids equal pointer indices, and the first finger always
 * lifts last.
 */
package belviza.x5_gesture;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * Plays the touchpad: builds a gesture's MotionEvents and hands them to a view, advancing the main
 * looper's clock between them.
 */
public class Touchpad {

    public static final float X = 160, Y = 240;
    private static final long STEP = 20;

    /**
     * Runs what falls due on the main looper within millis and moves the clock that
     * SystemClock.uptimeMillis reads, which send stamps on each event.
     */
    public static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Fingers go down one after another, move together by (dx, dy) in the given number of steps,
     * stay down for holdMillis, then go up, the first finger last. Without a hold a drag flings.
     */
    public static void gesture(View view, int fingers, float dx, float dy, int steps, long holdMillis) {
        long downTime = SystemClock.uptimeMillis();
        send(view, downTime, MotionEvent.ACTION_DOWN, 1, 0, 0, 100);
        for (int i = 1; i < fingers; i++) {
            // Each added finger becomes the last pointer, so the event carries i + 1 fingers and
            // names index i.
            send(view, downTime, pointer(MotionEvent.ACTION_POINTER_DOWN, i), i + 1, 0, 0, 100);
        }
        for (int s = 1; s <= steps; s++) {
            idle(STEP);
            // Offsets are cumulative: with dy -190 in 4 steps the fingers sit at -47.5, -95,
            // -142.5, then -190.
            send(view, downTime, MotionEvent.ACTION_MOVE, fingers, dx * s / steps, dy * s / steps, 100);
        }
        idle(holdMillis + STEP);
        // still at the end of a drag that was held: a stop, not a fling
        if (steps > 0 && holdMillis > 0) send(view, downTime, MotionEvent.ACTION_MOVE, fingers, dx, dy, 100);
        // Index i is the last pointer here, so the count i + 1 still includes the finger that is
        // lifting.
        for (int i = fingers - 1; i > 0; i--) {
            send(view, downTime, pointer(MotionEvent.ACTION_POINTER_UP, i), i + 1, dx, dy, 100);
        }
        send(view, downTime, MotionEvent.ACTION_UP, 1, dx, dy, 100);
    }

    public static void tap(View view, int fingers) {
        gesture(view, fingers, 0, 0, 0, 0);
    }

    /** Taps count times, then lets the double-tap timeout pass so that they are reported. */
    public static void taps(View view, int fingers, int count) {
        for (int i = 0; i < count; i++) {
            tap(view, fingers);
            // With STEP inside each tap and STEP after it, each down comes about 40 ms after the
            // previous one.
            idle(STEP);
        }
        idle(1000);
    }

    public static void longPress(View view, int fingers) {
        gesture(view, fingers, 0, 0, 0, 1000);
    }

    /** A quick drag that ends in a fling. */
    public static void swipe(View view, float dx, float dy) {
        // Five 20 ms steps with no hold: dx -200 moves 40 px per step, and the up follows the last
        // move without a stationary sample.
        gesture(view, 1, dx, dy, 5, 0);
    }

    /** Two fingers move apart, or together, from one distance to another. */
    public static void pinch(View view, float from, float to) {
        long downTime = SystemClock.uptimeMillis();
        send(view, downTime, MotionEvent.ACTION_DOWN, 1, 0, 0, from);
        send(view, downTime, pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 2, 0, 0, from);
        // Only the second finger moves, since the first sits at spread times 0; going from 100 to
        // 300 it reaches 140, 180, 220, 260, then 300.
        for (int s = 1; s <= 5; s++) {
            idle(STEP);
            send(view, downTime, MotionEvent.ACTION_MOVE, 2, 0, 0, from + (to - from) * s / 5);
        }
        send(view, downTime, pointer(MotionEvent.ACTION_POINTER_UP, 1), 2, 0, 0, to);
        send(view, downTime, MotionEvent.ACTION_UP, 1, 0, 0, to);
    }

    private static int pointer(int action, int index) {
        // Puts the index into the action's pointer-index bits, so ACTION_POINTER_DOWN at index 1
        // becomes ACTION_POINTER_DOWN | 0x100.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** Finger i sits spread px right of finger i - 1. */
    private static void send(View view, long downTime, int action, int fingers, float dx, float dy, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = X + spread * i + dx;
            coords[i].y = Y + dy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers,
                properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
