/*
 * Extends the platform GestureDetector and gives the MADTouchGestureListener the first look at
 * each event; if it reports the event handled, the platform detector never sees that event. Nested
 * interfaces describe the callbacks a listener can fire: swipe, tap with single, double and triple
 * variants plus a finger count, long press, touch and scroll. SimpleGestureListener only stores
 * these callbacks, and SystemGestureListener wraps its tap and long-press slots so built-in system
 * actions run before any user listener.
 */
package belviza.x5_gesture.detector;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import belviza.x5_gesture.callback.MADGestureSystemCallBack;
import belviza.x5_gesture.listener.MADTouchGestureListener;

public class MADGestureTouchDetector extends GestureDetector {
    /**
     * May be null, in which case every event goes straight to the platform detector.
     */
    MADTouchGestureListener mListener;
    public MADGestureTouchDetector(Context context, MADTouchGestureListener listener) {
        super(context, listener);
        mListener = listener;
    }

    public MADTouchGestureListener getMADTouchGestureListener() {
        return mListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A true return ends handling here, so the base detector's own tap and fling tracking
        // misses that event.
        if (mListener != null && mListener.onTouchEvent(ev)) return true;
        return super.onTouchEvent(ev);
    }

    public static class SystemGestureListener extends SimpleGestureListener {

        private OnTapListener mSystemOnTapListener;
        private OnLongPressListener mSystemOnLongPressListener;

        private MADGestureSystemCallBack mSystemCallBack;
        private View mainView;

        /**
         * Installs the wrappers with no user listener, so from construction on only the system
         * actions run until a user listener is set.
         */
        public SystemGestureListener(View view, MADGestureSystemCallBack systemCallBack) {
            super(view);
            this.mainView = view;
            this.mSystemCallBack = systemCallBack;
            attachSystemListener();
            attachListener();
        }

        public void setSystemCallBack(MADGestureSystemCallBack systemCallBack){
            this.mSystemCallBack = systemCallBack;
        }

        /**
         * Goes through the overridden setters below, so passing null installs wrappers that keep
         * only the system actions.
         */
        private void attachListener() {
            this.setOnTapListener(null);
            this.setOnLongPressListener(null);
        }


        /**
         * Maps finger counts to actions: a two-finger tap to menu, a one-finger double tap to
         * back, a one-finger long press to home; triple taps do nothing. Each handler reads the
         * callback at call time and returns if it is null, so setSystemCallBack takes effect at
         * once.
         */
        private void attachSystemListener() {
            mSystemOnTapListener = new OnTapListener() {
                @Override
                public void onTapEvent(int finger, MotionEvent motionEvent) {
                    if(mSystemCallBack==null)return;
                    if(finger==2) mSystemCallBack.onMenuPress();
                }

                @Override
                public void onDoubleTap(int finger, MotionEvent motionEvent) {
                    if(finger==1) if(mSystemCallBack!=null)mSystemCallBack.onBackPress();
                }

                @Override
                public void onTripleTap(int finger, MotionEvent motionEvent) {
                }
            };
            mSystemOnLongPressListener = new OnLongPressListener() {
                @Override
                public void onLongPress(int finger, MotionEvent motionEvent) {
                    if(finger==1) if(mSystemCallBack!=null)mSystemCallBack.onHomePress();
                }
            };
        }

        /**
         * Wraps the user listener rather than storing it: on each long press the system handler
         * runs first, then the user's, and a two-finger press then also raises onSuperMenuPress;
         * null keeps only the system behaviour.
         */
        @Override
        public void setOnLongPressListener(final OnLongPressListener longPressListener) {
            mOnLongPressListener = new OnLongPressListener() {
                @Override
                public void onLongPress(int finger, MotionEvent motionEvent) {
                    mSystemOnLongPressListener.onLongPress(finger, motionEvent);
                    if (longPressListener != null)
                        longPressListener.onLongPress(finger, motionEvent);
                    // Raised here rather than in the system listener, so it fires after the user's
                    // listener; for a two-finger press no home action runs, then the user
                    // listener, then onSuperMenuPress.
                    if(finger==2) if(mSystemCallBack!=null)mSystemCallBack.onSuperMenuPress();
                }
            };
        }


