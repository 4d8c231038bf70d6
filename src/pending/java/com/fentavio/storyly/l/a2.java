package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Creates {@link f2} instances from a parcel.
 */
public final class a2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The item list has no presence flag, so it is never null. Only the trailing d is flagged
        // and may be null.
        return new f2(readItemList(parcel), parcel.readInt() != 0 ? (d) d.CREATOR.createFromParcel(parcel) : null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new f2[i];
    }

    // Reads a count followed by that many non-null items.
    private static ArrayList<n> readItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<n> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            // Each item is read without a flag, so the stream must hold no null entries here.
            list.add((n) n.CREATOR.createFromParcel(parcel));
        }
        return list;
    }

}
