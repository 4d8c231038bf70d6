/*
 * Defines the XML tag names that XmlParser matches, exposed to Java through the class XmlParserKt.
 */
@file:JvmName("XmlParserKt")

package com.velsalin.fireworklibrary.models

/**
 * A null namespace lets require match tags in any namespace.
 */
internal val namespace: String? = null

public const val VAST_TAG_ERROR: String = "VAST:error"

public const val AD_TAG: String = "Ad"

public const val VMAP_AD_TAG: String = "AdTagURI"

public const val REDIRECT_TAG: String = "VASTAdTagURI"

public const val AD_INLINE: String = "InLine"

public const val VAST_START_TAG: String = "VAST"

public const val VMAP_START_TAG: String = "VMAP"

public const val GOOGLE_START_TAG: String = "Playlist"
