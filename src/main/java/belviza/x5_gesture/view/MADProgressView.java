/*
 * Shows a progress screen with a header, title, subtitle, message and a progress bar, inflated
 * from an overridable layout. The constructor reads the four texts from XML attributes, inflates
 * the layout, finds the five views, fills the texts and only then adds the layout to this view.
 * The setters change the texts and the bar afterwards.
 */
package belviza.x5_gesture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belviza.x5_gesture.R;

/**
 * MADProgressView
 *
 *         Provides the quick interface implementation of progress view.
 */
public class MADProgressView extends RelativeLayout {

    protected View rootProgressView;
    protected TextView tvHeader, tvTitle, tvSubTitle, tvProgressMsg;
    protected ProgressBar mProgressbar;
    /**
     * All four texts default to "" when no attributes are given. A missing attribute replaces the
     * default with null, which TextView shows as empty text.
     */
    private CharSequence headerRes = "";
    private CharSequence titleRes = "";
    private CharSequence subtitleRes = "";
    private CharSequence progressMsgRes = "";

    public MADProgressView(Context context) {
        this(context, null);
    }

    public MADProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MADProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before inflation so the texts are ready when the views are found
        // below.
        getXMLAttrs(attrs);

        // Passing this with attachToRoot false keeps the layout root's own params, and addView
        // below attaches it once.
        rootProgressView = LayoutInflater.from(context).inflate(getContentViewResource(), this, false);
        tvHeader = rootProgressView.findViewById(R.id.progressview_header);
        tvTitle = rootProgressView.findViewById(R.id.progressview_title);
        tvSubTitle = rootProgressView.findViewById(R.id.progressview_subtitle);
        tvProgressMsg = rootProgressView.findViewById(R.id.progressview_msg);
        mProgressbar = rootProgressView.findViewById(R.id.progressview_progressBar);
        tvHeader.setText(headerRes);
        tvTitle.setText(titleRes);
        tvSubTitle.setText(subtitleRes);
        tvProgressMsg.setText(progressMsgRes);

        addView(rootProgressView);
    }

    private void getXMLAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.belviza, 0, 0);
            headerRes = ta.getString(R.styleable.belviza_header);
            titleRes = ta.getString(R.styleable.belviza_actionTitle);
            subtitleRes = ta.getString(R.styleable.belviza_actionDesc);
            progressMsgRes = ta.getString(R.styleable.belviza_actionProcessingMsg);
            ta.recycle();
        }
    }

    /**
     * An override must still provide the four text ids, since the constructor calls setText on
     * each of them.
     */
    @LayoutRes
    protected int getContentViewResource() {
        return R.layout.layout_progressview;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSubTitle(String title) {
        tvSubTitle.setText(title);
    }

    public void setProgressMessage(String title) {
        tvProgressMsg.setText(title);
    }

    /**
     * Delegates to the bar, which keeps the value within its own range.
     */
    public void setProgress(int progress) {
        getProgressBar().setProgress(progress);
    }

    public int getProgress() {
        return getProgressBar().getProgress();
    }

    public ProgressBar getProgressBar() {
        return mProgressbar;
    }
}
