/*
 * Wraps a SeekBar with a title, a percent label and two icons in one centered layout whose
 * progress is driven by scroll gestures rather than touches on the bar. A gesture detector calls
 * onMove, which steps the progress through moveToNav or moveToPos. Each step first tells the
 * registered OnSeekbarChangeListener about the increase or decrease, then sets the new progress on
 * the SeekBar. The SeekBar's own change listener forwards every progress change to that same
 * listener.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import belviza.x5_gesture.R;
import belviza.x5_gesture.detector.MADGestureTouchDetector;

public class MADSeekbar extends RelativeLayout implements MADGestureTouchDetector.OnScrollListener {
	public SeekBar sb_progress;
	public TextView tv_values;
	public TextView tv_title;
	public ImageView ivNav;
	public ImageView ivPos;
	/**
	 * Amount added or subtracted per qualifying onMove call; setSpeed stores any value unchecked,
	 * so 0 leaves progress unchanged while listeners are still told a step happened.
	 */
	private int mGestureDragSpeed = 1;

	public MADSeekbar(Context context) {
		this(context, null);
	}

	public MADSeekbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Views are looked up before setPageTitle and setProgress use them, and the attributes are
	 * recycled only after both reads; a missing header leaves the title as the layout defines it,
	 * and progress defaults to 0.
	 */
	public MADSeekbar(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedarrayAttr = getContext().getTheme()
				.obtainStyledAttributes(attrs, R.styleable.belviza, 0, 0);
		LayoutInflater li = LayoutInflater.from(context);
		// Inflated with no parent, so the root's XML layout params are dropped and lp below
		// decides its size and centering.
		View seekbarView = li.inflate(getContentViewResource(), null);
		tv_values = seekbarView.findViewById(R.id.tv_values);
		tv_title = seekbarView.findViewById(R.id.tv_title);
		setPageTitle(typedarrayAttr.getText(R.styleable.belviza_header));
		ivNav = seekbarView.findViewById(R.id.iv_nav_icon);
		ivPos = seekbarView.findViewById(R.id.iv_pos_icon);
		sb_progress = seekbarView.findViewById(R.id.sb_progress);
		// Disabled so the bar ignores direct touches; progress moves only through setProgress and
		// the gesture steps.
		sb_progress.setEnabled(false);
		setProgress(typedarrayAttr.getInt(R.styleable.belviza_progress, 0));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_IN_PARENT);
		this.addView(seekbarView, lp);
		
		typedarrayAttr.recycle();
	}

	public interface OnSeekbarChangeListener {
		void onStartTrackingTouch(SeekBar seekBar);

		void onStopTrackingTouch(SeekBar seekBar);

		void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
		
		void onProgressIncrease();
		
		void onProgressDecrease();
	}

	/**
	 * Called from the constructor; an override must supply a layout with the same view ids, or the
	 * lookups below return null.
	 */
	public int getContentViewResource() {
		return R.layout.layout_seekbar;
	}

	/**
	 * Replaces any earlier listener; null clears it. Progress set from gestures also reaches
	 * onProgressChanged, with fromUser false.
	 */
	public void setOnSeekBarChangeListener(OnSeekbarChangeListener listener) {
		this.mOnSeekbarChangeListener = listener;
		sb_progress
				.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Reads the field at call time; passing null also unhooks this wrapper, so
						// it is never reached while the field is null.
						mOnSeekbarChangeListener.onProgressChanged(seekBar, progress,
								fromUser);
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						mOnSeekbarChangeListener.onStartTrackingTouch(seekBar);
					}
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						mOnSeekbarChangeListener.onStopTrackingTouch(seekBar);
					}
				});
	}
	
	public void setDecreaseImageResource(@DrawableRes int resId){
		ivNav.setImageResource(resId);
	}
	
	public void setIncreaseImageResource(@DrawableRes int resId){
		ivPos.setImageResource(resId);
	}
	
	public void moveToPos(){
		if(mOnSeekbarChangeListener != null){
			mOnSeekbarChangeListener.onProgressIncrease();
		}
		// SeekBar clamps to its range: at progress 100 of max 100 with speed 1, setProgress(101)
		// leaves 100, yet onProgressIncrease has already fired.
		setProgress(getProgress()+mGestureDragSpeed);
	}
	
	public void moveToNav(){
		if(mOnSeekbarChangeListener != null){
			mOnSeekbarChangeListener.onProgressDecrease();
		}
		// Likewise at 0, setProgress(-1) leaves 0 after onProgressDecrease was reported.
		setProgress(getProgress()-mGestureDragSpeed);
	}
	
	public void setSpeed(int speed){
		mGestureDragSpeed = speed;
	}

	private OnSeekbarChangeListener mOnSeekbarChangeListener;

	public void setPageTitle(@StringRes int strRes) {
		setPageTitle(getResources().getString(strRes));
	}

	public void setPageTitle(CharSequence title) {
		// Null or empty titles are ignored, leaving any earlier title and its visibility
		// unchanged.
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Changes only the text label, not the bar; 42 shows "42%".
	 */
	public void setValue(int value) {
		tv_values.setText(value + "%");
	}

	public void setProgress(int percent) {
		sb_progress.setProgress(percent);
	}
	
	public int getProgress(){
		return sb_progress.getProgress();
	}

	@Override
	public void onStart(MotionEvent event) {
	}

	@Override
	public void onMove(MotionEvent downEvent, MotionEvent event,
			float distanceX, float distanceY, boolean isMoving) {
		// a horizontal drag beyond the threshold steps the progress one way or the other
		if(distanceX > 5){
			// Positive distanceX counts as a decrease and negative as an increase; each call past
			// the threshold steps once by mGestureDragSpeed.
			moveToNav();
		}else if(distanceX < -5){
			moveToPos();
		}
		
	}

	@Override
	public void onFling(MotionEvent downEvent, MotionEvent event,
			float velocityX, float velocityY) {
		
	}

	@Override
	public void onMoveEnd(MotionEvent event) {
		
	}
}
