/*
 * Holds a dispute history as a list of records, each with a transaction id, dispute status, time,
 * remark and message, all as strings, wrapped with a status code and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetRaiseDisputHistoryResponseBean {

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

        private String TransactionID;
        private String DisputeStatus;
        /**
         * A string, so ordering records by it sorts text: "10/01" sorts before "9/30" whichever
         * date is earlier.
         */
        private String DateTime;
        private String Remark;
        private String Message;

        public String getTransactionID() {
            return TransactionID;
        }

        public String getDisputeStatus() {
            return DisputeStatus;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getRemark() {
            return Remark;
        }

        public String getMessage() {
            return Message;
        }
    }
}
