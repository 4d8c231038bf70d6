/*
 * Provides a base request body that carries the current customer and device IDs and can be written
 * to and rebuilt from a Parcel. The init block overwrites the constructor values with
 * SessionManager values. A request rebuilt by CREATOR therefore also ends up holding session
 * values rather than the parcelled ones.
 */
package com.app.sugarcosmetics.sugar_customs

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.controller.SessionManager

open class SugarRequest(protected var customer_id: Long? = null,
                        protected var device_id: String? = null) : Parcelable{


    // Both values are always taken from the current session, whatever was passed in.
    init {
        // A null session token leaves customer_id null.
        customer_id = SessionManager.getSessionToken()?.toLong()
        device_id = SessionManager.getDeviceId()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0/1 flag is written before the long so that a null ID survives. createFromParcel reads
        // the flag first, then the long, then the string, so both sides must keep this order.
        if (customer_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(customer_id!!)
        }
        dest.writeString(device_id)
    }

    companion object CREATOR : Parcelable.Creator<SugarRequest> {
        override fun createFromParcel(parcel: Parcel): SugarRequest {
            return SugarRequest(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SugarRequest?> {
            return arrayOfNulls(size)
        }
    }

}
