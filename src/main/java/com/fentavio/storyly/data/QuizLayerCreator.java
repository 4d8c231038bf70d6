package com.fentavio.storyly.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Creates {@link QuizLayer} instances from a parcel. Nullable values are preceded by a presence flag.
 */
public final class QuizLayerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The read order must match the write order exactly, because one misplaced read shifts
        // every later field. The list, the Integer and each of the eleven ColorWrapper values is preceded
        // by an int flag, and a zero flag means null with nothing further read.
        return new QuizLayer(parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.createStringArrayList(), parcel.readInt() != 0 ? readIntegerList(parcel) : null, parcel.readInt() != 0 ? parcel.readInt() : null, parcel.readInt(), parcel.readFloat(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? ColorWrapper.CREATOR.createFromParcel(parcel) : null, parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new QuizLayer[i];
    }

    // Reads a count followed by that many ints.
    private static ArrayList<Integer> readIntegerList(Parcel parcel) {
        int count = parcel.readInt();
        // A zero count gives an empty list rather than null. A negative count makes the ArrayList
        // constructor throw.
        ArrayList<Integer> list = new ArrayList<>(count);
        for (; count != 0; count--) {
            list.add(parcel.readInt());
        }
        return list;
    }

}
