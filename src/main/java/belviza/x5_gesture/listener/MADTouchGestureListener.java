/*
 * Runs two paths over the same touch stream. Its own onTouchEvent times long presses and counts
 * taps with Handler timers. The GestureDetector callbacks below forward drags and flings. The
 * listener fields come from MADGestureTouchDetector.SystemGestureListener. onTouchEvent must see
 * every event of a gesture, from ACTION_DOWN on, or the finger count, slop check and timers fall
 * out of step.
 */
package belviza.x5_gesture.listener;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import belviza.x5_gesture.callback.MADGestureSystemCallBack;
import belviza.x5_gesture.detector.MADGestureTouchDetector;

/**
 * Turns a gesture view's touches into the listeners' events. Taps and long presses are counted
 * here, with their finger count; drags and flings come from the platform GestureDetector.
 */
public class MADTouchGestureListener extends MADGestureTouchDetector.SystemGestureListener
        implements GestureDetector.OnGestureListener {

    /**
     * new Handler() binds to the constructing thread's Looper, so both timers run on that thread,
     * and a thread with no Looper cannot build this listener.
     */
    private Handler mHandler;
    /**
     * The distance in pixels the first finger may drift before the touch stops counting as a tap
     * or long press.
     */
    private int mTouchSlop;

    // The gesture in progress, from the first finger down to the last finger up.
    private int mFingers;
    /**
     * The slop check follows the first finger by id, because pointer indices shift when other
     * fingers go down or up.
     */
    private int mDownPointerId;
    private float mDownX, mDownY;
    private boolean isMovedOut;
    private boolean isLongPressed;
    private boolean isScrolling;
    /**
     * The latest copy is the one timers and tap callbacks report, so a delayed tap carries the
     * last event seen, normally its ACTION_UP.
     */
    private MotionEvent mLastEvent;

    // Taps with the same finger count, waiting for the double-tap timeout to pass.
    private int mTapCount;
    /**
     * The finger count shared by every tap in mTapCount. It means something only while mTapCount
     * is above zero.
     */
    private int mTapFingers;

    /**
     * Fires after the long-press timeout unless a move past slop, an up or a cancel removes it
     * first. The flag it sets stops the later up from also counting as a tap.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongPressed = true;
            mOnLongPressListener.onLongPress(mFingers, mLastEvent);
        }
    };

    /**
     * Runs only once no further tap has come within the double-tap timeout, closing the count.
     */
    private Runnable mTapRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchTaps();
        }
    };

    public MADTouchGestureListener(View view, MADGestureSystemCallBack systemCallBack) {
        super(view, systemCallBack);
        mHandler = new Handler();
        mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /**
     * Sees each event before the platform GestureDetector; true consumes it.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // A true return skips every update below, so for that event no timer starts and no tap,
        // long press or scroll start is seen.
        if (mOnTouchListener != null && mOnTouchListener.onTouchEvent(ev)) return true;
        // A copy, since the event is recycled once dispatched and the timers report it later.
        mLastEvent = MotionEvent.obtain(ev);
        // This runs before the switch, so fingers added mid-gesture raise the count. ACTION_DOWN
        // then resets it to 1 for a new gesture.
        mFingers = Math.max(mFingers, ev.getPointerCount());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFingers = 1;
                mDownPointerId = ev.getPointerId(0);
                mDownX = ev.getX();
                mDownY = ev.getY();
                isMovedOut = false;
                isLongPressed = false;
                isScrolling = false;
                if (mOnScrollListener != null) mOnScrollListener.onStart(ev);
                // Scheduled at the first finger down; a finger that joins before the timeout is
                // already in mFingers when the runnable reads it.
                mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(mDownPointerId);
                // Example: with a touch slop of 8 px, a move to (5, 5) from the down point is
                // about 7.07 px and keeps the tap, while (6, 6) is about 8.49 px and marks the
                // touch as moved. The index is -1 once the first finger has lifted, and then the
                // check is skipped.
                if (index >= 0 && Math.hypot(ev.getX(index) - mDownX, ev.getY(index) - mDownY) > mTouchSlop) {
                    isMovedOut = true;
                    mHandler.removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(mLongPressRunnable);
                // onMoveEnd fires only when onScroll ran at least once in this gesture, so a plain
                // tap ends with no onMoveEnd.
                if (isScrolling && mOnScrollListener != null) mOnScrollListener.onMoveEnd(ev);
                // A tap needs all three conditions. The time check also rejects a slow release
                // whose long-press runnable has not run yet.
                if (!isMovedOut && !isLongPressed
                        && ev.getEventTime() - ev.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                    onTap();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the pending long press but leaves any pending tap count to be
                // dispatched by its timer.
                mHandler.removeCallbacks(mLongPressRunnable);
                break;
        }
        // Always false, so the caller still passes the event on to the platform detector.
        return false;
    }

    private void onTap() {
        // The pending dispatch is replaced, so each tap restarts the double-tap timeout, and taps
        // closer together than that keep adding to one count.
        mHandler.removeCallbacks(mTapRunnable);
        // A tap with another finger count ends the taps counted so far.
        if (mTapCount > 0 && mTapFingers != mFingers) dispatchTaps();
        mTapFingers = mFingers;
        mTapCount++;
        // Example: two one-finger taps 100 ms apart, both within the timeout, leave mTapCount at
        // 2, and one onDoubleTap(1, …) follows a timeout after the second tap.
        mHandler.postDelayed(mTapRunnable, ViewConfiguration.getDoubleTapTimeout());
    }

    private void dispatchTaps() {
        // The count is reset before calling out, so a listener that taps again starts a new count.
        // The count is never zero here, and any count above two reports as a triple tap.
        int count = mTapCount;
        mTapCount = 0;
        if (count == 1) {
            mOnTapListener.onTapEvent(mTapFingers, mLastEvent);
        } else if (count == 2) {
            mOnTapListener.onDoubleTap(mTapFingers, mLastEvent);
        } else {
            mOnTapListener.onTripleTap(mTapFingers, mLastEvent);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are counted in onTouchEvent instead, which also knows the finger count.
        return false;
    }

    /**
     * distanceX is positive when the finger moves left, distanceY when it moves up. isMoving is
     * false on a gesture's first step only.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // isScrolling is passed before it is set. It then stays true until the next ACTION_DOWN,
        // which is also what lets ACTION_UP call onMoveEnd.
        if (mOnScrollListener != null) mOnScrollListener.onMove(e1, e2, distanceX, distanceY, isScrolling);
        isScrolling = true;
        return true;
    }

    /**
     * The platform's long press stops at a second finger, so long presses are timed in
     * onTouchEvent instead.
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * A fling is also a swipe along its stronger axis, the way the finger moved.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mOnScrollListener != null) mOnScrollListener.onFling(e1, e2, velocityX, velocityY);
        if (mOnSwipeListener != null) {
            // Ties go vertical: equal speeds on both axes report up or down. Example: velocityX
            // -1500 with velocityY 200 gives onSwipeLeft. The scroll listener hears the fling
            // first, then exactly one swipe follows.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (velocityX > 0) mOnSwipeListener.onSwipeRight();
                else mOnSwipeListener.onSwipeLeft();
            } else {
                if (velocityY > 0) mOnSwipeListener.onSwipeDown();
                else mOnSwipeListener.onSwipeUp();
            }
        }
        return true;
    }
}
