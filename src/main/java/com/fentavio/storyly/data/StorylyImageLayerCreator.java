package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Creates {@link StorylyImageLayer} instances from a parcel.
 */
public final class StorylyImageLayerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The single ColorWrapper and the list have separate flags. A present list still holds only
        // non-null items, and the trailing float and int always follow.
        return new StorylyImageLayer(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? readItemList(parcel) : null, parcel.readFloat(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new StorylyImageLayer[i];
    }

    // Reads a count followed by that many non-null items.
    private static ArrayList<ColorWrapper> readItemList(Parcel parcel) {
        int count = parcel.readInt();
        ArrayList<ColorWrapper> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            // Items have no per-entry flag, so each consumes exactly one ColorWrapper payload.
            list.add(ColorWrapper.CREATOR.createFromParcel(parcel));
        }
        return list;
    }
}
