/*
 * Binds a menu item model into a row with a name, status, description, icon and an optional
 * chooser mark. bind chooses the chooser image from two flags: whether the row is highlighted and
 * whether the item is checked. It sets every view's visibility on each call, because RecyclerView
 * reuses holders and a recycled row would otherwise keep the previous item's state. The layout
 * must contain all five views, since none of them is null-checked.
 */
package belviza.x5_gesture.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belviza.x5_gesture.R;
import belviza.x5_gesture.model.MADMenuItem;

public class MADMenuHolder extends BaseMADViewHolder {

    protected TextView tv_name, tv_status, tv_desc;
    protected ImageView iv_icon, iv_chooser;

    public MADMenuHolder(View itemView, Context context) {
        super(itemView, context);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_status = itemView.findViewById(R.id.tv_status);
        tv_desc = itemView.findViewById(R.id.tv_desc);

        iv_icon = itemView.findViewById(R.id.iv_icon);
        iv_chooser = itemView.findViewById(R.id.iv_chooser);
    }

    /**
     * Highlighted rows get the highlight color on all three texts, other rows the normal color.
     */
    private void setTextColor(boolean isHighlight) {
        int fontColor = isHighlight ? fontHighlightColor : fontNormalColor;
        tv_name.setTextColor(fontColor);
        tv_status.setTextColor(fontColor);
        tv_desc.setTextColor(fontColor);
    }

    private void setDisableCellColor() {
        tv_name.setTextColor(fontDisableColor);
        tv_status.setTextColor(fontDisableColor);
        tv_desc.setTextColor(fontDisableColor);
    }

    public void bind(@NonNull MADMenuItem model, boolean isItemSelected) {
        // Four images cover the combinations: highlighted and checked gives ic_tick_selected,
        // highlighted and unchecked gives ic_chooser_selected, and the two unselected images cover
        // the rest.
        if (model.isMultipleItem()) {
            if (isItemSelected) {
                if (model.isSelected()) {
                    iv_chooser.setImageResource(R.drawable.ic_tick_selected);
                } else {
                    iv_chooser.setImageResource(R.drawable.ic_chooser_selected);
                }
            } else {
                if (model.isSelected()) {
                    iv_chooser.setImageResource(R.drawable.ic_tick_unselected);
                } else {
                    iv_chooser.setImageResource(R.drawable.ic_chooser_unselected);
                }
            }
            iv_chooser.setVisibility(View.VISIBLE);
        } else {
            iv_chooser.setVisibility(View.GONE);
        }

        // A disabled item is grey whether or not its row is highlighted, while the chooser mark
        // above still follows the highlight.
        if (model.isDisableItem()) {
            setDisableCellColor();
        } else {
            setTextColor(isItemSelected);
        }

        tv_name.setText(model.getTitle());

        // TextUtils.isEmpty treats null and empty text alike, so either one hides the status line.
        if (!TextUtils.isEmpty(model.getStatus())) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(model.getStatus());
        } else {
            tv_status.setVisibility(View.GONE);
        }

        // Resource ids are positive, so 0 or a negative value means no icon and hides the view.
        if (model.getIconRes() > 0) {
            iv_icon.setImageResource(model.getIconRes());
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getDescription())) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(model.getDescription());
        } else {
            tv_desc.setVisibility(View.GONE);
        }
    }
}
