package com.fentavio.storyly.data

/**
 * Braced parts such as {token}, {html} and {story_id} are placeholders to be replaced before any
 * request.
 */
internal abstract class StorylyEndpoints {
    companion object {
        val endpoints = EndpointConstants(
            init =  "https://api.service.example/init/{token}",
            storyGroupList =  "https://api.service.example/sdk/v1.8/stories/{token}",
            impressionLog = "https://trk.service.example/traffic/{token}",
            storyGroupListAppBlame = "https://cdn.service.example/user-media/cdn-api-response/v1.8/{token}.json",
            resources = "https://media.service.example/html-templates/{html}.html",
            share = "https://share.service.example/share/v2/{story_id}"
        )
    }
}
