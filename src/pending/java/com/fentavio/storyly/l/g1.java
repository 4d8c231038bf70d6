package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link h1} instances from a parcel.
 */
public final class g1 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each of the five k_2 values has its own flag int. The boolean is stored as an int, where
        // any nonzero value means true.
        return new h1(parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? (k_2) k_2.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? (k_2) k_2.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? (k_2) k_2.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? (k_2) k_2.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? (k_2) k_2.CREATOR.createFromParcel(parcel) : null, parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new h1[i];
    }

}
