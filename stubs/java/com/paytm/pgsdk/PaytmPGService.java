// Stand-in for the Paytm PG SDK (com.paytm:pgplussdk, not served): Paytm's servers cannot be reached, so a transaction reports the network as unavailable and no payment is made; only a test may supply a response (setTestResponse).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private static Bundle testResponse;

    private final boolean production;
    private PaytmOrder order;

    private PaytmPGService(boolean production) {
        this.production = production;
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService(true);
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService(false);
    }

    /** Test hook: the next transaction answers onTransactionResponse with this bundle. Used by tests only. */
    public static void setTestResponse(Bundle response) {
        testResponse = response;
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        final Bundle response = testResponse;
        testResponse = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response != null && order != null) callback.onTransactionResponse(response);
            else callback.networkNotAvailable();
        });
    }
}
