/*
 * Opens the support chat from the order list, identifying the user to the chat SDK where it can.
 * After the two tracking calls, SessionManager reports either a session token or a device id. With
 * a token, a stored customer id and restore id are used directly; if the stored flag is absent, an
 * HTTP handler fetches the restore id through FreshChatRestoreIdRepository and observes the reply
 * on the activity. On success the restore id is saved and read back before identifying; on a
 * server failure or a null reply, identifyAndShowChat identifies with profile fields and the
 * token. Each handled branch ends by opening the conversation screen.
 */
package com.app.sugarcosmetics.freshchat

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.freshchat.consumer.sdk.Freshchat

/**
 * Holds no fields of its own, so each call reads the session data from SessionPrefs afresh.
 */
object FreshChatApi {

    fun openOrderListChat(activity: AppCompatActivity, fallbackTag: String?) {
        WebEngageTracker.trackChatInitiated(activity, "order_list_screen")
        AnalyticsEvents.trackSizeGuideViewed(activity, "order_list_screen")

        // No identifying happens until SessionManager calls one of these callbacks, so the chat
        // opens asynchronously rather than within this method.
        SessionManager.notifySessionState(activity, object : SessionCallback {
            override fun onSessionTokenReady(token: String?) {
                // When the flag is set, stored ids are used with no network call; otherwise the
                // restore id is fetched first.
                val isFreshchatDone = SessionPrefs.hasFreshChatToken(activity)
                if (isFreshchatDone) {
                    val consumerDetails = SessionPrefs.getCustomerRestoreId(activity)
                    if (consumerDetails != null) {
                        // Both ids must be non-blank to identify the user; otherwise the chat opens
                        // without identifying.
                        if (!consumerDetails.customerId?.trim().isNullOrEmpty() &&
                            !consumerDetails.restoreId?.trim().isNullOrEmpty()
                        ) {
                            // identifyUser pairs the external customerId with the SDK restore id
                            // so earlier conversations are restored; customerId was checked
                            // non-blank above, so toString yields its text.
                            Freshchat.getInstance(activity).identifyUser(consumerDetails.customerId.toString(), consumerDetails.restoreId)
                            Freshchat.showConversations(activity)
                        } else {
                            Freshchat.showConversations(activity)
                        }
                    } else {
                        Freshchat.showConversations(activity)
                    }
                } else {
                    // No restore id stored yet: fetch it from the server before opening the chat.
                    val mHttpHandler: SugarHttpHandler = object : SugarHttpHandler() {
                        override fun execute() {
                            // The request body is a newly constructed Customer with no fields set
                            // here.
                            val getRestoreIdBody = Customer()
                            val freshChatLiveData =
                                FreshChatRestoreIdRepository().request(getRestoreIdBody)
                            if (freshChatLiveData != null) {
                                // With the activity as lifecycle owner, the observer only receives
                                // values while the activity is active and is removed when it is
                                // destroyed.
                                freshChatLiveData.observe(
                                    activity,
                                    object : SugarBlockingUiNetworkObserver<FreshChatGetRestoreIdResponse, RefreshTokenMainRespone>(
                                        activity,
                                        this
                                    ) {
                                        override fun responseIsOkWithFailFromSugarServer(response: FreshChatGetRestoreIdResponse?) {
                                            super.responseIsOkWithFailFromSugarServer()
                                            // A failure reported by the server still opens the
                                            // chat, identified by profile fields and the session
                                            // token instead of a restore id.
                                            identifyAndShowChat(activity, token)
                                        }

                                        override fun responseIsOkWithSuccessFromSugarServer(response: FreshChatGetRestoreIdResponse?) {
                                            super.responseIsOkWithSuccessFromSugarServer(response)
                                            // The restore id is saved first and the customer
                                            // record is then read back from SessionPrefs, so
                                            // identification uses the stored customerId and
                                            // restoreId pair rather than the raw response.
                                            val restoreIdResponse = response?.resbody
                                            if (restoreIdResponse != null) {
                                                SessionPrefs.saveFreshChatToken(activity, restoreIdResponse.restore_id.toString())
                                                val customerRestoreId = SessionPrefs.getCustomerRestoreId(activity)
                                                if (customerRestoreId != null) {
                                                    Freshchat.getInstance(activity).identifyUser(
                                                        customerRestoreId.customerId.toString(),
                                                        customerRestoreId.restoreId
                                                    )
                                                    Freshchat.showConversations(activity)
                                                } else {
                                                    Freshchat.showConversations(activity)
                                                }
                                            } else {
                                                Freshchat.showConversations(activity)
                                            }
                                        }

                                        override fun responseIsNull() {
                                            super.responseIsNullWithoutMessgae()
                                            // A null reply is treated the same as a server
                                            // failure.
                                            identifyAndShowChat(activity, token)
                                        }
                                    }
                                )
                            }
                        }
                    }
                    // The chat is opened later from the observer callbacks, not from this method.
                    mHttpHandler.start()
                }
            }

            override fun onDeviceIdReady(deviceId: String?) {
                // This path makes no identifyUser call, so the chat opens without a known user.
                Freshchat.showConversations(activity)
            }
        })
    }

    /**
     * Copies first name, last name and email from the stored user onto the SDK user, then
     * identifies by the session token with a null restore id; if no user object is stored, the
     * chat opens without identifying.
     */
    private fun identifyAndShowChat(activity: AppCompatActivity, token: String?) {
        val user = SessionPrefs.getUserObject(activity)
        if (user != null) {
            val freshchatUser = Freshchat.getInstance(activity).user
            freshchatUser.setFirstName(user.firstName)
            freshchatUser.setLastName(user.lastName)
            freshchatUser.setEmail(user.email)
            Freshchat.getInstance(activity).setUser(freshchatUser)
            Freshchat.getInstance(activity).identifyUser(token.toString(), null)
            Freshchat.showConversations(activity)
        } else {
            Freshchat.showConversations(activity)
        }
    }
}
