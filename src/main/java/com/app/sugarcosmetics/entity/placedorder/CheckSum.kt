package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.Invoice
import kotlinx.parcelize.Parcelize

/**
 * The Paytm checksum of a draft order.
 */
@Parcelize
data class CheckSum(
    var checksum: String? = null,
    var transaction_id: String? = null,
    var invoice: Invoice? = null
) : Parcelable
