package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link StorylyEmojiLayer} instances from a parcel.
 */
public final class StorylyEmojiLayerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Here the ColorWrapper has no flag and is always built. Only the two Floats carry a presence flag.
        return new StorylyEmojiLayer(parcel.createStringArrayList(), ColorWrapper.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readInt() != 0 ? parcel.readFloat() : null, parcel.readInt() != 0 ? parcel.readFloat() : null, parcel.readFloat());
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylyEmojiLayer[i];
    }
}
