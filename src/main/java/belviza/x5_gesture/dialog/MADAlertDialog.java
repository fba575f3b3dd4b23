/*
 * Shows an alert dialog whose buttons are rows in a wheel-style recycler view, chosen by gestures
 * rather than by touching the buttons. The constructor inflates the layout and connects the
 * gesture view's scroll events to the wheel. The wheel's item changes then move the adapter's
 * selected row. A single tap fires the listener of the selected row's button type, and a double
 * tap cancels the dialog. Buttons, title and description can be set directly, or collected by the
 * nested Builder into AlertParams and applied to a new dialog in create(). Button rows are built
 * in show(), so buttons should be set before showing.
 */
package belviza.x5_gesture.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import belviza.x5_gesture.R;
import belviza.x5_gesture.detector.MADGestureTouchDetector;
import belviza.x5_gesture.view.MADGestureView;
import belviza.x5_gesture.view.WheelViewRecyclerView;

@SuppressWarnings("unused")
public class MADAlertDialog extends Dialog {

    protected TextView tvTitle;
    protected TextView tvDesc;

    protected WheelViewRecyclerView mWheelViewRecyclerView;
    protected MADAlertDialogAdapter mAdapter;
    protected MADGestureView mGestureView;

    /**
     * Button models are held here until show() hands them to the adapter; a null model means that
     * button was never set and it gets no row.
     */
    private DialogButton buttonPositive;
    private DialogButton buttonNegative;
    private DialogButton buttonNeutral;

    // click listeners
    private OnClickListener mPositiveButtonListener;
    private OnClickListener mNegativeButtonListener;
    private OnClickListener mNeutralButtonListener;

    public MADAlertDialog(Context context) {
        super(context, R.style.style_dialog_transprent);

        // inflate
        setContentView(R.layout.layout_alertdialog);

        // init views
        tvTitle = findViewById(R.id.alertdialog_header);
        // The header is made visible here whatever the layout's default, even if no title is set
        // later.
        tvTitle.setVisibility(View.VISIBLE);
        tvDesc = findViewById(R.id.alertdialog_message);

        // init recyclerview
        mAdapter = new MADAlertDialogAdapter(context);
        mWheelViewRecyclerView = findViewById(R.id.alertdialog_recyclerview);
        mWheelViewRecyclerView.setAdapter(mAdapter);
        // mWhellViewListener is a field initializer, which Java runs right after super() returns,
        // so it is already non-null when it is registered here.
        mWheelViewRecyclerView.setOnWheelViewListener(mWhellViewListener);

        // add wheelview to gesture view
        mGestureView = findViewById(R.id.alertdialog_gesture);
        // Scroll gestures detected over the gesture view are forwarded to the wheel, which is how
        // the user moves between button rows.
        mGestureView.getGestureListener().setOnScrollListener(mWheelViewRecyclerView);
        mGestureView.getGestureListener().setOnTapListener(new MADGestureTouchDetector.OnTapListener() {
            @Override
            public void onTapEvent(int finger, MotionEvent event) {
                // A single tap acts as pressing the currently selected row.
                onSingleTap();
            }

            @Override
            public void onDoubleTap(int finger, MotionEvent event) {
                // Double tap cancels the dialog, which on Android calls any cancel listener, such
                // as the one set through the Builder, and then dismisses it.
                cancel();
            }

            @Override
            public void onTripleTap(int finger, MotionEvent event) {
                // do nothing
            }
        });
    }

    private void onSingleTap() {
        // This is null when the selected index is past the end of the rows, for example when no
        // button was set and the list is empty; the tap then does nothing.
        DialogButton selection = mAdapter.getSelectedItem();
        if (selection == null) {
            return;
        }
        // Dispatch is by button type, not by row index, so it stays correct when rows shift
        // because a button is missing. The dialog is not dismissed here; a listener that wants to
        // close it must dismiss the dialog it receives.
        if (selection.getType() == MADAlertDialogAdapter.BUTTON_TYPE.POSITIVE) {
            // call positive click listener
            if (mPositiveButtonListener != null) {
                mPositiveButtonListener.onClick(this);
            }
        } else if (selection.getType() == MADAlertDialogAdapter.BUTTON_TYPE.NEGATIVE) {
            // call negative click listener
            if (mNegativeButtonListener != null) {
                mNegativeButtonListener.onClick(this);
            }
        } else if (selection.getType() == MADAlertDialogAdapter.BUTTON_TYPE.NEUTRAL) {
            // call neutral click listener
            if (mNeutralButtonListener != null) {
                mNeutralButtonListener.onClick(this);
            }
        }
    }

