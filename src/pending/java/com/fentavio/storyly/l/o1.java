package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link p1} instances from a parcel.
 */
public final class o1 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new p1(parcel.readString(), parcel.readString(), (k_2) k_2.CREATOR.createFromParcel(parcel), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new p1[i];
    }
}
