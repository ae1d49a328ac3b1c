/*
 * Endpoint URLs built by appending each path to BASE_URL, which therefore must end in a slash.
 */
package com.eltafen.domainnss.Util;

public class InitAPI {

    // The app's server; on this machine, the stand-in in stubs/ (AppServer).
    public static final String BASE_URL = "http://localhost:8765/";

    public static final String Credit = BASE_URL + "credit";
    public static final String Impression = BASE_URL + "impression/";
    public static final String Notification = BASE_URL + "notification";
}
