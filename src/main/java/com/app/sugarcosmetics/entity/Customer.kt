/*
 * Request with offset and limit strings, both marked @Transient and defaulting to null.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarRequest

import kotlinx.parcelize.Parcelize

@Parcelize
class Customer(
    @Transient var offset: String? = null,
    @Transient var limit: String? = null
) : SugarRequest()
