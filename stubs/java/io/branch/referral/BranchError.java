// Stand-in for the Branch deep-linking SDK (io.branch.sdk.android:library, not served): the error a session reports.
package io.branch.referral;

public class BranchError {
    public static final int ERR_BRANCH_KEY_INVALID = -114;
    private final String message;
    private final int errorCode;

    BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return message + " (" + errorCode + ")";
    }
}
