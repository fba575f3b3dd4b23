/*
 * Base for pages that are not RecyclerView rows: the layout is inflated once in the constructor
 * without a parent, and subclasses fill that same view in bind().
 */
package belviza.x5_gesture.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

public abstract class MADPagerHolder {

    private View container;

    public MADPagerHolder(Context context, @LayoutRes int layout_id) {
        container = LayoutInflater.from(context).inflate(layout_id, null, false);
    }

    public abstract void bind();

    public View getView() {
        return container;
    }
}
