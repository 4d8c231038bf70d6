package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link StorylyPollLayer} instances from a parcel.
 */
public final class StorylyPollLayerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Seven flagged ColorWrapper values follow the two strings. Adding or reordering a read here
        // without the same change on the writing side corrupts everything after it.
        return new StorylyPollLayer(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readInt(), parcel.readFloat(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylyPollLayer[i];
    }
}
