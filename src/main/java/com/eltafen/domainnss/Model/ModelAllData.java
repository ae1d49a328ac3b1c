/*
 * Holds banner and full-screen ad ids plus the ad type as strings.
 */
package com.eltafen.domainnss.Model;

public class ModelAllData {

    public String bannerId, fullId, ad_type;
}
