/*
 * Turns JSON nodes into the library's model objects. parseVideo is the entry point that ties the
 * others together: it chooses the trailer object when one exists. It passes that node to
 * parseProducts, parseVideoFile and parsePosters, and passes the outer node to parseLivestream.
 * Reads mostly use opt* calls, so missing keys become empty strings, NaN or the given defaults.
 * The getJSONObject and getString calls on array items, prices and image URLs throw JSONException
 * on bad input, and that aborts the whole parse.
 */
@file:JvmName("HelperKt")

package com.velsalin.fireworklibrary

import android.util.Log
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductImage
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.livestream.data.model.Replay
import com.velsalin.fireworklibrary.models.Creator
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Poster
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.models.VideoFile
import com.velsalin.fireworklibrary.utils.Util
import org.json.JSONObject

/**
 * Builds a Livestream from flat fields of one node. The node's id is used as both the event id and
 * the replay id, and a missing status key reaches fromString as an empty string.
 */
fun parseLivestream(nodeObject: JSONObject): Livestream {
    val id = nodeObject.optString("id")
    val playerUrl = nodeObject.optString("playbackUrl")
    val replayUrl = nodeObject.optString("replayUrl")
    val actionUrl = nodeObject.optString("actionUrl")

    val statusString = nodeObject.optString("status")
    val status = LiveStreamStatus.fromString(statusString ?: "")

    val replay = Replay(id = id, url = replayUrl)

    return Livestream(playbackUrl = playerUrl, status = status, replay = replay, eventId = id, actionUrl = actionUrl)
}

/**
 * Turns each entry of videoPosters into a Poster, keeping array order. A missing or empty array
 * yields an empty list, and an entry that is not an object makes getJSONObject throw.
 */
fun parsePosters(nodeObject: JSONObject): ArrayList<Poster> {
    val array = nodeObject.optJSONArray("videoPosters")
    val videoPosters = arrayListOf<Poster>()
    if (array != null && array.length() > 0) {
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            val id = item?.optString("id")
            val format = item?.optString("format")
            val url = item?.optString("url")
            videoPosters.add(Poster(null, format, id, url, null))
        }
    }
    return videoPosters
}

/**
 * Builds one Product per entry of products, with its option names, image URLs and units. Besides
 * the units it builds two lookups. One holds every value seen for each option name. The other maps
 * a key made of a unit's option values, joined without separators, to that unit's index.
 */
fun parseProducts(nodeObject: JSONObject): ArrayList<Product> {
    val productList = arrayListOf<Product>()

    val array = nodeObject.optJSONArray("products")
    if (array != null && array.length() > 0) {
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)

            val id = item.optString("id")
            val externalId = item.optString("externalId")
            val name = item.optString("name", "")
            val description = item.optString("description", "")

            val optionsArray = item.optJSONArray("options")
            val options = arrayListOf<String>()
            if (optionsArray != null && optionsArray.length() > 0) {
                for (j in 0 until optionsArray.length()) {
                    options.add(optionsArray.getString(j))
                }
            }

            val imagesArray = item.optJSONArray("images")
            val images = arrayListOf<ProductImage>()
            if (imagesArray != null && imagesArray.length() > 0) {
                for (j in 0 until imagesArray.length()) {
                    val imgObj = imagesArray.getJSONObject(j) ?: continue
                    // getString throws when an image has no url, so one bad image fails the whole
                    // parse.
                    val imgUrl = imgObj.getString("url")
                    images.add(ProductImage(imgUrl))
                }
            }

            val units = arrayListOf<ProductUnit>()
            // Accumulates across all units of this product, so each unit's key is checked against
            // option names gathered from earlier units as well as its own.
            val optionAndValuesNeeded: HashMap<String, HashSet<String>> = HashMap()
            val valueToUnitMapping: HashMap<String, Int> = HashMap()
            val unitsArray = item.optJSONArray("units")

            if (unitsArray != null && unitsArray.length() > 0) {
                for (j in 0 until unitsArray.length()) {
                    val unitObj = unitsArray.getJSONObject(j) ?: continue
                    val optionsAndValuesOfthisUnit: HashMap<String, String> = HashMap()
                    val unitId = unitObj.optString("id") ?: ""
                    val unitExternalId = unitObj.optString("externalId") ?: ""
                    val position = unitObj.optInt("position", -1)
                    // A unit without a price object throws here.
                    val priceObj = unitObj.getJSONObject("price")
                    val priceAmount = priceObj.optDouble("amount")
                    val priceCurrency = priceObj.optString("currencyCode")
                    val unitImageUrl = unitObj.optString("url")
                    val unitName = unitObj.optString("name")
                    val stringBuffer = StringBuffer()

                    val unitOptionsArray = unitObj.optJSONArray("options")
                    unitOptionsArray?.let { optionsArray ->
                        if (optionsArray.length() >= 0) {
                            var k = 0
                            // Visits the options entries by index; entries that are not objects
                            // come back null from optJSONObject and are skipped.
                            do {
                                val unitOption: JSONObject? = optionsArray.optJSONObject(k)
                                unitOption?.let { option ->
                                    val optName = option.optString("name")
                                    val optValue = option.optString("value")
                                    // If one unit repeats an option name, the last value is kept
                                    // for that unit, while the shared set still collects every
                                    // value.
                                    optionsAndValuesOfthisUnit[optName] = optValue
                                    val previousValue = optionAndValuesNeeded[optName] ?: HashSet()
                                    previousValue.add(optValue)
                                    optionAndValuesNeeded.put(optName, previousValue)
                                }
                            } while (k++ != optionsArray.length())
                        }
                    }

                    // The key follows the product's options order, not the unit's. With options
                    // [Size, Color] and a unit Color=Red, Size=M, the key is "MRed". Option names
                    // not yet seen in any unit are left out of the key.
                    options.forEach { option ->
                        if (optionAndValuesNeeded.containsKey(option)) {
                            stringBuffer.append(optionsAndValuesOfthisUnit[option])
                        }
                    }
                    // Two units that produce the same key overwrite each other, so the later index
                    // wins.
                    valueToUnitMapping.put(stringBuffer.toString(), j)
                    val formattedPrice = Util.formatPrice(priceAmount,priceCurrency)
                    val unit = ProductUnit(unitId, unitExternalId, unitName, priceAmount, priceCurrency, formattedPrice, position, unitImageUrl, optionsAndValuesOfthisUnit)
                    units.add(unit)
                }
            }

            // available is always false at parse time.
            val product = Product(id, externalId, name, description, options, units, images, available = false, valueToUnitMapping,optionAndValuesNeeded)
            productList.add(product)
        }
    }
    return productList
}

