/*
 * Builds menu entries from a title plus an optional icon, description and status, and adds
 * disabled and multiple-choice flags. Every shorter constructor fills the gaps with defaults and
 * funnels into the four-argument one. The base setters are overridden only to narrow their return
 * type, so chained calls keep access to the flag setters.
 */
package belviza.x5_gesture.model;

import android.support.annotation.DrawableRes;

/**
 * BelviZa Menu Item
 */
public class MADMenuItem extends BaseModel {

    private boolean isDisableItem = false;
    private boolean isMultipleItem = false;

    public MADMenuItem(String title) {
        // Defaults: no icon becomes resource id 0, not the base class's -1, and a missing
        // description or status becomes an empty string rather than null.
        this(0, title);
    }

    public MADMenuItem(@DrawableRes int iconRes, String title) {
        this(iconRes, title, "");
    }

    public MADMenuItem(String title, String description) {
        this(0, title, description);
    }

    public MADMenuItem(@DrawableRes int iconRes, String title, String description) {
        this(iconRes, title, description, "");
    }

    public MADMenuItem(String title, String description, String status) {
        this(0, title, description, status);
    }

    /**
     * Goes through the overridden setters, which only delegate to BaseModel, so the fields end up
     * exactly as the arguments give them.
     */
    public MADMenuItem(@DrawableRes int iconRes, String title, String description, String status) {
        setIconRes(iconRes);
        setTitle(title);
        setDescription(description);
        setStatus(status);

    }


    public boolean isDisableItem() {
        return isDisableItem;
    }

    /**
     * Takes no argument and only ever sets the flag to true; nothing here clears it once set.
     */
    public MADMenuItem setDisableItem() {
        isDisableItem = true;
        return this;
    }

    public boolean isMultipleItem() {
        return isMultipleItem;
    }

    /**
     * Unlike setDisableItem, this takes a value, so the flag can be switched both ways.
     */
    public MADMenuItem setMultipleItem(boolean isMultipleItem) {
        this.isMultipleItem = isMultipleItem;
        return this;

    }

    @Override
    public MADMenuItem setIconRes(@DrawableRes int iconRes) {
        super.setIconRes(iconRes);
        return this;
    }

    @Override
    public MADMenuItem setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MADMenuItem setDescription(String desc) {
        super.setDescription(desc);
        return this;
    }

    @Override
    public MADMenuItem setStatus(String status) {
        super.setStatus(status);
        return this;
    }
}
