/*
 * Carries one command to the device service across a Parcel as three strings: workType, cmd and
 * content. Unlike the reply bean, it has a public no-argument constructor and setters, so the app
 * builds a command and fills it before sending. writeToParcel and the Parcel constructor keep the
 * same field order, which is how the receiving side rebuilds it.
 */
package com.ixdavo.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A command sent to the device service: the work type, the command and its content.
 */
public class VKDriveCmdBean implements Parcelable {
    private String workType;
    private String cmd;
    private String content;

    /**
     * Leaves all three fields null until the setters fill them; a null string parcels as null.
     */
    public VKDriveCmdBean() {
    }

    /**
     * Reads in the same order writeToParcel writes; reordering one side alone would mix up cmd and
     * content.
     */
    protected VKDriveCmdBean(Parcel in) {
        workType = in.readString();
        cmd = in.readString();
        content = in.readString();
    }

    /**
     * The static CREATOR field Parcelable needs to rebuild commands from a Parcel.
     */
    public static final Creator<VKDriveCmdBean> CREATOR = new Creator<VKDriveCmdBean>() {
        @Override
        public VKDriveCmdBean createFromParcel(Parcel in) {
            return new VKDriveCmdBean(in);
        }

        @Override
        public VKDriveCmdBean[] newArray(int size) {
            return new VKDriveCmdBean[size];
        }
    };

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the Parcel constructor: workType, cmd, content.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workType);
        dest.writeString(cmd);
        dest.writeString(content);
    }

    @Override
    public String toString() {
        return "VKDriveCmdBean{" +
                "workType='" + workType + '\'' +
                ", cmd='" + cmd + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