fun parseVideo(nodeObject: JSONObject): Video {
    val trailerObject: JSONObject? = nodeObject.optJSONObject("trailer")
    // Livestream fields are read from the outer node, not the trailer, and only when a trailer
    // object exists.
    val livestream: Livestream? = if (trailerObject != null) {
        parseLivestream(nodeObject)
    } else {
        null
    }

    // Without a trailer the node itself is treated as the video, so both payload shapes go through
    // the same reads below.
    val trailer = trailerObject ?: nodeObject

    val badge = trailer.optString("badge")
    // org.json returns the text "null" for an explicit JSON null, and that is mapped to an empty
    // title.
    val title = trailer.optString("caption").let { if (it == "null") "" else it }
    val duration = trailer.optDouble("duration")
    val engagementUrl = trailer.optString("engagementUrl")
    val id = trailer.optString("id")
    val reveal = trailer.optString("revealType")
    val posterUrl = trailer.optString("thumbnailUrl")
    val type = trailer.optString("videoType")
    // A missing viewsCount counts as 1, not 0.
    val views = trailer.optInt("viewsCount", 1)
    val webShareUrl = trailer.optString("webShareUrl")

    val creatorObj = trailer.optJSONObject("creator")
    val creator = Creator(
            creatorObj?.optString("avatarUrl"),
            creatorObj?.optString("name"),
            null,
            creatorObj?.optString("username"),
            creatorObj?.optString("id")
    )

    val products = parseProducts(trailer)
    // Keyed by product id in parse order; a duplicate id replaces the earlier product but keeps
    // its position.
    val productMap = LinkedHashMap<String, Product>(products.size)
    products.forEach { product ->
        productMap[product.id] = product
    }

    val videoFile = parseVideoFile(trailer)
    Log.v("FileLog", " VideoFile : ${videoFile?.fileUrl}" )

    val posters = parsePosters(trailer)

    val callToAction = trailer.optJSONObject("callToAction")
    val trackUrl = callToAction?.optString("trackUrl")
    val callToActionType = callToAction?.optString("type")
    val callToActionTypeTranslation = callToAction?.optString("typeTranslation")
    val url = callToAction?.optString("url")
    // When no hevc file is found, the video gets an empty URL and a size of 0 by 0.
    val fileUrl = videoFile?.fileUrl ?: ""
    val width = videoFile?.width ?: 0
    val height = videoFile?.height ?: 0

    // Duration is truncated toward zero, so 12.9 becomes 12. A missing duration is NaN from
    // optDouble and becomes 0.
    return Video(
            id = id,
            badge = badge,
            fileUrl = fileUrl,
            engagementUrl = engagementUrl,
            quotedEngagementUrl = null,
            encodedId = id,
            channel_id = null,
            videoType = type,
            title = title,
            description = "",
            creator = creator,
            webShareUrl = webShareUrl,
            width = width,
            height = height,
            frameRate = 0,
            views = views,
            thumbnailUrl = posterUrl,
            duration = duration.toInt(),
            metaData = null,
            revealType = reveal,
            callToActionType = callToActionType,
            callToActionTypeTranslation = callToActionTypeTranslation,
            callToActionUrl = url,
            trackUrl = trackUrl,
            muted = false,
            posters = posters,
            products = productMap,
            livestream = livestream
    )
}


/**
 * Returns the first hevc entry of videoFiles, else the first hevc entry of video_files, else null.
 * Files in other formats are never returned.
 */
fun parseVideoFile(nodeObject: JSONObject): VideoFile? {
    val array  = nodeObject.optJSONArray("videoFiles")
    if (array != null && array.length() > 0) {
        for (i in 0 until array.length()) {
            val video = array.getJSONObject(i)
            if(video.optString("format").equals("hevc")){
               return VideoFile (
                    width = video?.optInt("width", 0) ?: 0,
                     height= video?.optInt("height", 0) ?: 0,
                   fileUrl =   video?.optString("fileUrl")?:""
                )
            }
        }
    }

    // Falls back to the snake_case array when no hevc file was found above
    val secondArray = nodeObject.optJSONArray("video_files")
    if (secondArray != null && secondArray.length() > 0) {
        for (i in 0 until secondArray.length()) {
            val video = secondArray.getJSONObject(i)
            if(video.optString("format").equals("hevc")){
                // In this array fileUrl is preferred, and file_url is used when fileUrl is absent.
                return VideoFile (
                    width = video?.optInt("width", 0) ?: 0,
                    height= video?.optInt("height", 0) ?: 0,
                    fileUrl =  video?.optString("fileUrl", video?.optString("file_url"))?:""
                )
            }
        }
    }

    return null
}
