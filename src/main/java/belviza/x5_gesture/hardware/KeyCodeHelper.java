/*
 * Maps a key event to one of three actions, or NONE. D-pad center and Enter confirm, left and up
 * share one action, right and down share the other, and every other key gives NONE.
 */
package belviza.x5_gesture.hardware;

import android.view.KeyEvent;

/**
 * Sorts the touchpad's hardware keys into the three actions the screens take. Only a key's
 * release counts.
 */
public class KeyCodeHelper {

    public enum KeyType {
        CONFIRM_ACTION_UP,
        LEFT_UP_ACTION_UP,
        RIGHT_DOWN_ACTION_UP,
        NONE
    }

    public static KeyType CheckKeyType(int keyCode, KeyEvent event) {
        // Filtering on ACTION_UP means a held key acts once, on release; ACTION_DOWN and its
        // auto-repeats all give NONE.
        if (event.getAction() != KeyEvent.ACTION_UP) return KeyType.NONE;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return KeyType.CONFIRM_ACTION_UP;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
                return KeyType.LEFT_UP_ACTION_UP;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return KeyType.RIGHT_DOWN_ACTION_UP;
            default:
                return KeyType.NONE;
        }
    }
}
