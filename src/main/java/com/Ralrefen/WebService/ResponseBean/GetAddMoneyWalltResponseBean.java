/*
 * Holds a reply whose data is one object with a net amount and a transaction id, both strings,
 * next to a status code and status text. If data is never filled it stays null, and
 * getData().getNetAmount() then throws NullPointerException.
 */
package com.Ralrefen.WebService.ResponseBean;

public class GetAddMoneyWalltResponseBean {

    private String statuscode;
    private String status;
    private DataBean data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String NetAmount;
        private String TransactionID;

        public String getNetAmount() {
            return NetAmount;
        }

        public String getTransactionID() {
            return TransactionID;
        }
    }
}
