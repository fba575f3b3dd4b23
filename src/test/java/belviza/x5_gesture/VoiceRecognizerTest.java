/*
 * Tests a voice recognizer that works by starting another app's activity for a result.
 * VoiceActivity owns the recognizer, forwards onActivityResult to it, and records whatever the
 * recognizer reports through the listener methods as strings. Robolectric's shadows play the other
 * side: the package manager gets the voice app installed at a chosen version, and the shadow
 * activity captures the started intent and delivers a reply. The tests check the intent sent, the
 * results recorded, and the exceptions thrown before anything is started.
 */
package belviza.x5_gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import belviza.x5_gesture.listener.MADSpeechRecognizerListener;
import belviza.x5_gesture.voice.MADVoiceException;
import belviza.x5_gesture.voice.MADVoiceRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognizerTest {

    private static final String VOICE_APP = "belviza.g200.voicecommand";

    /**
     * Hosts the recognizer and serves as its listener; results keeps, in arrival order, each
     * recognized text or "error" followed by the code.
     */
    public static class VoiceActivity extends Activity implements MADSpeechRecognizerListener {
        final List<String> results = new ArrayList<>();
        final MADVoiceRecognizer recognizer = new MADVoiceRecognizer(this);

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Without this forwarding, the reply delivered by receiveResult never reaches the
            // recognizer and results stays empty.
            recognizer.onActivityResult(this, requestCode, resultCode, data);
        }

        public void onSpeechResultReceived(String result) { results.add(result); }
        public void onError(MADVoiceException e) { results.add("error " + e.getErrorCode()); }
    }

    /**
     * A versionCode of 0 installs no voice app; the tests use 2 for a version that is refused and
     * 3 for one that is accepted.
     */
    private static VoiceActivity activityWithVoiceApp(int versionCode) {
        VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        activity.recognizer.setSpeechRecognizerListener(activity);
        if (versionCode > 0) {
            PackageInfo info = new PackageInfo();
            info.packageName = VOICE_APP;
            info.versionCode = versionCode;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        return activity;
    }

    private static ShadowActivity.IntentForResult answer(VoiceActivity activity, String text) {
        // Takes the recorded start, then replies RESULT_OK with the text under VOICE_RESULT;
        // Robolectric routes that reply to onActivityResult with the request code the intent was
        // started with.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(MADVoiceRecognizer.VOICE_RESULT, text));
        return started;
    }

    @Test
    public void recognitionFromStartToResult() throws MADVoiceException {
        VoiceActivity activity = activityWithVoiceApp(3);
        activity.recognizer.setLanguage(MADVoiceRecognizer.LanguageType.en_US);
        activity.recognizer.startRecognizer();
        ShadowActivity.IntentForResult started = answer(activity, "open camera");
        assertEquals("belviza.voice.RECOGNIZE_SPEECH", started.intent.getAction());
        assertEquals(MADVoiceRecognizer.MADVOICERESULT, started.requestCode);
        assertEquals("en_US", started.intent.getStringExtra("belviza.voice.extra.LANGUAGE"));
        assertEquals(activity.getPackageName(), started.intent.getStringExtra("calling_package"));
        assertEquals(List.of("open camera"), activity.results);
    }

    /**
     * fail throws an AssertionError, which this catch does not take, so a start that succeeds ends
     * the test.
     */
    private static void assertStartFails(VoiceActivity activity, int errorCode) {
        try {
            activity.recognizer.startRecognizer();
            fail("started");
        } catch (MADVoiceException e) {
            assertEquals(errorCode, e.getErrorCode());
        }
        // A refused start launches nothing, so no started intent is left to take.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void errorPaths() throws MADVoiceException {
        assertStartFails(activityWithVoiceApp(0), MADVoiceException.ERROR_COMPONENT_NOT_INSTALLED);
        assertStartFails(activityWithVoiceApp(2), MADVoiceException.ERROR_VERSION_LOWER);

        // an empty answer is no voice; the language is the system's when none was set
        VoiceActivity activity = activityWithVoiceApp(3);
        activity.recognizer.startRecognizer();
        ShadowActivity.IntentForResult started = answer(activity, "  ");
        assertEquals("system", started.intent.getStringExtra("belviza.voice.extra.LANGUAGE"));
        assertEquals(List.of("error " + MADVoiceException.ERROR_NO_VOICE), activity.results);

        // A fresh activity with an accepted version leaves the missing network as the only check
        // that fails.
        activity = activityWithVoiceApp(3);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertStartFails(activity, MADVoiceException.ERROR_NO_NETWORK);
    }
}
