/*
 * Describes a menu item: an icon resource, title, description and status stored through the
 * inherited setters, plus disabled and multiple-selection flags. Every constructor chains down to
 * the four-argument one, and each setter returns the same instance so calls can be chained.
 */
package belviza.x5_gesture.model;

import android.support.annotation.DrawableRes;

public class MADMenuModel extends BaseModel {

    /**
     * Starts false and can only be switched on, because setDisableItem takes no argument and there
     * is no call that clears it.
     */
    private boolean isDisableItem = false;
    private boolean isMultipleItem = false;

    /**
     * Omitted values fall back to icon 0 and empty strings, so MADMenuModel("Share") holds icon 0,
     * title "Share", description "" and status "".
     */
    public MADMenuModel(String title) {
        this(0, title);
    }

    public MADMenuModel(@DrawableRes int iconRes, String title) {
        this(iconRes, title, "");
    }

    public MADMenuModel(String title, String description) {
        this(0, title, description);
    }

    public MADMenuModel(@DrawableRes int iconRes, String title, String description) {
        this(iconRes, title, description, "");
    }

    public MADMenuModel(String title, String description, String status) {
        this(0, title, description, status);
    }

    public MADMenuModel(@DrawableRes int iconRes, String title, String description, String status) {
        setIconRes(iconRes);
        setTitle(title);
        setDescription(description);
        setStatus(status);
    }

    public boolean isDisableItem() {
        return isDisableItem;
    }

    public MADMenuModel setDisableItem() {
        this.isDisableItem = true;
        return this;
    }

    public boolean isMultipleItem() {
        return isMultipleItem;
    }

    public MADMenuModel setMultipleItem(boolean multipleItem) {
        isMultipleItem = multipleItem;
        return this;
    }

    /**
     * Overriding with a MADMenuModel return type keeps chains typed, so new
     * MADMenuModel("A").setTitle("B").setDisableItem() compiles.
     */
    @Override
    public MADMenuModel setIconRes(@DrawableRes int iconRes) {
        super.setIconRes(iconRes);
        return this;
    }

    @Override
    public MADMenuModel setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MADMenuModel setDescription(String desc) {
        super.setDescription(desc);
        return this;
    }

    @Override
    public MADMenuModel setStatus(String status) {
        super.setStatus(status);
        return this;
    }
}
