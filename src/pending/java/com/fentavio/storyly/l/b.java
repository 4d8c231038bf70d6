package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link d} instances from a parcel.
 */
public final class b implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Both ints are read in the order written, so swapping them would swap the two fields.
        return new d(parcel.readInt(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new d[i];
    }

}
