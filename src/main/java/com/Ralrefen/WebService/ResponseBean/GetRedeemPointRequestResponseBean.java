/*
 * Holds redeem results as a list of entries, each with an integer status and a message, next to a
 * status code and status text. A missing entry status reads 0, not null.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetRedeemPointRequestResponseBean {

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

        private int Status;
        private String Message;

        public int getStatus() {
            return Status;
        }

        public String getMessage() {
            return Message;
        }
    }
}
