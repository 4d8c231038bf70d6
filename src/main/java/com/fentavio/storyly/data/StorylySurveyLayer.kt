/*
 * Writes a survey layer to a Parcel and reads it back through its own CREATOR. Unlike the flagged
 * layers, its two colors go through writeParcelable, which records their class along with any
 * null.
 */
package com.fentavio.storyly.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A survey layer: a question over a column of answer options at x/y with width w (percent of the
 * story). The parcel holds the fields in this order.
 */
internal data class StorylySurveyLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    val question: String,
    val options: List<String>,
    val rotation: Float = 0f,
    val textColor: ColorWrapper? = null,
    val backgroundColor: ColorWrapper? = null,
    override val customPayload: String? = null,
) : BaseLayer() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(x)
        dest.writeFloat(y)
        dest.writeFloat(w)
        dest.writeString(question)
        dest.writeStringList(options)
        dest.writeFloat(rotation)
        // readParcelable in CREATOR reads these back with ColorWrapper's class loader, so a null
        // color round-trips without a separate flag.
        dest.writeParcelable(textColor, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeString(customPayload)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorylySurveyLayer> {
            // A null question becomes "" and a null option list becomes an empty list, so the
            // non-null fields are always filled.
            override fun createFromParcel(parcel: Parcel) = StorylySurveyLayer(
                parcel.readFloat(), parcel.readFloat(), parcel.readFloat(),
                parcel.readString() ?: "", parcel.createStringArrayList() ?: emptyList(), parcel.readFloat(),
                parcel.readParcelable(ColorWrapper::class.java.classLoader),
                parcel.readParcelable(ColorWrapper::class.java.classLoader),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<StorylySurveyLayer?> = arrayOfNulls(size)
        }
    }
}
