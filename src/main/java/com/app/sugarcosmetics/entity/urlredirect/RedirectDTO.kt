/*
 * Redirect response that parcels only its Resbody. writeToParcel hands off to Resbody, and CREATOR
 * rebuilds it with Resbody.CREATOR, so both sides follow Resbody's handle-then-type order.
 */
package com.app.sugarcosmetics.entity.urlredirect

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RedirectDTO(
    val resbody: Resbody
) : SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nothing else is written here, so createFromParcel must read exactly Resbody's layout.
        resbody.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedirectDTO> {
            override fun createFromParcel(parcel: Parcel): RedirectDTO {
                return RedirectDTO(Resbody.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RedirectDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

}
