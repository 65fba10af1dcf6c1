/*
 * Holds a list of transaction records next to a status code and status text. Each record keeps the
 * narration, total, surcharge and net amounts, status, date and GUID, all as strings.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class DMRTransactionResponseBean {

    private String statuscode;
    private String status;
    /**
     * Stays null until filled from outside, because the class never assigns it, so check for null
     * before iterating.
     */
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

    public static class DataBean {

        private String Narration;
        /**
         * Amounts are text, so arithmetic needs parsing first. A blank or non-numeric value makes
         * Double.parseDouble throw NumberFormatException.
         */
        private String TotalAmount;
        private String SurchargeAmount;
        private String Status;
        private String TransactionDate;
        private String NetAmount;
        private String GUID;

        public String getNarration() {
            return Narration;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public String getSurchargeAmount() {
            return SurchargeAmount;
        }

        public String getStatus() {
            return Status;
        }

        public String getTransactionDate() {
            return TransactionDate;
        }

        public String getNetAmount() {
            return NetAmount;
        }

        public String getGUID() {
            return GUID;
        }
    }
}