    protected WheelViewRecyclerView.OnWheelViewListener mWhellViewListener = new WheelViewRecyclerView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectId) {
            // handled by onScrollItemChanged
        }

        // Keeps the adapter's selected index equal to the wheel's current item, so the highlighted
        // row and the one a tap fires agree; scrolling from row 0 to row 1 makes the second button
        // the one a tap fires.
        @Override
        public void onScrollItemChanged(int oldId, int newId) {
            // update selected item in adapter
            mAdapter.setSelectId(newId);
        }
    };

    public void setPositiveButton (@StringRes int stringId, OnClickListener listener) {
        // The string resource is resolved immediately and the String overload does the rest.
        setPositiveButton(getContext().getString(stringId), listener);
    }

    /**
     * Calling again replaces both the label and the listener of the positive button; the new model
     * only appears after the next show().
     */
    public void setPositiveButton (String stringButton, OnClickListener listener) {
        mPositiveButtonListener = listener;
        buttonPositive = new DialogButton(MADAlertDialogAdapter.BUTTON_TYPE.POSITIVE, stringButton);
    }

    /**
     * Private setter used by AlertParams.apply, which can reach it as a nested class; it stores an
     * existing model, which may be null to leave the button without a row.
     */
    private void setPos(DialogButton button, OnClickListener listener) {
        mPositiveButtonListener = listener;
        buttonPositive = button;
    }

    public void setNegativeButton (@StringRes int stringId, OnClickListener listener) {
        setNegativeButton(getContext().getString(stringId), listener);
    }

    public void setNegativeButton (String stringButton, OnClickListener listener) {
        mNegativeButtonListener = listener;
        buttonNegative = new DialogButton(MADAlertDialogAdapter.BUTTON_TYPE.NEGATIVE, stringButton);
    }

    private void setNeg(DialogButton button, OnClickListener listener) {
        mNegativeButtonListener = listener;
        buttonNegative = button;
    }

    public void setNeutralButton (@StringRes int stringId, OnClickListener listener) {
        setNeutralButton(getContext().getString(stringId), listener);
    }

    public void setNeutralButton (String stringButton, OnClickListener listener) {
        mNeutralButtonListener = listener;
        buttonNeutral = new DialogButton(MADAlertDialogAdapter.BUTTON_TYPE.NEUTRAL, stringButton);
    }

    private void setNeu(DialogButton button, OnClickListener listener) {
        mNeutralButtonListener = listener;
        buttonNeutral = button;
    }

    /**
     * Rows are rebuilt from the current button models on every show, so buttons changed between
     * shows take effect; with only positive and negative set, row 0 is positive and row 1 is
     * negative.
     */
    @Override
    public void show() {
        // buttons are listed as positive, neutral, negative
        mAdapter.refresh(buttonPositive, buttonNeutral, buttonNegative);

        super.show();
    }

    /**
     * Both overloads write to the header TextView, not to the Dialog window title.
     */
    public void setTitle(int id) {
        setTitle(getContext().getString(id));
    }
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setDescription(@StringRes int id) {
        setDescription(getContext().getString(id));
    }
    public void setDescription(CharSequence desc) {
        tvDesc.setText(desc);
    }

    /**
     * Exposes the gesture view whose gesture listener the constructor configured.
     */
    public MADGestureView getMadGestureView() {
        return mGestureView;
    }

    /**
     * Callback for a button tap; it receives the dialog so the handler can dismiss or update it.
     */
    public interface OnClickListener {
        void onClick(MADAlertDialog dialog);
    }

    /**
     * Holds the values gathered by Builder until create() has a dialog to apply them to.
     */
    private static class AlertParams {
        CharSequence title, desc;

        DialogButton pos, neg, neu;
        OnClickListener posListener, negListener, neuListener;
        DialogInterface.OnCancelListener cl;
        DialogInterface.OnDismissListener dl;

        /**
         * Every field is applied whether or not it was set, so an unset title, description, button
         * or listener is passed as null to the dialog's setters.
         */
        public MADAlertDialog apply(MADAlertDialog dialog) {
            dialog.setTitle(title);
            dialog.setDescription(desc);
            dialog.setPos(pos, posListener);
            dialog.setNeg(neg, negListener);
            dialog.setNeu(neu, neuListener);

            dialog.setOnCancelListener(cl);
            dialog.setOnDismissListener(dl);
            return dialog;
        }
    }

    /**
     * Collects dialog settings without needing a dialog instance; the same params are applied to
     * every dialog that create() builds.
     */
    public static class Builder {
        private Context context;
        private AlertParams params;
        /**
         * Holds the dialog from the most recent create().
         */
        private MADAlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
            params = new AlertParams();
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(context.getString(id));
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setDescription(@StringRes int id) {
            return setDescription(context.getString(id));
        }

        public Builder setDescription(CharSequence desc) {
            params.desc = desc;
            return this;
        }

        public Builder setPositiveButton (@StringRes int stringId, OnClickListener listener) {
            return setPositiveButton(context.getString(stringId), listener);
        }

        public Builder setPositiveButton (String stringButton, OnClickListener listener) {
            params.posListener = listener;
            params.pos = new DialogButton(MADAlertDialogAdapter.BUTTON_TYPE.POSITIVE, stringButton);
            return this;
        }

        public Builder setNegativeButton (@StringRes int stringId, OnClickListener listener) {
            return setNegativeButton(context.getString(stringId), listener);
        }

        public Builder setNegativeButton (String stringButton, OnClickListener listener) {
            params.negListener = listener;
            params.neg = new DialogButton(MADAlertDialogAdapter.BUTTON_TYPE.NEGATIVE, stringButton);
            return this;
        }

        public Builder setNeutralButton (@StringRes int stringId, OnClickListener listener) {
            return setNeutralButton(context.getString(stringId), listener);
        }

        public Builder setNeutralButton (String stringButton, OnClickListener listener) {
            params.neuListener = listener;
            params.neu = new DialogButton(MADAlertDialogAdapter.BUTTON_TYPE.NEUTRAL, stringButton);
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener l) {
            params.cl = l;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener l) {
            params.dl = l;
            return this;
        }

        public MADAlertDialog create() {
            // A new dialog is built on each call, so the Builder can be reused, but dialogs
            // created earlier are not updated.
            dialog = new MADAlertDialog(context);
            params.apply(dialog);
            return dialog;
        }

        public void show() {
            // Shows a freshly created dialog without returning it; use create() to keep a
            // reference.
            create().show();
        }
    }
}
