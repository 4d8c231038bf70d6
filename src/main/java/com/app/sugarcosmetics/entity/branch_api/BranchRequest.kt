package com.app.sugarcosmetics.entity.branch_api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Request for the details of a deep link.
 */
@Parcelize
data class BranchRequest(
    var url: String? = null,
    var channel: String? = null,
    var feature: String? = null,
    var campaign: String? = null,
    var isFirstSession: Boolean? = null
) : Parcelable
