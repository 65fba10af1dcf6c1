/*
 * Holds a flat reply with an integer status, transaction id, net amount and message at the top
 * level, with no statuscode, status text or data wrapper.
 */
package com.Ralrefen.WebService.ResponseBean;

public class GetRechargeReqPGResponseBean {

    private int Status;
    private String TransactionID;
    private String NetAmount;
    private String Message;

    public int getStatus() {
        return Status;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public String getMessage() {
        return Message;
    }
}
