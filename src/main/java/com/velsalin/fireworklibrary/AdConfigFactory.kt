/*
 * Caches ad configs so each id is fetched from AdConfigRepositoryImpl at most once while its
 * result stays in the map. All three lookups share one synchronized map keyed only by the id
 * string. Each lookup checks the map on the IO dispatcher and, on a miss, fetches the config and
 * stores the result, even a null one.
 */
package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.Collections

object AdConfigFactory {
  // Configs already fetched, keyed by app, channel or playlist id
  private val adConfigMap = Collections.synchronizedMap(HashMap<String, AdConfig?>())

  suspend fun getAdConfigForApp(id: String): AdConfig? {
    return coroutineScope {
      async(Dispatchers.IO) {
        // contains is used rather than a null check, so a stored null counts as cached and is
        // returned without another fetch.
        if (adConfigMap.contains(id)) {
          adConfigMap[id]
        } else {
          val config = AdConfigRepositoryImpl.getAdConfigForApp(id)
          adConfigMap[id] = config
          config
        }
      }.await()
    }
  }

  suspend fun getAdConfigForChannel(id: String): AdConfig? {
    return coroutineScope {
      async(Dispatchers.IO) {
        if (adConfigMap.contains(id)) {
          adConfigMap[id]
        } else {
          val config = AdConfigRepositoryImpl.getAdConfigForChannel(id)
          adConfigMap[id] = config
          config
        }
      }.await()
    }
  }

  suspend fun getAdConfigForPlaylist(id: String): AdConfig? {
    return coroutineScope {
      async(Dispatchers.IO) {
        if (adConfigMap.contains(id)) {
          adConfigMap[id]
        } else {
          val config = AdConfigRepositoryImpl.getAdConfigForPlaylist(id)
          adConfigMap[id] = config
          config
        }
      }.await()
    }
  }
}
