package com.app.sugarcosmetics.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One row of a menu list: its icon, title and the page it opens.
 */
@Parcelize
data class Menu(
    var id: Int? = null,
    var title: String? = null,
    var url: String? = null
) : Parcelable
