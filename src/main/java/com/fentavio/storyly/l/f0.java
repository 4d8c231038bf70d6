package com.fentavio.storyly.l;

import com.fentavio.storyly.data.ProductLayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link ProductLayer} instances from a parcel; a zero flag yields null.
 */
public final class f0 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Exactly one int is consumed, and any nonzero value creates a new instance.
        return parcel.readInt() != 0 ? new ProductLayer() : null;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProductLayer[i];
    }

}
