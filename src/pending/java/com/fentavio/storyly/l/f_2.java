package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link k_2} instances from a parcel.
 */
public final class f_2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The whole payload is one int. The other creators read k_2 inline and rely on this width.
        return new k_2(parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new k_2[i];
    }

}
