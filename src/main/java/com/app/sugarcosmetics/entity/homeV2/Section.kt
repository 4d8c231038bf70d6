package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product
import kotlinx.parcelize.Parcelize

/**
 * One home section; layoutType picks its layout.
 */
@Parcelize
data class Section(
    var id: Long? = null,
    var title: String? = null,
    var sequence: Int? = null,
    var layoutType: Int? = null,
    var isTitleEnabled: Int? = null,
    var backgroundColor: String? = null,
    var backgroundImg: String? = null,
    var contentType: Int? = null,
    var text: String? = null,
    var contentData: ArrayList<ContentData>? = null,
    var product_json: Product? = null
) : Parcelable
