// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served): sign-out through a GoogleApiClient.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** No Google account is ever signed in here, so signing out succeeds at once and leaves nobody signed in. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
    }
}
