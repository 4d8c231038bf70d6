/*
 * Holds one ad tag with content-based equality, so tags built separately compare and hash equal
 * when all five fields match.
 */
package com.velsalin.fireworklibrary

class AdTag(
    val id: String?, val tag: String,
    val sdk: String,
    val adFormat: String,

    val adInsertion: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdTag) return false

        if (id != other.id) return false
        if (tag != other.tag) return false
        if (sdk != other.sdk) return false
        if (adFormat != other.adFormat) return false
        return adInsertion == other.adInsertion
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable receiver yields 0 for null, so a null id hashes the same
        // way as the null adInsertion case below. The fields hashed match those compared in
        // equals.
        var result = id.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + sdk.hashCode()
        result = 31 * result + adFormat.hashCode()
        result = 31 * result + (adInsertion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdTag(id=$id, tag=$tag, sdk=$sdk, adFormat=$adFormat, adInsertion=$adInsertion)"
    }


}
