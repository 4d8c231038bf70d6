package com.app.sugarcosmetics.entity.branch_api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Details of a deep link.
 */
@Parcelize
data class BranchResponse(
    var channel: String? = null,
    var feature: String? = null,
    var campaign: String? = null
) : Parcelable
