/*
 * Robolectric tests for three screens: a pager activity turned by swipes, with its dot counter; a
 * progress activity, plus a progress view built from layout attributes; and MADToast's timing,
 * reuse and close callbacks. Time is moved on with idle, so delayed work and timers run before
 * each check.
 */
package belviza.x5_gesture;

import static belviza.x5_gesture.Touchpad.idle;
import static belviza.x5_gesture.Touchpad.swipe;
import static belviza.x5_gesture.Touchpad.taps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belviza.x5_gesture.activity.MADProgressViewActivity;
import belviza.x5_gesture.activity.MADViewPagerActivity;
import belviza.x5_gesture.adapter.MADViewPagerAdapter;
import belviza.x5_gesture.holder.MADPagerHolder;
import belviza.x5_gesture.listener.MADDialogDismissListener;
import belviza.x5_gesture.view.MADPagerView;
import belviza.x5_gesture.view.MADProgressView;
import belviza.x5_gesture.view.MADToast;

@RunWith(RobolectricTestRunner.class)
public class PagerProgressToastTest {

    /**
     * A page whose layout root must be a TextView, because bind casts getView() to one.
     */
    static class Page extends MADPagerHolder {
        private final String title;

        Page(Context context, String title) {
            super(context, R.layout.cellitem_alertdialog);
            this.title = title;
        }

        @Override
        public void bind() {
            ((TextView) getView()).setText(title);
        }
    }

    /**
     * Reads the pager's indicator as 1 for the highlighted dot and 0 for the others, from the
     * drawable resource each ImageView was created from. It takes the counter to be the pager
     * view's second child.
     */
    private static List<Integer> dots(MADPagerView pagerView) {
        List<Integer> dots = new ArrayList<>();
        ViewGroup counter = (ViewGroup) pagerView.getChildAt(1);
        for (int i = 0; i < counter.getChildCount(); i++) {
            boolean highlighted = shadowOf(((ImageView) counter.getChildAt(i)).getDrawable()).getCreatedFromResId()
                    == R.drawable.pager_dot_highlight;
            dots.add(highlighted ? 1 : 0);
        }
        return dots;
    }

    @Test
    public void viewPagerScreen() {
        MADViewPagerActivity activity = Robolectric.buildActivity(MADViewPagerActivity.class).setup().get();
        List<MADPagerHolder> pages = Arrays.asList(new Page(activity, "One"), new Page(activity, "Two"), new Page(activity, "Three"));
        activity.setAdapter(new MADViewPagerAdapter(pages));
        // Lets the pager lay out and bind its first page before the page's text is read.
        idle(100);
        View pad = activity.findViewById(R.id.gestureview);
        assertEquals("One", ((TextView) pages.get(0).getView()).getText().toString());
        // Three pages give three dots, with the first one lit.
        assertEquals(Arrays.asList(1, 0, 0), dots(activity.getMADPagerView()));

        // the finger moving left turns to the next page
        swipe(pad, -200, 0);
        // Gives the page change time to settle before the current page is read.
        idle(1000);
        assertEquals(1, activity.getCurrentPage());
        assertEquals(Arrays.asList(0, 1, 0), dots(activity.getMADPagerView()));
        // Setting the page directly must move the highlight too, not only a swipe.
        activity.setCurrentPage(0);
        idle(1000);
        assertEquals(Arrays.asList(1, 0, 0), dots(activity.getMADPagerView()));
        // From page 0, a swipe to the right has no earlier page to go to, so the pager stays on
        // page 0.
        swipe(pad, 200, 0);
        idle(1000);
        assertEquals(0, activity.getCurrentPage());

        // reversed, the pager mirrors x: the finger moving right turns to the next page
        activity.getMADPagerView().isReverseScrollDirection(true);
        swipe(pad, 200, 0);
        idle(1000);
        assertEquals(1, activity.getCurrentPage());

        // a new adapter starts at its first page, and one dot follows the next turn
        activity.setAdapter(new MADViewPagerAdapter(Arrays.asList(new Page(activity, "A"), new Page(activity, "B"))));
        idle(100);
        // Reverse mode is still on, so a right swipe goes from page 0 to page 1. The two-dot
        // reading shows the counter was rebuilt for the new page count.
        swipe(pad, 200, 0);
        idle(1000);
        assertEquals(Arrays.asList(0, 1), dots(activity.getMADPagerView()));
    }

