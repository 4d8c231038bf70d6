/*
 * Loads one page at a time of playlists in a playlist group through a GraphQL query, keeping the
 * group's metadata and paging cursor between calls. fetchPlaylists checks the feed-over flag and
 * builds the paging clause from the page size and the stored cursor. queryPlaylistGroup then wraps
 * that clause in the query handed to fetchFeed. parseFeedResult reads the response, stores the
 * group's name, id, description and creator id, updates cursor, hasNextPage and the feed-over
 * flag, and turns each edge node into a PlaylistItem.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem
import org.json.JSONObject

class PlaylistGroupFeedRepository: AbstractFeedRepository<PlaylistItem>() {
    private var name: String? = null
    private var id: Int = 0
    private var description: String? = null
    /**
     * Taken from the creator's id in the response, not from the argument passed to fetchPlaylists.
     */
    private var channelId: String? = null

    fun getChannelId(): String? {
        return channelId
    }
    fun getDescription(): String? {
        return description
    }
    fun getId(): Int {
        return id
    }
    fun getName(): String? {
        return name
    }

    suspend fun fetchPlaylists(channelId: String, page: Int): FeedResult<PlaylistItem>   {
        // Once a response has marked the feed over, no further query is sent.
        if (isFeedOver) {
            return FeedResult.FeedOver
        }
        // page is the page size in the first argument; with page 20 and cursor abc the clause
        // reads first: 20, after : "abc".
        return if (cursor == null) {
            queryPlaylistGroup(
                channelId,
                page,
                "first: $page"
            )
        } else {
            queryPlaylistGroup(
                channelId,
                page,
                "first: $page, after : \"$cursor\""
            )
        }
    }

    private suspend fun queryPlaylistGroup(channelId: String, page: Int, cursorQuery: String): FeedResult<PlaylistItem>   {
        return fetchFeed("""
                        { 
                          playlistGroup(id: "$channelId") {
                            ... on PlaylistGroup {
                              creator {
                                id
                                avatarUrl
                                followersCount
                              }
                              description
                              id
                              name
                              
                              playlistsConnection ($cursorQuery) {
                                pageInfo {
                                  hasNextPage
                                  endCursor
                                }
                                
                                edges { 
                                  
                                  node {            
                                    id
                                    name
                                    thumbnailUrl
                                  }
                                }
                              }
                              
                            }
                            ... on PlaylistGroupNotFoundError {
                              message
                            }
                          }
                        }
                    """.trimIndent())
    }

    override fun parseFeedResult(response: String?): FeedResult<PlaylistItem> {
        // An empty or null response becomes an error with an empty message.
        if (response.isNullOrEmpty()) return FeedResult.Error("")
        val json = JSONObject(response)
        // getJSONObject, getString and getInt throw JSONException when a key is missing, so a
        // response without these fields ends in an exception instead of a result.
        val data = json.getJSONObject("data")
        val channel = data.getJSONObject("playlistGroup")

        name = channel.getString("name")
        id = channel.getInt("id")
        description = channel.getString("description")
        channelId = channel.getJSONObject("creator").getString("id")

        val playlistsConnection = channel.getJSONObject("playlistsConnection")
        val edges = playlistsConnection.getJSONArray("edges")

        val numberOfItems = edges.length()

        val pageInfo = playlistsConnection.getJSONObject("pageInfo")
        // optString turns a JSON null into the text null, which is why the check below compares
        // against that string as well as against null.
        cursor = pageInfo.optString("endCursor")
        hasNextPage = pageInfo.optBoolean("hasNextPage")
        isFeedOver = cursor == null || cursor == "null"

        // A feed marked over that still brought edges returns them now; the next fetchPlaylists
        // call then returns FeedOver without a query.
        if(isFeedOver && edges.length() <= 0)  {
            return FeedResult.FeedOver
        }

        val playlistItems = ArrayList<PlaylistItem>()

        // The guard keeps the do-while from reading index 0 of an empty array.
        if (numberOfItems > 0) {
            var i = 0
            do  {
                val node : JSONObject = edges.getJSONObject(i).getJSONObject("node")

                val playlistId : String = node.getString("id")
                val playlistName : String = node.getString("name")
                val thumbnailUrl: String = node.getString("thumbnailUrl")

                playlistItems.add(PlaylistItem(playlistId, playlistName, thumbnailUrl))

                i++
            } while (i < numberOfItems)

        }

        return FeedResult.Feed(playlistItems)
    }
}
