package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body for the referral code.
 */
class ReferralCodeRequest : SugarRequest()
