package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body for the referred friends.
 */
class FetchReferralRequest : SugarRequest()
