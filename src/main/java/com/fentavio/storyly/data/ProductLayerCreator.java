package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link ProductLayer} instances from a parcel; a zero flag yields null.
 */
public final class ProductLayerCreator implements Parcelable.Creator {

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
