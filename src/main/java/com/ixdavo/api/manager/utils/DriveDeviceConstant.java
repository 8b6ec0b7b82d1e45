/*
 * Lists two device tasks, each pairing a work type name with a command string and a description.
 * Both tasks carry the command "1".
 */
package com.ixdavo.api.manager.utils;

public enum DriveDeviceConstant {

    HEART_BEAT("HEART_BEAT", "1", "心跳"),

    FCCTL_CONTROL("FCCTL_CONTROL", "1", "话筒状态")
    ;


    private String workType;//任务类型
    private String cmd;     //指令
    private String description;     //说明


    public String getWorkType() {
        return workType;
    }

    /**
     * These setters change the fields of the single shared enum constant, so every user of that
     * constant in the process sees the change.
     */
    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private DriveDeviceConstant(String workType, String cmd, String description){
        this.workType = workType;
        this.cmd = cmd;
        this.description = description;
    }


}
