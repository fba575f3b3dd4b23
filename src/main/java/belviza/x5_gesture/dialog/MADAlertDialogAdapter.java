/*
 * Lists the dialog's buttons as wheel rows and tracks which row is selected. The dialog feeds it
 * buttons through refresh() and the selected index through setSelectId(), and reads back the
 * chosen button with getSelectedItem().
 */
package belviza.x5_gesture.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import belviza.x5_gesture.R;
import belviza.x5_gesture.Util;
import belviza.x5_gesture.adapter.WheelviewAdapter;
import belviza.x5_gesture.holder.MADAlertDialogHolder;

class MADAlertDialogAdapter extends WheelviewAdapter<MADAlertDialogHolder> {

    /**
     * Button kinds; the dialog maps each kind to its own click listener.
     */
    public enum BUTTON_TYPE {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

    protected List<DialogButton> items;
    /**
     * Index into items of the highlighted row; it starts at 0, so the first row is selected before
     * any scroll.
     */
    protected int selectId;

    public MADAlertDialogAdapter(Context context) {
        super(Util.getListCellHeight(context));
        selectId = 0;
        items = new ArrayList<>();
    }

    @Override
    public MADAlertDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cellitem_alertdialog, parent, false);
        return new MADAlertDialogHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(MADAlertDialogHolder holder, int position) {
        // Only the row whose position equals selectId is drawn highlighted.
        boolean isSelected = selectId == position;

        DialogButton btn = items.get(position);
        holder.bind(btn.getTitle(), isSelected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectId(int id) {
        selectId = id;
        // Rebinds every row, so the old highlight is cleared as the new one is drawn.
        notifyDataSetChanged();
    }

    public DialogButton getSelectedItem() {
        // Guards the upper bound: with two rows, a selectId of 2 returns null.
        if (selectId < items.size()) {
            return items.get(selectId);
        }

        return null;
    }

    /**
     * Rows follow argument order and null buttons are skipped, so indices shift: with pos null,
     * neu becomes row 0.
     */
    public void refresh(DialogButton pos, DialogButton neu, DialogButton neg) {
        items.clear();
        if (pos != null){
            items.add(pos);
        }

        if (neu != null) {
            items.add(neu);
        }

        if (neg != null) {
            items.add(neg);
        }

        notifyDataSetChanged();
    }
}
