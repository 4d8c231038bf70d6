package com.fentavio.storyly.data

/**
 * Braced parts such as {token}, {html} and {story_id} are placeholders to be replaced before any
 * request. The system property storyly.endpoint.host (e.g. http://localhost:8089) replaces the
 * scheme and host of every endpoint; unset, the endpoints are the ones below.
 */
internal abstract class StorylyEndpoints {
    companion object {
        private fun url(default: String): String =
            System.getProperty("storyly.endpoint.host")?.let { default.replaceFirst(Regex("^https://[^/]+"), it) } ?: default

        val endpoints = EndpointConstants(
            storylyInitEndpoint =  url("https://api.service.example/init/{token}"),
            storylyListEndpoint =  url("https://api.service.example/sdk/v1.8/stories/{token}"),
            storylyAnalyticsEndpoint = url("https://trk.service.example/traffic/{token}"),
            cdnBackupEndpoint = url("https://cdn.service.example/user-media/cdn-api-response/v1.8/{token}.json"),
            storylyHtmlCacheUrl = url("https://media.service.example/html-templates/{html}.html"),
            shareUrl = url("https://share.service.example/share/v2/{story_id}")
        )
    }
}
