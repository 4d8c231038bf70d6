/*
 * A MutableLiveData for SugarResponse types that starts with no value.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.MutableLiveData

class SugarPagingNetworkLiveData<T : SugarResponse> : MutableLiveData<T>() {

}
