/*
 * Plain string record of a group member's number, id, joins and name.
 */
package com.eltafen.domainnss.Model;

public class ModelGroup {


    public String mobile_no, unique_id, total_joining, user_name;
}
