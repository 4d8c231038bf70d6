package com.app.sugarcosmetics.loyalty.view

/**
 * The "Sugar Fam Rewards" tab: the same page as LoyaltyRewardsFragment.
 */
typealias FamRewardsFragment = LoyaltyRewardsFragment
