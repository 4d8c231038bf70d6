/*
 * Holds twelve private, mostly nullable descriptive fields of a video and gives the class value
 * semantics over all of them. toString lists every field, equals compares every field, and
 * hashCode folds the same fields in the same order, so objects that are equal also hash alike. No
 * setters appear here, so the fields keep their defaults unless assigned through other means.
 */
package com.velsalin.fireworklibrary.models

public class VideoMetaData {
    private var encoded_id: String? = null
    private var caption: String? = null
    private var creator: Creator? = null
    private var web_share_url: String? = null
    private var likes_count: Int = 0
    private var views_count: Int = 0
    private var thumbnail_url: String? = null
    private var reveal: Boolean = false
    private var action_type: String? = null
    private var badge: String? = null
    private var variant: String? = null
    private var vast_tag: String? = null
    override fun toString(): String {
        return ("VideoMetaData(encoded_id=$encoded_id, "
                + "caption=$caption, "
                + "creator=$creator, "
                + "web_share_url=$web_share_url, "
                + "likes_count=$likes_count, "
                + "views_count=$views_count, "
                + "thumbnail_url=$thumbnail_url, "
                + "reveal=$reveal, "
                + "action_type=$action_type, "
                + "badge=$badge, "
                + "variant=$variant, "
                + "vast_tag=$vast_tag)")
    }

    /**
     * Checks fields in declaration order and returns false at the first mismatch. Kotlin's != on
     * nullable fields treats two nulls as equal. The creator comparison uses Creator's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMetaData) return false
        if (this.encoded_id != other.encoded_id) return false
        if (this.caption != other.caption) return false
        if (this.creator != other.creator) return false
        if (this.web_share_url != other.web_share_url) return false
        if (this.likes_count != other.likes_count) return false
        if (this.views_count != other.views_count) return false
        if (this.thumbnail_url != other.thumbnail_url) return false
        if (this.reveal != other.reveal) return false
        if (this.action_type != other.action_type) return false
        if (this.badge != other.badge) return false
        if (this.variant != other.variant) return false
        if (this.vast_tag != other.vast_tag) return false
        return true
    }

    /**
     * Folds each field with result = result * PRIME + fieldHash, using 0 for a null field. For
     * example, a null encoded_id and a caption hashing to 5 give 0 * 31 + 5 = 5 before creator is
     * mixed in. Int arithmetic wraps silently on overflow.
     */
    override fun hashCode(): Int {
        var result = this.encoded_id?.hashCode() ?: 0
        result =
            result * PRIME + (if (this.caption == null) 0 else this.caption?.hashCode() ?: 0)
        result =
            result * PRIME + (if (this.creator == null) 0 else this.creator?.hashCode() ?: 0)
        result =
            result * PRIME + (if (this.web_share_url == null) 0 else this.web_share_url?.hashCode()
                ?: 0)
        // The counts are added as their raw int values.
        result = result * PRIME + this.likes_count
        result = result * PRIME + this.views_count
        result =
            result * PRIME + (if (this.thumbnail_url == null) 0 else this.thumbnail_url?.hashCode()
                ?: 0)
        // reveal contributes 1 when true and 0 when false.
        result = result * PRIME + if (this.reveal) 1 else if (this.reveal) 1 else 0
        result =
            result * PRIME + (if (this.action_type == null) 0 else this.action_type?.hashCode()
                ?: 0)
        result = result * PRIME + (if (this.badge == null) 0 else this.badge?.hashCode() ?: 0)
        result =
            result * PRIME + (if (this.variant == null) 0 else this.variant?.hashCode() ?: 0)
        result =
            result * PRIME + (if (this.vast_tag == null) 0 else this.vast_tag?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * The multiplier applied at each step of hashCode.
         */
        private const val PRIME = 31
    }
}
