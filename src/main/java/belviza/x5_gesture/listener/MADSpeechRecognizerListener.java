/*
 * Two callbacks: the recognized text on success, or a MADVoiceException on failure.
 */
package belviza.x5_gesture.listener;

import belviza.x5_gesture.voice.MADVoiceException;

/**
 * Receives what MADVoiceRecognizer.onActivityResult makes of the voice command app's answer.
 */
public interface MADSpeechRecognizerListener {

    void onSpeechResultReceived(String result);

    void onError(MADVoiceException exception);
}
