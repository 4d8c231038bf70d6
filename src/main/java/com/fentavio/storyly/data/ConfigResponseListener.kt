/*
 * Handles a successful config response from Volley. It decodes the JSON into a StorylyConfig on
 * the owning repository and stamps it with the current time. It then stores the config's JSON in
 * the repository's config preferences, keyed by the storylyId.
 */
package com.fentavio.storyly.data

import com.android.volley.Response
import com.fentavio.storyly.data.config.StorylyConfig
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * StorylyConfig Response Listener
 */
internal class ConfigResponseListener(private val owner: StorylyRepository) : Response.Listener<JSONObject> {
    override fun onResponse(it: JSONObject) {
        // Unknown keys are skipped, so fields that StorylyConfig lacks do not make decoding fail.
        val json = Json { ignoreUnknownKeys = true }
        owner.config = json.decodeFromString(
            StorylyConfig.serializer(),
            it.toString()
        )
        // Epoch milliseconds at the moment the response arrived.
        owner.config?.cachedAt = System.currentTimeMillis()
        owner.config?.let {
            // Save Config
            with(owner.configPreferences.edit()) {
                putString(
                    owner.storylyInit.storylyId,
                    Json { ignoreUnknownKeys = true }.encodeToString(
                        StorylyConfig.serializer(),
                        it
                    )
                )
                apply()
                apply()
            }
        }
    }
}
