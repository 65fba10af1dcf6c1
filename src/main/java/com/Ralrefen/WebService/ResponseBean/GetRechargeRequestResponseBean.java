/*
 * Holds a recharge request reply whose data is one object with its own status string and message,
 * separate from the outer status code and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

public class GetRechargeRequestResponseBean {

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

        private String Status;
        private String Message;

        public String getStatus() {
            return Status;
        }

        public String getMessage() {
            return Message;
        }
    }
}
