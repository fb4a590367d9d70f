package com.anythink.core.api;

/** Stand-in for the TopOn ad SDK: why a load failed. */
public class AdError {
    private final String code, desc, platformMSG;

    public AdError(String code, String desc, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformMSG = platformMSG;
    }

    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getPlatformMSG() { return platformMSG; }
    public String getFullErrorInfo() { return "code:" + code + ",desc:" + desc + ",platformMSG:" + platformMSG; }
}
