/*
 * ViewPager that ignores key events and offers a touch listener that feeds gesture events back
 * into the pager, mirroring x when reverse scrolling is set, so the pager moves opposite to the
 * gesture.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import belviza.x5_gesture.detector.MADGestureTouchDetector;

class MADViewPager extends ViewPager{
	
	private boolean isReverseScrollDirection = false;

	public MADViewPager(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returns false without calling super, so keys never page and are reported unhandled.
		return false;
	}
	
	public void setReverseScrollDirection(boolean isReverse){
		this.isReverseScrollDirection = isReverse;
	}
	
	public MADGestureTouchDetector.OnTouchListener getDefaultOnTouchListener(){
		return mDefaultOnTouchListener;
	}
	
	public MADGestureTouchDetector.OnTouchListener mDefaultOnTouchListener = new MADGestureTouchDetector.OnTouchListener() {
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if(isReverseScrollDirection){
				// mirror the x coordinate so the pager scrolls opposite to the gesture
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				float y = ev.getY();
				// Width 1080 and x 200 give 880; setLocation changes the event itself, so code
				// reading it afterwards sees the mirrored x.
				float x = screenWidth - ev.getX();
				
		        ev.setLocation(x, y);
		        dispatchTouchEvent(ev);
				return false;
			}else{
				dispatchTouchEvent(ev);
				return false;
			}
		}
	};

}
