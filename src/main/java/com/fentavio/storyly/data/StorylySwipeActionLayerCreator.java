/*
 * Rebuilds a swipe action layer from a parcel. It reads two strings, then one unflagged
 * ColorWrapper that is always built, then a final string.
 */
package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link StorylySwipeActionLayer} instances from a parcel.
 */
public final class StorylySwipeActionLayerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new StorylySwipeActionLayer(parcel.readString(), parcel.readString(), ColorWrapper.CREATOR.createFromParcel(parcel), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylySwipeActionLayer[i];
    }
}
