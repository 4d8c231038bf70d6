package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link w1} instances from a parcel.
 */
public final class v1 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The string comes first and the int second, matching the write order.
        return new w1(parcel.readString(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new w1[i];
    }

}
