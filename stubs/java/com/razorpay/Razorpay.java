// Stand-in for the Razorpay custom checkout SDK (com.razorpay:customui, not served): Razorpay's servers cannot be reached, so payment methods fail to load and a payment is never made; only a test may load methods or make one succeed (setTestPaymentMethods, setTestPayment).
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Razorpay extends BaseRazorpay {
    /** Razorpay's error code for a network failure (Checkout.NETWORK_ERROR). */
    private static final int NETWORK_ERROR = 2;
    private static final String NOT_REACHABLE = "Payment processing failed: Razorpay cannot be reached";

    private static PaymentData testPayment;
    private static String testPaymentMethods;

    private final Activity activity;
    private WebView webView;

    public Razorpay(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the next submit() succeeds with these ids instead of failing. Used by tests only. */
    public static void setTestPayment(String paymentId, String orderId, String signature) {
        testPayment = new PaymentData(paymentId, orderId, signature);
    }

    /** Test hook: the next getPaymentMethods() answers this methods JSON, as Razorpay's servers would, instead of failing. Used by tests only. */
    public static void setTestPaymentMethods(String methodsJson) {
        testPaymentMethods = methodsJson;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void getPaymentMethods(PaymentMethodsCallback callback) {
        final String methods = testPaymentMethods;
        testPaymentMethods = null;
        post(() -> {
            if (methods != null) {
                callback.onPaymentMethodsReceived(methods);
                return;
            }
            callback.onError(NOT_REACHABLE);
        });
    }

    /** Checks the fields the SDK requires before a submit; the first missing one is reported. */
    public void validateFields(JSONObject payload, ValidationListener listener) {
        for (String field : new String[]{"amount", "currency", "contact", "email", "method"}) {
            if (!payload.has(field)) {
                Map<String, String> error = new HashMap<>();
                error.put("field", field);
                error.put("description", field + " is required");
                listener.onValidationError(error);
                return;
            }
        }
        listener.onValidationSuccess();
    }

    public void submit(JSONObject payload, PaymentResultWithDataListener listener) {
        final PaymentData payment = testPayment;
        testPayment = null;
        post(() -> {
            if (payment != null) {
                listener.onPaymentSuccess(payment.getPaymentId(), payment);
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("error", new JSONObject().put("code", "GATEWAY_ERROR").put("description", NOT_REACHABLE));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onPaymentError(NETWORK_ERROR, response.toString(), new PaymentData(null, payload.optString("order_id", null), null));
        });
    }

    public String getBankLogoUrl(String bankCode) {
        return "https://cdn.razorpay.com/bank/" + bankCode + ".gif";
    }

    public String getWalletLogoUrl(String walletName) {
        return "https://cdn.razorpay.com/wallet/" + walletName + ".png";
    }

    public String getWalletSqLogoUrl(String walletName) {
        return "https://cdn.razorpay.com/wallet-sq/" + walletName + ".png";
    }

    /** No payment page was opened from here, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView != null) webView.stopLoading();
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) r.run();
        });
    }
}
