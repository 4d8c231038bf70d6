package com.app.sugarcosmetics.firebase

import android.content.Context

/**
 * Bottom-navigation tab changes for WebEngage: each call sends the navigation event of the tab
 * being opened, with the tab being left as its source.
 */
object EventTracker {

    fun onHomeTabSelected(context: Context, sourceScreenName: String?) =
        WebEngageTracker.trackNavHome(context, sourceScreenName)

    fun onCategoriesTabSelected(context: Context, sourceScreenName: String?) =
        WebEngageTracker.trackNavCategory(context, sourceScreenName)

    fun onCartTabSelected(context: Context, sourceScreenName: String?) =
        WebEngageTracker.trackNavCart(context, sourceScreenName)

    fun onMyAccountTabSelected(context: Context, sourceScreenName: String?) =
        WebEngageTracker.trackNavMyAccount(context, sourceScreenName)

    fun onRewardsTabSelected(context: Context, sourceScreenName: String?) =
        WebEngageTracker.trackNavMoreOption(context, sourceScreenName)
}
