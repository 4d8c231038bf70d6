package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link StorylyButtonActionLayer} instances from a parcel.
 */
public final class StorylyButtonActionLayerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // All three ColorWrapper values here are read without flags, so none is null. Only the two Floats
        // are flagged.
        return new StorylyButtonActionLayer(parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readInt() != 0 ? parcel.readFloat() : null, parcel.readInt() != 0 ? parcel.readFloat() : null, parcel.readInt(), parcel.readString(), ColorWrapper.CREATOR.createFromParcel(parcel), parcel.readInt(), ColorWrapper.CREATOR.createFromParcel(parcel), ColorWrapper.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylyButtonActionLayer[i];
    }
}
