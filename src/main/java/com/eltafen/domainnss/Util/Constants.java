/*
 * Task type codes for taskType: a click is sent as 2 and a download as 3.
 */
package com.eltafen.domainnss.Util;

public class Constants {

    public static final String click = "2";
    public static final String download = "3";
}
