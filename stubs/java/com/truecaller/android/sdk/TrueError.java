// Stand-in for the Truecaller SDK (com.truecaller.android.sdk:truecaller-sdk, not served): why a profile was not shared.
package com.truecaller.android.sdk;

public class TrueError {
    /** The Truecaller app is not installed on the device. */
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 11;

    private final int errorType;

    TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "TrueError{errorType=" + errorType + "}";
    }
}
