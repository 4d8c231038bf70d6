// Stand-in for the Places SDK (com.google.android.libraries.places:places, not served): the autocomplete screen; Google's Places service cannot be reached, so it ends at once with RESULT_ERROR and a status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(Autocomplete.EXTRA_STATUS,
                new Status(CommonStatusCodes.NETWORK_ERROR, "The Places service cannot be reached"));
        setResult(RESULT_ERROR, result);
        finish();
    }
}
