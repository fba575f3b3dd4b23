/*
 * Receives the home, back, menu and super-menu actions raised by system gestures.
 */
package belviza.x5_gesture.callback;

public interface MADGestureSystemCallBack {

    void onHomePress();

    void onBackPress();

    void onMenuPress();

    void onSuperMenuPress();

}