    /**
     * Sends the title to the progress view, where the test reads it back from the title TextView.
     */
    public static class ProgressActivity extends MADProgressViewActivity {
        @Override
        public void setPageTitle(String title) {
            ((MADProgressView) findViewById(R.id.progressview)).setTitle(title);
        }
    }

    @Test
    public void progressScreen() {
        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        MADProgressView progress = activity.findViewById(R.id.progressview);
        activity.setPageTitle("Updating");
        progress.setSubTitle("System");
        progress.setProgressMessage("Downloading");
        // 40 reaches the ProgressBar and is read back unchanged.
        progress.setProgress(40);
        assertEquals("Updating", ((TextView) progress.findViewById(R.id.progressview_title)).getText().toString());
        assertEquals("Downloading", ((TextView) progress.findViewById(R.id.progressview_msg)).getText().toString());
        assertEquals(40, progress.getProgressBar().getProgress());

        // Built from attributes alone: header and actionDesc fill the header and subtitle texts at
        // construction.
        MADProgressView fromLayout = new MADProgressView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.header, "Settings").addAttribute(R.attr.actionDesc, "Please wait").build());
        assertEquals("Settings", ((TextView) fromLayout.findViewById(R.id.progressview_header)).getText().toString());
        assertEquals("Please wait", ((TextView) fromLayout.findViewById(R.id.progressview_subtitle)).getText().toString());
    }

    /**
     * xhdpi gives a density of 2, so a text size scaled a second time would differ from the
     * dimension's pixels and fail the size check.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void toast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The toast attaches itself to the activity's content frame, which assertSame checks.
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> events = new ArrayList<>();
        MADDialogDismissListener listener = new MADDialogDismissListener() {
            public void onDismiss() { events.add("dismiss"); }
            public void onCancel() { events.add("cancel"); }
        };

        MADToast shortToast = MADToast.makeText(activity, "Saved", "The file is saved", MADToast.Duration.SHORT)
                .setMADDialogDismissListener(listener);
        shortToast.show();
        assertSame(content, shortToast.getParent());
        // A SHORT toast closes between 1.9 and 2.1 seconds after show: nothing has happened at
        // 1900 ms, and the dismiss has arrived by 2100 ms.
        idle(1900);
        assertEquals(Arrays.asList(), events);
        idle(200);
        assertEquals(Arrays.asList("dismiss"), events);
        // A timed close counts as a dismiss and removes the toast from its parent.
        assertNull(shortToast.getParent());
        // the text size is the dimension's pixels, not scaled once more
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.global_desc_textsize),
                ((TextView) ((ViewGroup) shortToast.getChildAt(0)).getChildAt(0)).getTextSize(), 0);

        // With auto dismiss off, LONG's timer does not close the toast, so it is still attached
        // after 4 seconds.
        MADToast longToast = MADToast.makeText(activity, "Saved", MADToast.Duration.LONG)
                .setAutoDismissEnable(false).setMADDialogDismissListener(listener);
        longToast.show();
        idle(4000);
        assertSame(content, longToast.getParent());
        // shown again while up: one toast on the content view, with the new text
        longToast.show("Saved", "Saved again");
        // The first toast was already removed, so a count of 1 also shows that this show added no
        // second copy.
        assertEquals(1, content.getChildCount());
        // Child 0 holds the title at index 0 and the message at index 1.
        assertEquals("Saved again", ((TextView) ((ViewGroup) longToast.getChildAt(0)).getChildAt(1)).getText().toString());
        // One tap with one finger on the toast's gesture view closes it as a dismiss.
        taps(longToast.getMADGestureView(), 1, 1);
        assertEquals(Arrays.asList("dismiss", "dismiss"), events);

        MADToast cancelled = MADToast.makeText(activity, "Saved", MADToast.Duration.LONG).setMADDialogDismissListener(listener);
        cancelled.show();
        // A two-finger double tap cancels instead, and also removes the toast.
        taps(cancelled.getMADGestureView(), 2, 2);
        assertEquals(Arrays.asList("dismiss", "dismiss", "cancel"), events);
        assertNull(cancelled.getParent());
        // Its timer must not fire after the cancel: four seconds later there are still only three
        // events.
        idle(4000);
        assertEquals(3, events.size());
    }
}
