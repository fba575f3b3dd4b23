/*
 * A pair of callbacks with no arguments, one for each way a toast closes.
 */
package belviza.x5_gesture.listener;

/**
 * Tells how MADToast was closed: dismissed (a tap or the timer) or cancelled.
 */
public interface MADDialogDismissListener {

    void onDismiss();

    void onCancel();
}
