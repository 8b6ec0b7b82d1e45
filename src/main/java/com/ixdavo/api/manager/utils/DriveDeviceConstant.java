package com.ixdavo.api.manager.utils;

/**
 * Device command descriptors: a work type, a command string and a description. Both entries
 * currently use cmd "1".
 */
public enum DriveDeviceConstant {

    HEART_BEAT("HEART_BEAT", "1", "心跳"),

    FCCTL_CONTROL("FCCTL_CONTROL", "1", "话筒状态")
    ;


    private String workType;//任务类型
    private String cmd;     //指令
    private String say;     //说明


    public String getWorkType() {
        return workType;
    }

    /**
     * Setters mutate the shared enum constant, so a change is seen by every user in the process.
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

    public String getSay() {
        return say;
    }

    public void setSay(String say) {
        this.say = say;
    }

    private DriveDeviceConstant(String workType, String cmd, String say){
        this.workType = workType;
        this.cmd = cmd;
        this.say = say;
    }


}
