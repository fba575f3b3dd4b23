/*
 * Base adapter for wheel lists that sets each row bound through the payload path to a fixed height
 * given at construction, and keeps one selected position shared with subclasses.
 */
package belviza.x5_gesture.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

abstract public class WheelviewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private int itemHeight;

    public int getItemHeight() {
        return itemHeight;
    }

    public WheelviewAdapter(int itemHeight){
        this.itemHeight=itemHeight;
    }

    protected int selectId=0;

    @Override
    public void onBindViewHolder(T holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder,position,payloads);
        try {
            // Runs after the two-argument bind called by super; the catch swallows the exception
            // thrown when the item view has no layout params yet.
            holder.itemView.getLayoutParams().height = itemHeight;
        }catch(Exception e){

        }
    }

    /**
     * Stores the index as given and rebinds all rows so the old and new selected rows both redraw.
     */
    public void setSelectedItemId(int selectId){
        this.selectId=selectId;
        notifyDataSetChanged();
    }


    public int getSelectedItemId(){
        return selectId;
    }
}
