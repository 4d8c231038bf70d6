package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Creates {@link StoryGroupList} instances from a parcel.
 */
public final class StoryGroupListCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The item list has no presence flag, so it is never null. Only the trailing AdConfig2 is flagged
        // and may be null.
        return new StoryGroupList(readItemList(parcel), parcel.readInt() != 0 ? (AdConfig2) AdConfig2.CREATOR.createFromParcel(parcel) : null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StoryGroupList[i];
    }

    // Reads a count followed by that many non-null items.
    private static ArrayList<StorylyGroupItem> readItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<StorylyGroupItem> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            // Each item is read without a flag, so the stream must hold no null entries here.
            list.add(StorylyGroupItem.CREATOR.createFromParcel(parcel));
        }
        return list;
    }

}
