/*
 * Serializable holder of the device's push token, kept inside LoginUtility as its device field.
 */
package com.ChapterVitamin.utility;

import java.io.Serializable;

public class DeviceUtility implements Serializable {
    private String push_token;

    public String getPush_token() { return push_token; }
    public void setPush_token(String push_token) { this.push_token = push_token; }
}
