/*
 * Plain string record of one notification, including separate day and month fields.
 */
package com.eltafen.domainnss.Model;

public class ModelNotification {

    public String title,message,type,date,id,status,day,month;
}
