/*
 * Implements the gesture detector's scroll callbacks, so a screen can forward a gesture view's
 * drags here. Drag distance builds up in mDistanceY from onStart. Each full row height turns into
 * a one-row step through moveTo, which clamps the row, selects it and reports the old and new
 * rows. onMoveEnd reports the row reached as selected, and onDraw paints the highlight for it.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import belviza.x5_gesture.R;
import belviza.x5_gesture.adapter.WheelviewAdapter;
import belviza.x5_gesture.detector.MADGestureTouchDetector;

/**
 * Vertical list moved by the drags of a gesture view rather than by touch: each row height
 * dragged moves its current row by one, and a bar behind the current row highlights it.
 */
public class WheelViewRecyclerView extends RecyclerView implements MADGestureTouchDetector.OnScrollListener {

    private OnWheelViewListener mOnWheelViewListener;
    /**
     * The adapter position of the highlighted row. Only selectItem and moveTo change it, and
     * selectItem does not clamp.
     */
    private int mCurrentItem = 0;
    /**
     * Drag distance not yet turned into row steps. After each onMove it is smaller than one row
     * height, and its sign gives the direction.
     */
    private float mDistanceY;
    /**
     * When false, drags, flings and the highlight are all ignored, while selectItem still works.
     */
    private boolean isListViewEnable = true;
    private Paint mHighlightPaint = new Paint();

    public WheelViewRecyclerView(Context context) {
        this(context, null);
    }

    public WheelViewRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        mHighlightPaint.setColor(context.getResources().getColor(R.color.font_white));
        // A ViewGroup skips onDraw by default; without this call the highlight would never be
        // painted.
        setWillNotDraw(false);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    public void setListViewEnable(boolean enable) {
        isListViewEnable = enable;
        // Redraws so the highlight appears or disappears at once.
        invalidate();
    }

    /**
     * Makes a row current and shows it, reporting nothing.
     */
    public void selectItem(int position) {
        mCurrentItem = position;
        // scrollToPosition only makes the row visible, without putting it at any fixed place on
        // screen.
        scrollToPosition(position);
        invalidate();
    }

    public void notifyDataSetChanged() {
        // An adapter must already be set.
        getAdapter().notifyDataSetChanged();
    }

    private void moveTo(int position) {
        // Clamps into 0 to count-1, and an empty adapter gives 0. Example: at row 4 of 5, a step
        // to 5 clamps back to 4 and returns with no callback, so dragging past an end reports
        // nothing.
        position = Math.max(0, Math.min(position, getAdapter().getItemCount() - 1));
        if (position == mCurrentItem) return;
        int oldItem = mCurrentItem;
        // selectItem runs first, so mCurrentItem already holds the new row when the listener is
        // called.
        selectItem(position);
        if (mOnWheelViewListener != null) mOnWheelViewListener.onScrollItemChanged(oldItem, position);
    }

    @Override
    public void onStart(MotionEvent event) {
        if (!isListViewEnable) return;
        // Leftover distance from the previous drag is dropped, so every drag needs a full row
        // height before its first step.
        mDistanceY = 0;
    }

    /**
     * The finger moving up (distanceY positive) goes to the next rows.
     */
    @Override
    public void onMove(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY, boolean isMoving) {
        if (!isListViewEnable) return;
        // The adapter must be a WheelviewAdapter. An item height of 0 or less stops all stepping,
        // while distance still builds up.
        int itemHeight = ((WheelviewAdapter) getAdapter()).getItemHeight();
        mDistanceY += distanceY;
        // Example with 40 px rows: moves of 30 and 25 px sum to 55, one step forward leaves 15,
        // and a move of -60 then gives -45, one step back, leaving -5. The loop takes several rows
        // from one fast move.
        while (itemHeight > 0 && Math.abs(mDistanceY) >= itemHeight) {
            int step = mDistanceY > 0 ? 1 : -1;
            mDistanceY -= step * itemHeight;
            moveTo(mCurrentItem + step);
        }
    }

    @Override
    public void onMoveEnd(MotionEvent event) {
        if (!isListViewEnable) return;
        // Reported even if the row did not change during the drag.
        if (mOnWheelViewListener != null) mOnWheelViewListener.onSelected(mCurrentItem);
    }

    /**
     * A mostly vertical fling moves one more row, the way the finger went.
     */
    @Override
    public void onFling(MotionEvent firstEvent, MotionEvent lastEvent, float velocityX, float velocityY) {
        // Equal speeds on both axes count as horizontal and are ignored. A negative velocityY
        // means the finger went up, matching onMove, where up goes to the next row.
        if (!isListViewEnable || Math.abs(velocityY) <= Math.abs(velocityX)) return;
        moveTo(mCurrentItem + (velocityY < 0 ? 1 : -1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when the current row is scrolled out of view or not laid out yet, and then no
        // highlight is drawn.
        View current = getLayoutManager().findViewByPosition(mCurrentItem);
        if (isListViewEnable && current != null) {
            canvas.drawRect(current.getLeft(), current.getTop(), current.getRight(), current.getBottom(), mHighlightPaint);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectId);

        void onScrollItemChanged(int oldId, int newId);
    }
}
