/*
 * Gesture-driven date or time picker built from three value cells plus a submit cell, kept in
 * mPickerCells, whose positions are the column indexes. Horizontal swipes move mColumnIndex
 * between cells. Short vertical drags step the selected field of mCalender by one unit; date steps
 * are kept inside mCalBegin..mCalEnd. The change listener is told after each step, and a tap on
 * the submit cell hands mCalender to the selected listener. The picker type decides each cell's
 * unit and content; build() must rerun on a type change so the cell list and column index match.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import belviza.x5_gesture.R;
import belviza.x5_gesture.detector.MADGestureTouchDetector;

public class MADDateTimePicker extends RelativeLayout implements MADGestureTouchDetector.OnTapListener,
                                                                 MADGestureTouchDetector.OnSwipeListener,
                                                                 MADGestureTouchDetector.OnScrollListener {

    /**
     * Used only by parseDate, to read the minDate and maxDate attributes.
     */
    private final DateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT);

    public enum MADPICKER_TYPE {

        /**
         * The integers are the values read from the pickerType XML attribute.
         */
        DATE(10001), TIME(10002), TIME_24(10003);
        int value;

        private MADPICKER_TYPE(int typeValue) {
            value = typeValue;
        }

        public static MADPICKER_TYPE getType(int value) {
            for (MADPICKER_TYPE mpt : MADPICKER_TYPE.values()) {
                if (value == mpt.value)
                    return mpt;
            }

            // Any unrecognised integer falls back to DATE.
            return MADPICKER_TYPE.DATE;
        }

        public static final int getValue(MADPICKER_TYPE t) {
            return t.value;
        }
    }

    private static final String DATE_FORMAT = "dd/MM/yyyy";

    /**
     * A drag counts as a step only if it moves under 10 horizontally, over 10 vertically, and at
     * least 30 ms have passed since the previous step.
     */
    private static final float DRAG_X_THRESHOLD = 10f;
    private static final float DRAG_Y_THRESHOLD = 10f;
    private static final long DRAG_TRIGGER_THRESHOLD = 30;

    /**
     * Default bounds replace only the year of the current moment, so they keep today's month, day
     * and time of day.
     */
    private static final int DEFAULT_BEGIN_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    /**
     * Column positions in mPickerCells for TIME mode.
     */
    private static final int TIME_CELL_AMPM = 0;
    private static final int TIME_CELL_HOUR = 1;
    private static final int TIME_CELL_MINUTE = 2;

    /**
     * Column positions in mPickerCells for DATE mode.
     */
    private static final int DATE_CELL_YEAR = 0;
    private static final int DATE_CELL_MONTH = 1;
    private static final int DATE_CELL_DAY = 2;

    private View mContentView;

    private TextView tvTitle;

    private DateTimePickerChangedListener mDateTimePickerChangedListener;
    private DateTimePickerSelectedListener mDateTimePickerSelectedListener;

    /**
     * Scratch calendar for parsing bounds. After construction it holds the end bound written by
     * setMaxDate, which setTime(long) falls back to.
     */
    private Calendar mCalTemp;
    private Calendar mCalender;
    private Calendar mCalBegin;
    private Calendar mCalEnd;

    private MADPickerCellView pickerCell1;
    private MADPickerCellView pickerCell2;
    private MADPickerCellView pickerCell3;
    private MADPickerCellView btn_complete;

    private MADPICKER_TYPE mPickerType = MADPICKER_TYPE.DATE;

    /**
     * Order is cell1, cell2, cell3, submit. TIME_24 drops cell1, which shifts every other index
     * down by one.
     */
    private List<MADPickerCellView> mPickerCells;
    private CharSequence pageTitle = "";
    private int mColumnIndex = 0;

    /**
     * Wall-clock time in ms of the last accepted drag step; 0 lets the first drag pass at once.
     */
    private long preDragTime = 0;

    private String minDate;
    private String maxDate;

    public int getContentViewResource() {
        return R.layout.layout_datetime_picker;
    }

    public MADDateTimePicker(Context context, MADPICKER_TYPE pickerType) {
        // This first builds as DATE, because null attrs yield the default type, then setPickerType
        // rebuilds for the requested type.
        this(context, null, 0);
        setPickerType(pickerType);
    }

    public MADDateTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MADDateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With null attrs the TypedArray returns defaults, so minDate and maxDate are null and the
        // 1900/2100 bounds apply.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.belviza, 0, 0);
        pageTitle = ta.getString(R.styleable.belviza_header);
        mPickerType = MADPICKER_TYPE.getType(ta.getInteger(R.styleable.belviza_pickerType,
                                                           MADPICKER_TYPE.getValue(MADPICKER_TYPE.DATE)));
        minDate = ta.getString(R.styleable.belviza_minDate);
        maxDate = ta.getString(R.styleable.belviza_maxDate);
        ta.recycle();

        mContentView = inflate(context, getContentViewResource(), null);
        addView(mContentView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                              LayoutParams.MATCH_PARENT));

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(pageTitle);

        pickerCell1 = findViewById(R.id.picker_cell_1);
        pickerCell2 = findViewById(R.id.picker_cell_2);
        pickerCell3 = findViewById(R.id.picker_cell_3);

        btn_complete = findViewById(R.id.btn_complete);
        // Marking this cell SUMBIT is what lets onTapEvent recognise it as the submit column.
        btn_complete.setType(MADPickerCellView.TYPE.SUMBIT);

        mPickerCells = new ArrayList<>();
        mPickerCells.add(pickerCell1);
        mPickerCells.add(pickerCell2);
        mPickerCells.add(pickerCell3);
        mPickerCells.add(btn_complete);

        mCalender = Calendar.getInstance();
        // mCalTemp must exist before setMinDate and setMaxDate, which use it as scratch.
        mCalTemp = Calendar.getInstance();

        // Bounds must be set before build(), because the DATE branch of build compares the year
        // against mCalBegin and mCalEnd.
        setMinDate();
        setMaxDate();

        build();
    }

    public void setPickerType(MADPICKER_TYPE t) {
        mPickerType = t;
        build();
    }

    /**
     * Resets focus to the first column. TIME_24 takes the AM/PM cell out of the list, so the hour
     * cell becomes column 0; the other types put it back in front.
     */
    private void build() {
        mColumnIndex = 0;
        preDragTime = 0;

        // Example: after a TIME_24 build the list is [cell2, cell3, submit]; switching back to
        // TIME reinserts cell1 at index 0.
        if (!mPickerCells.contains(pickerCell1)) {
            mPickerCells.add(0, pickerCell1);
        }
        if (mPickerType == MADPICKER_TYPE.TIME_24) {
            mPickerCells.remove(pickerCell1);
        } else if (mPickerType == MADPICKER_TYPE.TIME) {
            // At AM only the down arrow shows, since up selects AM in changeCalendar.
            if (mCalender.get(Calendar.AM_PM) == Calendar.AM) {
                setArrowDisplayStatus(true, pickerCell1);
            } else {
                setArrowDisplayStatus(false, pickerCell1);
            }
        } else if (mPickerType == MADPICKER_TYPE.DATE) {
            int currentYear = getCalender().get(Calendar.YEAR);
            // Up steps go to earlier years, so at the end year only the up arrow shows, and at the
            // begin year only the down arrow.
            if (currentYear >= mCalEnd.get(Calendar.YEAR)) {
                setArrowDisplayStatus(false, pickerCell1);
            } else if (currentYear <= mCalBegin.get(Calendar.YEAR)) {
                setArrowDisplayStatus(true, pickerCell1);
            } else {
                showBothArrow(pickerCell1);
            }
        }
        requestUI();
    }

    private void requestUI() {
        // Units first, then values, then the highlight for mColumnIndex.
        setPickerMode();
        displayTime();
        updateCellStatus();
    }

    @Override
    public void onTapEvent(int finger, MotionEvent motionEvent) {
        // Taps on value cells are ignored; only the submit column reacts.
        if (getCurrentCellType() == MADPickerCellView.TYPE.SUMBIT) {
            submit();
        }
    }

    public MADPickerCellView.TYPE getCurrentCellType() {
        return mPickerCells.get(getColumnIndex()).getType();
    }

    @Override
    public void onDoubleTap(int finger, MotionEvent motionEvent) {

    }

    @Override
    public void onTripleTap(int finger, MotionEvent motionEvent) {

    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void onSwipeDown() {

    }

    @Override
    public void onSwipeRight() {
        toPrevItem();
    }

    @Override
    public void onSwipeLeft() {
        toNextItem();
    }

    @Override
    public void onStart(final MotionEvent motionEvent) {

    }

    @Override
    public void onMoveEnd(final MotionEvent motionEvent) {

    }

    @Override
    public void onFling(final MotionEvent firstEvent,
                        final MotionEvent lastEvent,
                        final float velocityX,
                        final float velocityY) {

    }

    @Override
    public void onMove(final MotionEvent firstEvent,
                       final MotionEvent lastEvent,
                       final float distanceX,
                       final float distanceY,
                       final boolean isDrag) {
        // Example: distanceX 4, distanceY 15, 40 ms since the last step gives a step with isUp
        // true, which subtracts one unit.
        if (isDrag && Math.abs(distanceX) < DRAG_X_THRESHOLD && Math.abs(distanceY) > DRAG_Y_THRESHOLD
                && System.currentTimeMillis() - preDragTime > DRAG_TRIGGER_THRESHOLD) {
            // Updating the timestamp limits a continuous drag to one step per 30 ms.
            preDragTime = System.currentTimeMillis();
            changeCalendar(distanceY > 0);
        }
    }

    public void submit() {
        if (mDateTimePickerSelectedListener != null) {
            // Passes the live mCalender, not a copy, so later steps change the object the listener
            // received.
            mDateTimePickerSelectedListener.onDateSelected(getCalender());
        }
    }

    public void toPrevItem() {
        // Movement stops at either end; there is no wrap-around.
        if (mColumnIndex - 1 >= 0) {
            mColumnIndex--;
            updateCellStatus();
        }
    }

    public void toNextItem() {
        // Can move onto the submit column, where vertical drags change no field.
        if (mColumnIndex + 1 < mPickerCells.size()) {
            mColumnIndex++;
            updateCellStatus();
        }
    }

    public void setDate(int year, int month, int day) {
        // month is 0-based as in Calendar, with 0 for January; displayTime adds 1. No range check
        // happens here.
        mCalender.set(year, month, day);
        requestUI();
    }

    public void setTime(int hour, int minutes) {
        // Outside TIME_24 the hour goes into HOUR (0-11) and keeps the current AM/PM. Example: at
        // PM, setTime(3, 15) gives 15:15.
        mCalender.set((mPickerType == MADPICKER_TYPE.TIME_24) ? Calendar.HOUR_OF_DAY : Calendar.HOUR, hour);
        mCalender.set(Calendar.MINUTE, minutes);
        requestUI();
    }

    public void setTime(long timestamp) {
        mCalender.setTime(new Date(timestamp));
        // An out-of-range timestamp is replaced by mCalTemp's time, which after construction is
        // the end bound.
        if (isOutOfRange(mCalender)) {
            mCalender.setTime(mCalTemp.getTime());
        }
        requestUI();
    }

    public void setDateRange(Calendar begin, Calendar end) {
        // Only the references are stored, and the current value is not moved into the new range.
        mCalBegin = begin;
        mCalEnd = end;
        requestUI();
    }

    public void moveCalendar(boolean isUP) {
        // Steps the current column just as a drag would, but without the drag thresholds or the
        // throttle.
        changeCalendar(isUP);
    }


    private void setMinDate() {
        mCalBegin = Calendar.getInstance();
        mCalBegin.set(Calendar.YEAR, DEFAULT_BEGIN_YEAR);
        // A parsed string such as 05/03/2000 gives 5 March 2000 at midnight; otherwise the bound
        // keeps the default computed above.
        mCalTemp.clear();
        if (!TextUtils.isEmpty(minDate)) {
            if (!parseDate(minDate, mCalTemp)) {
                mCalTemp.setTime(mCalBegin.getTime());
            }
        } else {
            mCalTemp.setTime(mCalBegin.getTime());
        }
        mCalBegin.setTime(mCalTemp.getTime());
    }

    private void setMaxDate() {
        mCalEnd = Calendar.getInstance();
        mCalEnd.set(Calendar.YEAR, DEFAULT_END_YEAR);
        mCalTemp.clear();
        if (!TextUtils.isEmpty(maxDate)) {
            if (!parseDate(maxDate, mCalTemp)) {
                mCalTemp.setTime(mCalEnd.getTime());
            }
        } else {
            mCalTemp.setTime(mCalEnd.getTime());
        }
        mCalEnd.setTime(mCalTemp.getTime());
    }

    /**
     * On failure it logs a warning, leaves outDate unchanged and returns false. SimpleDateFormat
     * is lenient by default, so 31/02/2000 parses as 2 March 2000.
     */
    private boolean parseDate(String date, Calendar outDate) {
        try {
            outDate.setTime(mDateFormat.parse(date));
            return true;
        } catch (ParseException e) {
            Log.w(MADDateTimePicker.class.getName(), "Date: " + date + " not in format: " + DATE_FORMAT);
            return false;
        }
    }

    private void setPickerMode() {
        // This reruns on every requestUI, so it overwrites units set through setYearTitle and the
        // other column-title setters.
        switch (mPickerType) {
            case DATE:
                pickerCell1.setUnit(R.string.datepicker_year);
                pickerCell2.setUnit(R.string.datepicker_month);
                pickerCell3.setUnit(R.string.datepicker_day);
                break;
            case TIME_24:
            case TIME:
                // The first cell shows AM/PM text in TIME mode, so it has no unit.
                pickerCell1.setUnit("");
                pickerCell2.setUnit(R.string.datepicker_hour);
                pickerCell3.setUnit(R.string.datepicker_minute);
                break;
        }
    }

    private void displayTime() {
        int hourIn12;
        int hour = mCalender.get(Calendar.HOUR_OF_DAY);
        switch (mPickerType) {
            case DATE:
                pickerCell1.setValue(mCalender.get(Calendar.YEAR));
                // Calendar.MONTH is 0-based, so the display adds 1.
                pickerCell2.setValue(mCalender.get(Calendar.MONTH) + 1);
                pickerCell3.setValue(mCalender.get(Calendar.DAY_OF_MONTH));
                pickerCell1.setVisibility(View.VISIBLE);
                break;
            case TIME_24:
                pickerCell1.setVisibility(View.GONE);
                pickerCell2.setValue(hour);
                pickerCell3.setValue(mCalender.get(Calendar.MINUTE));
                break;
            case TIME:
                if (mCalender.get(Calendar.AM_PM) == Calendar.AM) {
                    pickerCell1.setValue(getContext().getString(R.string.datepicker_am));
                } else {
                    pickerCell1.setValue(getContext().getString(R.string.datepicker_pm));
                }
                setArrowDisplayStatus(mCalender.get(Calendar.AM_PM) == Calendar.AM, pickerCell1);
                // Example: 0 shows as 12 AM, 12 stays 12 PM, 17 shows as 5 PM, and 1 to 11 are
                // unchanged.
                if (hour > 12) {
                    hourIn12 = hour - 12;
                } else if (hour == 0) {
                    hourIn12 = 12;
                } else {
                    hourIn12 = hour;
                }
                pickerCell1.setVisibility(View.VISIBLE);
                pickerCell2.setValue(hourIn12);
                pickerCell3.setValue(mCalender.get(Calendar.MINUTE));
                break;
        }
    }

    private void updateCellStatus() {
        // mColumnIndex must be below the list size; build resets it to 0 whenever the list can
        // shrink.
        for (int i = 0; i < mPickerCells.size(); i++) {
            MADPickerCellView cell = mPickerCells.get(i);
            cell.setSelected(false);
        }
        mPickerCells.get(mColumnIndex).setSelected(true);
    }

    private boolean isOutOfRange(Calendar c) {
        // Both bounds are inclusive and compared down to the millisecond, so the default bounds
        // carry the time of day of construction.
        return (c.before(mCalBegin) || c.after(mCalEnd));
    }

    /**
     * For DATE columns, each step is applied, undone if it leaves the range, then probed one step
     * further on a copy to choose the arrows. Example with maxDate 31/12/2100: 15/06/2099 stepped
     * down becomes 15/06/2100; the probe 15/06/2101 is out of range, so the down arrow hides.
     */
    private void changeCalendar(boolean isUp) {
        switch (mPickerType) {
            case DATE:
                switch (mColumnIndex) {
                    case DATE_CELL_YEAR:
                        mCalender.add(Calendar.YEAR, isUp ? -1 : 1);
                        if (isOutOfRange(mCalender)) {
                            mCalender.add(Calendar.YEAR, isUp ? 1 : -1);
                        }
                        Calendar c = Calendar.getInstance();
                        c.setTime(mCalender.getTime());
                        c.add(Calendar.YEAR, isUp ? -1 : 1);
                        if (isOutOfRange(c)) {
                            setArrowDisplayStatus(isUp, pickerCell1);
                        } else {
                            showBothArrow(pickerCell1);
                        }
                        break;
                    case DATE_CELL_MONTH:
                        mCalender.add(Calendar.MONTH, isUp ? -1 : 1);
                        if (isOutOfRange(mCalender)) {
                            mCalender.add(Calendar.MONTH, isUp ? 1 : -1);
                        }
                        Calendar c1 = Calendar.getInstance();
                        c1.setTime(mCalender.getTime());
                        c1.add(Calendar.MONTH, isUp ? -1 : 1);
                        if (isOutOfRange(c1)) {
                            setArrowDisplayStatus(isUp, pickerCell2);
                        } else {
                            showBothArrow(pickerCell2);
                        }
                        break;
                    case DATE_CELL_DAY:
                        mCalender.add(Calendar.DAY_OF_MONTH, isUp ? -1 : 1);
                        if (isOutOfRange(mCalender)) {
                            mCalender.add(Calendar.DAY_OF_MONTH, isUp ? 1 : -1);
                        }
                        Calendar c2 = Calendar.getInstance();
                        c2.setTime(mCalender.getTime());
                        c2.add(Calendar.DAY_OF_MONTH, isUp ? -1 : 1);
                        if (isOutOfRange(c2)) {
                            setArrowDisplayStatus(isUp, pickerCell3);
                        } else {
                            showBothArrow(pickerCell3);
                        }
                        break;
                }
                break;
            case TIME_24:
                // the AM/PM cell is removed in 24-hour mode, so hour is column 0
                switch (mColumnIndex) {
                    case 0:
                        // Time modes have no range check; Calendar.add carries over, so 23:00 plus
                        // one hour becomes 00:00 the next day.
                        mCalender.add(Calendar.HOUR_OF_DAY, isUp ? -1 : 1);
                        break;
                    case 1:
                        mCalender.add(Calendar.MINUTE, isUp ? -1 : 1);
                        break;
                }
                break;
            case TIME:
                switch (mColumnIndex) {
                    case TIME_CELL_AMPM:
                        int currentAM_PM = mCalender.get(Calendar.AM_PM);
                        // This break leaves only the inner switch, so the listener still fires and
                        // the display refreshes even though nothing changed.
                        if ((currentAM_PM == Calendar.AM && isUp) || (currentAM_PM == Calendar.PM && !isUp)) {
                            break;
                        }
                        // Setting AM_PM keeps HOUR, so 3 AM becomes 3 PM.
                        mCalender.set(Calendar.AM_PM, isUp ? Calendar.AM : Calendar.PM);
                        setArrowDisplayStatus(isUp, pickerCell1);
                        break;
                    case TIME_CELL_HOUR:
                        // Uses HOUR_OF_DAY, so 11 AM plus one hour is 12 PM. displayTime then
                        // updates the AM/PM cell and its arrows.
                        mCalender.add(Calendar.HOUR_OF_DAY, isUp ? -1 : 1);
                        break;
                    case TIME_CELL_MINUTE:
                        mCalender.add(Calendar.MINUTE, isUp ? -1 : 1);
                        break;
                }
                break;
        }
        // Fires after every call, including steps that were undone and drags on the submit column.
        if (mDateTimePickerChangedListener != null) {
            mDateTimePickerChangedListener.onDateChanged(getCalender());
        }
        // Only values are redrawn; units and the selection highlight are left as they were.
        displayTime();
    }

    public void showBothArrow(MADPickerCellView cellView) {
        cellView.showArrowUp(true);
        cellView.showArrowDown(true);
    }

    public void setArrowDisplayStatus(boolean isUp, MADPickerCellView cellView) {
        // isUp true means the cell sits at its upper limit: the up arrow hides and the down arrow
        // shows.
        cellView.showArrowUp(!isUp);
        cellView.showArrowDown(isUp);
    }

    public int getColumnIndex() {
        return this.mColumnIndex;
    }

    public interface DateTimePickerChangedListener {
        void onDateChanged(Calendar cal);
    }

    public interface DateTimePickerSelectedListener {
        void onDateSelected(Calendar cal);
    }

    public void setDateTimePickerChangedListener(DateTimePickerChangedListener mDateTimePickerChangedListener) {
        this.mDateTimePickerChangedListener = mDateTimePickerChangedListener;
    }

    public void setDateTimePickerSelectedListener(DateTimePickerSelectedListener mDateTimePickerSelectedListener) {
        this.mDateTimePickerSelectedListener = mDateTimePickerSelectedListener;
    }

    public void setYearTitle(String year) {
        // Year and the time modes' AM/PM share column 0, month and hour share column 1, and day
        // and minute share column 2.
        setColumn0Title(year);
    }

    public void setMonthTitle(String month) {
        setColumn1Title(month);
    }

    public void setDayTitle(String day) {
        setColumn2Title(day);
    }

    public void setHourTitle(String hour) {
        setColumn1Title(hour);
    }

    public void setMinuteTitle(String min) {
        setColumn2Title(min);
    }

    public void setSubmitTitle(String s) {
        // The submit cell shows this text as its value rather than as a unit.
        btn_complete.setValue(s);
    }

    private void setColumn0Title(String title) {
        pickerCell1.setUnit(title);
    }

    private void setColumn1Title(String title) {
        pickerCell2.setUnit(title);
    }

    private void setColumn2Title(String title) {
        pickerCell3.setUnit(title);
    }

    // page title from a string resource
    public void setPageTitle(int res) {
        setPageTitle(getContext().getString(res));
    }

    public void setPageTitle(CharSequence title) {
        tvTitle.setText(title);
        // Also makes the title visible, whatever its visibility was before.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public Calendar getCalender() {
        // Returns the internal instance; changing it from outside does not redraw the cells.
        return mCalender;
    }

}
