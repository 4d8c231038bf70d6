// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served): the sign-in client; nobody is signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Opens the sign-in screen, which ends as cancelled: there is no Google account service here. */
    public Intent getSignInIntent() {
        return new Intent(SignInHubActivity.ACTION).setClass(context, SignInHubActivity.class);
    }

    /** Nobody is signed in, so signing out completes at once. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
