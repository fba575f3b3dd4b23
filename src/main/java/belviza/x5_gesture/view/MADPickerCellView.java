package belviza.x5_gesture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belviza.x5_gesture.R;

/**
 * MADPickerCellView
 *
 *         Provides the picker format of Menu item.
 */
public class MADPickerCellView extends LinearLayout {

    private View rootView;
    private View vContainer;
    private TextView tv_value;
    private TextView tv_unit;
    private ImageView ivArrowUp;
    private ImageView ivArrowDown;
    private Context context;
    private int fontWhite;
    private int fontBlack;
    private int transparent;

    private boolean isSelected = false;

    private boolean isShowPickerIndicator = true;

    public enum TYPE {
        /**
         * Normal View
         */
        NORMAL,
        /**
         * User input for year
         */
        YEAR,
        /**
         * User input for month
         */
        MONTH,
        /**
         * User input for day
         */
        DAY,
        /**
         * User input for hour
         */
        HOUR,
        /**
         * User input for minute
         */
        MINUTE,
        /**
         * User submit
         */
        SUMBIT
    }

    private TYPE mType = TYPE.NORMAL;


    /**
     * This is the only constructor. attr may be null, and then no XML attributes are applied.
     */
    public MADPickerCellView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    private void init(Context context, AttributeSet attr) {
        this.context = context;
        // With this as root, inflate attaches the layout and returns this view, so rootView is
        // this.
        rootView = inflate(context, R.layout.cellitem_datepicker, this);
        vContainer = rootView.findViewById(R.id.cell_picker_container);
        tv_value = rootView.findViewById(R.id.tv_value);
        tv_unit = rootView.findViewById(R.id.tv_unit);
        ivArrowUp = rootView.findViewById(R.id.iv_picker_up);
        ivArrowDown = rootView.findViewById(R.id.iv_picker_down);
        fontWhite = context.getResources().getColor(R.color.font_white);
        fontBlack = context.getResources().getColor(R.color.font_black);
        transparent = context.getResources().getColor(android.R.color.transparent);
        getXMLAttrs(attr);
    }

    /**
     * Show up indicator
     * @param isShow if is true, show up indicator
     */
    public void showArrowUp(boolean isShow) {
        // A null drawable clears the arrow but leaves the ImageView in place.
        ivArrowUp.setImageDrawable(isShow ? getResources().getDrawable(R.drawable.ic_arrow_up) : null);
    }

    /**
     * Show down indicator
     * @param isShow if is true, show down indicator
     */
    public void showArrowDown(boolean isShow) {
        ivArrowDown.setImageDrawable(isShow ? getResources().getDrawable(R.drawable.ic_arrow_down) : null);
    }

    private void getXMLAttrs(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.belviza, 0, 0);
            tv_value.setText(ta.getString(R.styleable.belviza_header));
            // Size is in pixels, read from the attribute or defaulting to picker_font_big.
            tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.belviza_headerTextSize, context.getResources().getDimension(R.dimen.picker_font_big)));
            // Defaults to true. When false, setSelected never touches the arrow visibility.
            isShowPickerIndicator = ta.getBoolean(R.styleable.belviza_isShowPickerIndicator, true);
            ta.recycle();
        }
    }

    /**
     * Setting up type of view
     *
     * @param type Type of view
     * @return This view
     */
    public MADPickerCellView setType(TYPE type) {
        // The type is only stored, and returning this allows chained calls.
        this.mType = type;
        return this;
    }

    /**
     * Setting selected view
     *
     * @param isSelected Selected view
     */
    public void setSelected(boolean isSelected) {
        // The flag lives in this class; the View's own selected state is not passed to super.
        // Selected inverts the colours to black on white.
        this.isSelected = isSelected;
        if (isSelected) {
            vContainer.setBackgroundColor(fontWhite);
            tv_value.setTextColor(fontBlack);
        } else {
            vContainer.setBackgroundColor(transparent);
            tv_value.setTextColor(fontWhite);
        }
        if (isShowPickerIndicator) {
            // INVISIBLE keeps the arrows' space, so the cell size stays the same whether selected
            // or not.
            ivArrowUp.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            ivArrowDown.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Setting value
     * @param val Value
     */
    public void setValue(int val) {
        // Pads to at least two digits: 5 shows "05", 12 shows "12", 123 shows "123".
        tv_value.setText(String.format("%02d", val));
    }

    /**
     * Setting value
     * @param val Value
     */
    public void setValue(String val) {
        tv_value.setText(val);
    }

    /**
     * Setting unit
     * @param unitID UI String unit
     */
    public void setUnit(int unitID) {
        setUnit(context.getString(unitID));
    }

    /**
     * Setting unit
     *
     * @param val Value
     */
    public void setUnit(String val) {
        tv_unit.setText(val);
    }

    /**
     * Returns selected view
     *
     * @return Selected view
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns input type, {@link TYPE}
     *
     * @return Input Type
     */
    public TYPE getType() {
        return mType;
    }

}
