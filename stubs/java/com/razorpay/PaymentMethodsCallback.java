// Stand-in for the Razorpay custom checkout SDK (com.razorpay:customui, not served).
package com.razorpay;

public interface PaymentMethodsCallback {
    void onPaymentMethodsReceived(String result);

    void onError(String error);
}
