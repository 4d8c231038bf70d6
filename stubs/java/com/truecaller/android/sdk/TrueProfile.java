// Stand-in for the Truecaller SDK (com.truecaller.android.sdk:truecaller-sdk, not served): a shared Truecaller profile (never shared here: the Truecaller app is absent).
package com.truecaller.android.sdk;

import java.util.Locale;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String gender;
    public String countryCode;
    public String email;
    public String avatarUrl;
    public boolean isTrueName;
    public boolean isAmbassador;
    public boolean isSimChanged;
    public String payload;
    public String signature;
    public String signatureAlgorithm;
    public String requestNonce;
    public long verificationTimestamp;
    public Locale userLocale;
}
