// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served): the sign-in API entry points.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInClientBuilder;
import com.google.android.gms.common.api.Api;

public final class Auth {
    private Auth() {
    }

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API =
            new Api<>("Auth.GOOGLE_SIGN_IN_API", new SignInClientBuilder(), SignInClientBuilder.CLIENT_KEY);

    /**
     * Here GoogleSignInApi is a concrete class built directly, while in Play services it is an
     * interface.
     */
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
