package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Creates {@link StorylyGroupItem} instances from a parcel.
 */
public final class StorylyGroupItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The StoryItem list is unflagged and never null. The string set and StorylyTemplateItem each come after a flag
        // and may be null.
        return new StorylyGroupItem(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), readItemList(parcel), StorylyGroupType.valueOf(parcel.readString()), parcel.readInt() != 0 ? readStringSet(parcel) : null, parcel.readInt() != 0 ? StorylyTemplateItem.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0, parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylyGroupItem[i];
    }

    // Reads a count followed by that many non-null items.
    private static ArrayList<StoryItem> readItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<StoryItem> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            // Each entry is read without a flag, so a null entry cannot be represented here.
            list.add((StoryItem) StoryItem.CREATOR.createFromParcel(parcel));
        }
        return list;
    }

    // Reads a count followed by that many strings, keeping their order.
    private static LinkedHashSet<String> readStringSet(Parcel parcel) {
        int count = parcel.readInt();
        // A repeated string is stored once, so the set can end up smaller than the count.
        // Insertion order is kept.
        LinkedHashSet<String> set = new LinkedHashSet<>(count);
        for (; count != 0; count--) {
            set.add(parcel.readString());
        }
        return set;
    }

}
