/*
 * Carries one picked item (id, path, time, pixel size, selection flag and count) across Android
 * component boundaries as a Parcelable. writeToParcel writes the fields and the Parcel constructor
 * reads them back in the same fixed order. CREATOR is the entry point the platform uses to rebuild
 * single items and arrays.
 */
package com.Syrator.PhotoArtStudio.shapes;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem implements Parcelable {
    private int id;
    private String path;
    private long time;
    public boolean selected;
    public int count;
    public int width, height;

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public ParcelableItem(int id, long time, String path, int width, int height) {
        this.id = id;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
    }

    /**
     * The read order must match writeToParcel exactly (id, path, time, selected, count, width,
     * height); a swapped pair would silently mix up the values.
     */
    protected ParcelableItem(Parcel in) {
        id = in.readInt();
        path = in.readString();
        time = in.readLong();
        // selected travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
        count = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }


    /**
     * Android looks up this static field by name to recreate items; newArray only allocates an
     * array of nulls.
     */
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
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(path);
        parcel.writeLong(time);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeInt(count);
        parcel.writeInt(width);
        parcel.writeInt(height);
    }
}
