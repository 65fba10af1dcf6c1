/*
 * Holds a transaction-history reply: a status code, a status text and a list of entries. It has no
 * setters, so its values are only read back through the getters.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetTransactionHistoryResponseBean {

    private String statuscode;
    private String status;
    private List<DataBean> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One history entry. Amount and DateTime are kept as unparsed text, while Status is an int
     * rather than a String like the other fields.
     */
    public static class DataBean {

        private String TransactionID;
        private String Amount;
        private String TransactionType;
        private String DateTime;
        private String Narration;
        private int Status;

        public String getTransactionID() {
            return TransactionID;
        }

        public String getAmount() {
            return Amount;
        }

        public String getTransactionType() {
            return TransactionType;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getNarration() {
            return Narration;
        }

        public int getStatus() {
            return Status;
        }
    }
}
