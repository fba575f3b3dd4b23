/*
 * Reads one dimension resource, scaled to the device's pixels, for code that sizes list rows.
 */
package belviza.x5_gesture;

import android.content.Context;

public class Util {

    /**
     * The fixed row height, in pixels, of every wheel list.
     */
    public static int getListCellHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.list_cell_height);
    }
}
