/*
 * Observes one Freshchat response and saves the restore id to session prefs only when its status
 * is success. It then detaches itself from the LiveData, so it handles a single emission.
 */
package com.app.sugarcosmetics

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone
import com.app.sugarcosmetics.session.SessionPrefs

class FreshchatResponseObserver(
        private val application: SugarApplication,
        private val restoreId: String,
        private val data: LiveData<FreshchatRespone>
) : Observer<FreshchatRespone?> {
    override fun onChanged(data: FreshchatRespone?) {
        if (data?.statusId == Constants.ResponseStatus.SUCCESS) {
            SessionPrefs.saveFreshChatToken(application.applicationContext, restoreId)
        }
        // Removal runs on every outcome, including a null or failed response, so a later emission
        // is never observed.
        this@FreshchatResponseObserver.data.removeObserver(this@FreshchatResponseObserver)
    }
}
