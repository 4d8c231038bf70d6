package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link g0} instances from a parcel; a zero flag yields null.
 */
public final class f0 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Exactly one int is consumed, and any nonzero value creates a new instance.
        return parcel.readInt() != 0 ? new g0() : null;
    }

    @Override
    public final Object[] newArray(int i) {
        return new g0[i];
    }

}
