/*
 * Stacks a MADViewPager above a row of page-indicator dots in a vertical layout. setAdapter hands
 * the adapter to the pager, installs a page-change listener and then builds one dot per page,
 * highlighting the pager's current item. The previous field links successive page selections: each
 * selection resets the dot stored there and stores the new position. setAdapter installs its
 * listener through the same pager setter that setOnPageChangeListener uses.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belviza.x5_gesture.R;
import belviza.x5_gesture.detector.MADGestureTouchDetector;

/**
 * MADPagerView
 * <p>
 * Provides the gesture-based horizontal paged view.
 */
public class MADPagerView extends LinearLayout {

    private PagerAdapter madViewPagerAdapter;
    private ImageView[] previewDot;
    private LinearLayout lpageCounter;
    private int selectedPage = 0;
    private int previous = selectedPage;
    /**
     * Built in a field initializer, which runs after the LinearLayout constructor, so getContext()
     * is already available.
     */
    private MADViewPager madViewPager = new MADViewPager(getContext());

    /**
     *  Public constructor
     * @param context
     */
    public MADPagerView(Context context) {
        this(context, null);
    }

    public MADPagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MADPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets page 0 before any adapter is attached, matching the initial selectedPage.
        madViewPager.setCurrentItem(selectedPage);
        lpageCounter = new LinearLayout(getContext());
        lpageCounter.setGravity(Gravity.CENTER);
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams counterParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        counterParams.setMargins(5, 5, 5, 5);
        // The weight lets the pager take the height left over after the dot row, which keeps its
        // wrapped height at the bottom.
        pagerParams.weight = 1.0f;
        setOrientation(LinearLayout.VERTICAL);
        addView(madViewPager, pagerParams);
        addView(lpageCounter, counterParams);
    }


    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        madViewPager.setOnPageChangeListener(listener);
    }

    public void isReverseScrollDirection(boolean isReverse) {
        madViewPager.setReverseScrollDirection(isReverse);
    }

    private void createPagerDot() {
        // With no adapter or zero pages, neither the dot array nor the dot row is rebuilt.
        if (null != madViewPagerAdapter && madViewPagerAdapter.getCount() != 0) {
            previewDot = new ImageView[madViewPagerAdapter.getCount()];
            lpageCounter.removeAllViews();
            // The highlighted dot follows the pager's actual current item, not selectedPage.
            int selected = madViewPager != null ? madViewPager.getCurrentItem() : 0;
            for (int i = 0; i < previewDot.length; i++) {
                previewDot[i] = new ImageView(getContext());
                previewDot[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                previewDot[i].setImageResource(i == selected ? R.drawable.pager_dot_highlight : R.drawable.pager_dot_normal);
                previewDot[i].setPadding(7, 5, 7, 5);
                lpageCounter.addView(previewDot[i]);
            }
        }
    }

    public MADGestureTouchDetector.OnTouchListener getDefaultOnTouchListener() {
        return madViewPager.getDefaultOnTouchListener();
    }

    public int getCurrentPage() {
        return madViewPager.getCurrentItem();
    }

    public void setCurrentPage(int item) {
        madViewPager.setCurrentItem(item);
    }

    public PagerAdapter getAdapter() {
        return madViewPagerAdapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.madViewPagerAdapter = adapter;
        madViewPager.setAdapter(adapter);
        // previous must match the dot createPagerDot highlights, so the first onPageSelected
        // resets the right one. Example: on page 0, selecting page 2 resets dot 0, highlights dot
        // 2 and stores 2.
        previous = madViewPager.getCurrentItem();
        madViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                previewDot[previous].setImageResource(R.drawable.pager_dot_normal);//reset previous dot
                previewDot[position].setImageResource(R.drawable.pager_dot_highlight);//page selected

                previous = position;//save last position for the next reset
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Dots are built after the listener is set but before any page change can call it, so
        // previewDot is filled when onPageSelected indexes it.
        createPagerDot();
    }
}
