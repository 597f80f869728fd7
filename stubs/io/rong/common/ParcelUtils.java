// Stand-in for the RongCloud SDK's io.rong.common.ParcelUtils: null-safe Parcel helpers used by the
// app's MessageContent subclasses (values are read back in the order they were written).
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    /** Reads an Integer written by writeToParcel(Parcel, Integer); a written null reads as 0. */
    public static int readIntFromParcel(Parcel in) {
        return in.readInt() == 0 ? 0 : in.readInt();
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readParcelable(cls.getClassLoader());
    }
}
