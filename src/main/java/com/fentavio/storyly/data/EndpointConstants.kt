package com.fentavio.storyly.data

/**
 * Being a data class gives value equality and copy.
 */
internal data class EndpointConstants(
    val storylyListEndpoint: String,
    val storylyInitEndpoint: String,
    val cdnBackupEndpoint: String,
    val storylyAnalyticsEndpoint: String,
    val storylyHtmlCacheUrl: String,
    val shareUrl: String,
)
