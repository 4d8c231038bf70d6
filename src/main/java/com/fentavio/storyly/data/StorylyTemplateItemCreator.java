/*
 * Rebuilds StorylyTemplateItem from a string followed by an int, read in that order.
 */
package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link StorylyTemplateItem} instances from a parcel.
 */
public final class StorylyTemplateItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The string is read first; swapping the reads would misalign the parcel.
        return new StorylyTemplateItem(parcel.readString(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylyTemplateItem[i];
    }

}
