/*
 * Holds a fetched bill as a single data object: due amount and due date, customer name, bill
 * number, bill date and bill period, plus a status code and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

public class GetBillFetchResponseBean {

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

        /**
         * The amount and dates are all strings, so any comparison or sum needs parsing first. As
         * text, "100" sorts before "99".
         */
        private String DueAmount;
        private String DueDate;
        private String CustomerName;
        private String BillNumber;
        private String BillDate;
        private String BillPeriod;

        public String getDueAmount() {
            return DueAmount;
        }

        public String getDueDate() {
            return DueDate;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public String getBillDate() {
            return BillDate;
        }

        public String getBillPeriod() {
            return BillPeriod;
        }
    }
}
