/*
 * Rebuilds StoryItem from fields read in a fixed order, decoding the media item inline.
 */
package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentavio.storyly.StoryType;

/**
 * Creates {@link StoryItem} instances from a parcel.
 */
public final class StoryItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A zero flag makes the final Boolean null; otherwise the next int gives it, nonzero
        // meaning true. valueOf throws on an unknown type name.
        return new StoryItem(parcel.readInt(), StorylyMediaItem.CREATOR.createFromParcel(parcel), parcel.readLong(), parcel.readString(), parcel.readInt(), StoryType.valueOf(parcel.readString()), parcel.readString(), parcel.readInt() != 0 ? parcel.readInt() != 0 : null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StoryItem[i];
    }

}
