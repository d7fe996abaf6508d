package com.Syrator.PhotoArtStudio.shapes;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem implements Parcelable {
    private int kind;
    private String label;
    private long time;
    public boolean locked;
    public int count;
    public int width, height;

    public String getLabel() {
        return label;
    }

    public long getTime() {
        return time;
    }

    public ParcelableItem(int kind, long time, String label, int width, int height) {
        this.kind = kind;
        this.label = label;
        this.time = time;
        this.width = width;
        this.height = height;
    }

    /**
     * Must read in exactly the order writeToParcel writes; reordering either side corrupts every
     * later field.
     */
    protected ParcelableItem(Parcel in) {
        kind = in.readInt();
        label = in.readString();
        time = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false.
        locked = in.readByte() != 0;
        count = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }


    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(kind);
        parcel.writeString(label);
        parcel.writeLong(time);
        parcel.writeByte((byte) (locked ? 1 : 0));
        parcel.writeInt(count);
        parcel.writeInt(width);
        parcel.writeInt(height);
    }
}
