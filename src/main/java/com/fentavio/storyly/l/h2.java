package com.fentavio.storyly.l;

import com.fentavio.storyly.data.DataItem;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link DataItem} instances from a parcel.
 */
public final class h2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The two strings are read in write order, and either comes back null if it was written as
        // null.
        return new DataItem(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataItem[i];
    }

}
