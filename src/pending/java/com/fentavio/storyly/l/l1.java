package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link q1} instances from a parcel.
 */
public final class l1 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // All three k_2 values here are read without flags, so none is null. Only the two Floats
        // are flagged.
        return new q1(parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readInt() != 0 ? parcel.readFloat() : null, parcel.readInt() != 0 ? parcel.readFloat() : null, parcel.readInt(), parcel.readString(), (k_2) k_2.CREATOR.createFromParcel(parcel), parcel.readInt(), (k_2) k_2.CREATOR.createFromParcel(parcel), (k_2) k_2.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new q1[i];
    }
}
