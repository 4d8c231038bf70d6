package com.fentavio.storyly.l;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Creates {@link q0} instances from a parcel.
 */
public final class p0 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each list is guarded by its own flag. A zero flag skips the list, count included, and
        // gives null.
        return new q0(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? readNullableItemList(parcel) : null, parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? readItemList(parcel) : null, parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new q0[i];
    }

    // Reads a count followed by that many items, each preceded by a presence flag.
    private static ArrayList<k0> readNullableItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<k0> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            // Each entry costs an extra flag int, and a zero flag places a null in the list at
            // that index.
            list.add(parcel.readInt() != 0 ? (k0) k0.CREATOR.createFromParcel(parcel) : null);
        }
        return list;
    }

    // Reads a count followed by that many non-null items.
    private static ArrayList<i2> readItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<i2> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            list.add((i2) i2.CREATOR.createFromParcel(parcel));
        }
        return list;
    }

}
