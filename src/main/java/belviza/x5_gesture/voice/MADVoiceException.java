package belviza.x5_gesture.voice;

/**
 * Carries one of the ERROR_ codes below; the no-argument constructor leaves the code at 0, which
 * matches none of them.
 */
public class MADVoiceException extends Exception {

    public static final int ERROR_FAIL = -1;    // General error
    public static final int ERROR_NO_VOICE = 10100;    // No speech detected
    public static final int ERROR_OUT_OF_MEMORY = 10101;    // For use with insufficient memory
    public static final int ERROR_PERMISSION_DENIED = 10102;    // Permission denied
    public static final int ERROR_VERSION_LOWER = 10103;    // Voice command app version too low
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 10104; //App not installed
    public static final int ERROR_NO_NETWORK = 10105; //No Network Connection;
    public static final int ERROR_UNKNOWN = 10106;

    Throwable cause;
    String message;
    int errorCode;

    public MADVoiceException() {
        super();
    }

    public MADVoiceException(int errorCode, String message, Throwable cause) {
        // Passing message and cause up lets getMessage and getCause return them.
        super(message, cause);
        this.cause = cause;
        this.message = message;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
