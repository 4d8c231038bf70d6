// Stand-in for the SMS User Consent API (com.google.android.gms:play-services-auth-api-phone, not served): listening starts, but no SMS ever arrives, so the user enters the code by hand.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return Tasks.forResult(null);
    }
}
