/*
 * Wraps an optional AdType as a value object: two instances are equal when their ad types are
 * equal, and a null type hashes to 0.
 */
package com.velsalin.fireworklibrary.models

import com.velsalin.fireworkadsservice.models.AdType

class AdModel(val adType: AdType?) {

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else if (other !is AdModel) false
        else if (adType != other.adType) false
        else true
    }

    override fun hashCode(): Int {
        return adType?.hashCode() ?: 0
    }


    override fun toString(): String {
        return "AdModel(adType=$adType)"
    }
}
