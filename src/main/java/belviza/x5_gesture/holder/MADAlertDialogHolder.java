/*
 * Row holder for one dialog button: bind writes the label and picks the highlight or the normal
 * font color depending on whether the row is selected.
 */
package belviza.x5_gesture.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import belviza.x5_gesture.R;

public class MADAlertDialogHolder extends BaseMADViewHolder {

    public TextView tv_title;

    public MADAlertDialogHolder(View itemView, Context context) {
        super(itemView, context);
        tv_title = itemView.findViewById(R.id.tv_title);
    }

    private void setTextColor(boolean isSelected) {
        int fontColor = isSelected ? fontHighlightColor : fontNormalColor;

        // The null checks let a layout without a tv_title view bind without failing.
        if (tv_title != null) {
            tv_title.setTextColor(fontColor);
        }
    }

    public void bind(String title, boolean isItemSelected) {
        setTextColor(isItemSelected);

        if (tv_title != null) {
            tv_title.setText(title);
        }
    }
}
