/*
 * Rebuilds DataItem from two consecutive parcel strings, read in the order the writer stored them.
 */
package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link DataItem} instances from a parcel.
 */
public final class DataItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Either string comes back null if null was written.
        return new DataItem(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataItem[i];
    }

}
