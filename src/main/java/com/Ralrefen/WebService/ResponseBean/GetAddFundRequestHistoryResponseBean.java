/*
 * Holds a history of add-fund requests as a list of records. Each record describes one request:
 * source and target bank names, amount, time, payment mode, request status, proof, cheque or draft
 * number and date, and a remark. Every value is a string, including amounts and dates.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetAddFundRequestHistoryResponseBean {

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

    public static class DataBean {

        private String FromBankName;
        private String ToBankName;
        /**
         * Kept as text, so totals across records need each value parsed. new BigDecimal("1500.50")
         * keeps the exact fraction, which a double may not.
         */
        private String Amount;
        private String DateTime;
        private String PaymentMode;
        private String RequestStatus;
        /**
         * Only the string is held here; this class does not resolve what it refers to.
         */
        private String PaymentProof;
        private String ChequeOrDDNumber;
        /**
         * A plain string with no enforced format, so sorting by it orders the text, not the time.
         */
        private String ChequeDate;
        private String Remark;

        public String getFromBankName() {
            return FromBankName;
        }

        public String getToBankName() {
            return ToBankName;
        }

        public String getAmount() {
            return Amount;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getPaymentMode() {
            return PaymentMode;
        }

        public String getRequestStatus() {
            return RequestStatus;
        }

        public String getPaymentProof() {
            return PaymentProof;
        }

        public String getChequeOrDDNumber() {
            return ChequeOrDDNumber;
        }

        public String getChequeDate() {
            return ChequeDate;
        }

        public String getRemark() {
            return Remark;
        }
    }
}
