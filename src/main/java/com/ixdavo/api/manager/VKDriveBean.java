/*
 * Carries one reply from the device service across a Parcel as three strings. The strings are
 * written and read back in one fixed order: workType, cmd, result. Only the Parcel constructor
 * fills the fields and no setters exist, so a reply is built by unparcelling and then read through
 * its getters.
 */
package com.ixdavo.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply of the device service: the work type and command it answers, and the result (a JSON
 * object whose "result" field holds the value).
 */
public class VKDriveBean implements Parcelable {
    private String workType;
    private String cmd;
    private String result;

    /**
     * Reads in the same order writeToParcel writes; changing one side alone would swap the fields.
     */
    protected VKDriveBean(Parcel in) {
        workType = in.readString();
        cmd = in.readString();
        result = in.readString();
    }

    /**
     * The static CREATOR field that Parcelable requires, used to build replies and reply arrays
     * from a Parcel.
     */
    public static final Creator<VKDriveBean> CREATOR = new Creator<VKDriveBean>() {
        @Override
        public VKDriveBean createFromParcel(Parcel in) {
            return new VKDriveBean(in);
        }

        @Override
        public VKDriveBean[] newArray(int size) {
            return new VKDriveBean[size];
        }
    };

    public String getWorkType() {
        return workType;
    }

    public String getCmd() {
        return cmd;
    }

    public String getResult() {
        return result;
    }

    /**
     * Zero because the bean holds only strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workType);
        dest.writeString(cmd);
        dest.writeString(result);
    }

    @Override
    public String toString() {
        // Prints all three fields, including null ones, for log lines.
        return "VKDriveBean{" +
                "workType='" + workType + '\'' +
                ", cmd='" + cmd + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
