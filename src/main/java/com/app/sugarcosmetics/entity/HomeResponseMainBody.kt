/*
 * Response wrapper extending SugarResponse around a required HomeScreenResponse, parcelled by
 * delegating entirely to that response's own format.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class HomeResponseMainBody(
        var resbody: HomeScreenResponse,
) : SugarResponse(), Parcelable {
    /**
     * No presence flag is read because resbody is non-null. The bytes are exactly a
     * HomeScreenResponse parcel, so writeToParcel must delegate without writing anything extra.
     */
    constructor(parcel: Parcel) : this(
            HomeScreenResponse.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        resbody.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeResponseMainBody> {
        override fun createFromParcel(parcel: Parcel): HomeResponseMainBody {
            return HomeResponseMainBody(parcel)
        }

        override fun newArray(size: Int): Array<HomeResponseMainBody?> {
            return arrayOfNulls(size)
        }
    }
}
