/*
 * Holds a reply whose data is one object carrying a single term name, next to a status code and
 * status text. Unlike the list-shaped replies, data here is a single bean.
 */
package com.Ralrefen.WebService.DMR_ResponseBean;

public class GetVerificationTermsResponseBean {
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
        private String termname;

        public String getTermname() {
            return termname;
        }
    }
}
