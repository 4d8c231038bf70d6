package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Creates {@link y} instances from a parcel.
 */
public final class w implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The single k_2 and the list have separate flags. A present list still holds only
        // non-null items, and the trailing float and int always follow.
        return new y(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? (k_2) k_2.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? readItemList(parcel) : null, parcel.readFloat(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new y[i];
    }

    // Reads a count followed by that many non-null items.
    private static ArrayList<k_2> readItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<k_2> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            // Items have no per-entry flag, so each consumes exactly one k_2 payload.
            list.add((k_2) k_2.CREATOR.createFromParcel(parcel));
        }
        return list;
    }
}
