/*
 * Menu screen. It finds the gesture and menu views in the wheel layout, makes this activity the
 * menu's item-selected listener, and routes scroll and tap gestures to the menu. setData passes
 * menu items straight to the view, and setPageTitle writes the title into the menu view.
 */
package belviza.x5_gesture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.List;

import belviza.x5_gesture.R;
import belviza.x5_gesture.model.MADMenuItem;
import belviza.x5_gesture.view.MADGestureView;
import belviza.x5_gesture.view.MADMenuView;

public abstract class MADMenuActivity extends BaseMADActivity implements MADMenuView.MenuItemSelectedListener{

    private MADGestureView madGestureView;
    private MADMenuView madMenuView;

    @Override
    public int getContentViewResource() {
        return R.layout.base_activity_wheelview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getContentViewResource());
        madGestureView = findViewById(R.id.gestureview);
        madMenuView = findViewById(R.id.menuview);
        madMenuView.setMenuItemSelectedListener(this);
        // Only scroll and tap are registered here; swipes, touches and long presses reach no
        // listener set by this class.
        setOnScrollListener(madMenuView);
        setOnTapListener(madMenuView);
    }

    @Override
    public void setPageTitle(String s) {
        getMADMenuView().setPageTitle(s);
    }

    @Override
    public MADGestureView getMADGestureView() {
        return madGestureView;
    }

    public void setData(List<MADMenuItem> models) {
        madMenuView.setData(models);
    }

    public MADMenuView getMADMenuView() {
        return madMenuView;
    }
}
