package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link RatingLayer} instances from a parcel.
 */
public final class RatingLayerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each of the five ColorWrapper values has its own flag int. The boolean is stored as an int, where
        // any nonzero value means true.
        return new RatingLayer(parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new RatingLayer[i];
    }

}
