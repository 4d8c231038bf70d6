// Stand-in for the Paytm PG SDK (com.paytm:pgplussdk, not served).
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * This stub's service calls only onTransactionResponse or networkNotAvailable.
 */
public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
