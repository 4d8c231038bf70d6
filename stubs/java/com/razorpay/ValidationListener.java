// Stand-in for the Razorpay custom checkout SDK (com.razorpay:customui, not served).
package com.razorpay;

import java.util.Map;

public interface ValidationListener {
    void onValidationSuccess();

    void onValidationError(Map<String, String> error);
}
