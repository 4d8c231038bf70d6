package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Creates {@link StorylyMediaItem} instances from a parcel.
 */
public final class StorylyMediaItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each list is guarded by its own flag. A zero flag skips the list, count included, and
        // gives null.
        return new StorylyMediaItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? readNullableItemList(parcel) : null, parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? readItemList(parcel) : null, parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylyMediaItem[i];
    }

    // Reads a count followed by that many items, each preceded by a presence flag.
    private static ArrayList<StorylyLayerItem> readNullableItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<StorylyLayerItem> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            // Each entry costs an extra flag int, and a zero flag places a null in the list at
            // that index.
            list.add(parcel.readInt() != 0 ? (StorylyLayerItem) StorylyLayerItem.CREATOR.createFromParcel(parcel) : null);
        }
        return list;
    }

    // Reads a count followed by that many non-null items.
    private static ArrayList<DataItem> readItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<DataItem> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            list.add((DataItem) DataItem.CREATOR.createFromParcel(parcel));
        }
        return list;
    }

}
