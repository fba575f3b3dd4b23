/*
 * Wraps a single TextView in a full-width row layout. The height is either wrap-content or a fixed
 * pixel value supplied by the caller. The XML-inflation constructor adds no child view.
 */
package belviza.x5_gesture.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WheelViewItem extends RelativeLayout {

	public WheelViewItem(Context context, TextView textView) {
        super(context);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(param);
        addView(textView);
	}
	
	public WheelViewItem(Context context, TextView textView, int itemheight) {
        super(context);
        // itemheight is used as a raw pixel height, with no conversion from dp.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, itemheight);
        setLayoutParams(param);
        addView(textView);
	}

    public WheelViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
}
