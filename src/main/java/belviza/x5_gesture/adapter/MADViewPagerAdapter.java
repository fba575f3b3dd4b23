/*
 * Serves a ViewPager from the list of page holders it was given, reading the list's size on every
 * count. Each page's key object is the holder's own view, so isViewFromObject is an identity check
 * and destroyItem can remove that object directly. A holder's bind runs every time the pager
 * instantiates its page, after the view is attached.
 */
package belviza.x5_gesture.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import belviza.x5_gesture.holder.MADPagerHolder;

/**
 * A page for each holder: the page is the holder's view, bound when the pager adds it.
 */
public class MADViewPagerAdapter extends PagerAdapter {

    private List<MADPagerHolder> mPages;

    public MADViewPagerAdapter(List<MADPagerHolder> pages) {
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MADPagerHolder holder = mPages.get(position);
        // Adding a view that already has a parent throws, so the pager must have removed a
        // holder's view through destroyItem before it asks for that position again.
        container.addView(holder.getView());
        holder.bind();
        return holder.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
