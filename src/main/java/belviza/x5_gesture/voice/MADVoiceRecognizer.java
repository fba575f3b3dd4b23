/*
 * Launches a separate voice command app for speech recognition and passes what it returns to a
 * listener. startRecognizer checks that the voice command package is installed at version code 3
 * or higher and that a network is connected, then starts that app's activity with the chosen
 * locale. The host activity must forward its results to onActivityResult here, which sends
 * non-blank text to onSpeechResultReceived or an ERROR_NO_VOICE exception to onError. Any failure
 * before launch is thrown as a MADVoiceException carrying one of its error codes.
 */
package belviza.x5_gesture.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import belviza.x5_gesture.listener.MADSpeechRecognizerListener;

public class MADVoiceRecognizer {
	
	private final Activity mContext;

	public enum LanguageType {
		zh_CN,
		zh_HK,
		zh_TW,
		en_US,
		SYSTEM
	};
	
	public static final int MADVOICERESULT = 998;
	public static final String VOICE_RESULT = "voice_result_str";
	private static final String ACTION_RECOGNIZE_SPEECH = "belviza.voice.RECOGNIZE_SPEECH";
	private static final String EXTRA_LANGUAGE = "belviza.voice.extra.LANGUAGE";
	private static final String EXTRA_CALLING_PACKAGE = "calling_package";
	private MADSpeechRecognizerListener speechRecognizerListener;
	/**
	 * Starts as "system" and is sent as the language extra, so setLanguage only takes effect if
	 * called before startRecognizer.
	 */
	private String mLocale; 
	public void setSpeechRecognizerListener(MADSpeechRecognizerListener listener) {
		this.speechRecognizerListener = listener;
	}
	
	public MADVoiceRecognizer(Activity mContext) {
		this.mContext = mContext;
		mLocale = "system";
	}
	
	public void setLanguage(LanguageType lang) {
		switch (lang) {
		case zh_CN: {
			mLocale = "zh_CN";
			break;
		}			
		case zh_HK: {
			mLocale = "zh_HK";
			break;
		}
		case zh_TW: {
			mLocale = "zh_TW";
			break;
		}
		case en_US: {
			mLocale = "en_US";
			break;
		}
		case SYSTEM:  {
			mLocale = "system";
			break;
			}
		default:
			break;
		}
	}

	
	/**
	 * Only request code MADVOICERESULT with RESULT_OK is handled; a cancelled or other result
	 * returns with no listener callback.
	 */
	public void onActivityResult(Context ctx, int reqCode, int result, Intent data) {
		if (reqCode == MADVOICERESULT) {
			if (result == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				String rcString = b.getString(VOICE_RESULT);
				
				// Whitespace-only text such as "  " counts as no speech; with no listener set,
				// either outcome is dropped.
				if (rcString == null || rcString.trim().equals("")) {
					if (speechRecognizerListener != null) {
						speechRecognizerListener.onError(new MADVoiceException(MADVoiceException.ERROR_NO_VOICE, "ERROR_NO_VOICE", new Throwable("No Speech Detected.")));
					}
				} else {
					if (speechRecognizerListener != null) {
						speechRecognizerListener.onSpeechResultReceived(rcString);
					}
				}
			}
		}
	}
	
	/**
	 * An exception whose message names ACCESS_NETWORK_STATE becomes ERROR_PERMISSION_DENIED; any
	 * other exception returns false and is reported by the caller as no network.
	 */
	private boolean isNetworkAvailable(Context ctx) throws MADVoiceException  {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    try {
	    	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    	return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }	catch (Exception ex) {
	    	if (ex.getMessage().contains("android.permission.ACCESS_NETWORK_STATE")) {
	    		throw new MADVoiceException(MADVoiceException.ERROR_PERMISSION_DENIED, "PERMISSION_DENIED", new Throwable("Require permission ACCESS_NETWORK_STATE"));
	    	}
	    }
	    return false;
	}
	
	public void startRecognizer() throws MADVoiceException { 
		
		PackageInfo pinfo = null;
		if (mContext == null) {
			throw new MADVoiceException(MADVoiceException.ERROR_UNKNOWN, "ERROR_UNKNOWN", new Throwable("Unknow Error"));
		}

		try {
			// The voice command app must be installed with version code 3 or higher
			pinfo = mContext.getPackageManager().getPackageInfo("belviza.g200.voicecommand", 0);
			int verCode = pinfo.versionCode;
			// This throw is not caught below, since only NameNotFoundException is handled, so
			// ERROR_VERSION_LOWER reaches the caller.
			if (verCode < 3) {
				throw new MADVoiceException(MADVoiceException.ERROR_VERSION_LOWER, "ERROR_VERSION_LOWER", new Throwable("BelviZa Voice Command App version too low"));
			} 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new MADVoiceException(MADVoiceException.ERROR_COMPONENT_NOT_INSTALLED, "ERROR_COMPONENT_NOT_INSTALLED", new Throwable("BelviZa Voice Command App not install"));
		}
		// Checks run in order: context, package, version, then network, so a missing app is
		// reported even when offline.
		if (isNetworkAvailable(mContext)) {
			Intent intent = new Intent();
			intent.setAction(ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(EXTRA_LANGUAGE, mLocale);
			intent.putExtra(EXTRA_CALLING_PACKAGE, mContext.getPackageName());
			// The result returns to the host activity with request code 998.
			mContext.startActivityForResult(intent, MADVOICERESULT);
		} else {
			throw new MADVoiceException(MADVoiceException.ERROR_NO_NETWORK, "ERROR_NO_NETWORK", new Throwable("Network not available."));
		}
	}
}
