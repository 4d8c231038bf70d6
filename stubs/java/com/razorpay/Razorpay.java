// Stand-in for the Razorpay custom checkout SDK (com.razorpay:customui, not served): Razorpay's servers cannot be reached, so it lists the methods that the shop's gateway account enables from its own data (METHODS), shows no logos, and never makes a payment; only a test may make one succeed (setTestPayment).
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
    /** The methods the shop's gateway account enables, as Razorpay's servers list them. */
    private static final String METHODS = "{\"card\":true,\"upi\":true,\"netbanking\":{\"HDFC\":\"HDFC Bank\",\"SBIN\":\"State Bank of India\","
            + "\"YESB\":\"Yes Bank\",\"ICIC\":\"ICICI Bank\",\"BKID\":\"Bank of India\",\"UTIB\":\"Axis Bank\"},"
            + "\"wallet\":{\"phonepe\":true,\"freecharge\":true},\"paylater\":{},\"cardless_emi\":{}}";

    private static PaymentData testPayment;

    private final Activity activity;
    private WebView webView;

    public Razorpay(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the next submit() succeeds with these ids instead of failing. Used by tests only. */
    public static void setTestPayment(String paymentId, String orderId, String signature) {
        testPayment = new PaymentData(paymentId, orderId, signature);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void getPaymentMethods(PaymentMethodsCallback callback) {
        post(() -> callback.onPaymentMethodsReceived(METHODS));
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

    /** No logo: Razorpay's image host cannot be reached (the rows show their placeholder). */
    public String getBankLogoUrl(String bankCode) {
        return null;
    }

    public String getWalletLogoUrl(String walletName) {
        return null;
    }

    public String getWalletSqLogoUrl(String walletName) {
        return null;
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
