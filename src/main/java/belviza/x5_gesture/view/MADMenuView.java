/*
 * Shows a menu as a wheel list backed by a MADMenuAdapter, with an optional title above it. The
 * content layout comes from an overridable method. Scroll gestures from the touch detector are
 * passed straight to the wheel. The default wheel listener writes each new row into the adapter as
 * its selected id. getSelectedItem, getSelectedItemPosition and the tap callback then read the
 * selection back from the adapter, so the wheel and the adapter stay in step only while that
 * listener is attached. setMenuViewEnable attaches or detaches the listener together with the
 * wheel's own input.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import belviza.x5_gesture.R;
import belviza.x5_gesture.Util;
import belviza.x5_gesture.adapter.MADMenuAdapter;
import belviza.x5_gesture.detector.MADGestureTouchDetector;
import belviza.x5_gesture.model.MADMenuItem;

/**
 * MADMenuView
 *
 *          Process the gesture events and renders gesture-based menu view.
 */
public class MADMenuView extends RelativeLayout implements MADGestureTouchDetector.OnScrollListener, MADGestureTouchDetector.OnTapListener {

    private TextView tv_title;
    protected WheelViewRecyclerView mWheelViewRecyclerView;
    private MADMenuAdapter adapter;
    private MenuItemSelectedListener mMenuItemSelectedListener;
    /**
     * Protected so subclasses can gate gestures on it; it starts true, matching the listener
     * attached in the constructor.
     */
    protected boolean isMenuViewEnable = true;

    public MADMenuView(Context context) {
        this(context, null);
    }

    public MADMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MADMenuView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getContentViewResource is called from the superclass constructor, before a subclass's
        // own fields are set, so an override must return a constant. The layout is inflated
        // without a parent and then added full size with explicit params.
        View contentView = LayoutInflater.from(getContext()).inflate(getContentViewResource(), null);
        addView(contentView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The theme lookup also accepts a null attribute set. A missing header attribute yields
        // null, and setPageTitle then hides the title.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.belviza, 0, 0);
        tv_title = findViewById(R.id.tv_title);
        setPageTitle(ta.getString(R.styleable.belviza_header));
        ta.recycle();
        adapter = new MADMenuAdapter(Util.getListCellHeight(getContext()));
        mWheelViewRecyclerView = findViewById(R.id.wheel_recycler_view);
        mWheelViewRecyclerView.setAdapter(adapter);
        // mDefaultOnWheelViewListener is a field initializer, which Java runs before this
        // constructor body, so it is already non-null here.
        mWheelViewRecyclerView.setOnWheelViewListener(mDefaultOnWheelViewListener);
    }
    /**Menu view content layout resource*/
    public int getContentViewResource() {
        return R.layout.layout_menu;
    }
    /**Set menu item selected listener*/
    public void setMenuItemSelectedListener(MenuItemSelectedListener menuItemSelectedListener) {
        mMenuItemSelectedListener = menuItemSelectedListener;
    }

    /**Set page title*/
    public void setPageTitle(int id) {
        setPageTitle(getResources().getString(id));
    }

    public void setPageTitle(CharSequence title) {

        // TextUtils.isEmpty treats null and "" alike. Either one makes the title GONE, so it also
        // takes up no space.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

    }
    /**Get selected menu item*/
    public MADMenuItem getSelectedItem() {
        return adapter.getSelectedMenuItem();
    }
    /**Get multiple selected item*/
    public List<MADMenuItem> getMultipleSelectedItems() {
        return adapter.getMultipleSelectedItems();
    }
    /**Get position of selected item at menu*/
    public int getSelectedItemPosition() {
        // This is the adapter's selected id, not a value read back from the wheel. MADDropdownView
        // sets it to -1 while its confirm button is active.
        return adapter.getSelectedItemId();
    }
    /**Set menu item list*/
    public void setData(List<MADMenuItem> data) {
        adapter.refresh(data);
        // the wheel follows the adapter, which a shorter list may have sent back to the first row
        mWheelViewRecyclerView.selectItem(adapter.getSelectedItemId());
    }

    public MADMenuAdapter getAdapter() {
        return adapter;
    }
    /**Set menu adapter*/
    public void setAdapter(MADMenuAdapter adapter) {
        // Replaces the constructor's adapter for the wheel, getAdapter, getSelectedItem and setData.
        this.adapter = adapter;
        // The default listener reads the adapter field on each callback, so row changes go to this
        // new adapter from now on.
        mWheelViewRecyclerView.setAdapter(adapter);
    }

    /**
     * Public and shared by the constructor and setMenuViewEnable. onSelected is left empty, so
     * only row changes during scrolling update the adapter.
     */
    public WheelViewRecyclerView.OnWheelViewListener mDefaultOnWheelViewListener = new WheelViewRecyclerView.OnWheelViewListener() {
        @Override
        public void onSelected(int position) {

        }

        @Override
        public void onScrollItemChanged(int oldId, int newId) {
            // Only the new row is stored. oldId is unused.
            if (adapter != null) adapter.setSelectedItemId(newId);
        }
    };

    @Override
    public void onStart(MotionEvent motionEvent) {
        // Start, move and move-end are forwarded in detector order and are never gated by
        // isMenuViewEnable here.
        mWheelViewRecyclerView.onStart(motionEvent);
    }

    @Override
    public void onMove(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY, boolean isContinue) {
        mWheelViewRecyclerView.onMove(firstEvent, lastEvent, distanceX, distanceY, isContinue);
    }

    @Override
    public void onMoveEnd(MotionEvent motionEvent) {
        mWheelViewRecyclerView.onMoveEnd(motionEvent);
    }

    @Override
    public void onFling(MotionEvent firstEvent, MotionEvent lastEvent, float velocityX, float velocityY) {
        mWheelViewRecyclerView.onFling(firstEvent, lastEvent, velocityX, velocityY);
    }

    @Override
    public void onTapEvent(int finger, MotionEvent motionEvent) {

        // Reports the adapter's current position and item. With no listener set, a tap does
        // nothing.
        if (mMenuItemSelectedListener != null)
            mMenuItemSelectedListener.onMenuItemSelected(getSelectedItemPosition(), getSelectedItem());
    }

    @Override
    public void onDoubleTap(int finger, MotionEvent motionEvent) {

    }

    @Override
    public void onTripleTap(int finger, MotionEvent motionEvent) {

    }

    public interface MenuItemSelectedListener {
        /**Menu item selected Listener*/
        void onMenuItemSelected(int position, MADMenuItem selectedData);
    }

    public boolean isMenuViewEnable() {
        return isMenuViewEnable;
    }

    /**
     * Enabling reattaches the default listener rather than any other, and disabling detaches it.
     * While disabled, the wheel cannot change the adapter's selection.
     */
    public void setMenuViewEnable(boolean menuViewEnable) {
        isMenuViewEnable = menuViewEnable;
        if (menuViewEnable) {
            mWheelViewRecyclerView.setOnWheelViewListener(mDefaultOnWheelViewListener);
            mWheelViewRecyclerView.setListViewEnable(true);
        } else {
            mWheelViewRecyclerView.setOnWheelViewListener(null);
            mWheelViewRecyclerView.setListViewEnable(false);
        }
    }


    /**Menu notify data change.  Adapter is to be set in prior to use this function.*/
    public void notifyDataSetChanged() {
        // Delegates to the wheel, so setAdapter must already have run or the constructor's adapter
        // is used.
        mWheelViewRecyclerView.notifyDataSetChanged();
    }
}
