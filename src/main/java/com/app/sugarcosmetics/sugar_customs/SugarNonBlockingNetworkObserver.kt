/*
 * Routes each response to overridable hooks by its statusId and HTTP code. A LOADING status goes
 * to loadingBeforeResponse; any other status is checked only when the code is RESULT_OK or 400,
 * where SUCCESS and FAILED go to the success and fail hooks. Other codes and other statuses reach
 * no hook. The hooks do nothing by default, so a subclass overrides only the cases it needs.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants.HTTP_STATUS.RESULT_OK
import com.app.sugarcosmetics.constants.Constants.ResponseStatus.FAILED
import com.app.sugarcosmetics.constants.Constants.ResponseStatus.LOADING
import com.app.sugarcosmetics.constants.Constants.ResponseStatus.SUCCESS

abstract class SugarNonBlockingNetworkObserver<Response: SugarResponse,RefreshTokenResponse : SugarResponse>
    (val appCompatActivity: Context) : Observer<Response> {

    override fun onChanged(response: Response) {
        if (response != null) {
            if (response.statusId != LOADING) {
                when (response.responseCode) {
                    RESULT_OK -> {
                        if (response.statusId == SUCCESS) {
                            responseIsOkWithSuccessFromSugarServer(response)
                        } else if (response.statusId == FAILED) {
                            responseIsOkWithFailFromSugarServer(response)
                        }
                    }
                    // Handled like RESULT_OK, so for 400 the server's statusId, not the HTTP code,
                    // picks success or failure.
                    400 -> {
                        if (response.statusId == SUCCESS) {
                            responseIsOkWithSuccessFromSugarServer(response)
                        } else if (response.statusId == FAILED) {
                            responseIsOkWithFailFromSugarServer(response)
                        }
                    }
                    else -> {

                    }
                }
            } else {
                loadingBeforeResponse();
            }
        } else {
            responseIsNull()
        }
    }

    /**
     * Called for the LOADING value that SugarNetworkLiveData sets at creation.
     */
    open fun loadingBeforeResponse() {

    }

    open fun responseIsOkWithSuccessFromSugarServer(response: Response) {

    }

    open fun responseIsOkWithFailFromSugarServer(response: Response) {

    }

    fun responseIsNull() {

    }
}
