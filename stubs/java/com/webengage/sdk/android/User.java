// Stand-in for the WebEngage SDK (com.webengage:android-sdk, not served): the user profile; changes are kept nowhere remote.
package com.webengage.sdk.android;

import android.util.Log;

public class User {
    User() {
    }

    /**
     * Unlike WebEngage's User, each method only logs and drops its value.
     */
    private void skip(String what) {
        Log.d(WebEngage.TAG, "User " + what + " not sent (WebEngage not configured)");
    }

    public void login(String cuid) {
        skip("login");
    }

    public void logout() {
        skip("logout");
    }

    public void setFirstName(String firstName) {
        skip("first name");
    }

    public void setLastName(String lastName) {
        skip("last name");
    }

    public void setEmail(String email) {
        skip("email");
    }

    public void setPhoneNumber(String phoneNumber) {
        skip("phone number");
    }

    public void setAttribute(String key, String value) {
        skip("attribute " + key);
    }
}
