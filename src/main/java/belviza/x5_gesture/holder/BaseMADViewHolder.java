/*
 * Base row holder that resolves the three font colors once per holder from resources, so
 * subclasses can switch colors on bind without looking them up again.
 */
package belviza.x5_gesture.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import belviza.x5_gesture.R;

class BaseMADViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keeps its own reference to the row view, which getContainer() returns.
     */
    protected View itemView;
    protected int fontHighlightColor;
    protected int fontNormalColor;
    protected int fontDisableColor;

    public BaseMADViewHolder(View itemView, Context context) {

        super(itemView);
        this.itemView = itemView;
        fontHighlightColor = context.getResources().getColor(R.color.font_black);
        fontNormalColor = context.getResources().getColor(R.color.font_white);
        fontDisableColor = context.getResources().getColor(R.color.font_grey);
    }

    public View getContainer() {
        return itemView;
    }
}
