/*
 * Identifies one out-of-stock item by product, variant and type, with is_gwp defaulting to 0.
 */
package com.app.sugarcosmetics.entity.removeOOS

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
 data class OutOfStockProduct (
     var product_id:Long?,
     var variant_id:Long?,
     var sugar_product_type:Int?,
     var is_gwp :Int?=0
) : Parcelable
