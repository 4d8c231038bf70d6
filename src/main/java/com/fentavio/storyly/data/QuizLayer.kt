/*
 * Holds one quiz layer's data as the JSON decoder builds it, with the defaults filling any key the
 * JSON leaves out. It also writes itself into a Parcel for QuizLayerCreator to rebuild. The
 * serializer and the parcel are two separate formats over the same fields.
 */
package com.fentavio.storyly.data

import android.os.Parcel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A quiz layer: a title and its answer options, the votes each option got and the index of the
 * right one. The parcel order is the one QuizLayerCreator reads back; nullable values
 * get a 1/0 flag first.
 */
@Serializable
internal data class QuizLayer(
    val title: String,
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float,
    @SerialName("o_h")
    val optionsButtonHeight: Float,
    val theme: String,
    val options: List<String>,
    @SerialName("options_vote_counts")
    val optionsVoteCounts: List<Int>? = null,
    @SerialName("right_answer_index")
    val rightAnswerIndex: Int? = null,
    val scale: Int = 2,
    val rotation: Float = 0f,
    @SerialName("has_title")
    val hasTitle: Boolean = true,
    @SerialName("quiz_title_font")
    val titleFont: String = "Poppins-Bold",
    @SerialName("quiz_options_font")
    val optionsFont: String = "Poppins-Regular",
    @SerialName("quiz_title_color")
    val titleColor: ColorWrapper? = null,
    @SerialName("quiz_title_bg_color")
    val titleBackgroundColor: ColorWrapper? = null,
    @SerialName("quiz_options_text_color")
    val optionsTextColor: ColorWrapper? = null,
    @SerialName("quiz_options_bg_color")
    val optionsBackgroundColor: ColorWrapper? = null,
    @SerialName("quiz_options_border_color")
    val optionsBorderColor: ColorWrapper? = null,
    @SerialName("quiz_right_answer_color")
    val rightAnswerColor: ColorWrapper? = null,
    @SerialName("quiz_wrong_answer_color")
    val wrongAnswerColor: ColorWrapper? = null,
    @SerialName("quiz_percentage_color")
    val percentageColor: ColorWrapper? = null,
    @SerialName("quiz_options_button_color")
    val optionsButtonColor: ColorWrapper? = null,
    @SerialName("quiz_border_color")
    val borderColor: ColorWrapper? = null,
    @SerialName("quiz_bg_color")
    val backgroundColor: ColorWrapper? = null,
    @SerialName("custom_payload")
    override val customPayload: String? = null
) : BaseLayer() {

    // Fields are written in the constructor's parameter order, which is the order QuizLayerCreator
    // passes its reads to the constructor. The flags argument is not used by any write here.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeFloat(x)
        writeFloat(y)
        writeFloat(w)
        writeFloat(h)
        writeFloat(optionsButtonHeight)
        writeString(theme)
        writeStringList(options)
        // For example, counts [3, 5] write 1, 2, 3, 5, while null writes a single 0. This is the
        // flag, count and values that readIntegerList expects.
        if (optionsVoteCounts != null) {
            writeInt(1)
            writeInt(optionsVoteCounts.size)
            optionsVoteCounts.forEach { writeInt(it) }
        } else {
            writeInt(0)
        }
        // The flag keeps a right answer at index 0 apart from no answer: index 0 writes 1, 0,
        // while null writes just 0.
        if (rightAnswerIndex != null) {
            writeInt(1)
            writeInt(rightAnswerIndex)
        } else {
            writeInt(0)
        }
        writeInt(scale)
        writeFloat(rotation)
        // The creator reads this int back as true for any nonzero value.
        writeInt(if (hasTitle) 1 else 0)
        writeString(titleFont)
        writeString(optionsFont)
        // The eleven colors go out in constructor order. All of them have the same type, so
        // swapping two here would not fail on reading. It would only put each color into the
        // other's field.
        listOf(
            titleColor, titleBackgroundColor, optionsTextColor, optionsBackgroundColor, optionsBorderColor,
            rightAnswerColor, wrongAnswerColor, percentageColor, optionsButtonColor, borderColor, backgroundColor
        ).forEach { color ->
            if (color != null) {
                writeInt(1)
                color.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
        // No flag is needed here because writeString itself records null, and readString returns
        // it.
        writeString(customPayload)
    }

    // @JvmField makes CREATOR a static field on QuizLayer, which is where the Parcelable machinery
    // looks for it.
    companion object {
        @JvmField
        val CREATOR = QuizLayerCreator()
    }
}

/** Decodes a quiz layer from its JSON object. */
internal val QuizLayerSerializer: KSerializer<QuizLayer> = QuizLayer.serializer()
