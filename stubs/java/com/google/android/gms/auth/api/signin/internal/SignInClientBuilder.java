// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served): the API client behind Auth.GOOGLE_SIGN_IN_API; it cannot connect because Google Play services are absent.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class SignInClientBuilder extends Api.AbstractClientBuilder<SignInClientBuilder.SignInClient, GoogleSignInOptions> {
    public static final Api.ClientKey<SignInClient> CLIENT_KEY = new Api.ClientKey<>();

    @Override
    public SignInClient buildClient(Context context, Looper looper, ClientSettings settings, GoogleSignInOptions options,
                                    GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
        // Every argument is ignored, the options and both listeners included, so failure reaches
        // the caller only through the callbacks passed to connect.
        return new SignInClient();
    }

    /** A client that reports Google Play services missing on every connect. */
    public static final class SignInClient implements Api.Client {
        private String lastDisconnectMessage;

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // The callback gets SERVICE_MISSING synchronously inside connect, and nothing ever
            // turns isConnected or isConnecting true, whereas the real client binds to the Google
            // Play services process.
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }

        @Override
        public void disconnect(String reason) {
            lastDisconnectMessage = reason;
        }

        @Override
        public void disconnect() {
            lastDisconnectMessage = null;
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            // Throws instead of fetching the remote service, because this client is never
            // connected.
            throw new IllegalStateException("Not connected: Google Play services are missing");
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return true;
        }

        @Override
        public boolean providesSignIn() {
            return true;
        }

        @Override
        public Intent getSignInIntent() {
            // The intent names only the action and no target class, unlike
            // GoogleSignInClient.getSignInIntent, which also sets SignInHubActivity as its class.
            return new Intent(SignInHubActivity.ACTION);
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("SignInClient: not connected (Google Play services missing)\n");
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            throw new IllegalStateException("Not connected: Google Play services are missing");
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public String getLastDisconnectMessage() {
            return lastDisconnectMessage;
        }
    }
}
