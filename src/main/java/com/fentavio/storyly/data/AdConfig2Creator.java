/*
 * Rebuilds AdConfig2 from two consecutive parcel ints, read in the order the writer stored them.
 */
package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link AdConfig2} instances from a parcel.
 */
public final class AdConfig2Creator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Arguments evaluate left to right, which fixes the read order.
        return new AdConfig2(parcel.readInt(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdConfig2[i];
    }

}
