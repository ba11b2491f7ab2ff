/*
 * An event-bus message aimed at particular screens, carrying target class names, a code and a
 * Bundle. In its Parcelable form it writes the three fields in a fixed order, and CREATOR reads
 * them back in the same order. A screen can therefore keep an event in its arguments and post it
 * later.
 */
package com.dorvavio.smartbike.eventbus;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event addressed to screens by class name: only an Activity or Fragment whose fully qualified
 * name is in targetClassNames handles it. code tells what it is about; data carries its values.
 * Parcelable, so it can travel in fragment arguments.
 */
public class FourComponentsEvent implements Parcelable {

    private String[] targetClassNames;
    private int code;
    private Bundle data;

    public FourComponentsEvent(String[] targetClassNames, int code, Bundle data) {
        this.targetClassNames = targetClassNames;
        this.code = code;
        this.data = data;
    }

    public String[] getTargetClassNames() {
        return targetClassNames;
    }

    public int getCode() {
        return code;
    }

    public Bundle getData() {
        return data;
    }

    /**
     * data is the only mutable field, so an event can be built once and have its payload filled or
     * replaced before each post.
     */
    public void setData(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: string array, then int,
        // then Bundle. A new field must go at the same position on both sides.
        dest.writeStringArray(targetClassNames);
        dest.writeInt(code);
        dest.writeBundle(data);
    }

    public static final Creator<FourComponentsEvent> CREATOR = new Creator<FourComponentsEvent>() {
        @Override
        public FourComponentsEvent createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, which keeps these reads in the written
            // order. readBundle gets this class's loader so that Parcelable values inside the
            // Bundle can be rebuilt.
            return new FourComponentsEvent(source.createStringArray(), source.readInt(),
                    source.readBundle(FourComponentsEvent.class.getClassLoader()));
        }

        @Override
        public FourComponentsEvent[] newArray(int size) {
            return new FourComponentsEvent[size];
        }
    };
}
