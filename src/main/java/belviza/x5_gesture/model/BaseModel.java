/*
 * Holds the shared display data for a list or menu entry: an icon resource, title, description,
 * status text and a selection flag. Setters return the object so calls can be chained, and
 * subclasses override them to return their own type.
 */
package belviza.x5_gesture.model;

import android.support.annotation.DrawableRes;

abstract class BaseModel {

    /**
     * Stays -1 until setIconRes is called, so getIconRes returns -1 for an entry that never had an
     * icon assigned.
     */
    private int iconRes = -1;
    private boolean isSelected = false;
    private String status;

    private String title;
    private String desc;

    public int getIconRes() {
        return iconRes;
    }

    public BaseModel setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BaseModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return desc;
    }

    public BaseModel setDescription(String desc) {
        this.desc = desc;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public BaseModel setStatus(String status) {
        this.status = status;
        return this;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
