/*
 * Holds the answer to a version check: the version string, a download path, a compel flag and a
 * message.
 */
package com.telrelix.huioldservice.model;

public class ModelVersion {
    private String version;
    private String path;
    /**
     * compel is a primitive int, so an absent key reads as 0.
     */
    private int compel;
    private String msg;

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public int getCompel() {
        return compel;
    }

    public String getMsg() {
        return msg;
    }
}
