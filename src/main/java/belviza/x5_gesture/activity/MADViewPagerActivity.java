/*
 * Pager screen. It finds the gesture and pager views in the pager layout and routes raw touch
 * events to the pager's own default touch listener instead of tap, swipe or scroll listeners. Page
 * index and adapter calls pass straight through to the pager view. Unlike the other base screens,
 * this class is concrete.
 */
package belviza.x5_gesture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import belviza.x5_gesture.R;
import belviza.x5_gesture.adapter.MADViewPagerAdapter;
import belviza.x5_gesture.view.MADGestureView;
import belviza.x5_gesture.view.MADPagerView;

public class MADViewPagerActivity extends BaseMADActivity {

    protected MADGestureView madGestureView;
    protected MADPagerView madPagerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        madGestureView = findViewById(R.id.gestureview);
        madPagerView = findViewById(R.id.pagerview);
        // All touch handling is delegated to the listener the pager supplies, so the pager decides
        // how touches turn into page changes.
        setOnTouchListener(madPagerView.getDefaultOnTouchListener());
    }

    @Override
    public int getContentViewResource() {
        return R.layout.base_activity_viewpager;
    }

    /**
     * Does nothing with the title, so setPageTitle(int) also has no visible effect on this screen.
     */
    @Override
    public void setPageTitle(String s) {
    }

    @Override
    public MADGestureView getMADGestureView() {
        return madGestureView;
    }

    public MADPagerView getMADPagerView(){
        return madPagerView;
    }

    /**
     * Both page accessors read and write the pager view's state; this activity keeps no page index
     * of its own.
     */
    public int getCurrentPage(){
        return getMADPagerView().getCurrentPage();
    }

    public void setCurrentPage(int currentPage){
        getMADPagerView().setCurrentPage(currentPage);
    }

    public void setAdapter(MADViewPagerAdapter adapter){
        getMADPagerView().setAdapter(adapter);
    }

}
