/*
 * Backs a wheel-style RecyclerView menu with a list of MADMenuItem models, inflating one cell
 * layout per row and binding each row with its model and whether its position equals the selectId
 * inherited from WheelviewAdapter. refresh swaps the list and resets an out-of-range selection,
 * getSelectedMenuItem reads the row at selectId, and getMultipleSelectedItems collects the models
 * whose own selected flag is set.
 */
package belviza.x5_gesture.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import belviza.x5_gesture.R;
import belviza.x5_gesture.holder.MADMenuHolder;
import belviza.x5_gesture.model.MADMenuItem;

public class MADMenuAdapter extends WheelviewAdapter<MADMenuHolder>{

    protected List<MADMenuItem> modelList=new ArrayList<>();

    public MADMenuAdapter(int listCellHeight) {
        super(listCellHeight);
    }

    @LayoutRes
    public int getCellLayoutResources(){
        return R.layout.cellitem_menu;
    }

    @Override
    public MADMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView= LayoutInflater.from(parent.getContext()).inflate(getCellLayoutResources(),parent,false);
        return new MADMenuHolder(rootView,parent.getContext());
    }

    @Override
    public void onBindViewHolder(MADMenuHolder holder, int position) {
        // Selection is by position only: the row whose index equals selectId is drawn selected, so
        // a change to selectId shows only after a rebind.
        boolean isSelected=(selectId==position);
        holder.bind(modelList.get(position),isSelected);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public void refresh(List<MADMenuItem> modelList){
        // Stores the caller's list reference, so later edits to that list show up on the next
        // bind. A selection past the new list's end goes back to the first row.
        this.modelList=modelList;
        if(modelList!=null && selectId>=modelList.size())selectId=0;
        notifyDataSetChanged();
    }

    public MADMenuItem getSelectedMenuItem(){
        // Returns null for a null or empty list instead of indexing row selectId.
        if(modelList==null || modelList.size()==0)return null;
        return modelList.get(selectId);
    }

    public List<MADMenuItem> getModelList(){
        return modelList;
    }

    /**
     * Filters by each model's own isSelected flag, in list order, apart from the single selectId
     * row, so the result can be empty even while one row is highlighted.
     */
    public List<MADMenuItem> getMultipleSelectedItems(){
        List<MADMenuItem> results= new ArrayList<>();
        if(getModelList().size()>0) {
            for (MADMenuItem model : getModelList()) {
                if (model.isSelected()) results.add(model);
            }
        }
        return results;
    }
}
