package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link i2} instances from a parcel.
 */
public final class h2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The two strings are read in write order, and either comes back null if it was written as
        // null.
        return new i2(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new i2[i];
    }

}
