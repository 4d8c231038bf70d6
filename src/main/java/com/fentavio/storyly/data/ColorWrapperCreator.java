package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link ColorWrapper} instances from a parcel.
 */
public final class ColorWrapperCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The whole payload is one int. The other creators read ColorWrapper inline and rely on this width.
        return new ColorWrapper(parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new ColorWrapper[i];
    }

}
