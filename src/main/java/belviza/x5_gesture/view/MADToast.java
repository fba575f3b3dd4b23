/*
 * Shows a toast-like overlay inside an Activity's content view, with a centered title and
 * description under a full-size gesture view that catches taps. The makeText factories build it
 * with a duration and texts and turn auto-dismiss on. show makes it visible, arms a delayed
 * dismiss on a Handler and attaches it full-screen. dismiss and cancel share the same steps (drop
 * the pending callback, hide, notify the listener, detach) and differ only in reporting onDismiss
 * or onCancel.
 */
package belviza.x5_gesture.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belviza.x5_gesture.R;
import belviza.x5_gesture.detector.MADGestureTouchDetector;
import belviza.x5_gesture.listener.MADDialogDismissListener;

public class MADToast extends RelativeLayout{
	
	public static enum Duration{
		LONG,
		SHORT
	}

	
	private TextView tvTitle;
	private TextView tvDesc;
	private MADGestureView madGestureView;
	private MADDialogDismissListener listener;
	private ViewGroup mRootView;
	private boolean isAutoDismissEnable;
	/**
	 * Delays in milliseconds for postDelayed: LONG waits 3500, SHORT 2000.
	 */
	private int LONG_DISMISS_DELAY=3500;
	private int SHORT_DISMISS_DELAY=2000;
	private CharSequence resTitle="";
	private CharSequence resDesc ="";

