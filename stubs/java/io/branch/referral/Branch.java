// Stand-in for the Branch deep-linking SDK (io.branch.sdk.android:library, not served): no Branch key is configured, so a session reports an error and no deep-link data.
package io.branch.referral;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Branch {
    private Branch() {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        /** As the SDK does when the manifest has no Branch key: the callback gets an error and no referring params, on the main thread. */
        public void init() {
            final BranchReferralInitListener listener = callback;
            if (listener == null) return;
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(null,
                    new BranchError("Trouble initializing Branch. Branch API Error: no Branch key is configured for "
                            + activity.getPackageName(), BranchError.ERR_BRANCH_KEY_INVALID)));
        }
    }
}
