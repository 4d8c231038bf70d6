// Stand-in for the Razorpay custom checkout SDK (com.razorpay:customui, not served).
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
