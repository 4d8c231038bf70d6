/*
 * Plain holder pairing an optional icon resource id with an optional title.
 */
package com.app.sugarcosmetics.entity

class CustomerDetails (
        var ic_image: Int? = null,
        var detail_title: String? = null
)
