/*
 * On a successful customer-care reply, builds three help entries in a fixed order: call, mail,
 * then a constant chat entry. It then logs a support-viewed analytics event and hands the list to
 * the fragment's help dialog. The activity is cast to AppCompatActivity at construction, so a null
 * or other activity type fails there.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class HelpResponseObserver(handler: HelpHttpHandler, private val fragment: MyAccountFragment, activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<CustomerCare, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(helpResponse: CustomerCare?) {
        super.responseIsOkWithSuccessFromSugarServer(helpResponse)
        val list = ArrayList<Help>()
        // The call and mail values go through toString on a nullable chain, so a missing value
        // becomes the text "null".
        list.add(Help(helpResponse?.resbody?.call.toString(), Constants.Help.CALL_US))
        list.add(Help(helpResponse?.resbody?.mail.toString(), Constants.Help.WRITE_TO_US))
        list.add(Help("Chat with us", Constants.Help.CHAT_WITH_US))
        AnalyticsEvents.trackSupportViewed(fragment.activity)
        fragment.showHelpDialog(list)
    }
}
