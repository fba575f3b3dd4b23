/*
 * Holds a button type and its label, both set once at construction. The class is package-private,
 * so only the dialog package can create or read it.
 */
package belviza.x5_gesture.dialog;

/**
 * One row of MADAlertDialog's wheel list: which button it is and the text it shows.
 */
class DialogButton {

    private MADAlertDialogAdapter.BUTTON_TYPE type;
    private String title;

    public DialogButton(MADAlertDialogAdapter.BUTTON_TYPE type, String title) {
        this.type = type;
        this.title = title;
    }

    public MADAlertDialogAdapter.BUTTON_TYPE getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