	/**
	 * One shared Runnable instance, so removeCallbacks in cancel and dismiss can find and drop the
	 * pending auto-dismiss.
	 */
	private Runnable callback = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};


	private Duration duration=Duration.SHORT;

	private Handler dismissHandler;
	/**
	 * Casts the context to Activity to reach its content view, so any other Context throws
	 * ClassCastException; the toast starts hidden and detached.
	 */
	private MADToast(Context context) {
		super(context);
		mRootView = ((Activity)context).findViewById(android.R.id.content);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descParams.setMargins(0, 10, 0, 0);

		tvTitle = new TextView(context);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.global_desc_textsize));
		tvTitle.setText(resTitle);

		tvDesc = new TextView(context);
		tvDesc.setTextColor(Color.WHITE);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.global_desc_textsize));
		tvDesc.setText(resDesc);

		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setPadding(20, 15, 20, 15);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		containerLayout.setBackgroundResource(R.drawable.bg_toast);
		containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		containerLayout.addView(tvTitle, titleParams);
		containerLayout.addView(tvDesc, descParams);
		
		madGestureView = new MADGestureView(context);
		// Default taps: a one-finger tap dismisses and reports onDismiss, a two-finger double tap
		// cancels and reports onCancel.
		setOnTapListener(new MADGestureTouchDetector.OnTapListener() {
			@Override
			public void onTripleTap(int finger, MotionEvent event) {
			}
			
			@Override
			public void onTapEvent(int finger, MotionEvent event) {
				if(finger==1){
					dismiss();
				}
			}

			@Override
			public void onDoubleTap(int finger, MotionEvent event) {
				if(finger==2){
					cancel();
				}
				
			}
		});
		LayoutParams containerParams= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		containerParams.addRule(CENTER_IN_PARENT);
		containerParams.setMargins(70, 25, 70, 25);
		LayoutParams gestureViewParams= new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		this.addView(containerLayout, containerParams);
		// Added after the text container, so the gesture view lies on top across the whole area
		// and receives touches first.
		this.addView(madGestureView,gestureViewParams);
		
		// Clickable so the overlay consumes touches instead of letting them reach views beneath
		// it.
		setClickable(true);
		
		setVisibility(View.GONE);

		// Created here so cancel and dismiss can call removeCallbacks even if show was never
		// called.
		dismissHandler = new Handler();
	}
	
	private void setDuration(Duration duration){
		this.duration =duration;
	}
	
	public  MADToast setAutoDismissEnable(boolean isAutoDismiss){
		this.isAutoDismissEnable = isAutoDismiss;
		return this;
	}

	public boolean isAutoDismissEnable() {
		return isAutoDismissEnable;
	}

	/**
	 * Replaces the default tap handling, so tap-to-dismiss and two-finger cancel stop working
	 * unless the new listener does the same.
	 */
	public  MADToast setOnTapListener(MADGestureTouchDetector.OnTapListener listener){
		madGestureView.getGestureListener().setOnTapListener(listener);
		return this;
	}
	
	private void setTitle(String title) {
		if (title != null && title.length() > 0) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}else{
			tvTitle.setText("");
			tvTitle.setVisibility(View.GONE);
		}
	}

	private void setDesc(String desc) {
		if (desc != null && desc.length() > 0) {
			tvDesc.setVisibility(View.VISIBLE);
			tvDesc.setText(desc);
		}else{
			tvDesc.setText("");
			tvDesc.setVisibility(View.GONE);
		}
	}

	private void setTitle(int stringResourceId) {
		// Zero is treated as no string, hiding the title just as the String version does for empty
		// text.
		if (stringResourceId != 0) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(stringResourceId);

		}else{
			tvTitle.setText("");
			tvTitle.setVisibility(View.GONE);
			
		}
	}

	private void setDesc(int stringResourceId) {
		if (stringResourceId != 0) {
			tvDesc.setVisibility(View.VISIBLE);
			tvDesc.setText(stringResourceId);
		}else{
			tvDesc.setText("");
			tvDesc.setVisibility(View.GONE);
		}
	}

	public void show(String title, String desc) {
		setTitle(title);
		setDesc(desc);
		show();
	}
	
	public void show(int stringResourceTitleId, int stringResourceDescId) {
		setTitle(stringResourceTitleId);
		setDesc(stringResourceDescId);
		show();
	}

	/**
	 * The view is made visible and the timer armed before attaching; the removal is needed because
	 * addView rejects a view that already has a parent, and re-adding puts the toast above later
	 * siblings.
	 */
	public void show() {
		setVisibility(View.VISIBLE);
		scheduleAutoDismiss();
		if (getParent() != null){
			if (getParent() == mRootView) {
				mRootView.removeView(this);
			}
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		mRootView.addView(this, params);
	}

	private void scheduleAutoDismiss() {
		if(isAutoDismissEnable()){
			// A new Handler binds to the calling thread's Looper, so show must run on a thread
			// that has one, normally the main thread.
			dismissHandler = new Handler();
			switch (duration){
				case LONG:
					dismissHandler.postDelayed(callback, LONG_DISMISS_DELAY);
					break;
				case SHORT:
					dismissHandler.postDelayed(callback, SHORT_DISMISS_DELAY);
					break;
				default:
					dismissHandler.postDelayed(callback, SHORT_DISMISS_DELAY);
					break;
			}
		}
	}

	public void cancel(){
		// Dropping the pending callback first stops a later auto-dismiss from also reporting
		// onDismiss after a cancel.
		dismissHandler.removeCallbacks(callback);
		setVisibility(View.GONE);
		if (listener != null) {
			this.listener.onCancel();
		}
		if (getParent() != null) {
			mRootView.removeView(this);
		}
	}
	
	/**
	 * Same steps as cancel but reports onDismiss; also run by the auto-dismiss callback and by a
	 * one-finger tap.
	 */
	public void dismiss(){
		dismissHandler.removeCallbacks(callback);
		setVisibility(View.GONE);
		if (listener != null) {
			this.listener.onDismiss();
		}
		if (getParent() != null) {
			mRootView.removeView(this);
		}
	}

	public MADGestureView getMADGestureView() {
		return madGestureView;
	}

	public  MADToast setMADDialogDismissListener(MADDialogDismissListener listener){
		this.listener = listener;
		return this;
    }

	/**
	 * Auto-dismiss is on for toasts from these factories, so they hide after their duration unless
	 * setAutoDismissEnable(false) is called before show.
	 */
	public static MADToast makeText(Context context, String title, String content, Duration duration){
		MADToast toast = new MADToast(context);
		toast.setDuration(duration);
		toast.setTitle(title);
		toast.setDesc(content);
		toast.isAutoDismissEnable = true;
		return  toast;
	}

	public static MADToast makeText(Context context, String content, Duration duration){
		MADToast toast = new MADToast(context);
		toast.setDuration(duration);
		// The empty title hides the title view, so only the description shows.
		toast.setTitle("");
		toast.setDesc(content);
		toast.isAutoDismissEnable = true;
		return  toast;
	}
}
