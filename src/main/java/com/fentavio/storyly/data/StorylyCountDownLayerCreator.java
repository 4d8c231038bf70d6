package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link StorylyCountDownLayer} instances from a parcel.
 */
public final class StorylyCountDownLayerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The Long is flagged, so a zero flag reads no long and leaves that field null. Five
        // flagged ColorWrapper values follow the two strings.
        return new StorylyCountDownLayer(parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readLong(), parcel.readInt() != 0 ? parcel.readLong() : null, parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylyCountDownLayer[i];
    }
}
