/*
 * Plain string record of one wallet transaction: dates, amount, status, wallet, number.
 */
package com.eltafen.domainnss.Model;

public class ModelHistory {

    public String transaction_date;
    public String amount;
    public String status;
    public String wallet_name,mobile_no,date;
}
