/*
 * Encodes a StorylyLayerItem as five fixed elements, and decodes one from a JSON object by picking
 * the layer serializer that matches its type field. Decoding works only on a JsonDecoder. It reads
 * the whole object once, re-encodes it to a string and has the chosen layer serializer parse that
 * string. It then adds the item's id and its times scaled by 1000. Any input it cannot place
 * yields null instead of an item.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.StoryComponentType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonPrimitive

@Serializer(forClass = StorylyLayerItem::class)
internal object StorylyLayerItemSerializer : KSerializer<StorylyLayerItem?> {
    /**
     * Indices 0 to 4 here are the ones serialize passes; the layer element reuses
     * StorylyLayerSerializer's descriptor.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.fentavio.storyly.data.StorylyLayerItem") {
        element<String>("type")
        element<String>("layerId")
        element(
            "storylyLayer",
            StorylyLayerSerializer.descriptor,
            isOptional = false
        )
        element<Long?>("startTime")
        element<Long?>("endTime")
    }

    /**
     * Writes the five elements in descriptor order, with startTime and endTime as nullable longs.
     */
    override fun serialize(encoder: Encoder, value: StorylyLayerItem?) {
        value!!.let {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.type)
                encodeStringElement(descriptor, 1, value.layerId)
                encodeSerializableElement(
                    descriptor,
                    2,
                    StorylyLayerSerializer,
                    value.storylyLayer
                )
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    Long.serializer(),
                    value.startTime
                )
                encodeNullableSerializableElement(
                    descriptor,
                    4,
                    Long.serializer(),
                    value.endTime
                )
            }
        }
    }

    /**
     * Returns null when the decoder is not JSON, the element is not an object, type is missing or
     * null, or type matches none of the cases below.
     */
    override fun deserialize(decoder: Decoder): StorylyLayerItem? {
        var storylyLayer: BaseLayer? = null
        val jsonDecoder = decoder as? JsonDecoder ?: return null
        val map = jsonDecoder.decodeJsonElement() as? JsonObject ?: return null
        val type = map["type"]?.jsonPrimitive?.contentOrNull ?: return null
        // The id comes from the uid key and falls back to an empty string when absent or null.
        val layerId = map["uid"]?.jsonPrimitive?.contentOrNull ?: ""
        // Each branch hands the full object to one layer serializer, so the type, uid and time
        // keys reach that serializer as well.
        when (type) {
            StoryComponentType.SwipeAction.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    SwipeActionLayerSerializer,
                    map.toString()
                )
            }
            StoryComponentType.ButtonAction.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    StorylyButtonActionLayerSerializer,
                    map.toString()
                )
            }
            StoryComponentType.Text.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    StorylyTextLayerSerializer,
                    map.toString()
                )
            }
            StoryComponentType.Emoji.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    EmojiLayerSerializer,
                    map.toString()
                )
            }
            StoryComponentType.Image.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    StorylyImageLayerSerializer,
                    map.toString()
                )
            }
            StoryComponentType.Poll.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    StorylyPollLayerSerializer,
                    map.toString()
                )
            }
            StoryComponentType.CountDown.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    StorylyCountDownLayerSerializer,
                    map.toString()
                )
            }
            StoryComponentType.Quiz.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    QuizLayerSerializer,
                    map.toString()
                )
            }
            StoryComponentType.Rating.value -> {
                storylyLayer = (jsonDecoder.json).decodeFromString(
                    StorylyRatingLayerSerializer,
                    map.toString()
                )
            }
        }
        // An unmatched type leaves storylyLayer null, so the whole item comes back as null.
        val baseLayer = storylyLayer ?: return null
        // Times are multiplied by 1000 and truncated to Long: 1.5 gives 1500 and 2.0004 gives
        // 2000; an absent key leaves the time null.
        val startTime = map["start_time"]?.let { (it.jsonPrimitive.float * 1000).toLong() }
        val endTime = map["end_time"]?.let { (it.jsonPrimitive.float * 1000).toLong() }
        return StorylyLayerItem(type, layerId, baseLayer, startTime, endTime)
    }
}