        /**
         * Same wrapping as for long press: each tap kind runs the system handler before the
         * user's, so getOnTapListener returns the wrapper, not the listener passed in.
         */
        @Override
        public void setOnTapListener(final OnTapListener tapListener) {
            mOnTapListener = new OnTapListener() {
                @Override
                public void onTapEvent(int finger, MotionEvent motionEvent) {
                    mSystemOnTapListener.onTapEvent(finger, motionEvent);
                    if (tapListener != null) tapListener.onTapEvent(finger, motionEvent);
                }

                @Override
                public void onDoubleTap(int finger, MotionEvent motionEvent) {
                    mSystemOnTapListener.onDoubleTap(finger, motionEvent);
                    if (tapListener != null) tapListener.onDoubleTap(finger, motionEvent);
                }

                @Override
                public void onTripleTap(int finger, MotionEvent motionEvent) {
                    mSystemOnTapListener.onTripleTap(finger, motionEvent);
                    if (tapListener != null) tapListener.onTripleTap(finger, motionEvent);
                }
            };
        }
    }

    /**
     * Only stores the callbacks and detects nothing itself; the view is kept for subclasses.
     */
    public static class SimpleGestureListener {
        protected OnSwipeListener mOnSwipeListener;
        protected OnTapListener mOnTapListener;
        protected OnLongPressListener mOnLongPressListener;
        protected OnTouchListener mOnTouchListener;
        protected OnScrollListener mOnScrollListener;
        protected View mView;

        public SimpleGestureListener(View view) {
            mView = view;
        }

        public OnSwipeListener getOnSwipeListener() {
            return mOnSwipeListener;
        }

        public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
            mOnSwipeListener = onSwipeListener;
        }

        public OnTapListener getOnTapListener() {
            return mOnTapListener;
        }

        public void setOnTapListener(OnTapListener tapListener) {
            mOnTapListener = tapListener;
        }

        public OnLongPressListener getOnLongPressListener() {
            return mOnLongPressListener;
        }

        public void setOnLongPressListener(OnLongPressListener longPressListener) {
            mOnLongPressListener = longPressListener;
        }

        public OnTouchListener getOnTouchListener() {
            return mOnTouchListener;
        }

        public void setOnTouchListener(OnTouchListener onTouchListener) {
            mOnTouchListener = onTouchListener;
        }

        public OnScrollListener getOnScrollListener() {
            return mOnScrollListener;
        }

        public void setOnScrollListener(OnScrollListener scrollListener) {
            mOnScrollListener = scrollListener;
        }
    }

    public interface OnScrollListener {
        void onStart(MotionEvent event);

        void onMove(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY, boolean isMoving);

        void onMoveEnd(MotionEvent event);

        void onFling(MotionEvent firstEvent, MotionEvent lastEvent, float velocityX, float velocityY);
    }

    public interface OnSwipeListener {
        void onSwipeRight(); // 우
        void onSwipeLeft(); // 좌
        void onSwipeUp(); // 상
        void onSwipeDown(); // 하
    }

    public interface OnTapListener {
        /**
         * finger is the count the caller reports; SystemGestureListener acts only on 1 or 2.
         */
        void onTapEvent(int finger, MotionEvent motionEvent);
        void onDoubleTap(int finger, MotionEvent motionEvent);
        void onTripleTap(int finger, MotionEvent motionEvent);
    }

    public interface OnLongPressListener {
        public void onLongPress(int finger, MotionEvent motionEvent);
    }

    public interface OnTouchListener {
        boolean onTouchEvent(MotionEvent event);
    }
}
